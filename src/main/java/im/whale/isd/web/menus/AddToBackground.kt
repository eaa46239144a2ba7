/*
 * Adds the current page to the workbench's recent-app list as a floating entry, closes the hosting
 * activity, and logs the menu click. onMenuAction first checks whether another web holder can be
 * cached; if not, it shows a toast and returns before doing anything else. getRecentAppUrl builds
 * the entry from the holder and its config. It also sets the config's cache tag to the holder's
 * unique id, which ties the saved entry to that holder.
 */
package im.whale.isd.web.menus

import android.app.Activity
import android.net.Uri
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.web.WhaleWeb
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.impl.menu.IWebBottomMenuItem
import im.whale.isd.web.impl.menu.WebActionMenu
import im.whale.isd.workbench.WorkbenchManager
import im.whale.isd.workbench.model.RecentAppUrl

class AddToBackground : IWebBottomMenuItem {

    override fun getMenu(web: IWebViewHolder): WebActionMenu.Builder {
        // When the base context is null, the resource string can't be loaded, so the hard-coded
        // literal is used as the title.
        val title = web.baseContext?.getString(R.string.web_menu_add_float_window) ?: "浮窗"
        return WebActionMenu.Builder(title).iconRes(R.drawable.ic_web_menu_add_to_float_window)
    }

    override fun isShowItem(web: IWebViewHolder): Boolean {
        return true
    }

    override fun onMenuAction(web: IWebViewHolder) {
        if (!WhaleWeb.checkWebHolderCacheAvailable()) {
            ToastUtil.toastMsg(R.string.web_menu_float_window_limit)
            return
        }
        val baseContext = web.baseContext
        // Saving and finishing happen only when the base context is an Activity; otherwise only
        // the tracking event below is sent.
        if (baseContext is Activity) {
            val recentAppUrl = getRecentAppUrl(web)
            if (recentAppUrl != null) {
                WorkbenchManager.addRecentAppUrl(baseContext, recentAppUrl)
            }
            // The activity is finished even when getRecentAppUrl returned null and nothing was
            // saved.
            baseContext.finish()
        }
        val extrasMap = web.webConfig?.extras
        val whaleAppfyId = extrasMap?.getString("whale_appfy_id") ?: ""
        TrackUtil.trackEvent(
            "web_page_menu_click",
            mapOf(
                "type" to "float_window",
                "event_url" to (web.url ?: ""),
                "alivia_appfy_id" to whaleAppfyId
            )
        )
    }

    companion object {
        @JvmStatic
        fun getRecentAppUrl(web: IWebViewHolder?): RecentAppUrl? {
            val webInitConfig = web?.webConfig
            if (web == null || webInitConfig == null) {
                return null
            }
            // 以 webHolderUniqueId 作为缓存标记
            webInitConfig.setCacheTag(web.webHolderUniqueId)
            val whaleAppfyId = webInitConfig.extras.getString("whale_appfy_id") ?: ""
            val url = getRecordUrl(web) ?: "url"
            // The name is taken from the custom title first, then the page title, then an empty
            // string.
            val name = webInitConfig.customTitle ?: web.title ?: ""
            val icon = webInitConfig.customIconUrl ?: "text"
            return RecentAppUrl(url, name, icon, whaleAppfyId, web.webHolderUniqueId)
        }

        private fun getRecordUrl(web: IWebViewHolder): String? {
            if (web.url == null) {
                return null
            }
            return "whale://isd/web?url=" + Uri.encode(web.url)
        }
    }
}
