package universal.minasidor.core.helpers

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import io.reactivex.Observable
import java.util.Locale

/**
 * Emits the view on each click; disposing removes the listener.
 */
fun View.clicks(): Observable<View> = Observable.create { emitter ->
    setOnClickListener { emitter.onNext(it) }
    // A view has only one click listener: subscribing replaces any earlier one and disposing
    // clears it.
    emitter.setCancellable { setOnClickListener(null) }
}

fun View.isVisible() = visibility == View.VISIBLE

fun View.toGone() {
    visibility = View.GONE
}

fun View.toVisible() {
    visibility = View.VISIBLE
}

/**
 * Text between a pair of asterisks becomes bold, and the asterisks are dropped.
 */
fun String.makePartialTextsBold(): CharSequence {
    val result = SpannableStringBuilder()
    // Odd-indexed parts lie between asterisks. For example, "a*b*c" gives a, b, c with only b
    // bold. An unpaired asterisk makes the rest bold.
    split('*').forEachIndexed { index, part ->
        val start = result.length
        result.append(part)
        if (index % 2 == 1) {
            result.setSpan(StyleSpan(Typeface.BOLD), start, result.length, 0)
        }
    }
    return result
}

/**
 * Any language other than Swedish gets English.
 */
fun toLocalisedString(swedish: String, english: String) =
        if (Locale.getDefault().language == "sv") swedish else english

/**
 * The drawable a theme attribute such as R.attr.ic_inbox points to.
 */
fun Context.drawableFromAttr(attr: Int): Drawable? {
    val attributes = obtainStyledAttributes(intArrayOf(attr))
    // The drawable is read before recycle, since the TypedArray can't be used afterwards.
    return attributes.getDrawable(0).also { attributes.recycle() }
}
