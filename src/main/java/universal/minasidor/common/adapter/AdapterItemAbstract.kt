package universal.minasidor.common.adapter

/**
 * One row of a MultiViewTypeBaseAdapter; its view type is the layout the row inflates.
 */
abstract class AdapterItemAbstract {
    /**
     * Return a layout id. MultiViewTypeBaseAdapter inflates the view type directly.
     */
    abstract fun getViewType(): Int

    /**
     * Fills the row's views; rows with fixed content leave it as it is.
     */
    open fun bind(holder: BaseViewHolder) {}
}
