/*
 * Robolectric tests of the services screens against the local mock server. They check each
 * screen's row kinds, the texts in its rows, and the activity each click starts. Row kinds are
 * compared with R.layout ids, so the view types of the adapter items equal their layout resource
 * ids.
 */
package universal.minasidor

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import universal.minasidor.api.ApiServices
import universal.minasidor.api.model.Subscription
import universal.minasidor.api.model.SubscriptionSubType
import universal.minasidor.api.model.SubscriptionType
import universal.minasidor.core.cache.Reservoir
import universal.minasidor.services.BroadbandServicesListActivity
import universal.minasidor.services.HardwareServicesListActivity
import universal.minasidor.services.MobileServicesListActivity
import universal.minasidor.services.RootExtraServicesListActivity
import universal.minasidor.services.ShowcaseActivity
import universal.minasidor.services.SubscriptionDetailsActivity
import universal.minasidor.services.SubscriptionsListActivity
import universal.minasidor.services.TVServicesListActivity
import universal.minasidor.services.TelephonyServicesListActivity
import universal.minasidor.services.TroubleshootingActivity
import universal.minasidor.services.base.BaseServiceActivity

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class ServicesTest {
    private val server = startStandIn()

    @After
    fun stop() = server.server.shutdown()

    /**
     * Waits until the adapter has items, so it only fits screens that fill their list. A screen
     * expected to stay empty is built directly instead.
     */
    private fun <T : BaseServiceActivity> open(type: Class<T>, intent: Intent? = null): T =
            Robolectric.buildActivity(type, intent).setup().get().also { activity -> waitUntil { activity.adapter.itemCount > 0 } }

    private fun BaseServiceActivity.row(position: Int) =
            findViewById<RecyclerView>(R.id.list).findViewHolderForAdapterPosition(position)!!.itemView

    private fun BaseServiceActivity.rowKinds() = adapter.data.map { it.getViewType() }

    private fun Activity.started() = shadowOf(this).nextStartedActivity

    private val divider = R.layout.item_divider_horizontal
    private val footer = R.layout.item_footer

    @Test
    fun showcaseShowsSixTilesWithTheCachedCountsAndOpensTheirLists() {
        // The test fetches the dashboard itself and caches a copy without TV subscriptions, so the
        // TV tile has a null count and must show an empty text.
        val dashboard = ApiServices.create(RuntimeEnvironment.getApplication()).dashboard.blockingFirst()
        Reservoir.models.dashboardResponse = dashboard.copy(subscriptionSummaryInfoData = dashboard.subscriptionSummaryInfoData!!.copy(tvSubscriptions = null))
        val activity = open(ShowcaseActivity::class.java)
        val pair = R.layout.item_service_box_pair
        // Three tile pairs, each preceded by a divider, and one footer make eight rows; the pairs
        // are at positions 1, 3 and 5.
        assertEquals(listOf(divider, pair, divider, pair, divider, pair, divider, footer), activity.rowKinds())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.textViewTitle).visibility)
        assertEquals(listOf("Broadband", "1", "Telephony", "1"), activity.row(1).texts())
        assertEquals(listOf("Mobile", "2", "TV", ""), activity.row(3).texts())
        assertEquals(listOf("Extra services", "3", "Hardware", "2"), activity.row(5).texts())
        val lists = listOf(BroadbandServicesListActivity::class.java, TelephonyServicesListActivity::class.java, MobileServicesListActivity::class.java,
                TVServicesListActivity::class.java, RootExtraServicesListActivity::class.java, HardwareServicesListActivity::class.java)
        for ((index, list) in lists.withIndex()) {
            // index / 2 * 2 uses integer division to pick the pair row, and parity picks the tile.
            // For example, index 3 gives row 1 + 2 = 3 and, being odd, the end tile, which opens
            // TV.
            activity.row(1 + index / 2 * 2).findViewById<View>(if (index % 2 == 0) R.id.serviceBoxStart else R.id.serviceBoxEnd).performClick()
            assertEquals(list.name, activity.started().component!!.className)
        }
    }

    @Test
    fun extraServicesShowTheThreeKindsInOrderAndOpenTheirSubscriptions() {
        val activity = open(RootExtraServicesListActivity::class.java)
        assertEquals(listOf("Extra services"), activity.findViewById<View>(R.id.textViewTitle).texts())
        // The header animation loads asynchronously, so the test waits for its composition.
        waitUntil { activity.findViewById<LottieAnimationView>(R.id.headerAnimation).composition != null }
        val status = R.layout.item_service_title_status
        assertEquals(listOf(status, divider, status, divider, status, divider, footer), activity.rowKinds())
        assertEquals(listOf("Antivirus", "2"), activity.row(0).texts())
        // This row's count is 0, so it shows the reject mark instead of the arrow.
        assertEquals(listOf("iGhost", "0"), activity.row(2).texts())
        assertEquals(listOf("ID theft protection", "1"), activity.row(4).texts())

        activity.row(0).performClick()
        val intent = activity.started()
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val subscriptions = intent.getSerializableExtra(SubscriptionsListActivity.ARGS_SUBSCRIPTIONS) as List<Subscription>
        assertTrue(subscriptions.all { it.subsciptionType == SubscriptionType.EXTRA_SERVICES && it.subsciptionSubType == SubscriptionSubType.ANTIVIRUS })
        val list = open(SubscriptionsListActivity::class.java, intent)
        // Titles alternate with dividers, so the two names sit at positions 0 and 2.
        assertEquals(listOf("Antivirus Plus", "Antivirus Family"), listOf(list.row(0).texts().single(), list.row(2).texts().single()))
    }

    @Test
    fun extraServicesShowAnErrorInsteadOfAPartialList() {
        // Any path ending in "vpn" fails with 500, while everything else is served as usual.
        server.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                    if (request.path!!.endsWith("vpn")) MockResponse().setResponseCode(500) else server.dispatch(request)
        }
        // open would wait forever for rows here, so the activity is built directly and the test
        // waits for the toast.
        val activity = Robolectric.buildActivity(RootExtraServicesListActivity::class.java).setup().get()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Something went wrong"))
        // One failed fetch must leave the whole list empty rather than show the other kinds.
        assertEquals(0, activity.adapter.itemCount)
    }

    @Test
    fun listScreensShowTheirKindAndOpenTheDetails() {
        val expected = mapOf(BroadbandServicesListActivity::class.java to listOf("Broadband 250/250"),
                TelephonyServicesListActivity::class.java to listOf("Home phone"),
                MobileServicesListActivity::class.java to listOf("Mobile 10 GB", "Mobile 30 GB"),
                TVServicesListActivity::class.java to listOf("TV Start"),
                HardwareServicesListActivity::class.java to listOf("Router", "TV box"))
        for ((type, names) in expected) {
            val activity = open(type)
            // Titles alternate with dividers, so name i is on row i * 2.
            assertEquals(names, names.indices.map { activity.row(it * 2).texts().single() })
            activity.row(0).performClick()
            val intent = activity.started()
            assertEquals(SubscriptionDetailsActivity::class.java.name, intent.component!!.className)
            assertEquals(listOf(names[0]), open(SubscriptionDetailsActivity::class.java, intent).row(0).texts())
        }
    }

    /**
     * haveTroubleshotingTool is passed as given, so false, null and true can each be tried.
     */
    private fun details(tool: Boolean?) = open(SubscriptionDetailsActivity::class.java, Intent().putExtra(SubscriptionDetailsActivity.ARGS_SUBSCRIPTION,
            Subscription(subscriptionId = 101, name = "Broadband 250/250", haveTroubleshotingTool = tool)))

    @Test
    fun detailsShowTroubleshootingOnlyWithTheTool() {
        val title = R.layout.item_service_title
        assertEquals(listOf(title, footer), details(false).rowKinds())
        // A null tool flag hides the troubleshooting row just as false does.
        assertEquals(listOf(title, footer), details(null).rowKinds())
        val activity = details(true)
        assertEquals(listOf(title, R.layout.item_service_troubleshoting, footer), activity.rowKinds())
        activity.row(1).performClick()
        val intent = activity.started()
        // The troubleshooting screen receives the subscription id from the details Intent, 101
        // here.
        assertEquals(101, intent.getIntExtra(TroubleshootingActivity.ARGS_SUBSCRIPTIONID, 0))

        // The dashboard is cached before the troubleshooting screen is built.
        Reservoir.models.dashboardResponse = ApiServices.create(activity).dashboard.blockingFirst()
        val troubleshooting = Robolectric.buildActivity(TroubleshootingActivity::class.java, intent).setup().get()
        val webView = troubleshooting.findViewById<WebView>(R.id.webviewTroubleshooting)
        assertEquals("https://troubleshoot.example/Troubleshoot/Index?s=101&t=c2VjcmV0LWhhc2g", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled && webView.settings.domStorageEnabled)
        // The loader shows until the page finishes; calling the client's onPageFinished directly
        // must hide it.
        assertEquals(View.VISIBLE, troubleshooting.loader.visibility)
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        assertEquals(View.GONE, troubleshooting.loader.visibility)
    }
}
