/*
 * Handles getUserInfo with no work in onAction; getResult reads DataCenter's loginInfo each time
 * it is called, so the payload reflects the login state at that moment.
 */
package im.whale.isd.web.jsbridge

import android.content.Context

import im.whale.isd.common.DataCenter
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder

class GetUserInfoJsCall : IJsCall {
    override fun action() = "getUserInfo"

    override fun onAction(
        context: Context,
        webView: IWebViewHolder,
        jsMethod: IJsMethod
    ): Boolean = true

    override fun getResult(): JsCallResult = JsCallResult.newSuccessInstance(DataCenter.getInstance().loginInfo)
}
