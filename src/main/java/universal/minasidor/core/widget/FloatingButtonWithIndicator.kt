package universal.minasidor.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import universal.minasidor.R

/**
 * A round button with a badge in its top corner that shows when there is something new.
 */
class FloatingButtonWithIndicator(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Hidden until showBadge.
     */
    val badge = View(context).apply {
        setBackgroundResource(R.drawable.badge)
        visibility = View.GONE
    }

    /**
     * Added after inflation, so the badge draws above the XML children.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // 12 dp in pixels, e.g. 36 at density 3.
        val size = (12 * resources.displayMetrics.density).toInt()
        addView(badge, LayoutParams(size, size, Gravity.TOP or Gravity.END))
    }

    fun showBadge() {
        badge.visibility = View.VISIBLE
    }

    fun hideBadge() {
        badge.visibility = View.GONE
    }
}
