/*
 * Declared as a fun interface, so callers can pass a lambda.
 */
package universal.minasidor.common.adapter

import android.view.View

fun interface OnItemClickListener {
    fun onItemClick(view: View)
}
