/*
 * Reports the status bar height in dp to the page through its bridge callback, wrapped in
 * ISDWebH5Activity.Promise. The value is read in a block posted to the WebView, so nothing is sent
 * when there is no view.
 */
package im.whale.isd.web.jsbridge

import android.content.Context
import im.whale.isd.task.utils.CommonUtils
import im.whale.isd.web.ISDWebH5Activity
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder

/* 获取 顶部 状态栏高度*/
class GetBarHeight : IJsCall {
    override fun action(): String {
        return "getBarHeight"
    }

    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        val webView = web.getWebView()
        webView?.post(Runnable {
            val statusBarHeightDp = CommonUtils.getStatusBarHeightDp(context)
            // A height of zero or less is replaced by 24, so a device reporting 0 gives the page
            // Promise(24) instead of 0.
            if (statusBarHeightDp>0){
                web.evaluateJsBridgeCallback(
                    jsMethod.callbackId(),
                    JsCallResult.newSuccessInstance(ISDWebH5Activity.Promise(statusBarHeightDp))
                )
            }else{
                web.evaluateJsBridgeCallback(
                    jsMethod.callbackId(),
                    JsCallResult.newSuccessInstance(ISDWebH5Activity.Promise(24))
                )
            }
        })
        return true
    }

    override fun getResult(): JsCallResult {
        return JsCallResult.defaultSuccessResult()
    }
}
