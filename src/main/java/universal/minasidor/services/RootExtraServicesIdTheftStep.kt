/*
 * Performs the last stage of building the extra-services rows. It tags each incoming subscription
 * as an id-theft extra service and appends a title row, a divider and a footer to the shared list.
 * It then returns that same list rather than an Observable, which suits an RxJava map at the end
 * of the chain.
 */
package universal.minasidor.services

import io.reactivex.functions.Function
import universal.minasidor.R
import universal.minasidor.api.model.Subscription
import universal.minasidor.api.model.SubscriptionSubType
import universal.minasidor.api.model.SubscriptionType
import universal.minasidor.common.adapter.AdapterItemAbstract
import universal.minasidor.common.adapter.AdapterItemDividerHorizontal
import universal.minasidor.common.adapter.AdapterItemFooter
import universal.minasidor.common.adapter.OnItemClickListener
import universal.minasidor.services.base.AdapterItemTitleStatus

/**
 * Because this stage adds the footer, it must run after every stage that adds rows, or rows would
 * follow the footer.
 */
internal class RootExtraServicesIdTheftStep(private val activity: RootExtraServicesListActivity,
                                           private val result: MutableList<AdapterItemAbstract>)
    : Function<ArrayList<Subscription>, List<AdapterItemAbstract>> {

    @Throws(Exception::class)
    override fun apply(subscriptions: ArrayList<Subscription>): List<AdapterItemAbstract> {
        val title = activity.getString(R.string.service_idtheft)
        for (subscription in subscriptions) {
            subscription.subsciptionType = SubscriptionType.EXTRA_SERVICES
            subscription.subsciptionSubType = SubscriptionSubType.IDTHEFT
        }
        // The click handler captures the tagged list and the title string, so a tap opens exactly
        // these subscriptions with the id-theft subtype.
        result.add(AdapterItemTitleStatus(title, subscriptions.size, OnItemClickListener {
            activity.onSubscriptionsClick(
                R.attr.ic_services_extra_big,
                title,
                subscriptions,
                SubscriptionSubType.IDTHEFT
            )
        }))
        result.add(AdapterItemDividerHorizontal())
        result.add(AdapterItemFooter())
        // The caller gets the same list instance it passed in, not a copy.
        return result
    }
}
