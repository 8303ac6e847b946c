package universal.minasidor.common.navigationmenu.models

import android.app.Activity
import universal.minasidor.R
import universal.minasidor.common.adapter.AdapterItemAbstract

/**
 * A menu row: icon theme attribute, title string and the screen it opens.
 */
open class MenuItemModel(val iconAttr: Int, val title: Int, val target: Class<out Activity>) : AdapterItemAbstract() {
    /**
     * All menu rows share item_menu. MenuItemListAdapter binds them itself.
     */
    override fun getViewType() = R.layout.item_menu
}
