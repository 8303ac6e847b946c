package universal.minasidor.common.navigationmenu.models

import android.app.Activity

/**
 * A menu row whose badge shows the counter's value, read each time the row binds.
 */
class MenuItemWithBadge(iconAttr: Int, title: Int, target: Class<out Activity>, val counter: () -> Int) :
        MenuItemModel(iconAttr, title, target)
