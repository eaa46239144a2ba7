/*
 * Opens the current page url outside the app with an ACTION_VIEW intent. On failure it logs the
 * error and shows a toast. In every case it then sends a menu-click tracking event with the page
 * url and the appfy id from the config extras.
 */
package im.whale.isd.web.menus

import android.content.Intent
import android.net.Uri
import android.util.Log
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.impl.menu.IWebBottomMenuItem
import im.whale.isd.web.impl.menu.WebActionMenu

class OpenInBrowser : IWebBottomMenuItem {

    override fun getMenu(web: IWebViewHolder): WebActionMenu.Builder {
        val title = web.baseContext?.getString(R.string.web_menu_open_in_browser) ?: "浏览器打开"
        return WebActionMenu.Builder(title).iconRes(R.drawable.ic_web_open_in_browser)
    }

    override fun isShowItem(web: IWebViewHolder): Boolean {
        return true
    }

    override fun onMenuAction(web: IWebViewHolder) {
        // Any exception from parsing the url or starting the activity is caught here, so the
        // tracking call below still runs.
        try {
            val uri = Uri.parse(web.url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // This uses web.context, not baseContext. If it is null, nothing is started and no
            // toast is shown.
            web.context?.startActivity(intent)
        } catch (e: Exception) {
            Log.e("[web-menu-open-in-browser]", "Open in browser error: ${web.url}", e)
            ToastUtil.toastMsg(R.string.whale_web_open_url_on_browser_failed)
        }
        val extrasMap = web.webConfig?.extras
        val whaleAppfyId = extrasMap?.getString("whale_appfy_id") ?: ""
        TrackUtil.trackEvent(
            "web_page_menu_click",
            mapOf(
                "type" to "open_in_browser",
                "event_url" to (web.url ?: ""),
                "alivia_appfy_id" to whaleAppfyId
            )
        )
    }
}
