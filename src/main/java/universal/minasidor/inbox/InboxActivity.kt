package universal.minasidor.inbox

import universal.minasidor.R
import universal.minasidor.common.BaseActivity
import universal.minasidor.core.markers.TopLevelActivity

/**
 * The top-level Inbox screen: the navigation and its title.
 */
class InboxActivity : BaseActivity(), TopLevelActivity {
    /**
     * The shared container layout; TopLevelActivity supplies the navigation.
     */
    override fun mainContentLayoutId(): Int = R.layout.activity_container
}
