/*
 * Adapter items for the services screens. Each item reports a view type from
 * ServiceAdapterViewTypes, which the adapter uses to pick the layout, and bind fills the holder's
 * views and wires the clicks. Holders are reused between items, so bind sets every view it
 * touches, including both icon visibilities and the listener, leaving nothing from the previous
 * item.
 */
package universal.minasidor.services.base

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import universal.minasidor.R
import universal.minasidor.common.adapter.AdapterItemAbstract
import universal.minasidor.common.adapter.BaseViewHolder
import universal.minasidor.common.adapter.OnItemClickListener
import universal.minasidor.core.helpers.drawableFromAttr

/**
 * A title with the number of subscriptions behind it: the arrow when there are some, the reject
 * mark when there are none.
 */
class AdapterItemTitleStatus(val title: String, val count: Int, val listener: OnItemClickListener) : AdapterItemAbstract() {
    override fun getViewType() = ServiceAdapterViewTypes.VIEW_TYPE_SERVICE_TITLE_STATUS

    override fun bind(holder: BaseViewHolder) {
        holder.getView<TextView>(R.id.textViewTitle).text = title
        holder.itemView.findViewById<TextView>(R.id.textViewCount).text = count.toString()
        // Exactly one of the arrow and the reject mark is shown. A count of 2 shows the arrow,
        // while 0 or a negative count shows the reject mark.
        holder.getView<View>(R.id.imageViewArrow).visibility = if (count > 0) View.VISIBLE else View.GONE
        holder.getView<View>(R.id.imageViewReject).visibility = if (count > 0) View.GONE else View.VISIBLE
        holder.setItemClickListener(listener)
    }
}

/**
 * A plain title row, such as a subscription's name; the listener may be null.
 */
class AdapterItemServiceTitle(val title: String?, val listener: OnItemClickListener?) : AdapterItemAbstract() {
    override fun getViewType() = ServiceAdapterViewTypes.VIEW_TYPE_SERVICE_TITLE

    override fun bind(holder: BaseViewHolder) {
        holder.getView<TextView>(R.id.textViewTitle).text = title
        holder.setItemClickListener(listener)
    }
}

/**
 * A row with no data of its own; bind only attaches the click listener.
 */
class AdapterItemServiceTroubleshooting(val listener: OnItemClickListener) : AdapterItemAbstract() {
    override fun getViewType() = ServiceAdapterViewTypes.VIEW_TYPE_SERVICE_TROUBLESHOOTING

    override fun bind(holder: BaseViewHolder) = holder.setItemClickListener(listener)
}

/**
 * A tile of the showcase; a null count shows no number.
 */
data class ServiceBoxModel(val iconAttr: Int, val title: Int, val count: Int?)

/**
 * Two showcase tiles side by side in one row, each with its own model and listener.
 */
class AdapterItemServiceBoxPair(val firstBox: ServiceBoxModel,
                                val firstListener: OnItemClickListener,
                                val secondBox: ServiceBoxModel,
                                val secondListener: OnItemClickListener) : AdapterItemAbstract() {
    override fun getViewType() = ServiceAdapterViewTypes.VIEW_TYPE_SERVICE_BOX_PAIR

    override fun bind(holder: BaseViewHolder) {
        bindBox(holder.getView(R.id.serviceBoxStart), firstBox, firstListener)
        bindBox(holder.getView(R.id.serviceBoxEnd), secondBox, secondListener)
    }

    /**
     * Fills one tile found inside the row's view. The icon comes from a theme attribute resolved
     * through the tile's context, so it follows the current theme.
     */
    private fun bindBox(box: View, model: ServiceBoxModel, listener: OnItemClickListener) {
        box.findViewById<ImageView>(R.id.serviceBoxIcon).setImageDrawable(box.context.drawableFromAttr(model.iconAttr))
        // title is a string resource id, so the Int overload of setText is used here.
        box.findViewById<TextView>(R.id.serviceBoxTitle).setText(model.title)
        // A null count shows an empty text while 0 shows "0", so a tile can tell "no number" apart
        // from zero.
        box.findViewById<TextView>(R.id.serviceBoxCount).text = model.count?.toString() ?: ""
        // The listener receives the tile's own view, not the whole row.
        box.setOnClickListener { listener.onItemClick(it) }
    }
}
