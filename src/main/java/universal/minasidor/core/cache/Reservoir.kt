package universal.minasidor.core.cache

import universal.minasidor.api.responses.DashboardResponse

/**
 * In-memory cache of the data the screens share.
 */
object Reservoir {
    val models = Models()

    class Models {
        // Null until DashboardActivity first loads successfully. Held only in memory.
        var dashboardResponse: DashboardResponse? = null
    }
}
