/*
 * Builds view holders for the service list items. After the parent adapter creates a holder, the
 * view type picks which child view IDs are passed to setViewReference. The view type is a layout
 * resource ID from ServiceAdapterViewTypes. The class holds no state of its own and only adds to
 * the parent's holder creation, so the work happens once per holder, at the moment it is created.
 */
package universal.minasidor.services.base

import android.view.ViewGroup

import universal.minasidor.R
import universal.minasidor.common.adapter.BaseViewHolder
import universal.minasidor.common.adapter.MultiViewTypeBaseAdapter
import universal.minasidor.services.base.ServiceAdapterViewTypes.VIEW_TYPE_SERVICE_BOX_PAIR
import universal.minasidor.services.base.ServiceAdapterViewTypes.VIEW_TYPE_SERVICE_CANCELLATION
import universal.minasidor.services.base.ServiceAdapterViewTypes.VIEW_TYPE_SERVICE_DATA_CONSUMPTION
import universal.minasidor.services.base.ServiceAdapterViewTypes.VIEW_TYPE_SERVICE_DESCRIPTION
import universal.minasidor.services.base.ServiceAdapterViewTypes.VIEW_TYPE_SERVICE_DRIFT
import universal.minasidor.services.base.ServiceAdapterViewTypes.VIEW_TYPE_SERVICE_EXTRAS
import universal.minasidor.services.base.ServiceAdapterViewTypes.VIEW_TYPE_SERVICE_FAQ
import universal.minasidor.services.base.ServiceAdapterViewTypes.VIEW_TYPE_SERVICE_HARDWARE
import universal.minasidor.services.base.ServiceAdapterViewTypes.VIEW_TYPE_SERVICE_HARDWARE_DETAILS
import universal.minasidor.services.base.ServiceAdapterViewTypes.VIEW_TYPE_SERVICE_HARDWARE_ICON
import universal.minasidor.services.base.ServiceAdapterViewTypes.VIEW_TYPE_SERVICE_HEADER
import universal.minasidor.services.base.ServiceAdapterViewTypes.VIEW_TYPE_SERVICE_HEADER_TITLE
import universal.minasidor.services.base.ServiceAdapterViewTypes.VIEW_TYPE_SERVICE_PIN_PUK
import universal.minasidor.services.base.ServiceAdapterViewTypes.VIEW_TYPE_SERVICE_SUBTITLE_STATUS
import universal.minasidor.services.base.ServiceAdapterViewTypes.VIEW_TYPE_SERVICE_TITLE
import universal.minasidor.services.base.ServiceAdapterViewTypes.VIEW_TYPE_SERVICE_TITLE_STATUS
import universal.minasidor.services.base.ServiceAdapterViewTypes.VIEW_TYPE_SUBSCRIPTION_HEADER

/**
 * Adds nothing beyond the single override below; everything else comes from
 * MultiViewTypeBaseAdapter.
 */
class BaseServiceAdapter : MultiViewTypeBaseAdapter() {

    /**
     * Wraps the parent's creation in three steps: get the holder, pass the fixed ID set for its
     * type, then return that same holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The parent builds the holder first, so each reference below is set on a holder that
        // already exists for this view type.
        val viewHolder = super.onCreateViewHolder(parent, viewType)

        // Branches compare viewType with the ServiceAdapterViewTypes values by equality, in order.
        // There is no else branch, so a type not listed here gets back a holder with no references
        // set by this method. Examples are the integer constants 0 to 3 and
        // VIEW_TYPE_SERVICE_TROUBLESHOOTING.
        when (viewType) {
            // Each branch names the child IDs passed for the layout that this view type points to,
            // here item_service_subscription_header.
            VIEW_TYPE_SUBSCRIPTION_HEADER -> {
                viewHolder.setViewReference(R.id.layout_image)
                viewHolder.setViewReference(R.id.textViewLabel)
                viewHolder.setViewReference(R.id.textViewTitle)
                viewHolder.setViewReference(R.id.textViewActivationDate)
                viewHolder.setViewReference(R.id.textViewPrice)
                viewHolder.setViewReference(R.id.textViewFullPriceAfterCampaign)
            }
            VIEW_TYPE_SERVICE_SUBTITLE_STATUS -> {
                viewHolder.setViewReference(R.id.textViewTitle)
                viewHolder.setViewReference(R.id.textViewSubtitle)
            }
            VIEW_TYPE_SERVICE_HEADER_TITLE -> {
                viewHolder.setViewReference(R.id.textViewTitle)
            }
            // Shares layout_image and textViewTitle with the subscription header but none of its
            // label, date or price IDs.
            VIEW_TYPE_SERVICE_HEADER -> {
                viewHolder.setViewReference(R.id.layout_image)
                viewHolder.setViewReference(R.id.textViewTitle)
            }
            VIEW_TYPE_SERVICE_TITLE_STATUS -> {
                viewHolder.setViewReference(R.id.textViewTitle)
                viewHolder.setViewReference(R.id.imageViewReject)
                viewHolder.setViewReference(R.id.imageViewArrow)
            }
            VIEW_TYPE_SERVICE_TITLE -> {
                viewHolder.setViewReference(R.id.textViewTitle)
            }
            VIEW_TYPE_SERVICE_DESCRIPTION -> {
                viewHolder.setViewReference(R.id.textViewDescription)
            }
            // This is the largest set, with thirteen IDs. They cover the circular usage display,
            // the add and remove buttons, the price and cancel buttons, and the add-data border,
            // image and text.
            VIEW_TYPE_SERVICE_DATA_CONSUMPTION -> {
                viewHolder.setViewReference(R.id.circularLayout)
                viewHolder.setViewReference(R.id.title)
                viewHolder.setViewReference(R.id.centerText)
                viewHolder.setViewReference(R.id.removeButton)
                viewHolder.setViewReference(R.id.calculationsInfoTextView)
                viewHolder.setViewReference(R.id.addButton)
                viewHolder.setViewReference(R.id.totalInternetTextView)
                viewHolder.setViewReference(R.id.refillInfoTextView)
                viewHolder.setViewReference(R.id.priceButton)
                viewHolder.setViewReference(R.id.cancelButton)
                viewHolder.setViewReference(R.id.addDataBorder)
                viewHolder.setViewReference(R.id.imageViewAddData)
                viewHolder.setViewReference(R.id.textViewAddData)

            }

            VIEW_TYPE_SERVICE_PIN_PUK -> {
                viewHolder.setViewReference(R.id.textViewPinValue)
                viewHolder.setViewReference(R.id.textViewPukValue)
            }
            VIEW_TYPE_SERVICE_HARDWARE -> {
                viewHolder.setViewReference(R.id.textViewTitle)
                viewHolder.setViewReference(R.id.imageViewHardware)
                viewHolder.setViewReference(R.id.imageViewReject)
            }
            // The same as VIEW_TYPE_SERVICE_HARDWARE without imageViewReject.
            VIEW_TYPE_SERVICE_HARDWARE_ICON -> {
                viewHolder.setViewReference(R.id.textViewTitle)
                viewHolder.setViewReference(R.id.imageViewHardware)
            }
            // Four pairs of IDs, each a container view followed by its text view: MAC/IMEI, kolli
            // ID, serial number and from-date.
            VIEW_TYPE_SERVICE_HARDWARE_DETAILS -> {
                viewHolder.setViewReference(R.id.hardwareMacImeiView)
                viewHolder.setViewReference(R.id.hardwareMacImeiTextView)
                viewHolder.setViewReference(R.id.hardwareKolliidView)
                viewHolder.setViewReference(R.id.hardwareKolliidTextView)
                viewHolder.setViewReference(R.id.hardwareSerialNumberView)
                viewHolder.setViewReference(R.id.hardwareSerialNumberTextView)
                viewHolder.setViewReference(R.id.hardwareFromDateView)
                viewHolder.setViewReference(R.id.hardwareFromDateTextView)
            }
            VIEW_TYPE_SERVICE_BOX_PAIR -> {
                viewHolder.setViewReference(R.id.serviceBoxStart)
                viewHolder.setViewReference(R.id.serviceBoxEnd)
            }
            VIEW_TYPE_SERVICE_FAQ -> {
                viewHolder.setViewReference(R.id.layout_faq)
            }
            VIEW_TYPE_SERVICE_EXTRAS -> {
                viewHolder.setViewReference(R.id.textViewExtraServiceTitle)
            }
            // Uses the same layout_faq ID as the FAQ branch, so holders of both types pass that
            // one ID.
            VIEW_TYPE_SERVICE_DRIFT -> {
                viewHolder.setViewReference(R.id.layout_faq)
            }
            VIEW_TYPE_SERVICE_CANCELLATION -> {
                viewHolder.setViewReference(R.id.layout_cancellation)
            }
        }
        // Returned whether or not a branch matched.
        return viewHolder
    }
}
