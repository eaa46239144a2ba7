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
import im.whale.isd.databinding.ActivityTaskOnlineInspectionDetailBinding
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.widget.InputNumberDialog
import java.util.ArrayList

class TaskOnlineInspectionDetailActivity : BActivity<ActivityTaskOnlineInspectionDetailBinding?>(),
    View.OnClickListener, UIEventListener, HourMeter.HourMeterListener {
    // 存储表格项目数据，根据tab切换来显示项目数据
    private lateinit var tabListData: ArrayList<TaskOnlineInspectionTableBean.Group?>

    private var currentTabPosition = 0

    // 是否合格
    private var isQualified = false

    // 是否不合格
    private var isUnqualified = false

    // hintCount此次不合格按钮显示的分值
    private var hintCount: Int = 0
    private var deductionPointUnqualifiedDialog: InputNumberDialog? = null

    // 控制合格按钮或者不合格按钮点击事件
    private var isConfirm = false

    // 当前选中的指标项目信息数据
    private var selectedItem: TaskOnlineInspectionTableBean.Item? = null

    // 控制输入不合格的点扣分情况的分数是否输入正确
    private var isInputUnqualified = false
    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null

    private fun showDeductionOfPointsUnqualifiedDialog() {
        // The dialog opens only when checkScoreType did not already set the score. For an
        // unqualified mark that means edit_score is 4, another value, or null; types 2 and 3 get
        // the item's count directly.
        if (!checkScoreType(false)) {
            // The cached value under this key, which is also the dialog's fragment tag, is reset
            // to 0 before each new dialog.
            MemoryCache.getInstance()["currentItemDeductionOfPointsUnqualifiedScore"] = 0
            XLog.d("result====" + itemUnqualifiedScore)
            deductionPointUnqualifiedDialog = InputNumberDialog()
            deductionPointUnqualifiedDialog!!.setType(
                3,
                if (selectedItem == null) null else selectedItem!!.edit_score
            )
            if (deductionPointUnqualifiedDialog != null) {
                deductionPointUnqualifiedDialog!!.setContent("", hintCount.toString())
            }
            if (deductionPointUnqualifiedDialog != null) {
                deductionPointUnqualifiedDialog!!.setMListener(object : InputNumberDialog.OnListener {
                    override fun onInputContent(content: String, editText: AppCompatEditText) {
                        var content = content
                        // The callback argument is replaced by the edit text's current text, so
                        // only what is in the field is parsed.
                        content = editText.text.toString()
                        if (content!!.isNotEmpty()) {
                            val count: Int
                            try {
                                // The entered number is negated before it is checked and stored,
                                // so typing "5" records a score of -5. A non-numeric or
                                // Int-overflowing entry throws NumberFormatException. Both that
                                // and a failed checkScore return before the dismiss below, so the
                                // dialog stays open for correction.
                                if (!checkScore(selectedItem, -content.toInt(), false)) {
                                    ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                                    return
                                }
                                count = -content.toInt()
                            } catch (e: NumberFormatException) {
                                ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                                return
                            }
                            if (checkItemAdapter != null) {
                                val items = tabListData[currentTabPosition]!!.items
                                if (items != null && items.size > 0
                                ) {
                                    val item = items[checkItemAdapter!!.index]
                                    binding!!.tvFailed.text = count.toString()
                                    item.score = count
                                    if (item.grade != 2) {
                                        item.grade = 2
                                    }
                                    if (item.isUpload_file()) {
                                        // Entries with file_type "task_add_file_item" are not
                                        // counted, so an item that needs uploads is completed only
                                        // when at least one other file is attached.
                                        item.isCompleted = (item.check_files != null
                                                && item.check_files.count { it.file_type != "task_add_file_item" } > 0)
                                    } else {
                                        item.isCompleted = true
                                    }

                                    isUnqualified = true
                                    isQualified = false
                                    isInputUnqualified = true
                                    binding!!.ivFailed.visibility = View.GONE

                                    // Refresh order: list, then tab state, then save, then total
                                    // score. The total is computed after the item's grade and
                                    // score are written.
                                    checkItemAdapter!!.notifyDataSetChanged() //刷新数据列表
                                    updateTabState()
                                    saveCache() //保存数据
                                    calculateScore() //计算分数
                                }
                            }
                        }
                        // Reached after a valid entry and also after an empty one, which closes
                        // the dialog without changing the item.
                        if (deductionPointUnqualifiedDialog != null) {
                            deductionPointUnqualifiedDialog!!.dismissAllowingStateLoss()
                        }
                    }

                    override fun onDismiss() {
                        if (checkItemAdapter != null) {
                            val items = tabListData[currentTabPosition]!!.items
                            if (items != null && items.size > 0
                            ) {
                                val item = items[checkItemAdapter!!.index]
                                //控制图片的提交框是否必填
                                updateTvUploadImgMust(item)
                            }
                        }
                    }
                })
            }
            // This runs before the dialog is shown. The item is marked unqualified with score 0
            // straight away, so dismissing the dialog without a valid entry leaves grade 2 and
            // score 0. It is skipped when the item is already unqualified.
            if (checkItemAdapter != null) {
                var item: TaskOnlineInspectionTableBean.Item? = null
                val group = tabListData.getOrNull(currentTabPosition)
                if (group != null) {
                    item = group.items?.getOrNull(checkItemAdapter!!.index)
                }
                if (item != null) {
                    val edit_score = item.edit_score

                    //不合格
                    if (item.grade != 2) {
                        item.grade = 2
                        item.score = 0
                        setGradeButtonChecked(item.grade)

                        // 如果不是手动输入的，需要显示“不合格”类型
                        if (!isInputUnqualified && edit_score != 2 && edit_score != 3) {
                            binding!!.tvFailed.visibility = View.VISIBLE
                            binding!!.tvFailed.text = getString(R.string.task_online_inspection_failed)
                            binding!!.ivFailed.visibility = View.VISIBLE
                        }else{
                            binding!!.tvFailed.visibility = View.VISIBLE
                            binding!!.tvFailed.text = item.score.toString()
                            binding!!.ivFailed.visibility = View.GONE
                        }

                        // The manual-entry flag is cleared here, so a later call treats the item
                        // as not yet manually scored.
                        isInputUnqualified = false
                        if (item.isUpload_file()) {
                            item.isCompleted = (item.check_files != null
                                    && item.check_files.count { it.file_type != "task_add_file_item" } > 0)
                        } else {
                            item.isCompleted = true
                        }
                        tabListData[currentTabPosition]!!.items[checkItemAdapter!!.index] = item

                        // 刷新数据
                        checkItemAdapter!!.notifyDataSetChanged()
                        updateTabState()

                        //保存数据
                        saveCache()

                        //计算分数
                        calculateScore()
                    }
                }
            }
            // The dialog is shown last, after the item state above is already saved.
            if (deductionPointUnqualifiedDialog != null) {
                deductionPointUnqualifiedDialog!!.show(
                    supportFragmentManager,
                    "currentItemDeductionOfPointsUnqualifiedScore"
                )
            }
        }
    }

    // 按扣分类型（edit_score）直接设置分值，已处理时返回true
    private fun checkScoreType(itemGrade: Boolean): Boolean {
        // Result per edit_score. With 2, qualified gets 0 and unqualified gets count. With 3, only
        // unqualified is handled and gets count. With 4, only qualified is handled and gets 0.
        // Anything else, or no selected item, returns false so the caller handles it.
        val edit_score = if (selectedItem == null) null else selectedItem!!.edit_score
        if (edit_score != null) {
            when (edit_score) {
                2 -> {
                    if (itemGrade) {
                        setQualifiedCount(0, itemGrade)
                        return true
                    }
                    setQualifiedCount(if (selectedItem == null) 0 else selectedItem!!.count, itemGrade)
                    return true
                }
                3 -> {
                    if (itemGrade) {
                        return false
                    }
                    setQualifiedCount(if (selectedItem == null) 0 else selectedItem!!.count, itemGrade)
                    return true
                }
                4 -> {
                    return if (itemGrade) {
                        setQualifiedCount(0, itemGrade)
                        true
                    } else {
                        false
                    }
                }
                else -> return false
            }
        }
        return false
    }

    /**
     * Sets the current item's grade to 1 (qualified) or 2 (unqualified) with the given score,
     * updates the matching label and icon, and then refreshes, saves and recalculates.
     */
    private fun setQualifiedCount(count: Int, itemGrade: Boolean) {
        if (checkItemAdapter != null) {
            val items = tabListData[currentTabPosition]!!.items
            if (items != null) {
                val item = items[checkItemAdapter!!.index]
                if (item != null) {
                    if (itemGrade) {
                        if (item.grade != 1) {
                            item.grade = 1
                        }
                    } else {
                        if (item.grade != 2) {
                            item.grade = 2
                        }
                    }
                    updateTvUploadImgMust(item) //控制图片的提交框是否必填
                    setGradeButtonChecked(item.grade)
                    if (itemGrade) {
                        binding!!.tvQualified.text = count.toString()
                        binding!!.ivQualified.setVisibility(false)
                    } else {
                        binding!!.tvFailed.text = count.toString()
                        binding!!.ivFailed.setVisibility(true)
                    }
                    item.score = count
                    if (item.isUpload_file()) {
                        item.isCompleted = (item.check_files != null
                                && item.check_files.count { it.file_type != "task_add_file_item" } > 0)
                    } else {
                        item.isCompleted = true
                    }
                    // Only the flag for the side just set is cleared: isConfirm for qualified,
                    // isInputUnqualified for unqualified.
                    if (itemGrade) {
                        isConfirm = false
                    } else {
                        isInputUnqualified = false
                    }
                    checkItemAdapter!!.notifyDataSetChanged()
                    updateTabState()
                    saveCache()
                    calculateScore()
                }
            }
        }
    }

}
