/*
 * Handles the "showConfirm" bridge action by parsing the request data into ConfirmDialogEntity,
 * showing a CommonDialog, and reporting which button was pressed back to the page through the
 * request's callback id. onAction queues the work on the WebView's thread with post and returns
 * true at once. getResult supplies the immediate default success, and the confirm or cancel answer
 * arrives later as a separate callback. If the WebView is null, the data does not parse, or the
 * context is not an AppCompatActivity, no dialog appears and no callback is sent.
 */
package im.whale.isd.web.jsbridge

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.gson.annotations.SerializedName
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder

class ShowConfirmJsCall : IJsCall {
    override fun action(): String = "showConfirm"

    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        web.webView?.post {
            val confirmDialog: ConfirmDialogEntity? = jsMethod.getData(ConfirmDialogEntity::class.java)
            confirmDialog?.let {
                showConfirmDialog(context, it, {
                    // Both buttons send a success result, so the page tells them apart only by the
                    // action value, "confirm" or "cancel".
                    web.evaluateJsBridgeCallback(jsMethod.callbackId(),
                            JsCallResult.newSuccessInstance(ConfirmDialogResult(action = "confirm")))
                }, {
                    web.evaluateJsBridgeCallback(jsMethod.callbackId(),
                            JsCallResult.newSuccessInstance(ConfirmDialogResult(action = "cancel")))
                })
            }

        }
        return true
    }

    override fun getResult(): JsCallResult {
        return JsCallResult.defaultSuccessResult()
    }

    private fun showConfirmDialog(context: Context, dialog: ConfirmDialogEntity?, onConfirm: () -> Unit, onCancel: () -> Unit) {
        dialog?.let {
            if (context is AppCompatActivity) {
                val fm = context.supportFragmentManager
                // Reuse an already shown confirm dialog, otherwise create a new one
                val fg = fm.findFragmentByTag("WebConfirmDialog-JS") as? CommonDialog ?: CommonDialog()
                fg.setTitle(it.title ?: "", true, true)
                fg.setContent(it.content ?: "")
                // A missing confirmText falls back to the app's confirm string. The click runs
                // onConfirm before dismissing, and dismissAllowingStateLoss avoids the exception a
                // plain dismiss throws after the activity state is saved.
                fg.setRightText(it.confirmText ?: context.getString(im.whale.isd.R.string.button_confirm), ContextCompat.getColor(context, im.whale.isd.R.color.blue_006BD6)) {
                    onConfirm()
                    fg.dismissAllowingStateLoss()
                }
                fg.setLeftText(it.cancelText ?: context.getString(im.whale.isd.R.string.cancel), ContextCompat.getColor(context, im.whale.isd.R.color.black_a_45)) {
                    onCancel()
                    fg.dismissAllowingStateLoss()
                }
                // Uses the same tag as the lookup above, so a later request can find and
                // reconfigure this dialog.
                fg.show(context.supportFragmentManager, "WebConfirmDialog-JS")
            }

        }
    }

    data class ConfirmDialogResult(
            @SerializedName("action")
            val action: String
    )

    /**
     * Every field is nullable, and showConfirmDialog substitutes empty text or string resources
     * for null values.
     */
    data class ConfirmDialogEntity(
            @SerializedName("title")
            var title: String?,
            @SerializedName("content")
            var content: String?,
            @SerializedName("cancelText")
            var cancelText: String?,
            @SerializedName("confirmText")
            var confirmText: String?
    )
}
