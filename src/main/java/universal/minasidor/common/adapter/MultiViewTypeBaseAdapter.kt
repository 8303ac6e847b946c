/*
 * The adapter keeps its rows in data and takes each row's view type from the row. Rows with the
 * same layout share recycled holders.
 */
package universal.minasidor.common.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter whose view types are the layouts its items inflate.
 */
open class MultiViewTypeBaseAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    val data = mutableListOf<AdapterItemAbstract>()

    /**
     * All rows are replaced and the whole list redraws. The items are copied in, so later changes
     * to the passed list are not seen.
     */
    fun setData(list: List<AdapterItemAbstract>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int) = data[position].getViewType()

    /**
     * The viewType is a layout resource id, so it can be inflated directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BaseViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = data[position].bind(holder)
}
