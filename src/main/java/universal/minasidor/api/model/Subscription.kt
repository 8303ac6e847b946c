/*
 * One subscription row from the API. It is Serializable so it can travel in intent extras, and
 * every field is optional.
 */
package universal.minasidor.api.model

import java.io.Serializable

data class Subscription(
    val subscriptionId: Int? = null,
    val name: String? = null,
    val haveTroubleshotingTool: Boolean? = null,
    var subsciptionType: SubscriptionType? = null,
    var subsciptionSubType: SubscriptionSubType? = null
) : Serializable

enum class SubscriptionType { EXTRA_SERVICES }

enum class SubscriptionSubType { ANTIVIRUS, VPN, IDTHEFT }
