/*
 * Name and customer number from the dashboard; either may be null.
 */
package universal.minasidor.api.model

data class CustomerDetails(val fullName: String?, val customerNumber: String?)
