package universal.minasidor.api.model

/**
 * Bodies for the invoice PUT endpoints, serialized to JSON by Gson.
 */
data class InvoiceFormatRequest(val id: Int)

data class InvoiceTypeRequest(val id: Int)

data class InvoiceEmailRequest(val email: String, val billingEmail: String)

/**
 * One choice of an invoice setting, named in both languages.
 */
data class InvoiceOption(val id: Int, val swedish: String, val english: String)
