/*
 * The list of subscriptions is taken from intent extras, not from the network. The icon and title
 * also come from extras, and the subscriptions pass through subscriptionRows in one emission.
 */
package universal.minasidor.services

import android.os.Bundle
import io.reactivex.Observable
import universal.minasidor.api.model.Subscription
import universal.minasidor.common.adapter.AdapterItemAbstract
import universal.minasidor.services.base.BaseServicesListActivity

/**
 * Lists the subscriptions handed over by onSubscriptionsClick, under their icon and title.
 */
class SubscriptionsListActivity : BaseServicesListActivity() {

    companion object {
        const val ARGS_ICON = "ArgsIcon"
        const val ARGS_TITLE = "ArgsTitle"
        const val ARGS_SUBSCRIPTIONS = "ArgsSubscriptions"
        const val ARGS_SUBTYPE = "ArgsSubType"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title extra is read after super.onCreate; it is null when the extra is absent.
        title = intent.getStringExtra(ARGS_TITLE)
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun loadAdapterItems(): Observable<List<AdapterItemAbstract>> =
            Observable.just(subscriptionRows(intent.getSerializableExtra(ARGS_SUBSCRIPTIONS) as List<Subscription>))

    /**
     * The icon is a theme attribute from the extra, and -1 when the extra is absent.
     */
    override fun getHeaderIcon(): Int = intent.getIntExtra(ARGS_ICON, -1)

    override fun getHeaderTitle(): Int = -1

    override fun getHeaderLottieAnimation(): Int = -1
}
