/*
 * Handles the "showAlert" bridge action by showing a single-button dialog built from the title,
 * message and btnText in the call data. The dialog is shown from a runnable posted to the web
 * view. Pressing the button evaluates the JS bridge callback for this call's callbackId with null,
 * then dismisses the dialog. onAction returns true before the user responds, so the default
 * success result does not wait for the button.
 */
package im.whale.isd.web.jsbridge

import android.content.Context
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.annotations.SerializedName
import im.whale.isd.R
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder

/**
 *
 * @Description:     JS 弹框
 */
class ShowAlertJsCall : IJsCall {

    override fun action() = "showAlert"

    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {

        web.webView?.post {
            // When getData returns null, no dialog is shown and the callback is never evaluated.
            jsMethod.getData(AlertDialogEntity::class.java)?.let { alertDialog ->
                showAlertDialog(context, alertDialog) {
                    web.evaluateJsBridgeCallback(jsMethod.callbackId(), null)
                }
            }
        }

        return true
    }

    override fun getResult(): JsCallResult {
        return JsCallResult.defaultSuccessResult()
    }

    /***
     * @description 弹框
     * @param context
     * @param dialog
     * @param onButtonClick
     **/
    private fun showAlertDialog(context: Context, dialog: AlertDialogEntity?, onButtonClick: () -> Unit) {
        if (dialog == null) return

        (context as? AppCompatActivity)?.let { activity ->
            val findFragment = activity.supportFragmentManager.findFragmentByTag("WebAlertDialog-JS")
            // Reuses a CommonDialog already registered under the same tag, so a repeated call
            // reconfigures that instance instead of creating a second one.
            val _dialog: CommonDialog = if (findFragment is CommonDialog) findFragment else CommonDialog()

            _dialog.setTitle(dialog.title ?: "", true, true)
            _dialog.setContent(dialog.message ?: "", true)

            // Without btnText, the button label falls back to a string resource.
            val _btnText: String = dialog.buttonText ?: context.getString(R.string.video_record_dialog_button_3)
            _dialog.setSingleButton(_btnText, Color.parseColor("#006BD6")) {
                onButtonClick.invoke()
                _dialog.dismissAllowingStateLoss()
            }
            _dialog.show(activity.supportFragmentManager, "WebAlertDialog-JS")
        }
    }

    /**@WhatFor: 弹框*/
    data class AlertDialogEntity(
            @SerializedName("title") var title: String?,
            @SerializedName("message") var message: String?,
            @SerializedName("btnText") var buttonText: String?,
    )
}
