/*
 * Handles getToken by writing the DataCenter token under three cookie names, plus the app
 * environment as _app_env, for the shown domain, then returning the token itself from getResult.
 * Only onAction writes the cookies, so calling getResult alone sets none.
 */
package im.whale.isd.web.jsbridge

import android.content.Context

import im.whale.isd.common.DataCenter
import im.whale.isd.web.WhaleWeb
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder

class GetTokenJsCall : IJsCall {
    override fun action() = "getToken"

    override fun onAction(
        context: Context,
        webView: IWebViewHolder,
        jsMethod: IJsMethod
    ): Boolean {
        WhaleWeb.saveCookies(
            ".vendor.example",
            listOf(
                "_t_v2=${DataCenter.getInstance().token}",
                "_t_v2_LOCAL=${DataCenter.getInstance().token}",
                "_t_v2_DEV=${DataCenter.getInstance().token}",
                "_app_env=${DataCenter.getInstance().envValue}"
            )
        )
        return true
    }

    override
    /**
     * Reads the token again at call time, so it can differ from the cookie values if the token
     * changed after onAction.
     */
    fun getResult(): JsCallResult = JsCallResult.newSuccessInstance(DataCenter.getInstance().token)
}
