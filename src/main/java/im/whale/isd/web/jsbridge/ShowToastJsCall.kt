/*
 * Handles the "showToast" bridge action by showing the request's "message" string as a toast on
 * the WebView's thread. A null WebView, data or message shows nothing.
 */
package im.whale.isd.web.jsbridge

import android.content.Context
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.impl.utils.getString

class ShowToastJsCall : IJsCall {
    override fun action(): String = "showToast"

    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        web.webView?.post {
            val message = jsMethod.data?.getString("message", null)
            message?.let {
                ToastUtil.toastMsg(it)
            }
        }
        // Returns true at once, so the page gets getResult's default success whether or not a
        // toast appeared.
        return true
    }

    override fun getResult(): JsCallResult {
        return JsCallResult.defaultSuccessResult()
    }
}
