/*
 * Defines the view type values for the service list adapters. There are four plain integer
 * constants from 0 to 3 and a set of fields that each hold an Android layout resource ID, so for
 * those types the view type and its layout are one number. BaseServiceAdapter matches only the
 * layout-ID fields, and not all of them.
 */
package universal.minasidor.services.base

import universal.minasidor.R

object ServiceAdapterViewTypes {
    const val VIEW_TYPE_SERVICE_EXTRA_STATUS = 0
    const val VIEW_TYPE_SERVICE_EXTRA_ACTION = 1
    const val VIEW_TYPE_SERVICE_SHOP_INTRO = 2
    const val VIEW_TYPE_SERVICE_SHOP_ACTION = 3
    @JvmField val VIEW_TYPE_SUBSCRIPTION_HEADER = R.layout.item_service_subscription_header
    @JvmField val VIEW_TYPE_SERVICE_SUBTITLE_STATUS = R.layout.item_service_subtitle_status
    @JvmField val VIEW_TYPE_SERVICE_HEADER_TITLE = R.layout.item_service_header_title
    @JvmField val VIEW_TYPE_SERVICE_TITLE_STATUS = R.layout.item_service_title_status
    @JvmField val VIEW_TYPE_SERVICE_TITLE = R.layout.item_service_title
    @JvmField val VIEW_TYPE_SERVICE_DESCRIPTION = R.layout.item_service_description
    @JvmField val VIEW_TYPE_SERVICE_PIN_PUK = R.layout.item_service_pin_puk
    @JvmField val VIEW_TYPE_SERVICE_HARDWARE = R.layout.item_service_hardware
    @JvmField val VIEW_TYPE_SERVICE_HARDWARE_ICON = R.layout.item_service_hardware_icon
    @JvmField val VIEW_TYPE_SERVICE_HARDWARE_DETAILS = R.layout.item_service_hardware_details
    @JvmField val VIEW_TYPE_SERVICE_BOX_PAIR = R.layout.item_service_box_pair
    @JvmField val VIEW_TYPE_SERVICE_FAQ = R.layout.item_service_faq
    @JvmField val VIEW_TYPE_SERVICE_EXTRAS = R.layout.item_service_extras
    @JvmField val VIEW_TYPE_SERVICE_DRIFT = R.layout.item_service_drift
    @JvmField val VIEW_TYPE_SERVICE_CANCELLATION = R.layout.item_service_cancellation
    @JvmField val VIEW_TYPE_SERVICE_HEADER = R.layout.item_service_header
    @JvmField val VIEW_TYPE_SERVICE_DATA_CONSUMPTION = R.layout.item_service_data_consumption
    @JvmField val VIEW_TYPE_SERVICE_TROUBLESHOOTING = R.layout.item_service_troubleshoting
}
