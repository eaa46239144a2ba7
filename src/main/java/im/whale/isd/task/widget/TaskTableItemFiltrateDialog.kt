/*
 * A bottom-sheet filter for check items tracks two independent criteria, finishedState and
 * gradeState, where 0 means unset for both. Tapping either row changes nothing locally; it only
 * reports the current code through Callback. The host can set codes with updateFinishState and
 * updateGradeState, which turn a picker index into a stored code, then redraw with the public
 * setFinishState and setGradeState. The clear icons and reset each notify the callback without
 * closing the sheet. Only confirm dismisses. isShowFinishView hides the acceptance row, but only
 * if called before init reads it.
 */
package im.whale.isd.task.widget

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.databinding.DialogTaskTableItemFiltrateBinding
import im.whale.isd.common.ext.setVisibility

/**
 * 任务中心-检查项筛选弹窗
 */
class TaskTableItemFiltrateDialog : BaseBottomSheetDialogFragment<DialogTaskTableItemFiltrateBinding>(),
    View.OnClickListener {
    private var finishedState: Int = 0                   //验收情况 0 未验收 1 已验收 2 已评定
    private var gradeState: Int = 0          //结果类型 0 不直接end用展示 1 合格 2 不合格 3 不适用 4 免评

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }

    /**
     * isShowFinish is read here, so hiding the acceptance row requires isShowFinishView to run
     * before init.
     */
    override fun init() {
        addListener()
        initData()
        binding.clItemFinishState.setVisibility(isShowFinish)
    }

    private fun initData() {
        setFinishState()
        setGradeState()
    }

    /**
     * 设置验收情况
     */
    fun setFinishState() {
        // Codes 1 and 2 get a title and highlight. A code of 0, or any other value, shows the
        // placeholder with no clear icon.
        when (finishedState) {
            1 -> {
                binding.tvItemStateTitle.text = getString(R.string.task_status_rectified)
                finishSelected(true)
            }
            2 -> {
                binding.tvItemStateTitle.text = getString(R.string.task_offline_item_assessment)
                finishSelected(true)
            }
            else -> {
                binding.tvItemStateTitle.text = getString(R.string.task_center_item_filtrate_finish_state)
                finishSelected(false)
            }
        }
        resetIsClickable()
    }

    /**
     * 设置结果类型
     */
    fun setGradeState() {
        // Codes 1 to 4 are result types and anything else counts as unset. The update methods
        // change only the stored field, so this call is what brings the row up to date.
        when (gradeState) {
            1 -> {
                binding.tvItemResultTitle.text = getString(R.string.task_online_inspection_qualified)
                gradeSelected(true)
            }
            2 -> {
                binding.tvItemResultTitle.text = getString(R.string.task_online_inspection_failed)
                gradeSelected(true)
            }
            3 -> {
                binding.tvItemResultTitle.text = getString(R.string.task_online_inspection_not_applicable)
                gradeSelected(true)
            }
            4 -> {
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
     * Applies the same highlight rule as gradeSelected to the acceptance row.
     */
    private fun finishSelected(isSelect: Boolean) = if (isSelect) {
        binding.ivItemFinishClose.isVisible = true
        binding.clItemFinishState.setBackgroundResource(R.drawable.bg_task_center_f5f8ff_8)
    } else {
        binding.ivItemFinishClose.isVisible = false
        binding.clItemFinishState.setBackgroundResource(R.drawable.bg_task_center_f9f9fb_8)
    }

    private fun gradeSelected(isSelect: Boolean) = if (isSelect) {
        binding.ivItemGradeClose.isVisible = true
        binding.clItemGradeState.setBackgroundResource(R.drawable.bg_task_center_f5f8ff_8)
    } else {
        binding.ivItemGradeClose.isVisible = false
        binding.clItemGradeState.setBackgroundResource(R.drawable.bg_task_center_f9f9fb_8)
    }

    /**
     * Defaults to showing the acceptance row.
     */
    private var isShowFinish: Boolean = true
    fun isShowFinishView(isShow: Boolean) {
        this.isShowFinish = isShow
    }

    private fun addListener() {
        binding.ivClose.setOnClickListener(this)
        binding.clItemFinishState.setOnClickListener(this)
        binding.clItemGradeState.setOnClickListener(this)
        binding.ivItemFinishClose.setOnClickListener(this)
        binding.ivItemGradeClose.setOnClickListener(this)
        binding.tvReset.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.ivClose.id -> { //关闭按钮
                dismissAllowingStateLoss()
            }
            binding.clItemFinishState.id -> {   //完成情况
                // Row taps hand the current code to the host and change nothing here.
                callback?.onItemStateClick(finishedState)
            }
            binding.clItemGradeState.id -> {   //结果类型
                callback?.onItemGradeClick(gradeState)
            }
            binding.ivItemGradeClose.id -> {    //结果类型关闭按钮
                // Clearing one row leaves the other criterion intact and reports the new value 0.
                gradeState = 0
                setGradeState()
                resetIsClickable()
                callback?.onItemGradeCloseClick(gradeState)
            }
            binding.ivItemFinishClose.id -> {   //完成情况关闭按钮
                finishedState = 0
                setFinishState()
                resetIsClickable()
                callback?.onItemStateCloseClick(finishedState)
            }
            binding.tvReset.id -> { //重置按钮
                // Reset clears both criteria and redraws them, then notifies the callback while
                // the sheet stays open.
                finishedState = 0
                gradeState = 0
                setFinishState()
                setGradeState()
                resetIsClickable()
                callback?.onResetClick()
            }
            binding.tvConfirm.id -> {   //确定按钮
                // Reports both stored codes, with 0 for any unset criterion, then closes the
                // sheet.
                callback?.onConfirmClick(finishedState, gradeState)
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * 更新验收情况
     * @param finishState Int
     */
    fun updateFinishState(finishState: Int) {
        // Shifts a picker index up by one into the stored code: 0 becomes 1, 1 becomes 2, and
        // anything else clears to 0. Only the field changes; setFinishState must run to redraw.
        when (finishState) {
            0 -> {
                finishedState = 1
            }
            1 -> {
                finishedState = 2
            }
            else -> {
                finishedState = 0
            }
        }
    }

    /**
     * 更新结果类型
     * @param grade Int   结果类型
     */
    fun updateGradeState(grade: Int) {
        // Applies the same shift to result types: index 3 stores 4, which setGradeState shows as
        // the remit title. Indexes outside 0..3, such as -1, clear the code to 0.
        when (grade) {
            0 -> {
                gradeState = 1
            }
            1 -> {
                gradeState = 2
            }
            2 -> {
                gradeState = 3
            }
            3 -> {
                gradeState = 4
            }
            else -> {
                gradeState = 0
            }
        }
    }

    /**
     * 是否重置可以点击
     * 某个状态不为0
     */
    private fun resetIsClickable() {
        // Reset is active when at least one criterion is set; for example, finishedState 0 with
        // gradeState 2 gives true.
        val isClickable: Boolean = !(finishedState == 0 && gradeState == 0)
        if (isClickable) {
            binding.tvReset.setTextColor(ContextCompat.getColor(context!!, R.color.black_a_85))
        } else {
            binding.tvReset.setTextColor(ContextCompat.getColor(context!!, R.color.black_a_25))
        }
        binding.tvReset.isClickable = isClickable
    }

    interface Callback {
        /**
         * 结果类型关闭按钮点击回调
         * @param position Int     结果类型 0 不直接end用展示 1 合格 2 不合格 3 不适用 4 免评
         */
        fun onItemGradeCloseClick(position: Int)

        /**
         * 完成情况关闭按钮点击回调
         * @param position Int    完成状态 0 未完成(整改) 1 已完成(验收) 2 已评定(评定)
         */
        fun onItemStateCloseClick(position: Int)

        /**
         * 结果类型点击回调
         * @param position         结果类型 0 不直接end用展示 1 合格 2 不合格 3 不适用 4 免评
         */
        fun onItemGradeClick(position: Int)

        /**
         * 完成情况点击回调
         * @param position         完成情况 0 未完成(整改) 1 已完成(验收) 2 已评定(评定)
         */
        fun onItemStateClick(position: Int)

        /**
         * 重置按钮点击回调
         */
        fun onResetClick()

        /**
         * 确定按钮点击回调
         * @param itemStatePosition        完成情况 0 未完成(整改) 1 已完成(验收) 2 已评定(评定)
         * @param itemGradePosition         结果类型 0 不直接end用展示 1 合格 2 不合格 3 不适用 4 免评
         */
        fun onConfirmClick(itemStatePosition: Int, itemGradePosition: Int)
    }

    /**
     * 设置回调
     * @param callback Callback
     */
    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * Optional listener; when it is null, every callback invocation is skipped.
     */
    internal var callback: Callback? = null
}
