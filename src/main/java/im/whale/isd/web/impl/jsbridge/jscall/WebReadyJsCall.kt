/*
 * Handles the page's "webReady" bridge call by telling the hosting web view holder that the page
 * is ready, returning true from onAction and supplying the default success result.
 */
package im.whale.isd.web.impl.jsbridge.jscall

import android.content.Context
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder

class WebReadyJsCall : IJsCall {
    override fun action(): String = "webReady"

    override fun onAction(context: Context, webView: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        webView.onWebReady()
        return true
    }

    override fun getResult(): JsCallResult = JsCallResult.defaultSuccessResult()

}
