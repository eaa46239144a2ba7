/*
 * Centered confirmation dialog for exiting. The exit button calls onExit on the callback if one
 * was assigned, and both buttons dismiss. The callback is a mutable property, not a constructor
 * argument, so it must be set before the exit button is tapped for the exit to be reported.
 */
package im.whale.isd.gimbalMachine.dialog

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup
import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.LayoutWireless2ConnectExitDialogBinding

class Wireless2ConnectExitDialog : BaseDialogFragment<LayoutWireless2ConnectExitDialogBinding>() {

    var callback: onConfirmDialogListener? = null
    override fun getStyle() = R.style.AppTheme_Dialog_BottomDialog
    override fun getWindowBackground(): Drawable = ResourceUtil.getDrawable(R.drawable.bg_fff_8)
    override fun getSize() = intArrayOf(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    override fun getPosition(): IntArray = intArrayOf(Gravity.CENTER, 0, 0)
    /**
     * Not cancelable, so only the two buttons close it.
     */
    override fun canCancelable() = false

    override fun init() {
        binding.tvExit.setOnClickListener {
            if (callback != null) callback!!.onExit()
            dismiss()
        }

        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    interface onConfirmDialogListener {
        fun onExit()
    }
}
