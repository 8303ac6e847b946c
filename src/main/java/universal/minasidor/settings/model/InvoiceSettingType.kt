/*
 * Invoice settings: the screen lists options for the first three and a status for the last two.
 */
package universal.minasidor.settings.model

enum class InvoiceSettingType { INVOICE_FORMAT, INVOICE_PARTS, BILLING_INTERVAL, E_INVOICE, DIRECT_DEBIT }
