/*
 * A footer row with no bound content; its layout is its view type.
 */
package universal.minasidor.common.adapter

import universal.minasidor.R

class AdapterItemFooter : AdapterItemAbstract() {
    override fun getViewType() = R.layout.item_footer
}
