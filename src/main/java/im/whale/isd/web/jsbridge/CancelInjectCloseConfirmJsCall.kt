/*
 * Handles cancelInjectCloseConfirm by clearing the close interceptor set on the WebView holder.
 * The change is posted to the WebView and is skipped when there is no view.
 */
package im.whale.isd.web.jsbridge

import android.content.Context
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder

class CancelInjectCloseConfirmJsCall : IJsCall {

    override fun action(): String {
        return "cancelInjectCloseConfirm"
    }

    override fun getResult(): JsCallResult {
        return JsCallResult.defaultSuccessResult()
    }

    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        val webView = web.getWebView()
        webView?.post {
            web.setWebCloseInterceptor(null)
        }
        return true
    }
}
