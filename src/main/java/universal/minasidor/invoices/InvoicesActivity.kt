package universal.minasidor.invoices

import universal.minasidor.R
import universal.minasidor.common.BaseActivity
import universal.minasidor.core.markers.TopLevelActivity

/**
 * The top-level Invoices screen: the navigation and its title.
 */
class InvoicesActivity : BaseActivity(), TopLevelActivity {
    /**
     * The shared container layout; TopLevelActivity supplies the navigation.
     */
    override fun mainContentLayoutId(): Int = R.layout.activity_container
}
