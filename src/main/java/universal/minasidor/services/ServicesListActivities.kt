/*
 * Five screens, one per subscription category, all built on BaseServicesListActivity. Each one
 * maps its endpoint's list of Subscription through subscriptionRows into adapter rows. Each also
 * names its header icon, a theme attribute, and its title string. All of them return -1 for the
 * Lottie animation. The only differences between the classes are the endpoint, the icon and the
 * title.
 */
package universal.minasidor.services

import io.reactivex.Observable
import universal.minasidor.R
import universal.minasidor.common.adapter.AdapterItemAbstract
import universal.minasidor.services.base.BaseServicesListActivity

class BroadbandServicesListActivity : BaseServicesListActivity() {
    /**
     * Each call reads a fresh Observable from the API, so the request is sent only when the result
     * is subscribed.
     */
    override fun loadAdapterItems(): Observable<List<AdapterItemAbstract>> = apiServices.broadbandSubscriptions.map(::subscriptionRows)
    /**
     * This is a theme attribute, not a drawable id; it is resolved with drawableFromAttr where the
     * header is drawn.
     */
    override fun getHeaderIcon(): Int = R.attr.ic_services_broadband_big
    override fun getHeaderTitle(): Int = R.string.service_broadband
    /**
     * -1 is the value meaning no animation.
     */
    override fun getHeaderLottieAnimation(): Int = -1
}

class TelephonyServicesListActivity : BaseServicesListActivity() {
    override fun loadAdapterItems(): Observable<List<AdapterItemAbstract>> = apiServices.telephonySubscriptions.map(::subscriptionRows)
    override fun getHeaderIcon(): Int = R.attr.ic_services_telephony_big
    override fun getHeaderTitle(): Int = R.string.service_telephony
    override fun getHeaderLottieAnimation(): Int = -1
}

class MobileServicesListActivity : BaseServicesListActivity() {
    override fun loadAdapterItems(): Observable<List<AdapterItemAbstract>> = apiServices.mobileSubscriptions.map(::subscriptionRows)
    override fun getHeaderIcon(): Int = R.attr.ic_services_mobile_big
    override fun getHeaderTitle(): Int = R.string.service_mobile
    override fun getHeaderLottieAnimation(): Int = -1
}

class TVServicesListActivity : BaseServicesListActivity() {
    override fun loadAdapterItems(): Observable<List<AdapterItemAbstract>> = apiServices.tvSubscriptions.map(::subscriptionRows)
    override fun getHeaderIcon(): Int = R.attr.ic_services_tv_big
    override fun getHeaderTitle(): Int = R.string.service_tv
    override fun getHeaderLottieAnimation(): Int = -1
}

class HardwareServicesListActivity : BaseServicesListActivity() {
    /**
     * The hardware list comes from subscriptions/hardware and is mapped exactly like the other
     * categories.
     */
    override fun loadAdapterItems(): Observable<List<AdapterItemAbstract>> = apiServices.hardware.map(::subscriptionRows)
    override fun getHeaderIcon(): Int = R.attr.ic_services_hardware_big
    override fun getHeaderTitle(): Int = R.string.service_hardware
    override fun getHeaderLottieAnimation(): Int = -1
}
