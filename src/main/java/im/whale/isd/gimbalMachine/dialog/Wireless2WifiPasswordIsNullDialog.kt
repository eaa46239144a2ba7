/*
 * Centered single-button notice whose title and content can be overridden before it is shown.
 * Tapping confirm calls onConfirm on the optional callback and dismisses. It cannot be cancelled,
 * so confirm is the only way to close it.
 */
package im.whale.isd.gimbalMachine.dialog

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup
import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.LayoutWireless2WifiPasswordNullDialogBinding

class Wireless2WifiPasswordIsNullDialog : BaseDialogFragment<LayoutWireless2WifiPasswordNullDialogBinding>() {

    var callback: onConfirmDialogListener? = null
    var title: String = ""
    var content: String = ""
    override fun getStyle() = R.style.AppTheme_Dialog_BottomDialog
    override fun getWindowBackground(): Drawable = ResourceUtil.getDrawable(R.drawable.bg_fff_8)
    override fun getSize() = intArrayOf(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    override fun getPosition(): IntArray = intArrayOf(Gravity.CENTER, 0, 0)
    override fun canCancelable() = false

    override fun init() {
        // Empty strings keep the text the layout already provides, so only non-empty assigned
        // values replace it. Both must be set before init runs.
        if (title.isNotEmpty()) binding.tvTitle.text = title
        if (content.isNotEmpty()) binding.tvContent.text = content

        binding.tvConfirm.setOnClickListener {
            if (callback != null) callback!!.onConfirm()
            dismiss()
        }
    }

    interface onConfirmDialogListener {
        fun onConfirm()
    }
}
