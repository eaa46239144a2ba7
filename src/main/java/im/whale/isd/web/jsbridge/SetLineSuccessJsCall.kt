/*
 * Handles the "setLineSuccess" bridge action by finishing the hosting activity from a runnable
 * posted to the web view. onAction returns true at once, and the reported result is always the
 * default success.
 */
package im.whale.isd.web.jsbridge

import android.content.Context
import im.whale.isd.common.base.BActivity
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder

class SetLineSuccessJsCall : IJsCall {

    override fun action(): String {
        return "setLineSuccess"
    }

    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        web.webView?.post {
            (context as BActivity<*>).finish()
        }
        return true
    }

    override fun getResult(): JsCallResult {
        return JsCallResult.defaultSuccessResult()
    }
}
