/*
 * Handles the page's addCustomerSuccess bridge call by passing the new customer's id back to
 * whoever opened this screen and then closing the screen. The work is posted to the WebView.
 * Nothing happens when the call carries no data or when the view's context is not a BActivity.
 */
package im.whale.isd.web.jsbridge

import android.content.Context
import com.google.gson.JsonObject
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.config.util.asMap
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.impl.utils.getString

class AddCustomerSuccessJsCall : IJsCall {
    override fun action(): String {
        return "addCustomerSuccess"
    }

    override fun getResult(): JsCallResult {
        return JsCallResult.defaultSuccessResult()
    }

    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        val data = jsMethod.getData()
        if (data != null) {
            val webView = web.getWebView()
            // The posted block runs on the view's UI thread.
            webView?.post {
                val c = webView.context
                if (c is BActivity<*>) {
                    val params = JsonObject()
                    params.add("data", JsonObject().apply {
                        // A missing customerId is sent as an empty string, so the payload always
                        // has the shape {"data":{"customerId":...}}.
                        addProperty("customerId", data.getString("customerId", ""))
                    })
                    c.sendOpenCallback("kCustomerCenterAddCustomerCallback", HashMap<String, Any>((params as Any).asMap()))
                    // The callback is sent first, and only then is the screen closed.
                    c.finish()
                }
            }
        }
        return true
    }
}
