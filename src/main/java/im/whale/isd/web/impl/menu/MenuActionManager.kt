/*
 * Keeps a process-wide registry of bottom-menu actions keyed by name and turns it into a bottom
 * sheet for one web view holder. showMenus asks each registered action whether it applies to the
 * holder and builds a menu entry tagged with the action's name. It then opens the dialog with a
 * listener that looks the name up again at click time, so a tap on an action removed in the
 * meantime does nothing.
 */
package im.whale.isd.web.impl.menu

import androidx.appcompat.app.AppCompatActivity
import im.whale.isd.web.api.web.IWebViewHolder
import java.util.ArrayList

object MenuActionManager {

    /**
     * The linked map keeps registration order, which is the order the entries appear in;
     * registering an existing name again replaces the action but keeps its original position.
     */
    private val actionsMap: MutableMap<String, IWebBottomMenuItem> = linkedMapOf()

    fun registerMenuAction(actionName: String?, action: IWebBottomMenuItem?) {
        if (action == null || actionName == null) return
        actionsMap[actionName] = action
    }

    fun removeMenuAction(actionName: String?) {
        if (actionName == null) return
        actionsMap.remove(actionName)
    }

    fun showMenus(title: String?, iconUrl: String?, iconRes: Int?, webHolder: IWebViewHolder) {
        // Without an AppCompatActivity behind the holder no dialog can be shown, so the call does
        // nothing.
        val activity = webHolder.baseContext as? AppCompatActivity ?: return
        val menus: ArrayList<WebActionMenu> = arrayListOf()
        actionsMap.forEach { (actionName, action) ->
            if (action.isShowItem(webHolder)) {
                menus.add(action.getMenu(webHolder).build(actionName))
            }
        }
        // Routes a clicked menu back to the action registered under its name
        val clickListener = object : MenuItemClickListener {
            override fun onMenuClick(menu: WebActionMenu) {
                actionsMap[menu.action]?.onItemClick(webHolder)
            }
        }
        WebBottomMenuDialog.openMenus(activity, title ?: webHolder.title, iconUrl, iconRes, menus, clickListener)
    }
}
