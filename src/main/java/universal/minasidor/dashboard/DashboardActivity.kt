/*
 * The dashboard is requested once per onCreate, with the loader shown until it answers. A stream
 * tied to OnDestroy stops callbacks after destruction. On success the shared state is updated
 * before the views are filled. On failure the loader is hidden and the error is shown.
 */
package universal.minasidor.dashboard

import android.os.Bundle
import android.widget.TextView
import io.reactivex.android.schedulers.AndroidSchedulers
import universal.minasidor.R
import universal.minasidor.common.AlertsStateHolder
import universal.minasidor.common.BaseActivity
import universal.minasidor.core.Bus
import universal.minasidor.core.cache.Reservoir
import universal.minasidor.core.helpers.makePartialTextsBold
import universal.minasidor.core.markers.TopLevelActivity
import universal.minasidor.core.rx.models.LifecycleEvent
import universal.minasidor.core.rx.models.SyncEvent

/**
 * The home screen: loads the dashboard, caches it, updates the alert counts and tells the other
 * screens, then greets the customer.
 */
class DashboardActivity : BaseActivity(), TopLevelActivity {

    override fun mainContentLayoutId(): Int = R.layout.activity_dashboard

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The loader appears before the request so it covers the wait.
        showLoader()
        apiServices.dashboard
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(lifecycleEvents.ofType(LifecycleEvent.OnDestroy::class.java))
                .subscribe({
                    hideLoader()
                    // The cache and counts are set before the Bus post, so SyncEvent listeners
                    // read the new data. Setting alerts also posts AlertsCountChanged.
                    Reservoir.models.dashboardResponse = it
                    AlertsStateHolder.alerts = AlertsStateHolder.Alerts(it.unreadInboxMessagesCount, it.unpaidInvoicesCount, it.activeOrdersCount)
                    Bus.post(SyncEvent.Updated.Dashboard)
                    findViewById<TextView>(R.id.dashboardCustomerName).text = it.customerDetails.fullName
                    // The customer number is formatted into the string first; any text between
                    // asterisks then turns bold without the asterisks.
                    findViewById<TextView>(R.id.dashboardCustomerNumber).text =
                            getString(R.string.customer_number, it.customerDetails.customerNumber).makePartialTextsBold()
                }, {
                    // The loader is hidden on failure too, or it would stay on screen.
                    hideLoader()
                    showError(it)
                })
    }
}
