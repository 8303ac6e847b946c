/*
 * Builds the antivirus part of a list of extra-services rows. It tags every incoming subscription
 * as an antivirus extra service and appends a title row and a divider to a list it shares with the
 * caller. It then returns the id-theft subscriptions request, so it fits an RxJava flatMap that
 * runs before the id-theft stage.
 */
package universal.minasidor.services

import io.reactivex.Observable
import io.reactivex.functions.Function
import universal.minasidor.R
import universal.minasidor.api.model.Subscription
import universal.minasidor.api.model.SubscriptionSubType
import universal.minasidor.api.model.SubscriptionType
import universal.minasidor.common.adapter.AdapterItemAbstract
import universal.minasidor.common.adapter.AdapterItemDividerHorizontal
import universal.minasidor.common.adapter.OnItemClickListener
import universal.minasidor.services.base.AdapterItemTitleStatus

/**
 * result belongs to the caller and is only ever appended to, so its rows build up across stages in
 * the order the stages run.
 */
internal class RootExtraServicesAntivirusStep(private val activity: RootExtraServicesListActivity,
                                             private val result: MutableList<AdapterItemAbstract>)
    : Function<ArrayList<Subscription>, Observable<ArrayList<Subscription>>> {

    @Throws(Exception::class)
    override fun apply(subscriptions: ArrayList<Subscription>): Observable<ArrayList<Subscription>> {
        val title = activity.getString(R.string.service_antivirus)
        for (subscription in subscriptions) {
            // Tagging happens before the row is built, so the list captured by the click handler
            // already carries these types.
            subscription.subsciptionType = SubscriptionType.EXTRA_SERVICES
            subscription.subsciptionSubType = SubscriptionSubType.ANTIVIRUS
        }
        // The count is the list size, so an empty response still adds a title row showing 0.
        result.add(AdapterItemTitleStatus(title, subscriptions.size, OnItemClickListener {
            activity.onSubscriptionsClick(
                R.attr.ic_services_extra_big,
                title,
                subscriptions,
                SubscriptionSubType.ANTIVIRUS
            )
        }))
        result.add(AdapterItemDividerHorizontal())
        return activity.apiServices.idTheftSubscriptions
    }
}
