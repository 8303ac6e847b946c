/*
 * Boots the app the way a launcher would and checks the first screen once the dashboard is cached.
 * The customer's name and number must be on screen and the alert counts set. The Bus must have
 * carried exactly the alert change and then the dashboard update.
 */
package universal.minasidor

import android.app.Activity
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import universal.minasidor.common.AlertsStateHolder
import universal.minasidor.core.Bus
import universal.minasidor.core.cache.Reservoir
import universal.minasidor.core.rx.models.SyncEvent

/**
 * Starts the app: the API stand-in, then the launcher activity the manifest declares, and prints
 * the texts on its screen. `mvn test -Dtest=AppRunnerTest`
 */
@RunWith(RobolectricTestRunner::class)
class AppRunnerTest {

    @Test
    fun start() {
        val server = startStandIn()
        // The Bus observer is subscribed before the activity starts, so events posted during
        // startup are recorded.
        val events = Bus.observe().test()
        val context = RuntimeEnvironment.getApplication()
        // Uses the launcher intent the manifest declares; the !! fails the test if there is none.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        // setup drives the activity through create, start and resume, so the screen is laid out
        // before the texts are read.
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        // The dashboard arrives asynchronously, so the test waits for the cache before reading the
        // screen.
        waitUntil { Reservoir.models.dashboardResponse != null }

        val texts = activity.window.decorView.texts()
        println(texts.joinToString("\n"))
        assertTrue(texts.containsAll(listOf("Anna Lindqvist", "Customer number 4711001")))
        assertEquals(AlertsStateHolder.Alerts(2, 1, 0), AlertsStateHolder.alerts)
        // The alert change must be posted before the dashboard update, and nothing else may be
        // posted.
        assertEquals(listOf(AlertsStateHolder.AlertsCountChanged(AlertsStateHolder.alerts), SyncEvent.Updated.Dashboard), events.values())
        server.server.shutdown()
    }
}
