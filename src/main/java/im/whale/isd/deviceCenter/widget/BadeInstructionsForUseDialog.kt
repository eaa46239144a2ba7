/*
 * Cancelable dialog that shows badge usage instructions, centered at wrap-content size on a
 * rounded background. The confirm button dismisses it.
 */
package im.whale.isd.deviceCenter.widget

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup
import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.CustomLinkMovementMethod
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.DialogBadeInstructionsForUseBinding

/**
 * @package:     im.whale.isd.deviceCenter.widget
 * @description: 使用说明
 */
class BadeInstructionsForUseDialog: BaseDialogFragment<DialogBadeInstructionsForUseBinding>() {
    override fun init() {
        binding.descTv.movementMethod = CustomLinkMovementMethod()
        binding.confirmTv.setOnClickListener {
            dismiss()
        }

        // The string resource may hold a literal backslash followed by n rather than a real
        // newline. Those pairs are turned into line breaks here. If none are present, the text is
        // left as the layout sets it.
        if(getString(R.string.device_bade_instructions_for_use_content).contains("\\n")){
            binding.descTv.text = getString(R.string.device_bade_instructions_for_use_content).replace("\\n","\n")
        }
    }

    override fun getWindowBackground(): Drawable {
        return ResourceUtil.getDrawable(R.drawable.bg_fff_12)
    }

    override fun getStyle(): Int {
        return R.style.AppTheme_Dialog_BottomDialog
    }

    override fun getSize(): IntArray {
        return intArrayOf(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.CENTER, 0, 0)
    }

    override fun canCancelable(): Boolean {
        return true
    }

}
