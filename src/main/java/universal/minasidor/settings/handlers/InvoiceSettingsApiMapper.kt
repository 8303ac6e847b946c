/*
 * Turns the invoice settings API and an InvoiceInfo into view models for an invoice-settings
 * screen, and sends changes back. For list-style settings it fetches the options and checks the
 * one whose id equals the current value in InvoiceInfo. For on/off services it builds a status
 * card from InvoiceInfo alone, with no network call. Changes go out as Completables, and checked
 * states always come from the InvoiceInfo passed in, not from these change calls.
 */
package universal.minasidor.settings.handlers

import android.content.Context

import io.reactivex.Completable
import io.reactivex.Single

import universal.minasidor.R
import universal.minasidor.api.ApiServices
import universal.minasidor.api.model.InvoiceEmailRequest
import universal.minasidor.api.model.InvoiceFormatRequest
import universal.minasidor.api.model.InvoiceInfo
import universal.minasidor.api.model.InvoiceTypeRequest
import universal.minasidor.core.databinding.models.ServiceStatusModel
import universal.minasidor.core.databinding.models.TextViewWithCheckMark
import universal.minasidor.core.helpers.toLocalisedString
import universal.minasidor.settings.model.InvoiceSettingType
import universal.minasidor.settings.model.InvoiceSettingType.BILLING_INTERVAL
import universal.minasidor.settings.model.InvoiceSettingType.DIRECT_DEBIT
import universal.minasidor.settings.model.InvoiceSettingType.E_INVOICE
import universal.minasidor.settings.model.InvoiceSettingType.INVOICE_FORMAT
import universal.minasidor.settings.model.InvoiceSettingType.INVOICE_PARTS

class InvoiceSettingsApiMapper(
    private val apiServices: ApiServices,
    private val info: InvoiceInfo
) {
    fun fetchForType(type: InvoiceSettingType): Single<List<TextViewWithCheckMark>> {

        return when (type) {
            INVOICE_FORMAT -> apiServices.invoiceFormats.map { formats ->
                formats.map { data ->
                    TextViewWithCheckMark(
                        text = toLocalisedString(data.swedish, data.english),
                        isChecked = info.mediaTypeId?.let { it == data.id } ?: false,
                        itemId = data.id
                    )
                }
            }

            INVOICE_PARTS -> apiServices.invoiceTypes.map { parts ->
                parts.map { data ->
                    TextViewWithCheckMark(
                        text = toLocalisedString(data.swedish, data.english),
                        isChecked = info.invoiceTypeId?.let { it == data.id } ?: false,
                        itemId = data.id
                    )
                }
            }

            BILLING_INTERVAL -> apiServices.invoiceBillingIntervals.map { billingIntervals ->
                billingIntervals.map { data ->
                    TextViewWithCheckMark(
                        text = toLocalisedString(data.swedish, data.english),
                        isChecked = info.invoiceIntervalId?.let { it == data.id } ?: false,
                        itemId = data.id
                    )
                }
            }
            else -> Single.just(listOf(TextViewWithCheckMark(text = "")))
        }
    }

    /**
     * Only format and parts changes reach the API; every other type, including BILLING_INTERVAL,
     * completes at once without a request.
     */
    fun changeSettingValue(type: InvoiceSettingType, id: Int): Completable = when (type) {
        INVOICE_FORMAT -> apiServices.changeInvoiceFormat(InvoiceFormatRequest(id = id))
        INVOICE_PARTS -> apiServices.changeInvoiceType(InvoiceTypeRequest(id = id))
        else -> Completable.complete()
    }

    fun changeEmail(email: String): Completable {
        // The same address is sent as both the contact email and the billing email.
        return apiServices.changeInvoiceEmail(InvoiceEmailRequest(email = email, billingEmail = email))
    }

    fun fetchServiceStatusForType(type: InvoiceSettingType, context: Context): Single<ServiceStatusModel> {

        // first says whether the service is on, with a null status counting as off because of the
        // == true check; second is the description text.
        val data = when (type) {
            E_INVOICE -> Pair(info.efakturaStatus == true, context.getString(R.string.invoice_e_invoice_description))
            DIRECT_DEBIT -> Pair(info.autoGiroStatus == true, context.getString(R.string.invoice_direct_debit_description))
            else -> Pair(false, "Invalid InvoiceSettingType.")
        }

        // For example, efakturaStatus true gives the active text with themeGreen, while false or
        // null gives the inactive text with blueyGrey.
        val statusText = context.getString(if (data.first) R.string.status_active else R.string.status_inactive)
        val color = if (data.first) R.color.themeGreen else R.color.blueyGrey

        // The model is fully built before this returns, and the Single only emits it.
        return Single.just(
            ServiceStatusModel(
                statusText = statusText,
                statusColor = color,
                description = data.second,
                descriptionUrl = "https://www.company.example/kundservice/faktura/",
                isActive = data.first
            )
        )
    }
}
