/*
 * Fetches the invoice info first. It then builds an InvoiceSettingsApiMapper from it and fetches
 * the options of the three list settings one after another. Only after all of them arrive does it
 * rebuild the container by hand. An option click or the e-mail button sends a Completable through
 * change; on success that calls load again, so what the screen shows after a change comes from
 * fresh server data.
 */
package universal.minasidor.settings

import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import universal.minasidor.R
import universal.minasidor.api.model.InvoiceInfo
import universal.minasidor.common.BaseActivity
import universal.minasidor.core.databinding.models.TextViewWithCheckMark
import universal.minasidor.core.helpers.drawableFromAttr
import universal.minasidor.settings.handlers.InvoiceSettingsApiMapper
import universal.minasidor.settings.model.InvoiceSettingType
import universal.minasidor.settings.model.InvoiceSettingType.BILLING_INTERVAL
import universal.minasidor.settings.model.InvoiceSettingType.DIRECT_DEBIT
import universal.minasidor.settings.model.InvoiceSettingType.E_INVOICE
import universal.minasidor.settings.model.InvoiceSettingType.INVOICE_FORMAT
import universal.minasidor.settings.model.InvoiceSettingType.INVOICE_PARTS

/**
 * Invoice settings from the customer's InvoiceInfo: the option lists with the current choice
 * checked, the e-invoice and direct debit status and the invoice e-mail. Every change reloads the
 * InvoiceInfo and shows the screen anew.
 */
class InvoiceSettingsActivity : BaseActivity() {

    /**
     * getValue throws for a type without an entry, so every type passed to addHeader needs a title
     * here. All five are mapped.
     */
    private val titles = mapOf(INVOICE_FORMAT to R.string.invoice_format, INVOICE_PARTS to R.string.invoice_parts,
            BILLING_INTERVAL to R.string.billing_interval, E_INVOICE to R.string.e_invoice, DIRECT_DEBIT to R.string.direct_debit)

    /**
     * The container is looked up on first use, which comes after the layout is set, when show
     * first adds views.
     */
    private val container by lazy { findViewById<LinearLayout>(R.id.container) }

    override fun mainContentLayoutId(): Int = R.layout.activity_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        load()
    }

    private fun load() {
        showLoader()
        apiServices.invoiceInfo
                .flatMap { info ->
                    val mapper = InvoiceSettingsApiMapper(apiServices, info)
                    // concatMapSingle runs the fetches one at a time and keeps the order format,
                    // parts, interval. If any fetch fails, the whole chain fails into the error
                    // branch, so no partial screen is built.
                    Observable.fromArray(INVOICE_FORMAT, INVOICE_PARTS, BILLING_INTERVAL)
                            .concatMapSingle { type -> mapper.fetchForType(type).map { type to it } }
                            .toList()
                            .map { Triple(info, mapper, it) }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (info, mapper, options) ->
                    hideLoader()
                    show(info, mapper, options)
                }, {
                    hideLoader()
                    showError(it)
                })
    }

    private fun show(info: InvoiceInfo, mapper: InvoiceSettingsApiMapper,
                     options: List<Pair<InvoiceSettingType, List<TextViewWithCheckMark>>>) {
        // Clears the views from an earlier load so that a reload does not add a second copy below
        // the first.
        container.removeAllViews()
        for ((type, list) in options) {
            addHeader(type)
            for (option in list) {
                container.addView(CheckedTextView(this).apply {
                    text = option.text
                    isChecked = option.isChecked
                    checkMarkDrawable = drawableFromAttr(android.R.attr.listChoiceIndicatorSingle)
                    // The click sends this option's itemId for its setting type; the screen
                    // updates only after the reload that follows.
                    setOnClickListener { change(mapper.changeSettingValue(type, option.itemId)) }
                })
            }
        }
        // These two settings have no option list here. Each shows a status text in the status
        // colour and a description fetched from the mapper.
        for (type in listOf(E_INVOICE, DIRECT_DEBIT)) {
            addHeader(type)
            mapper.fetchServiceStatusForType(type, this).subscribe { status ->
                container.addView(TextView(this).apply {
                    text = status.statusText
                    setTextColor(getColor(status.statusColor))
                })
                container.addView(TextView(this).apply { text = status.description })
            }
        }
        // The field starts with the stored e-post address. The button reads its text at click
        // time, so whatever the user has typed is what gets saved.
        val email = EditText(this).apply {
            inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            setText(info.ePostAddress)
        }
        container.addView(email)
        container.addView(Button(this).apply {
            setText(R.string.save_email)
            setOnClickListener { change(mapper.changeEmail(email.text.toString())) }
        })
    }

    private fun addHeader(type: InvoiceSettingType) = container.addView(TextView(this).apply { setText(titles.getValue(type)) })

    /**
     * On success the loader is left showing, because load shows it again and hides it once the
     * reload ends. On failure the loader is hidden, the error is shown and the current views stay.
     */
    private fun change(request: Completable) {
        showLoader()
        request.observeOn(AndroidSchedulers.mainThread()).subscribe({ load() }, {
            hideLoader()
            showError(it)
        })
    }
}
