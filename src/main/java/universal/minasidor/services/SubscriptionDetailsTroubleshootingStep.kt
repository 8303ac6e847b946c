/*
 * Works as an RxJava function step in building subscription details. It receives the view model
 * and appends items to a result list owned by the caller. It adds a troubleshooting item only when
 * the subscription offers the tool, always adds a footer, and then passes the same view model on
 * unchanged. Items added by earlier steps therefore appear above these.
 */
package universal.minasidor.services

import android.content.Intent
import android.view.View
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.io.Serializable
import universal.minasidor.common.adapter.AdapterItemAbstract
import universal.minasidor.common.adapter.AdapterItemFooter
import universal.minasidor.common.adapter.OnItemClickListener
import universal.minasidor.services.base.AdapterItemServiceTroubleshooting
import universal.minasidor.services.viewmodel.SubscritpionDetailsViewModel

internal class SubscriptionDetailsTroubleshootingStep(private val activity: SubscriptionDetailsActivity,private val result: MutableList<AdapterItemAbstract>) : Function<SubscritpionDetailsViewModel, Observable<SubscritpionDetailsViewModel>> {

    override fun apply(subscriptionDetailsViewModel: SubscritpionDetailsViewModel): Observable<SubscritpionDetailsViewModel> {
        // A null subscription and a null or false flag both skip the item; only an explicit true
        // adds it.
        if (subscriptionDetailsViewModel.subscription != null && subscriptionDetailsViewModel.subscription?.haveTroubleshotingTool == true) {
           result.add(AdapterItemServiceTroubleshooting(object : OnItemClickListener {
                override fun onItemClick(view: View) {
                    // The listener captures the view model, so the subscription id is read when
                    // the item is tapped, not when it is built.
                    val intent = Intent(activity, TroubleshootingActivity::class.java)
                    intent.putExtra(TroubleshootingActivity.ARGS_SUBSCRIPTIONID, subscriptionDetailsViewModel.subscription?.subscriptionId as Serializable?)
                    activity.startActivityForResult(intent, -1)
                }
            }))

        }

        // Added whether or not the troubleshooting item was added.
        result.add(AdapterItemFooter())

        // Re-emits the same instance so the chain continues with unchanged data.
        return Observable.just(subscriptionDetailsViewModel)
    }
}
