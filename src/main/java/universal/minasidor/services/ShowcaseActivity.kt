/*
 * Builds the top-level services dashboard as a fixed list of adapter items: three rows of two
 * service boxes, each row preceded by a horizontal divider, then a closing divider and a footer.
 * Each box pairs an icon attribute and a label with a count read from the cached dashboard
 * response in Reservoir. When that response or a subscription group is missing, the count passed
 * is null. Tapping a box opens the matching list activity. The list is emitted once through
 * Observable.just, so the counts reflect the cache at the moment loadAdapterItems is called.
 */
package universal.minasidor.services

import android.content.Intent
import android.view.View
import io.reactivex.Observable
import universal.minasidor.R
import universal.minasidor.common.adapter.AdapterItemAbstract
import universal.minasidor.common.adapter.AdapterItemDividerHorizontal
import universal.minasidor.common.adapter.AdapterItemFooter
import universal.minasidor.common.adapter.OnItemClickListener
import universal.minasidor.core.cache.Reservoir
import universal.minasidor.core.markers.TopLevelActivity
import universal.minasidor.services.base.AdapterItemServiceBoxPair
import universal.minasidor.services.base.BaseServiceActivity
import universal.minasidor.services.base.ServiceBoxModel

class ShowcaseActivity : BaseServiceActivity(), TopLevelActivity {

    /**
     * Returns -1 instead of a resource id, as do the icon and animation getters below.
     */
    override fun getHeaderTitle(): Int = -1

    override fun getHeaderIcon(): Int = -1

    override fun getHeaderLottieAnimation(): Int = -1

    override fun loadAdapterItems(): Observable<List<AdapterItemAbstract>> {
        // The safe-call chain gives null when no dashboard response is cached, and each count
        // below is then null too.
        val services = Reservoir.models.dashboardResponse?.subscriptionSummaryInfoData
        val result = mutableListOf<AdapterItemAbstract>()

        result.add(AdapterItemDividerHorizontal())
        // First row holds broadband and telephony; the first box sits in the first slot and the
        // second box in the second slot of the pair.
        result.add(AdapterItemServiceBoxPair(
            firstBox = ServiceBoxModel(R.attr.ic_services_broadband_big, R.string.service_broadband, services?.broadbandSubscriptions?.subscriptionCount),
            firstListener = object : OnItemClickListener {
                override fun onItemClick(view: View) {
                    // A negative request code means Android delivers no result back to this
                    // activity, so this acts like a plain start.
                    startActivityForResult(Intent(this@ShowcaseActivity, BroadbandServicesListActivity::class.java), -1)
                }
            },
            secondBox = ServiceBoxModel(R.attr.ic_services_telephony_big, R.string.service_telephony, services?.telephonySubscriptions?.subscriptionCount),
            secondListener = object : OnItemClickListener {
                override fun onItemClick(view: View) {
                    startActivityForResult(Intent(this@ShowcaseActivity, TelephonyServicesListActivity::class.java), -1)
                }
            }
        ))
        result.add(AdapterItemDividerHorizontal())
        // Second row holds mobile and TV, using the same click pattern as the row above.
        result.add(AdapterItemServiceBoxPair(
                firstBox = ServiceBoxModel(R.attr.ic_services_mobile_big, R.string.service_mobile, services?.mobileSubscriptions?.subscriptionCount),
                firstListener = object : OnItemClickListener {
                    override fun onItemClick(view: View) {
                        startActivityForResult(Intent(this@ShowcaseActivity, MobileServicesListActivity::class.java), -1)
                    }
                },
                secondBox = ServiceBoxModel(R.attr.ic_services_tv_big, R.string.service_tv, services?.tvSubscriptions?.subscriptionCount),
                secondListener = object : OnItemClickListener {
                    override fun onItemClick(view: View) {
                        startActivityForResult(Intent(this@ShowcaseActivity, TVServicesListActivity::class.java), -1)
                    }
                }
        ))
        result.add(AdapterItemDividerHorizontal())
        // Third row holds extra services and hardware.
        result.add(AdapterItemServiceBoxPair(
                firstBox = ServiceBoxModel(R.attr.ic_services_extra_big, R.string.service_extraServices, services?.extraServiceSubscriptions?.subscriptionCount),
                firstListener = object : OnItemClickListener {
                    override fun onItemClick(view: View) {
                        startActivityForResult(Intent(this@ShowcaseActivity, RootExtraServicesListActivity::class.java), -1)
                    }
                },
                secondBox = ServiceBoxModel(R.attr.ic_services_hardware_big, R.string.service_hardware, services?.activeCustomerHardwareCount),
                secondListener = object : OnItemClickListener {
                    override fun onItemClick(view: View) {
                        startActivityForResult(Intent(this@ShowcaseActivity, HardwareServicesListActivity::class.java), -1)
                    }
                }
        ))
        result.add(AdapterItemDividerHorizontal())
        // The footer is appended after the last divider, so it always closes the list.
        result.add(AdapterItemFooter())

        // toList copies the mutable builder into a new read-only list, so later changes to result
        // do not reach the emitted value.
        return Observable.just(result.toList())

    }

}
