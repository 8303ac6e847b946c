/*
 * Holds one subscription details screen's values in a mutable data class, next to the subscription
 * and its usage response.
 */
package universal.minasidor.services.viewmodel

import universal.minasidor.api.model.Subscription
import universal.minasidor.api.responses.DataUsageResponse

/**
 * Every property is nullable yet defaults to non-null, so a no-argument instance gets empty
 * strings, 0, false and new Subscription and DataUsageResponse objects.
 */
data class SubscritpionDetailsViewModel(
        var iconAttrResId: Int? = 0,
        var title: String? = "",
        var subtitle: String? = "",
        var price: String? = "",
        var startDate: String? = "",
        var detailsTitle: String? = "",
        var hasExtraServices: Boolean? = false,
        var hasDataConsumption: Boolean? = false,
        var faqUrl: String? = "",
        var tocInfo: String? = "",
        var subscription: Subscription? = Subscription(),
        var dataUsageResponse: DataUsageResponse? = DataUsageResponse()
)
