package im.whale.isd.web.impl.menu

import im.whale.isd.web.api.web.IWebViewHolder

/**
 * One item of the web page's bottom "more" menu, registered with WhaleWeb.registerMenuAction.
 */
interface IWebBottomMenuItem {

    fun getMenu(web: IWebViewHolder): WebActionMenu.Builder

    fun isShowItem(web: IWebViewHolder): Boolean

    fun onMenuAction(web: IWebViewHolder)

    /**
     * A click on the item in the menu runs its action.
     */
    fun onItemClick(web: IWebViewHolder) {
        onMenuAction(web)
    }
}
