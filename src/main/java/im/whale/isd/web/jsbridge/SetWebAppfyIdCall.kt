/*
 * Handles the "setWebAppfyId" bridge action by copying the "appfyId" string from the call data
 * into the web config's extras under the key "whale_appfy_id". The work runs directly inside
 * onAction, with nothing posted to the web view.
 */
package im.whale.isd.web.jsbridge

import android.content.Context
import android.os.Bundle
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.impl.utils.getString

class SetWebAppfyIdCall : IJsCall {
    override fun action() = "setWebAppfyId"

    override fun onAction(context: Context, webView: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        jsMethod.data?.run {
            val appfyId = getString("appfyId", null)
            // A missing id, missing data or null webConfig leaves the extras untouched, yet
            // onAction still returns true.
            if (appfyId != null) {
                webView.webConfig?.run {
                    Bundle().also {
                        it.putString("whale_appfy_id", appfyId)
                        putExtras(it)
                    }
                }
            }
        }
        return true
    }

    override fun getResult() = JsCallResult.defaultSuccessResult()

}
