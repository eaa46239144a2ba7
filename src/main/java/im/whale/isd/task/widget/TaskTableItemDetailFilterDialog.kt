/*
 * A bottom-sheet filter lets the user pick one result type for detail items and returns the choice
 * through Callback on confirm. The selection lives in position: -1 means none, and 0 to 3 match
 * the four picker entries. setPosition may seed it, and init reads it to draw the first state.
 * Tapping the result row opens a reused CommonListDialog whose callback writes position and
 * redraws. The clear icon and reset both restore -1 without notifying anyone. Confirm passes
 * position to onConfirmClick and then dismisses.
 */
package im.whale.isd.task.widget

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.common.widget.dialog.CommonListDialog
import im.whale.isd.databinding.DialogTaskTableItemDetailFilterBinding

/**
 * 检查明细状态筛选框
 */
class TaskTableItemDetailFilterDialog : BaseBottomSheetDialogFragment<DialogTaskTableItemDetailFilterBinding>(),
    View.OnClickListener {

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }

    /**
     * The picker is created on the first tap of the result row and reused afterwards, so its
     * callback is registered once.
     */
    private var commonListDialog: CommonListDialog? = null
    /**
     * Holds the selected result index: -1 for none, or 0 to 3 in the order of the list built in
     * showCommonListDialog.
     */
    internal var position = -1
    override fun init() {
        addListener()
        setGradeState()
    }

    /**
     * Maps position to the row title and highlight. Any value outside 0..3, including -1, shows
     * the placeholder title and hides the clear icon. The method ends by refreshing the reset
     * button.
     */
    private fun setGradeState() {
        when (position) {
            0 -> {
                binding.tvItemResultTitle.text = getString(R.string.task_online_inspection_qualified)
                gradeSelected(true)
            }
            1 -> {
                binding.tvItemResultTitle.text = getString(R.string.task_online_inspection_failed)
                gradeSelected(true)
            }
            2 -> {
                binding.tvItemResultTitle.text = getString(R.string.task_online_inspection_not_applicable)
                gradeSelected(true)
            }
            3 -> {
                binding.tvItemResultTitle.text = getString(R.string.task_center_inspection_remit)
                gradeSelected(true)
            }
            else -> {
                binding.tvItemResultTitle.text = getString(R.string.audit_result)
                gradeSelected(false)
            }
        }
        resetIsClickable()
    }

    /**
     * The clear icon and the tinted background appear together, and only while a result is chosen.
     */
    private fun gradeSelected(isSelect: Boolean) = if (isSelect) {
        binding.ivItemGradeClose.isVisible = true
        binding.clItemGradeState.setBackgroundResource(R.drawable.bg_task_center_f5f8ff_8)
    } else {
        binding.ivItemGradeClose.isVisible = false
        binding.clItemGradeState.setBackgroundResource(R.drawable.bg_task_center_f9f9fb_8)
    }

    private fun addListener() {
        binding.ivClose.setOnClickListener(this)
        binding.clItemGradeState.setOnClickListener(this)
        binding.ivItemGradeClose.setOnClickListener(this)
        binding.tvReset.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.ivClose.id -> { //关闭按钮
                dismissAllowingStateLoss()
            }
            binding.clItemGradeState.id -> { //结果类型
                showCommonListDialog()
            }
            binding.ivItemGradeClose.id -> {    //重置结果类型
                // Clearing only drops the choice back to -1 locally. The caller learns the value
                // only on confirm.
                position = -1
                setGradeState()
                resetIsClickable()
            }
            binding.tvReset.id -> { //重置
                position = -1
                setGradeState()
                resetIsClickable()
            }
            binding.tvConfirm.id -> {   //确定
                // Sends the chosen index, or -1 when nothing is selected, before the sheet closes.
                callback?.onConfirmClick(position)
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Optional listener; when it is null, confirm simply dismisses.
     */
    internal var callback: Callback? = null

    /**
     * 是否重置可以点击
     * 某个状态不为-1
     */
    private fun resetIsClickable() {
        // While nothing is selected, reset is greyed out and made non-clickable.
        if (position == -1) {
            // context!! requires the fragment to be attached whenever the state is redrawn.
            binding.tvReset.setTextColor(ContextCompat.getColor(context!!, R.color.black_a_25))
            binding.tvReset.isClickable = false
        } else {
            binding.tvReset.setTextColor(ContextCompat.getColor(context!!, R.color.black_a_85))
            binding.tvReset.isClickable = true
        }
    }

    private fun showCommonListDialog() {
        // The labels are listed in index order, so the picker's returned index lines up with the
        // 0..3 cases of setGradeState.
        val list = arrayOf(
            getString(R.string.task_check_items_qualified_type),
            getString(R.string.task_check_items_un_qualified_type),
            getString(R.string.task_check_items_not_apply_type),
            getString(R.string.task_center_inspection_remit)
        )
        if (commonListDialog == null) {
            commonListDialog = CommonListDialog()
            commonListDialog?.setTitle(getString(R.string.video_shop_filter))
            commonListDialog?.setCallback(object : CommonListDialog.CallBack {
                override fun callback(ret: Int) {
                    // ret is the tapped row index. It replaces position immediately, before the
                    // user confirms.
                    position = ret
                    setGradeState()
                    commonListDialog?.dismissAllowingStateLoss()
                }

                override fun onDismiss() {
                }

            })
        }
        // Data and the highlighted index are pushed on every open, so a reused picker shows the
        // latest position.
        commonListDialog?.setData(list)
        commonListDialog?.setIndex(position)
        // The picker is shown under a fixed tag in this sheet's child fragment manager.
        commonListDialog?.show(childFragmentManager, "deal_person")
    }

    interface Callback {
        /**
         * 确定按钮点击回调
         * @param position 结果类型
         */
        fun onConfirmClick(position: Int)
    }

    /**
     * 设置结果类型
     * @param position Int
     */
    fun setPosition(position: Int) {
        // Stores the value without redrawing; the row reflects it the next time setGradeState
        // runs, as in init.
        this.position = position
    }

    /**
     * 设置回调
     * @param callback Callback
     */
    fun setCallback(callback: Callback) {
        this.callback = callback
    }
}
