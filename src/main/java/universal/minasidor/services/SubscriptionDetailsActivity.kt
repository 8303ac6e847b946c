/*
 * The subscription comes from the intent extra, and its name becomes the title. The rows are built
 * in one shared list: the title row first, then the troubleshooting step, and the final map emits
 * the list. All three header values are -1.
 */
package universal.minasidor.services

import android.os.Bundle
import io.reactivex.Observable
import universal.minasidor.api.model.Subscription
import universal.minasidor.common.adapter.AdapterItemAbstract
import universal.minasidor.services.base.AdapterItemServiceTitle
import universal.minasidor.services.base.BaseServiceActivity
import universal.minasidor.services.viewmodel.SubscritpionDetailsViewModel

/**
 * Shows one subscription: its name, then the troubleshooting row where it has the tool, then the
 * footer.
 */
class SubscriptionDetailsActivity : BaseServiceActivity() {

    companion object {
        const val ARGS_SUBSCRIPTION = "ArgsSubscription"
    }

    @Suppress("DEPRECATION")
    private val subscription by lazy { intent.getSerializableExtra(ARGS_SUBSCRIPTION) as Subscription }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is set after super.onCreate, so the base layout and header already exist.
        title = subscription.name
    }

    override fun loadAdapterItems(): Observable<List<AdapterItemAbstract>> {
        // The list is made once per call and filled as the stream runs. Subscribing the same
        // Observable twice would add the rows again.
        val result = mutableListOf<AdapterItemAbstract>()
        return Observable.just(SubscritpionDetailsViewModel(title = subscription.name, subscription = subscription))
                .map {
                    result.add(AdapterItemServiceTitle(it.title, null))
                    it
                }
                .flatMap(SubscriptionDetailsTroubleshootingStep(this, result))
                .map { result }
    }

    /**
     * -1 for icon, title and animation means no header; the name shows only as the activity title.
     */
    override fun getHeaderIcon(): Int = -1

    override fun getHeaderTitle(): Int = -1

    override fun getHeaderLottieAnimation(): Int = -1
}
