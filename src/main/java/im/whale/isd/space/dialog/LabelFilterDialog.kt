/*
 * A bottom-sheet label filter dialog that reports itself as not cancelable, returns style 0 and
 * does no setup in init.
 */
package im.whale.isd.space.dialog

import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.common.databinding.DialogCommonListViewBinding

/**
 *  Desc: 标签过滤弹出框
 *  LabelFilterDialog
 *
 */
class LabelFilterDialog : BaseBottomSheetDialogFragment<DialogCommonListViewBinding>() {
    override fun canCancelable(): Boolean {
        return false
    }

    override fun getStyle(): Int {
        return 0;
    }


    override fun init() {

    }

}
