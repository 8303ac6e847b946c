/*
 * Robolectric tests of the shared navigation around BaseActivity screens. They cover the profile
 * header with its styled customer number, the menu with its alert counts and targets, the chat
 * button, the bottom buttons, logout and the back button. Reservoir and AlertsStateHolder are
 * global, so tests set or clear them as they need. The mock server is started per test instance
 * and shut down after each test.
 */
package universal.minasidor

import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.intercom.android.sdk.Intercom
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import universal.minasidor.api.model.CustomerDetails
import universal.minasidor.common.AlertsStateHolder
import universal.minasidor.common.BaseActivity
import universal.minasidor.core.Bus
import universal.minasidor.core.cache.Reservoir
import universal.minasidor.core.rx.models.SyncEvent
import universal.minasidor.core.widget.FloatingButtonWithIndicator
import universal.minasidor.dashboard.DashboardActivity
import universal.minasidor.inbox.InboxActivity
import universal.minasidor.settings.SettingsActivity

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class NavigationTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own server, which
     * stop shuts down.
     */
    private val server = startStandIn()

    @After
    fun stop() = server.server.shutdown()

    private fun <T : View> BaseActivity.view(id: Int) = findViewById<T>(id)

    private fun BaseActivity.menuRow(position: Int) =
            view<RecyclerView>(R.id.menuItemsList).findViewHolderForAdapterPosition(position)!!.itemView

    private fun BaseActivity.menuBadge() = view<FloatingButtonWithIndicator>(R.id.menuButton).badge.visibility

    @Test
    fun menuShowsTheCustomerOpensScreensAndLogsOut() {
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        waitUntil { Reservoir.models.dashboardResponse != null }
        val number = activity.view<TextView>(R.id.profileSubtitleText).text as Spanned
        assertEquals("Customer number 4711001", number.toString())
        // "Customer number " is 16 characters long, so the only StyleSpan must start exactly where
        // the number begins.
        assertEquals(16, number.getSpanStart(number.getSpans(0, number.length, StyleSpan::class.java).single()))
        assertEquals("Anna Lindqvist", activity.view<TextView>(R.id.profileTitleText).text.toString())
        assertEquals(View.VISIBLE, activity.menuBadge())

        activity.view<View>(R.id.menuButton).performClick()
        // The menu rows are filled after the click, so the test waits until all six exist.
        waitUntil { activity.view<RecyclerView>(R.id.menuItemsList).childCount == 6 }
        assertEquals(View.VISIBLE, activity.view<View>(R.id.navigationMenuRoot).visibility)
        val rows = (0 until 6).map { activity.menuRow(it).texts() }
        // Only Inbox and Invoices carry a count, 2 and 1, matching the alerts the dashboard
        // produced.
        assertEquals(listOf(listOf("Home"), listOf("Inbox", "2"), listOf("Services"), listOf("Invoices", "1"), listOf("Orders"), listOf("Settings")), rows)
        activity.menuRow(1).performClick()
        assertEquals(InboxActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(View.GONE, activity.view<View>(R.id.navigationMenuRoot).visibility)

        // Swaps the cached dashboard and posts the update event. The header must re-read the cache
        // when the event arrives, which the changed title proves.
        Reservoir.models.dashboardResponse = Reservoir.models.dashboardResponse!!.copy(customerDetails = CustomerDetails("Bo Ek", "9"))
        Bus.post(SyncEvent.Updated.Dashboard)
        waitUntil { activity.view<TextView>(R.id.profileTitleText).text.toString() == "Bo Ek" }

        activity.view<View>(R.id.profileImage).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.view<View>(R.id.chatButton).performClick()
        assertTrue(Intercom.client().isMessengerOpen)
        val chatBadge = activity.view<FloatingButtonWithIndicator>(R.id.chatButton).badge
        // The chat badge follows the messenger's unread count: 3 shows it and 0 hides it.
        Intercom.client().setUnreadConversationCount(3)
        assertEquals(View.VISIBLE, chatBadge.visibility)
        Intercom.client().setUnreadConversationCount(0)
        assertEquals(View.GONE, chatBadge.visibility)

        activity.navigationViewsManager!!.hideBottomNavigationButtons()
        assertEquals(View.GONE, activity.view<View>(R.id.bottomButtonsRoot).visibility)
        activity.navigationViewsManager!!.showBottomNavigationButtons()
        assertEquals(View.VISIBLE, activity.view<View>(R.id.bottomButtonsRoot).visibility)

        // Logout must clear the cached dashboard and all alerts and finish the activity.
        activity.view<View>(R.id.logoutButton).performClick()
        assertNull(Reservoir.models.dashboardResponse)
        assertFalse(AlertsStateHolder.alerts.hasAnyAlert())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun menuBadgeFollowsTheAlertCounts() {
        // The global alerts are reset before the screen starts, so the badge begins hidden no
        // matter what earlier tests left behind.
        AlertsStateHolder.alerts = AlertsStateHolder.Alerts()
        val activity = Robolectric.buildActivity(InboxActivity::class.java).setup().get()
        assertEquals(View.GONE, activity.menuBadge())
        // Only the holder's alerts are assigned, with no event posted, so the badge must follow
        // the assignment by itself.
        AlertsStateHolder.alerts = AlertsStateHolder.Alerts(activeOrders = 1)
        waitUntil { activity.menuBadge() == View.VISIBLE }
        Thread.sleep(150)
        AlertsStateHolder.alerts = AlertsStateHolder.Alerts()
        waitUntil { activity.menuBadge() == View.GONE }
    }

    @Test
    fun backClosesAnOpenMenuAndOnlyThen() {
        val activity = Robolectric.buildActivity(InboxActivity::class.java).setup().get()
        activity.view<View>(R.id.menuButton).performClick()
        // With the menu open, back only closes the menu and the activity keeps running.
        activity.onBackPressed()
        assertEquals(View.GONE, activity.view<View>(R.id.navigationMenuRoot).visibility)
        assertFalse(activity.isFinishing)
        activity.view<View>(R.id.menuButton).performClick()
        // A tap on the space above the menu closes it as well. After that, back finishes the
        // activity.
        activity.view<View>(R.id.topSpaceView).performClick()
        assertEquals(View.GONE, activity.view<View>(R.id.navigationMenuRoot).visibility)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
