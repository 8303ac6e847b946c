/*
 * Builds the extra-services screen from three subscription requests that run one after another:
 * antivirus, iGhost and id theft. Each request starts only after the previous one emits. Each step
 * tags its subscriptions as extra services with a subtype and appends a title row with a count and
 * a divider to one list that all the lambdas capture. The last step adds a footer and emits that
 * list. The header overrides give the icon, title and animation for this screen.
 */
package universal.minasidor.services

import io.reactivex.Observable
import universal.minasidor.R
import universal.minasidor.api.model.SubscriptionSubType
import universal.minasidor.api.model.SubscriptionType
import universal.minasidor.common.adapter.AdapterItemAbstract
import universal.minasidor.common.adapter.AdapterItemDividerHorizontal
import universal.minasidor.common.adapter.AdapterItemFooter
import universal.minasidor.common.adapter.OnItemClickListener
import universal.minasidor.services.base.AdapterItemTitleStatus
import universal.minasidor.services.base.BaseServicesListActivity

class RootExtraServicesListActivity : BaseServicesListActivity() {

    override fun loadAdapterItems(): Observable<List<AdapterItemAbstract>> {
        // One list per call, filled in place by all three lambdas. If an upstream emits more than
        // once, each emission appends another set of rows to it.
        val result = arrayListOf<AdapterItemAbstract>()

        return apiServices.antivirusSubscriptions
                .flatMap { subscriptions ->

                    val title = getString(R.string.service_antivirus)
                    for (subscription in subscriptions) {
                        subscription.subsciptionType = SubscriptionType.EXTRA_SERVICES
                        subscription.subsciptionSubType = SubscriptionSubType.ANTIVIRUS
                    }
                    result.add(AdapterItemTitleStatus(title, subscriptions.size, OnItemClickListener {
                        onSubscriptionsClick(R.attr.ic_services_extra_big, title, subscriptions, SubscriptionSubType.ANTIVIRUS)
                    }))
                    result.add(AdapterItemDividerHorizontal())

                    // Returning this Observable from flatMap subscribes to the iGhost request only
                    // after the antivirus rows have been added, which fixes the row order.
                    apiServices.iGhostSubscriptions
                }.flatMap { subscriptions ->

                    val title = getString(R.string.service_iGhost)
                    for (subscription in subscriptions) {
                        subscription.subsciptionType = SubscriptionType.EXTRA_SERVICES
                        // iGhost subscriptions get the VPN subtype, and their click handler passes
                        // VPN as well.
                        subscription.subsciptionSubType = SubscriptionSubType.VPN
                    }
                    result.add(AdapterItemTitleStatus(title, subscriptions.size, OnItemClickListener {
                        onSubscriptionsClick(R.attr.ic_services_extra_big, title, subscriptions, SubscriptionSubType.VPN)
                    }))
                    result.add(AdapterItemDividerHorizontal())

                    apiServices.idTheftSubscriptions
                }.map { subscriptions ->

                    val title = getString(R.string.service_idtheft)
                    for (subscription in subscriptions) {
                        subscription.subsciptionType = SubscriptionType.EXTRA_SERVICES
                        subscription.subsciptionSubType = SubscriptionSubType.IDTHEFT
                    }
                    result.add(AdapterItemTitleStatus(title, subscriptions.size, OnItemClickListener {
                        onSubscriptionsClick(R.attr.ic_services_extra_big, title, subscriptions, SubscriptionSubType.IDTHEFT)
                    }))
                    result.add(AdapterItemDividerHorizontal())
                    result.add(AdapterItemFooter())

                    result
                }
    }

    override fun getHeaderIcon(): Int = R.attr.ic_services_extra_big

    override fun getHeaderTitle(): Int  = R.string.service_extraServices

    override fun getHeaderLottieAnimation() = R.raw.lottie_service_extra_services_light
}
