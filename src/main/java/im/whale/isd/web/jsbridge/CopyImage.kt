/*
 * Puts a base64 image sent by the page onto the clipboard and tells the page whether decoding
 * worked. Decoding and copying happen on the calling thread; only the callback is moved to the UI
 * thread.
 */
package im.whale.isd.web.jsbridge

import android.app.Activity
import android.content.Context
import im.whale.isd.main.utils.ImageClipboardManager
import im.whale.isd.main.utils.Base64BitmapUtils
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.impl.utils.getString

/**
 *   把 base64 图片复制到剪贴板
 */
class CopyImage : IJsCall {
    override fun action(): String {
        return "copyImg"
    }


    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {
       val image =  jsMethod.getData()?.getString("base64","")
        // An empty or absent base64 value returns early, and no callback is sent.
        if (image.isNullOrEmpty()) return true
        val bitmap = Base64BitmapUtils.convert(image)
        bitmap?.let {
            val imageClipboardManager = ImageClipboardManager(context)
            imageClipboardManager.copyImageToClipboard(it)
        }
        (context as Activity).runOnUiThread {
            web.evaluateJsBridgeCallback(
                jsMethod.callbackId(),
                JsCallResult.newSuccessInstance(bitmap != null)
            )
        }
        return true
    }


    override fun getResult(): JsCallResult {
        return JsCallResult.newSuccessInstance(true)
    }
}
