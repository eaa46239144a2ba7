/*
 * Receives the WebActionMenu that was clicked, whose action string identifies which item it was.
 */
package im.whale.isd.web.impl.menu

interface MenuItemClickListener {
    fun onMenuClick(menu: WebActionMenu)
}
