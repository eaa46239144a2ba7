/*
 * Handles openUrl by routing a page-supplied url on the WebView thread. Task-center urls go to the
 * WebView's own interception, and urls that WebWhiteList intercepts get a notice. The listed
 * agreement and privacy pages open in BrowserActivity, and every other url goes through Router
 * with an optional title.
 */
package im.whale.isd.web.jsbridge

import android.content.Context
import im.whale.isd.common.URLConst
import im.whale.isd.login.ui.BrowserActivity
import im.whale.isd.router.Router
import im.whale.isd.router.interceptor.WebWhiteList
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.impl.utils.getString

class OpenUrlJsCall: IJsCall {

    /**
     * Matched by exact string equality, so the same page with a query string or an https scheme
     * misses this list.
     */
    val protocolPageUrls = listOf(
        "http://docs.example/app/zh-CN/app-agreement.html",
        "http://docs.example/app/ja-JP/app-agreement.html",
        "http://docs.example/app/en-US/app-agreement.html",
        "http://docs.example/app/zh-CN/app-privacy-policy.html",
        "http://docs.example/app/en-US/app-privacy-policy.html",
        "http://docs.example/app/ja-JP/app-privacy-policy.html"
    )

    override fun action() = "openUrl"

    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        // Without data nothing happens, yet true is still returned.
        val data = jsMethod.data ?: return true
        web.webView?.post {
            val url = data.getString("url", null)
            if (!url.isNullOrEmpty()) {
                // This is a substring match, so any url with task_center in its path or query
                // takes this branch and skips the whitelist check below.
                if (url.contains("task_center")) { //任务中心地址，特殊处理
                    web.interceptUrlLoading(url)
                    return@post
                }
                val map = mutableMapOf<String, String>()
                // The title is forwarded only for urls that URLConst.isHttpUrl accepts; otherwise
                // the map stays empty.
                if (URLConst.isHttpUrl(url)) {
                    val title = data.getString("title", "") ?: ""
                    map["title"] = title
                }
                if (WebWhiteList.getInstance().interceptURL(url)) {
                    web.showLoadUrlNotInWhiteListNotice(url)
                }else if (protocolPageUrls.contains(url)){
                    BrowserActivity.openActivity(context, url, map["title"] as String)
                }else {
                    Router.getSharedInstance().open(url, map)
                }
            }
        }
        return true
    }

    override fun getResult(): JsCallResult {
        return JsCallResult.newSuccessInstance("")
    }
}
