/*
 * Handles the "closePage" bridge call by posting a finish of the hosting Activity through the
 * WebView and reporting a default success result.
 */
package im.whale.isd.web.impl.jsbridge.jscall

import android.app.Activity
import android.content.Context
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder

/**
 * @description:关闭页面
 */

class WebClosePageJsCall : IJsCall {
    override fun action(): String {
        return "closePage"
    }

    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        // When getWebView() returns null nothing is posted and the page stays open.
        web.getWebView()?.post {
            if (context is Activity){
                (context as? Activity)?.finish()
            }
        }
        // True is returned even when nothing was posted.
        return true
    }

    override fun getResult(): JsCallResult {
        return JsCallResult.defaultSuccessResult()
    }

}
