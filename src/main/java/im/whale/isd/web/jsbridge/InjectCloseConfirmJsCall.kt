/*
 * Lets an H5 page install a confirmation dialog that is shown when the page is about to close.
 * `onAction` registers a close interceptor on the WebView's thread. Each time the interceptor
 * runs, it parses `CloseDialogEntity` from the call data and passes it to `showConfirmDialog`.
 * That method builds a `CommonDialog` from the parsed data, or reuses one already shown. The
 * interceptor returns whatever `showConfirmDialog` reports, or false if anything throws.
 * Confirming finishes the hosting Activity.
 */
package im.whale.isd.web.jsbridge

import android.app.Activity
import android.content.Context
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.annotations.SerializedName
import im.whale.isd.R
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.api.web.callbacks.WebCloseInterceptorCallback

/**
 * @description: 注入关闭确认弹框
 */
class InjectCloseConfirmJsCall : IJsCall {
    override fun action(): String = "injectCloseConfirm"

    override fun onAction(context: Context, web: IWebViewHolder, jsMethod: IJsMethod): Boolean {
        // The interceptor is installed later, from the WebView's message queue, not before
        // `onAction` returns. If `webView` is null, nothing is registered, yet the call still
        // reports true.
        web.webView?.post {
            web.setWebCloseInterceptor(object : WebCloseInterceptorCallback {
                override fun intercept(): Boolean {
                    return try {
                        //拦截 跳转
                        val dialogData = jsMethod.getData(CloseDialogEntity::class.java)
                        showConfirmDialog(
                            context, dialogData,
                            {
                                (context as? Activity)?.finish()
                            },
                            {

                            })
                    } catch (e: Exception) {
                        // Any exception from parsing the data or building the dialog makes
                        // `intercept` return false.
                        false
                    }
                }
            })
        }
        return true
    }

    override fun getResult(): JsCallResult = JsCallResult.defaultSuccessResult()

    internal fun showConfirmDialog(
        context: Context,
        dialog: CloseDialogEntity?,
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    ): Boolean {
        // Null data means no dialog and a false result.
        if (null == dialog) {
            return false
        }
        (context as? AppCompatActivity)?.run {
            // A fragment already shown under this tag is reused instead of being stacked; `show`
            // below uses the same tag.
            val builder = ((this.supportFragmentManager.findFragmentByTag("WebConfirmDialog-JS")
                    as? CommonDialog) ?: CommonDialog())
            // A missing title or content becomes an empty string rather than null.
            builder.setTitle(dialog.title ?: "", true, true)
            builder.setContent(dialog.content ?: "")

            // A missing confirm label falls back to R.string.button_confirm. Confirm is always
            // bound to the right-hand text and cancel to the left.
            val confirmText = dialog.confirmText ?: this.getString(R.string.button_confirm)
            builder.setRightText(confirmText, dialog.confirmColorInt) {
                // The callback runs before dismissal, so confirm finishes the Activity first.
                // Dismissing with state loss allowed avoids failing if state has already been
                // saved.
                onConfirm()
                builder.dismissAllowingStateLoss()
            }

            val cancelText = dialog.cancelText ?: this.getString(R.string.cancel)
            builder.setLeftText(cancelText, dialog.cancelColorInt) {
                onCancel()
                builder.dismissAllowingStateLoss()

            }

            builder.show(this.supportFragmentManager, "WebConfirmDialog-JS")

            // This returns from `showConfirmDialog` itself, not just from the `run` block.
            return true
        }
        // Reached when the context is not an AppCompatActivity, so no dialog can be attached.
        return false
    }


    /**
     * H5 传入的关闭确认弹框配置：
     *    "title":          String，标题
     *    "content":        String，内容
     *    "cancelText":     String，取消文案，不传使用默认文案
     *    "cancelColor":    String，取消文案颜色（不带 # 的十六进制），不传或无法解析使用默认颜色
     *    "confirmText":    String，确定文案，不传使用默认文案
     *    "confirmColor":   String，确定文案颜色（不带 # 的十六进制），不传或无法解析使用默认颜色
     *    "rightIsConfirm": Boolean，确定按钮是否在右侧
     */
    data class CloseDialogEntity(
        @SerializedName("title")
        var title: String?,
        @SerializedName("content")
        var content: String?,
        @SerializedName("cancelText")
        var cancelText: String?,
        @SerializedName("cancelColor")
        var cancelColor: String?,
        @SerializedName("confirmText")
        var confirmText: String?,
        @SerializedName("confirmColor")
        var confirmColor: String?,
        @SerializedName("rightIsConfirm")
        var rightIsConfirm: Boolean?
    ) {
        /**
         * The color comes without '#', so "FF0000" becomes "#FF0000". A missing or unparsable
         * value such as "zz" falls back to the colour R.color.blue_006BD6.
         */
        val confirmColorInt
            get() = this.confirmColor?.let {
                try {
                    Color.parseColor("#${it}")
                } catch (e: Exception) {
                    null
                }
            } ?: ResourceUtil.getColor(R.color.blue_006BD6)

        /**
         * Parsed the same way as the confirm colour, so "333333" becomes "#333333"; a missing or
         * unparsable value falls back to R.color.black_a_45.
         */
        val cancelColorInt
            get() = this.cancelColor?.let {
                try {
                    Color.parseColor("#${it}")
                } catch (e: Exception) {
                    null
                }
            } ?: ResourceUtil.getColor(R.color.black_a_45)
    }
}
