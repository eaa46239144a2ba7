/*
 * Handles openOnlieWebview by opening the page-supplied url in the in-app web route through
 * ARouter. If WebWhiteList intercepts the url, the WebView shows a not-in-whitelist notice
 * instead.
 */
package im.whale.isd.web.jsbridge

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import im.whale.isd.common.DataCenter
import im.whale.isd.router.interceptor.WebWhiteList
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.impl.utils.getString

class OpenOnlineWebView : IJsCall {
    override fun action() = "openOnlieWebview"

    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        // A missing data object or url key yields null or an empty string, and only a non-null url
        // goes through the whitelist check.
        val url = jsMethod.data?.getString("url", "")
        if (url != null && WebWhiteList.getInstance().interceptURL(url)) {
            web.webView?.post {
                web.showLoadUrlNotInWhiteListNotice(url)
            }
            return true
        }
        // Reached for allowed urls and also for a null url; poc_id is fixed at "-1" and name is
        // left empty.
        ARouter.getInstance().build("/isd/web")
            .withString("url", url)
            .withString("poc_id", "-1")
            .withString("name", "")
            .navigation()
        return true
    }

    override fun getResult(): JsCallResult {
        return JsCallResult.newSuccessInstance(DataCenter.getInstance().token)
    }
}
