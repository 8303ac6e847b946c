/*
 * Gives the services list screens two ways to show subscriptions. onSubscriptionsClick starts the
 * subscriptions list screen and packs the icon, title, subscriptions and subtype into its Intent.
 * subscriptionRows turns subscriptions into adapter rows: each one becomes a clickable title row
 * that opens the details screen for that subscription.
 */
package universal.minasidor.services.base

import android.content.Intent
import universal.minasidor.api.model.Subscription
import universal.minasidor.api.model.SubscriptionSubType
import universal.minasidor.common.adapter.AdapterItemAbstract
import universal.minasidor.common.adapter.AdapterItemDividerHorizontal
import universal.minasidor.common.adapter.AdapterItemFooter
import universal.minasidor.services.SubscriptionDetailsActivity
import universal.minasidor.services.SubscriptionsListActivity

/**
 * A screen that lists subscriptions; a row opens the subscription's details.
 */
abstract class BaseServicesListActivity : BaseServiceActivity() {

    /**
     * Opens the list of the given subscriptions under the given header.
     */
    fun onSubscriptionsClick(iconAttr: Int, title: String, subscriptions: ArrayList<Subscription>, subType: SubscriptionSubType) {
        // The ArrayList goes in as a Serializable extra, because putExtra has no ArrayList
        // overload. The receiving screen must therefore read it back with getSerializableExtra,
        // and every Subscription in it must be serializable.
        startActivity(Intent(this, SubscriptionsListActivity::class.java)
                .putExtra(SubscriptionsListActivity.ARGS_ICON, iconAttr)
                .putExtra(SubscriptionsListActivity.ARGS_TITLE, title)
                .putExtra(SubscriptionsListActivity.ARGS_SUBSCRIPTIONS, subscriptions)
                .putExtra(SubscriptionsListActivity.ARGS_SUBTYPE, subType))
    }

    /**
     * Each subscription yields a title row and then a divider, and one footer closes the list. For
     * example, two subscriptions give title, divider, title, divider, footer: five items, with the
     * titles at positions 0 and 2. An empty list gives only the footer.
     */
    fun subscriptionRows(subscriptions: List<Subscription>): List<AdapterItemAbstract> {
        val result = mutableListOf<AdapterItemAbstract>()
        for (subscription in subscriptions) {
            // The lambda captures this loop's subscription, so each row opens the details of its
            // own subscription.
            result.add(AdapterItemServiceTitle(subscription.name) {
                startActivity(Intent(this, SubscriptionDetailsActivity::class.java)
                        .putExtra(SubscriptionDetailsActivity.ARGS_SUBSCRIPTION, subscription))
            })
            result.add(AdapterItemDividerHorizontal())
        }
        result.add(AdapterItemFooter())
        return result
    }
}
