/*
 * Opens the problem-report screen for the current web app, passing the appfy id and custom title
 * from the holder's config. It then sends a menu-click tracking event with the page url. The
 * report screen is opened only when the base context is an Activity.
 */
package im.whale.isd.web.menus

import android.app.Activity
import im.whale.isd.R
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.impl.menu.IWebBottomMenuItem
import im.whale.isd.web.impl.menu.WebActionMenu
import im.whale.isd.workbench.WebAppReportActivity

class ReportProblemMenuItem : IWebBottomMenuItem {

    override fun getMenu(web: IWebViewHolder): WebActionMenu.Builder {
        val title = web.baseContext?.getString(R.string.web_menu_report_problem) ?: "反馈"
        return WebActionMenu.Builder(title).iconRes(R.drawable.ic_web_menu_report_problem)
    }

    override fun isShowItem(web: IWebViewHolder): Boolean {
        return true
    }

    override fun onMenuAction(web: IWebViewHolder) {
        val context = web.baseContext
        // When the base context isn't an Activity, no screen is opened, but the click is still
        // tracked below.
        if (context is Activity) {
            val webConfig = web.webConfig
            val appfyId = webConfig?.extras?.getString("whale_appfy_id") ?: ""
            // Only the config's custom title is passed, not the page title. If no custom title is
            // set, the report screen gets an empty string.
            val title = webConfig?.customTitle ?: ""
            WebAppReportActivity.startActivity(context, appfyId, title)
        }
        // The extras are read again here, which gives the same appfy id as above; the tracking
        // event uses it under the "alivia_appfy_id" key.
        val extrasMap = web.webConfig?.extras
        val whaleAppfyId = extrasMap?.getString("whale_appfy_id") ?: ""
        TrackUtil.trackEvent(
            "web_page_menu_click",
            mapOf(
                "type" to "report_problem",
                "event_url" to (web.url ?: ""),
                "alivia_appfy_id" to whaleAppfyId
            )
        )
    }
}
