/*
 * Opens a call-phone dialog for the number the page sends with callNumber. The dialog is shown
 * from the posted block. The bridge call reports success straight away, whether or not a dialog
 * appears.
 */
package im.whale.isd.web.jsbridge

import android.content.Context
import com.google.gson.annotations.SerializedName
import im.whale.isd.common.base.BActivity
import im.whale.isd.web.WebCallPhoneDialog
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder

class CallNumberJsCall: IJsCall {
    override fun action(): String {
        return "callNumber"
    }

    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        val webView = web.getWebView()
        webView?.post {
            // The payload is parsed inside the posted block, so a null result or a missing phone
            // number just shows no dialog.
            val data = jsMethod.getData(Phone::class.java)
            val phoneNumber = data?.phoneNumber
            if (phoneNumber != null) {
                val dialog = WebCallPhoneDialog()
                dialog.phoneNum = phoneNumber
                // Requires the passed context to be a BActivity; its support fragment manager
                // hosts the dialog under the tag callPhoneDialog.
                val manager = (context as BActivity<*>).supportFragmentManager
                dialog.show(manager, "callPhoneDialog")
            }
        }
        return true
    }

    override fun getResult(): JsCallResult {
        return JsCallResult.defaultSuccessResult()
    }

    /**
     * Gson target for the payload; phoneNumber stays null when the key is absent.
     */
    data class Phone(
        @SerializedName("phoneNumber") var phoneNumber: String?
    )
}
