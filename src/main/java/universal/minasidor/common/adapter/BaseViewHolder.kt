package universal.minasidor.common.adapter

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Caches the row's child views by id, so binding does not look them up again.
 */
class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val views = SparseArray<View>()

    /**
     * getView finds only the ids registered here first.
     */
    fun setViewReference(id: Int) = views.put(id, itemView.findViewById(id))

    /**
     * Unchecked cast: asking for the wrong view type fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(id: Int): T = views[id] as T

    /**
     * Replaces any earlier click listener on the row. A null listener makes taps do nothing.
     */
    fun setItemClickListener(listener: OnItemClickListener?) = itemView.setOnClickListener { listener?.onItemClick(it) }
}
