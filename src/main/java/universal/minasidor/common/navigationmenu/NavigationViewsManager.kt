/*
 * Builds the floating navigation menu and bottom buttons into an activity's layout, wires their
 * clicks, and keeps the profile header and badges in step with Bus events.
 * injectNavigationItemsToActivity must run first: it checks the container, inflates the two stubs
 * and only then sets up views, because the getters find most views only after inflation. Every
 * subscription ends on the activity's OnDestroy event. Showing slides the menu in from below the
 * window, and hiding slides it down and marks it gone. Back presses go to hiding only while the
 * menu is visible.
 */
package universal.minasidor.common.navigationmenu

import android.content.Intent
import android.view.View
import android.view.ViewStub
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView

import io.intercom.android.sdk.Intercom
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

import kotlinx.android.extensions.LayoutContainer

import universal.minasidor.R
import universal.minasidor.api.ImageClient
import universal.minasidor.api.responses.DashboardResponse
import universal.minasidor.common.AlertsStateHolder
import universal.minasidor.common.BaseActivity
import universal.minasidor.common.navigationmenu.models.MenuItemModel
import universal.minasidor.common.navigationmenu.models.MenuItemWithBadge
import universal.minasidor.core.Bus
import universal.minasidor.core.cache.Reservoir
import universal.minasidor.core.helpers.clicks
import universal.minasidor.core.helpers.isVisible
import universal.minasidor.core.helpers.makePartialTextsBold
import universal.minasidor.core.helpers.toGone
import universal.minasidor.core.helpers.toVisible
import universal.minasidor.core.rx.models.LifecycleEvent
import universal.minasidor.core.rx.models.SyncEvent
import universal.minasidor.core.widget.CircleImageView
import universal.minasidor.core.widget.FloatingButtonWithIndicator
import universal.minasidor.dashboard.DashboardActivity
import universal.minasidor.inbox.InboxActivity
import universal.minasidor.invoices.InvoicesActivity
import universal.minasidor.orders.OrdersActivity
import universal.minasidor.services.ShowcaseActivity
import universal.minasidor.settings.SettingsActivity

/**
 * containerView is null for activities without navigation tools, and every view getter
 * dereferences it with !!.
 */
class NavigationViewsManager(private val activity: BaseActivity, override val containerView: View?) : LayoutContainer {

    /**
     * Shared cache: logout clears its dashboardResponse, and updateProfileData reads it to fill
     * the header.
     */
    private val models = Reservoir.models

    private val chatButtonClickConsumer = Consumer<View> { Intercom.client().displayMessenger() }

    // Logging out forgets the cached customer and alert counts and closes the app's screens.
    private val logoutButtonClickConsumer = Consumer<View> {
        models.dashboardResponse = null
        AlertsStateHolder.alerts = AlertsStateHolder.Alerts()
        activity.finishAffinity()
    }

    /**
     * Reduces a count change to a Boolean, so distinctUntilChanged below compares only whether any
     * alert exists.
     */
    private val alertCountToHasAlert = Function<AlertsStateHolder.AlertsCountChanged, Boolean> { it.alerts.hasAnyAlert() }

    // Views are looked up on every access, since part of them only exist after the stubs are inflated.
    private val menuButton: FloatingButtonWithIndicator
        get() = containerView!!.findViewById(R.id.menuButton)

    private val chatButton: FloatingButtonWithIndicator
        get() = containerView!!.findViewById(R.id.chatButton)

    private val menuItemsList: RecyclerView
        get() = containerView!!.findViewById(R.id.menuItemsList)

    /**
     * Nullable so shouldHandleBackByNavigationMenu can answer false when the menu root is absent.
     */
    private val navigationMenuRoot: ScrollView?
        get() = containerView!!.findViewById(R.id.navigationMenuRoot)

    private val topSpaceView: View
        get() = containerView!!.findViewById(R.id.topSpaceView)

    private val logoutButton: TextView
        get() = containerView!!.findViewById(R.id.logoutButton)

    private val profileImage: CircleImageView
        get() = containerView!!.findViewById(R.id.profileImage)

    private val rootNavigationViewStub: ViewStub
        get() = containerView!!.findViewById(R.id.rootNavigationViewStub)

    private val rootBottomButtonsViewStub: ViewStub
        get() = containerView!!.findViewById(R.id.rootBottomButtonsViewStub)

    private val profileSubtitleText: TextView
        get() = containerView!!.findViewById(R.id.profileSubtitleText)

    private val profileTitleText: TextView
        get() = containerView!!.findViewById(R.id.profileTitleText)

    private val bottomButtonsRoot: FrameLayout
        get() = containerView!!.findViewById(R.id.bottomButtonsRoot)

    /**
     * Order matters: the stubs must be inflated before setupViews and loadProfileImage look up
     * views that the stubs create.
     */
    fun injectNavigationItemsToActivity() {
        checkViewStubsArePresent()
        inflateViewStubs()
        setupViews()
        loadProfileImage()

        // Fills the header from the cache at once; the subscription below refreshes it on each
        // Dashboard sync.
        updateProfileData()

        Bus.observe()
                .ofType(SyncEvent.Updated.Dashboard::class.java)
                .takeUntil(activity.lifecycleEvents.ofType(LifecycleEvent.OnDestroy::class.java))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateProfileData()
                }

        // Counts are throttled to one per 100 ms, keeping the latest, reduced to has-alert and only
        // passed on when that flips, so the badge and list redraw once per change.
        Bus.observe()
                .ofType(AlertsStateHolder.AlertsCountChanged::class.java)
                .throttleLatest(100, TimeUnit.MILLISECONDS)
                .takeUntil(activity.lifecycleEvents.ofType(LifecycleEvent.OnDestroy::class.java))
                .observeOn(AndroidSchedulers.mainThread())
                .map(alertCountToHasAlert)
                .distinctUntilChanged()
                .subscribe {
                    if (it) {
                        menuButton.showBadge()
                    } else {
                        menuButton.hideBadge()
                    }
                    // Rebinds every row, so the badge rows can show new counts.
                    menuItemsList.adapter?.notifyDataSetChanged()
                }

        // Sets the initial badge, since the stream above only reacts to later count changes.
        if (AlertsStateHolder.alerts.hasAnyAlert()) {
            menuButton.showBadge()
        } else {
            menuButton.hideBadge()
        }

    }

    fun shouldHandleBackByNavigationMenu() = (navigationMenuRoot?.isVisible() ?: false)

    fun handleBackPressed() = hideWithAnimation()

    private fun checkViewStubsArePresent() {
        if (containerView == null) {
            // A null container means the layout has no navigation views; the message points at the
            // activity's manifest meta-data.
            throw IllegalStateException("Verify if this activity ${javaClass.simpleName} should have navigation tools! Hint: check AndroidManifest.xml provided meta-data for this activity.")
        }
    }

    private fun setupViews() {
        chatButton.clicks()
                .takeUntil(activity.uiEvents.ofType(LifecycleEvent.OnDestroy::class.java))
                .subscribe(chatButtonClickConsumer)

        menuButton.clicks()
                .takeUntil(activity.uiEvents.ofType(LifecycleEvent.OnDestroy::class.java))
                .subscribe { showWithAnimation() }

        topSpaceView.clicks()
                .takeUntil(activity.uiEvents.ofType(LifecycleEvent.OnDestroy::class.java))
                .subscribe { hideWithAnimation() }

        logoutButton.clicks()
                .takeUntil(activity.uiEvents.ofType(LifecycleEvent.OnDestroy::class.java))
                .subscribe(logoutButtonClickConsumer)

        val openSettings: () -> Unit = {
            activity.startActivityForResult(Intent(activity, SettingsActivity::class.java), -1, null)
            hideNavMenuWithoutAnimation()
        }
        profileImage.clicks()
                .takeUntil(activity.uiEvents.ofType(LifecycleEvent.OnDestroy::class.java))
                .subscribe { openSettings() }

        setupMenuItemsList()
    }

    private fun inflateViewStubs() {
        // ViewStub.inflate replaces the stub in its parent, so this can succeed only once per
        // layout; a second call would not find the stubs.
        rootNavigationViewStub.inflate()
        rootBottomButtonsViewStub.inflate()
    }

    private fun setupMenuItemsList() {
        menuItemsList.setHasFixedSize(true)
        // List order is menu order; the inbox, invoices and orders rows carry badge counters.
        menuItemsList.adapter = MenuItemListAdapter(
                activity,
                listOf(
                        MenuItemModel(R.attr.ic_dashboard, R.string.navigation_menu_home, DashboardActivity::class.java),
                        MenuItemWithBadge(R.attr.ic_inbox, R.string.title_inbox, InboxActivity::class.java, inboxBadgeCounter()),
                        MenuItemModel(R.attr.ic_services, R.string.title_services, ShowcaseActivity::class.java),
                        MenuItemWithBadge(R.attr.ic_invoices, R.string.title_invoices, InvoicesActivity::class.java, invoicesBadgeCounter()),
                        MenuItemWithBadge(R.attr.ic_orders, R.string.title_orders, OrdersActivity::class.java, ordersBadgeCounter()),
                        MenuItemModel(R.attr.ic_settings, R.string.title_settings, SettingsActivity::class.java)),
                object : MenuItemListAdapter.MenuItemActionListener {
                    override fun onPostActionTaken() {
                        // After an item's action the menu closes without the slide animation.
                        hideNavMenuWithoutAnimation()
                    }
                }
        )
        menuItemsList.layoutManager = LinearLayoutManager(activity)
    }

    /**
     * Returns the cached dashboard, or null with the header left as it was. The subtitle is the
     * customer_number string formatted with the number, then passed through makePartialTextsBold.
     */
    fun updateProfileData(): DashboardResponse? {
        return models.dashboardResponse?.also {
            val customerDetails = it.customerDetails
            profileSubtitleText.text = activity.getString(R.string.customer_number, customerDetails.customerNumber).makePartialTextsBold()
            profileTitleText.text = customerDetails.fullName
        }
    }

    /**
     * These return lambdas rather than counts, so each call of a lambda reads the activity's
     * current count.
     */
    private fun inboxBadgeCounter() = { activity.unreadInboxMessagesCounter() }
    private fun invoicesBadgeCounter() = { activity.unnotifiedUnpaidInvoicesCount() }
    private fun ordersBadgeCounter() = { activity.activeOrdersCounter() }

    private fun loadProfileImage() = ImageClient.loadProfileImage(activity, profileImage)

    private fun hideWithAnimation() {
        navigationMenuRoot!!.apply {
            // Moves the menu from its place down by its own height; with a 500 px tall menu it
            // ends 500 px lower.
            val animation = TranslateAnimation(0.0f, 0.0f, 0.0f, height.toFloat())
            animation.duration = 300
            // fillAfter false drops the offset when the animation ends.
            animation.fillAfter = false

            startAnimation(animation)

            toGone()
        }
    }

    private fun hideNavMenuWithoutAnimation() = navigationMenuRoot!!.toGone()

    private fun showWithAnimation() {
        // The image is reloaded on every opening, not only at setup.
        loadProfileImage()
        navigationMenuRoot!!.apply {
            // Starts one full window height below its place and ends at offset 0, so the menu
            // rises into view.
            val animation = TranslateAnimation(0.0f, 0.0f, activity.window.decorView.height.toFloat(), 0.0f)
            animation.duration = 300
            animation.fillAfter = false

            startAnimation(animation)

            toVisible()
        }
    }

    fun hideBottomNavigationButtons() = bottomButtonsRoot.toGone()

    fun showBottomNavigationButtons() = bottomButtonsRoot.toVisible()

    fun setIntercomMessagesCount(count: Int) {
        // Zero or a negative count hides the badge.
        if (count > 0) {
            chatButton.showBadge()
        } else {
            chatButton.hideBadge()
        }
    }


}
