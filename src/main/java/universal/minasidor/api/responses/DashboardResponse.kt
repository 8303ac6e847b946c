/*
 * The dashboard payload: customer details, summaries for each subscription category, and the three
 * counts that DashboardActivity copies into AlertsStateHolder.
 */
package universal.minasidor.api.responses

import universal.minasidor.api.model.CustomerDetails
import universal.minasidor.api.model.SubscriptionInfo

data class DashboardResponse(
    val customerDetails: CustomerDetails,
    val subscriptionSummaryInfoData: SubscriptionSummaryInfoData?,
    val tokenAuthHashed: String?,
    val unreadInboxMessagesCount: Int,
    val unpaidInvoicesCount: Int,
    val activeOrdersCount: Int
)

/**
 * One nullable summary per category, plus the hardware count, which the API may leave out.
 */
data class SubscriptionSummaryInfoData(
    val broadbandSubscriptions: SubscriptionInfo?,
    val telephonySubscriptions: SubscriptionInfo?,
    val mobileSubscriptions: SubscriptionInfo?,
    val tvSubscriptions: SubscriptionInfo?,
    val extraServiceSubscriptions: SubscriptionInfo?,
    val activeCustomerHardwareCount: Int?
)
