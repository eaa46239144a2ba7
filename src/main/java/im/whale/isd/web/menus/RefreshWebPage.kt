/*
 * Reloads the current page and then sends a menu-click tracking event. The event carries the page
 * url and the appfy id from the config extras, each falling back to an empty string when missing.
 */
package im.whale.isd.web.menus

import im.whale.isd.R
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.impl.menu.IWebBottomMenuItem
import im.whale.isd.web.impl.menu.WebActionMenu

class RefreshWebPage: IWebBottomMenuItem {

    override fun getMenu(web: IWebViewHolder): WebActionMenu.Builder {
        val title = web.baseContext?.getString(R.string.web_menu_refresh_web_page) ?: "刷新"
        return WebActionMenu.Builder(title).iconRes(R.drawable.ic_web_refresh_web_page)
    }

    override fun isShowItem(web: IWebViewHolder): Boolean {
        return true
    }

    override fun onMenuAction(web: IWebViewHolder) {
        // The reload is requested before tracking, so event_url is whatever web.url returns right
        // after this call.
        web.reload()
        val extrasMap = web.webConfig?.extras
        val whaleAppfyId = extrasMap?.getString("whale_appfy_id") ?: ""
        TrackUtil.trackEvent(
            "web_page_menu_click",
            mapOf(
                "type" to "refresh_web",
                "event_url" to (web.url ?: ""),
                "alivia_appfy_id" to whaleAppfyId
            )
        )
    }
}
