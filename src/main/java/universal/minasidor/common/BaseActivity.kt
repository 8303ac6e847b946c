/*
 * The base activity picks its layout from manifest meta-data and builds a NavigationViewsManager.
 * Top-level screens also get Intercom's unread count. The base supplies a loader that is added on
 * first use, an error toast and readers for the alert counts in AlertsStateHolder. Subclasses
 * supply mainContentLayoutId() and tie their Rx streams to lifecycleEvents so the streams end in
 * onDestroy.
 */
package universal.minasidor.common

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UnreadConversationCountListener
import io.reactivex.subjects.PublishSubject
import universal.minasidor.R
import universal.minasidor.api.ApiServices
import universal.minasidor.common.navigationmenu.NavigationViewsManager
import universal.minasidor.core.helpers.toGone
import universal.minasidor.core.helpers.toVisible
import universal.minasidor.core.markers.TopLevelActivity
import universal.minasidor.core.rx.models.LifecycleEvent

/**
 * Base of every screen. An activity whose manifest entry has the meta-data NAVIGATION gets its
 * content inside the root layout with the navigation stubs; top-level screens get the navigation.
 */
abstract class BaseActivity : Activity() {

    companion object {
        const val META_DATA_NAVIGATION = "universal.minasidor.NAVIGATION"
    }

    /**
     * Both subjects emit OnDestroy once, in onDestroy. Being PublishSubjects, they reach only
     * subscribers present at that moment, such as takeUntil guards.
     */
    val lifecycleEvents: PublishSubject<LifecycleEvent> = PublishSubject.create()
    val uiEvents: PublishSubject<LifecycleEvent> = PublishSubject.create()

    /**
     * The client is created on first access in each activity. A base URL changed later does not
     * reach this activity's instance.
     */
    val apiServices: ApiServices by lazy { ApiServices.create(this) }

    /**
     * The manager is assigned only in onCreate, so it is null before super.onCreate has run.
     */
    var navigationViewsManager: NavigationViewsManager? = null
        private set

    /**
     * The ProgressBar is centred and added over the content on first access, so the first
     * showLoader() call creates it.
     */
    val loader by lazy {
        ProgressBar(this).also {
            addContentView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    /**
     * Keeping one listener instance in a field lets onDestroy remove exactly the listener that was
     * added.
     */
    private val intercomListener = UnreadConversationCountListener { navigationViewsManager?.setIntercomMessagesCount(it) }

    abstract fun mainContentLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val metaData = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA).metaData
        // Only an explicit true selects the navigation root; a missing or false value takes the
        // plain layout.
        if (metaData?.getBoolean(META_DATA_NAVIGATION) == true) {
            setContentView(R.layout.activity_root)
            // The subclass layout is inflated into the root's mainContent container and attached
            // to it.
            layoutInflater.inflate(mainContentLayoutId(), findViewById(R.id.mainContent))
            navigationViewsManager = NavigationViewsManager(this, findViewById(R.id.rootLayout))
        } else {
            setContentView(mainContentLayoutId())
            // In this branch the manager gets a null root, which onBackPressed checks through
            // containerView.
            navigationViewsManager = NavigationViewsManager(this, null)
        }
        // This runs after a layout is set, so the navigation items can be injected into existing
        // views.
        if (this is TopLevelActivity) {
            navigationViewsManager!!.injectNavigationItemsToActivity()
            // The badge is seeded with the current count before the listener reports later
            // changes.
            navigationViewsManager!!.setIntercomMessagesCount(Intercom.client().unreadConversationCount)
            Intercom.client().addUnreadConversationCountListener(intercomListener)
        }
    }

    override fun onDestroy() {
        // Removal runs for every activity, including those that are not TopLevelActivity.
        Intercom.client().removeUnreadConversationCountListener(intercomListener)
        // These events are sent before super.onDestroy, so subscriptions guarded by takeUntil end
        // while the activity still exists.
        lifecycleEvents.onNext(LifecycleEvent.OnDestroy)
        uiEvents.onNext(LifecycleEvent.OnDestroy)
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Without a navigation root there is no menu to close.
        val navigation = navigationViewsManager
        if (navigation?.containerView != null && navigation.shouldHandleBackByNavigationMenu()) {
            navigation.handleBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    fun showLoader() = loader.toVisible()

    fun hideLoader() = loader.toGone()

    /**
     * Tells the user that a request failed.
     */
    fun showError(error: Throwable) {
        Toast.makeText(this, getString(R.string.error_message, error.message), Toast.LENGTH_LONG).show()
    }

    /**
     * The count is read from AlertsStateHolder on each call, so a badge counter lambda always sees
     * the latest value.
     */
    fun unreadInboxMessagesCounter() = AlertsStateHolder.alerts.unreadInboxMessages

    fun unnotifiedUnpaidInvoicesCount() = AlertsStateHolder.alerts.unpaidInvoices

    fun activeOrdersCounter() = AlertsStateHolder.alerts.activeOrders
}
