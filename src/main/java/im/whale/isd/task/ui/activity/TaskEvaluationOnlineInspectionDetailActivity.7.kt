package im.whale.isd.task.ui.activity

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.tencent.event.UIEventListener
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskEvaluationOnlineInspectionDetailBinding
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.widget.InputNumberDialog

class TaskEvaluationOnlineInspectionDetailActivity : BActivity<ActivityTaskEvaluationOnlineInspectionDetailBinding>() , View.OnClickListener ,
    UIEventListener, HourMeter.HourMeterListener {

    // 默认当前选中 tab
    private var currentTabPosition: Int = 0
    // 列表源数据
    private var tabListData: ArrayList<TaskOnlineInspectionTableBean.Group> = ArrayList()
    // 是否合格
    private var isQualified: Boolean = false
    // 是否不合格
    private var isUnqualified: Boolean = false
    // 左侧列表选中的item
    private var selectedItem: TaskOnlineInspectionTableBean.Item? = null
    // 不合格输入扣分
    private var isInputUnqualified: Boolean = false
    // 检查项列表适配器
    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null
    // 不合格扣分dialog
    private var deductionPointUnqualifiedDialog: InputNumberDialog? = null
    // 确认标志位
    private var isConfirm = false
    // 输入框提示分数
    private var hintCount = 0

    /** 不合格小项一票否决弹窗 处理 **/
    private fun showDeductionOfPointsUnqualifiedDialog() {
        // The dialog opens only when checkScoreType cannot set a fixed failing score, that is for
        // edit_score 4 or any type other than 2 and 3. For 2 and 3 the fixed score is already
        // applied.
        if (!checkScoreType(false)) {
            // The cache key is the same string as the dialog tag used in show.
            MemoryCache.getInstance().set("currentItemDeductionOfPointsUnqualifiedScore", 0)
            XLog.d("result====${getItemUnqualifiedScore()}")
            deductionPointUnqualifiedDialog = InputNumberDialog()
            deductionPointUnqualifiedDialog?.setType(
                3, selectedItem?.edit_score
            )
            deductionPointUnqualifiedDialog?.setContent("", hintCount.toString())
            deductionPointUnqualifiedDialog?.mListener = object : InputNumberDialog.OnListener {
                override fun onDismiss() {
                    checkItemAdapter?.let {
                        // This guards against an empty item list. The adapter index itself is not
                        // range-checked.
                        if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                            val item = tabListData[currentTabPosition].items[it.index]
                            updateTvUploadImgMust(item)
                        }
                    }
                }
                // 输入内容回调
                override fun onInputContent(content: String, editText: AppCompatEditText) {
                    val editable = editText.text
                    val s = editable.toString()
                    if (s.isNotEmpty()) {
                        // 返回验证结果，boolean值
                        try {
                            // The entered number is negated before validation, so typing 5 is
                            // checked and stored as -5. Text that is not an integer, or that
                            // overflows Int, lands in the catch. Both failures keep the dialog
                            // open.
                            if (!checkScore(selectedItem, -s.toInt(), false)) {
                                ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                                return
                            }
                        } catch (e: NumberFormatException) {
                            ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                            return
                        }
                        // This second parse cannot throw, because the same string already parsed
                        // above.
                        val deductionPoint = -s.toInt() // 扣分分值
                        checkItemAdapter?.let {
                            if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                                // 检查项不合格
                                val item = tabListData[currentTabPosition].items[it.index]
                                binding.tvFailed.text = deductionPoint.toString()
                                item.score = deductionPoint
                                // 切换合格状态
                                if (item.grade != 2) {
                                    item.grade = 2
                                }
                                // 设置完成状态
                                item.isCompleted = if (item.isUpload_file()) {
                                    // true 当前文件有图片 false文件为空（+add_file_item）
                                    item.check_files?.count { it.file_type != "task_add_file_item" }?.let {
                                        it > 0
                                    } ?: false
                                } else {
                                    true
                                }
                                isUnqualified = true
                                isQualified = false
                                isInputUnqualified = true
                                binding.ivFailed.visibility = View.GONE
                                // The adapter, tab state, cache and total score are refreshed only
                                // after the item has been changed.
                                it.notifyDataSetChanged()
                                updateTabState()
                                saveCache()
                                calculateScore()
                            }
                        }
                    }
                    // This also closes the dialog on empty input. The item then keeps the grade 2,
                    // score 0 state set before the dialog was shown.
                    deductionPointUnqualifiedDialog?.dismissAllowingStateLoss()
                }
            }
            // This runs before the dialog appears. The item is marked failed with score 0 at once,
            // so closing the dialog without input still leaves it failed.
            checkItemAdapter?.let {
                val item =
                    tabListData.getOrNull(currentTabPosition)?.items?.getOrNull(it.index)
                item?.also { checkItem ->
                    val edit_score = checkItem.edit_score
                    // An item that is already failed is not reset, and its earlier score is kept.
                    if (checkItem.grade != 2) {
                        checkItem.grade = 2
                        checkItem.score = 0
                        setGradeButtonChecked(checkItem.grade)
                        // A numeric score is shown when a deduction was typed before; otherwise
                        // the failed label and its icon are shown.
                        if (isInputUnqualified || (edit_score == 2 || edit_score == 3)) {
                            binding.tvFailed.visibility = View.VISIBLE
                            binding.tvFailed.text = checkItem.score.toString()
                            binding.ivFailed.visibility = View.GONE
                        } else {
                            binding.tvFailed.visibility = View.VISIBLE
                            binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                            binding.ivFailed.visibility = View.VISIBLE
                        }
                        // This is cleared only after it has chosen the display above.
                        isInputUnqualified = false
                        // 设置完成状态
                        checkItem.isCompleted = if (checkItem.isUpload_file()) {
                            // true 当前文件有图片 false文件为空（+add_file_item）
                            (checkItem.check_files?.count { it.file_type != "task_add_file_item" }?.let {
                                it > 0
                            } ?: false)
                        } else {
                            true
                        }
                        tabListData[currentTabPosition].items[it.index] = checkItem
                        it.notifyDataSetChanged()
                        updateTabState()
                        saveCache()
                        calculateScore()
                    }
                }
            }
            deductionPointUnqualifiedDialog?.show(supportFragmentManager, "currentItemDeductionOfPointsUnqualifiedScore")
        }
    }

    /**
     * 根据评分类型直接设置分数，已设置返回 true
     * @param itemGrade true 符合项
     */
    private fun checkScoreType(itemGrade: Boolean): Boolean {
        val editScore = selectedItem?.edit_score
        // Returns true when the score is fixed without input. Type 2 fixes both outcomes (pass 0,
        // fail count). Type 3 fixes only the fail score, type 4 only the pass score, and other
        // types fix neither.
        return when (editScore) {
            2 -> {
                if(itemGrade){ // true
                    setQualifiedCount(0, itemGrade)
                }else{
                    setQualifiedCount(
                        selectedItem?.count ?: 0, itemGrade
                    )
                }
                true
            }
            3 -> {
                if (!itemGrade) {
                    setQualifiedCount(selectedItem?.count ?: 0, itemGrade)
                    true
                } else {
                    false
                }
            }

            4 -> {
                if (itemGrade) { // true 符合直接显示0
                    setQualifiedCount(0, itemGrade)
                    true
                }else{
                    false
                }
            }

            else -> {
                false
            }
        }
    }

    /**
     * 自定义分数
     * @param count 分数
     * @param itemGrade true 符合项
     */
    private fun setQualifiedCount(count: Int, itemGrade: Boolean) {
        checkItemAdapter?.let { it ->
            if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                val item = tabListData[currentTabPosition].items[it.index]
                // 切换合格状态
                if(itemGrade){
                    if (item.grade != 1) {
                        item.grade = 1
                    }
                }else{
                    if (item.grade != 2) {
                        item.grade = 2
                    }
                }
                updateTvUploadImgMust(item)
                setGradeButtonChecked(item.grade)
                // A pass shows the count and hides the icon; a fail shows the count and also shows
                // the icon.
                if(itemGrade){
                    binding.tvQualified.text = count.toString()
                    binding.ivQualified.setVisibility(false)
                }else{
                    binding.tvFailed.text = count.toString()
                    binding.ivFailed.setVisibility(true)
                }
                item.score = count
                // 设置完成状态
                item.isCompleted = if (item.isUpload_file()) {
                    // true 当前文件有图片 false文件为空（+add_file_item）
                    (item.check_files?.count { it.file_type != "task_add_file_item" }?.let {
                        it > 0
                    } ?: false)
                } else {
                    true
                }
                // Only the flag for the chosen outcome is cleared.
                if(itemGrade){
                    isConfirm = false
                }else{
                    isInputUnqualified = false
                }
                it.notifyDataSetChanged()
                updateTabState()
                saveCache()
                calculateScore()
            }
        }
    }
}
