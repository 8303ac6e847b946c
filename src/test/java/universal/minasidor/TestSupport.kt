package universal.minasidor

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.robolectric.Shadows.shadowOf
import universal.minasidor.api.ApiServices
import universal.minasidor.stubs.ApiStandInServer

/**
 * Starts the API stand-in and points the app's base-URL setting at it.
 */
fun startStandIn(): ApiStandInServer = ApiStandInServer().also {
    // commit() writes at once, unlike apply(), so the URL is stored before this returns.
    RuntimeEnvironment.getApplication().getSharedPreferences(ApiServices.PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(ApiServices.BASE_URL_KEY, it.baseUrl).commit()
}

/**
 * Runs the main looper until the condition holds, for work that comes back from the network.
 */
fun waitUntil(condition: () -> Boolean) {
    // Gives up after 10 seconds.
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        // Runs the tasks posted to the paused main looper, where network results are delivered.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        // Lets background threads progress between checks.
        Thread.sleep(10)
    }
}

/**
 * The texts of the visible text views under this view, in layout order.
 */
fun View.texts(): List<String> = when {
    // A hidden view hides its whole subtree.
    visibility != View.VISIBLE -> emptyList()
    // EditText and CheckedTextView are TextViews, so their texts count too.
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}
