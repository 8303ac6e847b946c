/*
 * The navigation menu adapter builds its rows from MenuItemModels. Each bind sets the icon from a
 * theme attribute, the title and an optional badge, then attaches the click action. The listener
 * lets the menu's owner react after the new screen is started.
 */
package universal.minasidor.common.navigationmenu

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import universal.minasidor.R
import universal.minasidor.common.adapter.BaseViewHolder
import universal.minasidor.common.adapter.MultiViewTypeBaseAdapter
import universal.minasidor.common.navigationmenu.models.MenuItemModel
import universal.minasidor.common.navigationmenu.models.MenuItemWithBadge
import universal.minasidor.core.helpers.drawableFromAttr

/**
 * The navigation menu's rows; a tap starts the row's screen, then tells the listener.
 */
class MenuItemListAdapter(private val activity: Activity,
                          items: List<MenuItemModel>,
                          private val listener: MenuItemActionListener) : MultiViewTypeBaseAdapter() {

    interface MenuItemActionListener {
        fun onPostActionTaken()
    }

    /**
     * The rows are loaded at construction, so the adapter is full when it is attached.
     */
    init {
        setData(items)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Every row must be a MenuItemModel; any other item type makes this cast throw.
        val item = data[position] as MenuItemModel
        holder.itemView.findViewById<ImageView>(R.id.menuItemIcon).setImageDrawable(activity.drawableFromAttr(item.iconAttr))
        holder.itemView.findViewById<TextView>(R.id.menuItemTitle).setText(item.title)
        // Plain rows count as 0. A badge counter is called on each bind: a value of 3 shows "3",
        // and 0 hides the badge.
        val count = (item as? MenuItemWithBadge)?.counter?.invoke() ?: 0
        holder.itemView.findViewById<TextView>(R.id.menuItemBadge).apply {
            text = count.toString()
            visibility = if (count > 0) TextView.VISIBLE else TextView.GONE
        }
        // Each bind replaces the click listener. The target screen starts before the listener is
        // told.
        holder.setItemClickListener {
            activity.startActivity(Intent(activity, item.target))
            listener.onPostActionTaken()
        }
    }
}
