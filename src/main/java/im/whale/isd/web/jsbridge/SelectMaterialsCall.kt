/*
 * Handles the "selectMaterials" bridge action. A runnable posted to the web view re-serializes the
 * "media" array from the call data to JSON, logs it and sends it as an app event. It then finishes
 * the hosting activity when the context is one. onAction returns true before that runnable runs.
 */
package im.whale.isd.web.jsbridge

import android.app.Activity
import android.content.Context
import com.google.gson.Gson
import com.tellalor.XApp
import im.whale.isd.common.EventConst
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder

class SelectMaterialsCall : IJsCall {
    override fun action() = "selectMaterials"

    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        web.webView?.post {
            // With no call data, no event is sent and the activity stays open.
            jsMethod.data?.run {
                val json = gson.toJson(getAsJsonArray("media"))

                WhaleLogUtils.i("MODULE_APPFY_CMS", "h5调用选择素材确定按钮", mapOf("media" to json))
                XApp.sendEvent(EventConst.EVENT_APPFY_CMS_SELECTE_MATERIALS, json)
                (context as? Activity)?.finish()
            }
        }
        return true
    }

    override fun getResult(): JsCallResult {
        return JsCallResult.defaultSuccessResult()
    }

    private val gson by lazy { Gson() }

}
