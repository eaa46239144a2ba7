/*
 * Answers getLocal asynchronously: onAction posts work to the web view, which reads the string
 * stored under data.key through SpUtils and sends it back with evaluateJsBridgeCallback under this
 * call's callback id. The value returned by getResult is a constant, not the stored value.
 */
package im.whale.isd.web.jsbridge

import android.content.Context

import com.tellalor.base.utils.SpUtils

import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.impl.utils.getString

class GetLocal : IJsCall {
    override fun action() = "getLocal"

    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        // 从本地 Preference 中读取参数
        web.webView?.post {
            val key = jsMethod.data?.getString("key", "")
            val value = SpUtils.getString(key)
            web.evaluateJsBridgeCallback(
                jsMethod.callbackId(),
                JsCallResult.newSuccessInstance(value)
            )
        }
        return true
    }

    override fun getResult(): JsCallResult = JsCallResult.newSuccessInstance("")
}
