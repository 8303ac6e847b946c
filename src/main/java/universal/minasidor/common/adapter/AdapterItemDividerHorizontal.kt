/*
 * A divider row with no bound content; its layout is its view type.
 */
package universal.minasidor.common.adapter

import universal.minasidor.R

class AdapterItemDividerHorizontal : AdapterItemAbstract() {
    override fun getViewType() = R.layout.item_divider_horizontal
}
