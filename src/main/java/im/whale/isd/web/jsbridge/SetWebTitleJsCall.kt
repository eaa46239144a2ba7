/*
 * Handles the "setWebTitle" bridge action. A "title" string in the call data becomes the web
 * config's custom title, and then the holder's notifyIfWebConfigChanged is invoked.
 */
package im.whale.isd.web.jsbridge

import android.content.Context
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.impl.utils.getString

class SetWebTitleJsCall : IJsCall {
    override fun action(): String {
        return "setWebTitle"
    }

    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        jsMethod.data?.let {
            val title = it.getString("title", null)
            if (title != null) {
                web.webConfig?.let { config ->
                    config.customTitle = title
                }
                // This call sits outside the webConfig null check, so it runs whenever a title is
                // present, even if nothing was stored.
                web.notifyIfWebConfigChanged()
            }
        }
        return true
    }

    override fun getResult(): JsCallResult {
        return JsCallResult.defaultSuccessResult()
    }


}
