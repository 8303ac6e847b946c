/*
 * Subclasses name the header parts and supply the rows. onCreate shows each header part that is
 * not -1, attaches the adapter and subscribes to loadAdapterItems(). The loader covers the load,
 * and items or an error arrive on the main thread until OnDestroy.
 */
package universal.minasidor.services.base

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import universal.minasidor.R
import universal.minasidor.common.BaseActivity
import universal.minasidor.common.adapter.AdapterItemAbstract
import universal.minasidor.core.helpers.drawableFromAttr
import universal.minasidor.core.helpers.toVisible
import universal.minasidor.core.rx.models.LifecycleEvent

/**
 * A service screen: an optional header (-1 means no title, icon or animation) above the rows
 * that loadAdapterItems() emits, shown through BaseServiceAdapter.
 */
abstract class BaseServiceActivity : BaseActivity() {

    /**
     * A single adapter per activity, public so subclasses can reach it.
     */
    val adapter = BaseServiceAdapter()

    abstract fun getHeaderTitle(): Int

    abstract fun getHeaderIcon(): Int

    abstract fun getHeaderLottieAnimation(): Int

    abstract fun loadAdapterItems(): Observable<List<AdapterItemAbstract>>

    override fun mainContentLayoutId(): Int = R.layout.activity_service

    /**
     * super.onCreate must run first: it sets activity_service as the content, or the lookups below
     * find nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getHeaderTitle() != -1) {
            findViewById<TextView>(R.id.textViewTitle).apply { setText(getHeaderTitle()) }.toVisible()
        }
        if (getHeaderIcon() != -1) {
            // The icon is a theme attribute resolved against this activity's theme.
            findViewById<ImageView>(R.id.layout_image).apply { setImageDrawable(drawableFromAttr(getHeaderIcon())) }.toVisible()
        }
        if (getHeaderLottieAnimation() != -1) {
            findViewById<LottieAnimationView>(R.id.headerAnimation).apply { setAnimation(getHeaderLottieAnimation()) }.toVisible()
        }
        // The list is wired before loading starts, so setData always has a visible target.
        findViewById<RecyclerView>(R.id.list).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        showLoader()
        // loadAdapterItems() is called once here. Every emission replaces all rows, and an error
        // shows a toast.
        loadAdapterItems()
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(lifecycleEvents.ofType(LifecycleEvent.OnDestroy::class.java))
                .subscribe({
                    hideLoader()
                    adapter.setData(it)
                }, {
                    hideLoader()
                    showError(it)
                })
    }
}
