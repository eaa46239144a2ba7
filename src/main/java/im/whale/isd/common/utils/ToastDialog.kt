/*
 * Shows a centered, non-cancelable dialog with a success or warning icon and a line of text.
 * showToast creates it, sets the text and type before calling show, keeps the instance across
 * configuration changes, and schedules its own dismissal. init then picks the icon from type and
 * fills the text view.
 */
package im.whale.isd.common.utils

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.tellalor.base.utils.HandlerUtils
import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.databinding.FragmentToastDialogBinding

class ToastDialog : BaseDialogFragment<FragmentToastDialogBinding>() {

    var text: String = ""
    var type: Int = TYPE_SUCCESS

    override fun canCancelable() = false
    override fun getStyle() = R.style.AppTheme_Dialog
    override fun init() {
        // A type other than the two constants sets no icon here and only fills the text.
        if (type == TYPE_SUCCESS) {
            binding.ivToast.setImageResource(R.drawable.ic_toast_success)
        } else if (type == TYPE_WARN) {
            binding.ivToast.setImageResource(R.drawable.ic_toast_warn)
        }
        binding.tvToast.text = text
    }

    override fun getSize(): IntArray {
        return intArrayOf(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.CENTER, 0, 0)
    }

    fun setToastDialogText(msg: String) {
        this.text = msg
    }

    fun setToastDialogType(msg: Int) {
        this.type = msg
    }

    override fun getWindowBackground(): Drawable? {
        return ResourceUtil.getDrawable(R.drawable.bg_rect_black_14_radius)
    }

    companion object {
        const val TYPE_SUCCESS = 0
        const val TYPE_WARN = 1
        fun showToast(
            manager: FragmentManager,
            type: Int,
            msg: String
        ) {
            val dialog = ToastDialog()
            // Text and type are set before show so they are already in place when init builds the
            // view.
            dialog.setToastDialogText(msg)
            dialog.setToastDialogType(type)
            // Keeps the fragment instance across configuration changes, so the text and type set
            // here survive.
            dialog.retainInstance = true
            dialog.show(manager, "ToastDialog")
            // Dismisses after 2000 ms on the main thread if the dialog is still added.
            HandlerUtils.getMainHandler()
                .postDelayed({ if (dialog.isAdded) dialog.dismissAllowingStateLoss() }, 2000L)
        }
    }
}
