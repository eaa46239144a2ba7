/*
 * Handles the "materialsPre" call. It turns the call's "media" JSON array back into text and opens
 * the media_preview route with flutter=true, passing that text under the "media" key.
 */
package im.whale.isd.web.jsbridge

import android.content.Context
import com.google.gson.Gson
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.router.Router
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder

/**
 * @description: 预览内容
 */
class MediaPreViewJsCall :IJsCall{
    /**
     * A single Gson instance is created on first use and reused for every call on this object.
     */
    private val gson:Gson by lazy { Gson() }
    override fun action(): String ="materialsPre"

    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        WhaleLogUtils.i(null, "MODULE_APPFY_CMS", "h5 jsBridge", "")
        // Routing happens later, on the WebView's thread; null call data opens nothing, yet true
        // is still returned.
        web.webView?.post {
            jsMethod.data?.run {
                val mapOf= mapOf(
                    "media" to gson.toJson(this.getAsJsonArray("media"))
                )
                Router.getSharedInstance().open("whale://media_preview?flutter=true",mapOf)
            }
        }
        return true
    }

    override fun getResult(): JsCallResult =JsCallResult.defaultSuccessResult()

}
