package universal.minasidor.common

import universal.minasidor.core.Bus

/**
 * The customer's alert counts; every change is posted on the Bus as AlertsCountChanged.
 */
object AlertsStateHolder {
    var alerts = Alerts()
        set(value) {
            // Stored before posting, so an observer that reads alerts gets the new value.
            field = value
            Bus.post(AlertsCountChanged(value))
        }

    data class Alerts(val unreadInboxMessages: Int = 0, val unpaidInvoices: Int = 0, val activeOrders: Int = 0) {
        /**
         * Counts of zero or less count as no alert.
         */
        fun hasAnyAlert() = unreadInboxMessages > 0 || unpaidInvoices > 0 || activeOrders > 0
    }

    data class AlertsCountChanged(val alerts: Alerts)
}
