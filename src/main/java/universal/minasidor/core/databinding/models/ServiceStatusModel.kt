/*
 * A service's status text and colour, a linked description and an active flag.
 */
package universal.minasidor.core.databinding.models

data class ServiceStatusModel(
    val statusText: String,
    val statusColor: Int,
    val description: String,
    val descriptionUrl: String,
    val isActive: Boolean
)
