/*
 * Bus event that DashboardActivity posts after it caches a fresh dashboard.
 */
package universal.minasidor.core.rx.models

sealed class SyncEvent {
    sealed class Updated : SyncEvent() {
        object Dashboard : Updated()
    }
}
