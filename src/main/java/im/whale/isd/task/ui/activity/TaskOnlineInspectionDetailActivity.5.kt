package im.whale.isd.task.ui.activity

import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.ActivityTaskOnlineInspectionDetailBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.widget.InputNumberDialog

class TaskOnlineInspectionDetailActivity : BActivity<ActivityTaskOnlineInspectionDetailBinding>(),
    View.OnClickListener, UIEventListener, HourMeter.HourMeterListener {
    private var currentTabPosition = 0
    private var hintCount = 0
    private var deductionPointDialog: InputNumberDialog? = null
    private var selectedItem: TaskOnlineInspectionTableBean.Item? = null
    private var tabListData = arrayListOf<TaskOnlineInspectionTableBean.Group>()
    private lateinit var originalTabListData: ArrayList<TaskOnlineInspectionTableBean.Group>
    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null
    private var recordConfirmDialog: CommonDialog? = null
    private var isUnqualified = false
    private var isQualified = false
    /**
     * Set when a deduction has just been entered. It is read and reset the next time the deduction
     * dialog opens.
     */
    private var isConfirm = false
    /**
     * 修改分数
     */
    private fun showDeductionOfPointsDialog() {
        // The deduction dialog opens only when checkScoreType(true) returns false.
        if (!checkScoreType(true)) {

            // Clears the shared cache value before every opening so an earlier entry is not
            // reused.
            MemoryCache.getInstance().set("currentItemDeductionOfPointsScore", 0)//默认
            XLog.d("result====" + getItemScore())
            deductionPointDialog =
                InputNumberDialog()
            deductionPointDialog?.setType(2, selectedItem?.edit_score)
            deductionPointDialog?.setContent("", hintCount.toString())
            deductionPointDialog?.mListener = object :
                InputNumberDialog.OnListener {
                override fun onInputContent(content: String, editText: AppCompatEditText) {
                    val num = editText.text.toString()
                    if (num.isNotEmpty()) {
                        try {
                            // The dialog asks for points to deduct, so the entry is negated before
                            // the range check and before storing: entering 3 gives a score of -3.
                            // On an invalid entry the method returns early, which keeps the dialog
                            // open.
                            if (!checkScore(selectedItem, -num.toInt(), true)) {
                                ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                                return
                            }
                        } catch (e: NumberFormatException) {
                            ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                            return
                        }

                        val score = -num.toInt()
                        val adapter = checkItemAdapter
                        if (adapter != null) {
                            if (tabListData.get(currentTabPosition).items != null && tabListData.get(
                                    currentTabPosition
                                ).items.size > 0
                            ) {
                                val item = tabListData.get(currentTabPosition).items[adapter.index]
                                binding?.tvQualified?.text = score.toString()
                                item.score = score
                                if (item.grade != 1) {
                                    item.grade = 1
                                }
                                // An item that requires uploads counts as complete only with at
                                // least one real file. Entries of type "task_add_file_item" are
                                // excluded from the count.
                                item.isCompleted = if (item.isUpload_file) {
                                    item.check_files != null && (item.check_files.count { items ->
                                        items.file_type != "task_add_file_item"
                                    } > 0)
                                } else {
                                    true
                                }
                                // With isConfirm set, the next opening of this dialog shows the
                                // numeric score instead of the "qualified" label (see the check
                                // further down).
                                isConfirm = true
                                isQualified = true
                                isUnqualified = false
                                binding?.ivQualified?.visibility = View.GONE
                                adapter.notifyDataSetChanged()
                                updateTabState()
                                saveCache()
                                calculateScore()
                            }

                        }

                    }
                    // Reached on empty input as well, so a blank entry just closes the dialog
                    // without changing the score.
                    deductionPointDialog?.dismissAllowingStateLoss()
                }

                // Refreshes the upload-required hint for the current item however the dialog
                // closes.
                override fun onDismiss() {
                    val adapter = checkItemAdapter
                    if (adapter != null) {
                        if (tabListData.get(currentTabPosition).items != null && tabListData.get(
                                currentTabPosition
                            ).items.size > 0
                        ) {
                            val item = tabListData.get(currentTabPosition).items[adapter.index]
                            updateTvUploadImgMust(item)
                        }
                    }
                }
            }
            // This runs before the dialog appears. An item not yet graded 1 is switched to 1 and
            // its score reset to item.count. An item already graded 1 keeps its score.
            val adapter = checkItemAdapter
            if (adapter != null) {
                var count = 0
                if (tabListData.get(currentTabPosition).items != null && tabListData.get(
                        currentTabPosition
                    ).items.size > 0
                ) {
                    val item = tabListData.get(currentTabPosition).items[adapter.index]
                    if (item != null) {
                        count = item.edit_score

                        if (item.grade != 1) {
                            item.grade = 1
                            setGradeButtonChecked(item.grade)
                            item.isCompleted = if (item.isUpload_file) {
                                item.check_files != null && (item.check_files.count { items ->
                                    items.file_type != "task_add_file_item"
                                } > 0)
                            } else {
                                true
                            }
                            item.score = item.count

                            // The numeric score is shown after a confirmed entry or when
                            // edit_score is 2 or 4. Otherwise the label and icon are shown.
                            // isConfirm is consumed here and reset just below.
                            if (isConfirm || count == 2 || count == 4){
                                binding?.tvQualified?.visibility = View.VISIBLE
                                binding?.tvQualified?.text = item.score.toString()
                                binding?.ivQualified?.visibility = View.GONE
                            }else{
                                binding?.tvQualified?.visibility = View.VISIBLE
                                binding?.tvQualified?.text = getString(R.string.task_online_inspection_qualified)
                                binding?.ivQualified?.visibility = View.VISIBLE
                            }
                            isConfirm = false
                            tabListData.get(currentTabPosition).items[adapter.index] = item
                            adapter.notifyDataSetChanged()
                            updateTabState()
                            saveCache()
                            calculateScore()
                        }
                    }
                }

            }

            deductionPointDialog?.show(
                supportFragmentManager,
                "currentItemDeductionOfPointsScore"
            )

        }
    }

    /**
     * 添加检查项
     */
    private fun addCheckItem() {

        val adapter = checkItemAdapter
        var size = 1
        if (adapter != null) {
            if (originalTabListData.get(
                    currentTabPosition
                ).items.size > 0
            ) {
                val last = originalTabListData.get(currentTabPosition).items?.last()
                if (last != null) {
                    // The number continues from the last item name. "其他3" drops its two-character
                    // prefix, giving "3", so the new item becomes "其他4". A suffix that is not
                    // numeric restarts at 1.
                    val lastSize = last.name?.substring(2)?.toIntOrNull()
                    size = lastSize?.plus(1) ?: 1
                }
            }
            // Items can be added only on the "其他" tab, and only when its id matches the configured
            // constant.
            if (tabListData.get(currentTabPosition).name == "其他") {
                val id = TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID
                if (id != null && tabListData.get(currentTabPosition).id == id) {
                    binding?.llItemEmpty?.visibility = View.GONE
                    binding?.scrollView?.visibility = View.VISIBLE
                    val item = TaskOnlineInspectionTableBean().Item()
                    item.id = -1
                    item.score = 0
                    // A new item starts graded 2 and incomplete until it is filled in.
                    item.grade = 2
                    item.isCompleted = false
                    item.comments = ""
                    item.upload_file_ng = 0
                    item.name = "其他$size"
                    val list = arrayListOf<TaskOnlineInspectionTableBean.Item>(item)
                    // The item is appended to both lists, so originalTabListData sees it when the
                    // next number is worked out.
                    tabListData.getOrNull(currentTabPosition)?.items?.addAll(list)
                    originalTabListData.getOrNull(currentTabPosition)?.items?.addAll(list)
                    adapter.setList(tabListData.get(currentTabPosition).items)
                    // The detail pane is set to the tab's first item, not the one just added.
                    val item01 =
                        tabListData.get(currentTabPosition).items.get(0)
                    setCheckItemContent(item01)
                    adapter.notifyDataSetChanged()
                    updateTabState()
                    calculateScore()
                    saveCache()
                }
            }
        }
    }

    /**
     * 设置检查结果按钮状态
     */
    private fun setGradeButtonChecked(ItemGrade: Int) {
        binding.llQualified.background = ContextCompat.getDrawable(
            this,
            if (ItemGrade == 1) R.drawable.bg_inspection_checked else R.drawable.bg_inspection_uncheck
        )
        binding?.tvQualified?.setTextColor(
            ContextCompat.getColor(
                this,
                if (ItemGrade == 1) R.color.color_34ACB0 else R.color.black_a_45
            )
        )


        // An unselected qualified button gets its label back, which clears any score text. When it
        // is selected, the text the caller set is kept.
        if (ItemGrade != 1) {
            binding?.ivQualified?.visibility = View.VISIBLE
            binding?.tvQualified?.text = getString(R.string.task_online_inspection_qualified)
        }

        if (ItemGrade != 2) {
            binding?.ivFailed?.visibility = View.VISIBLE
            binding?.tvFailed?.text = getString(R.string.task_online_inspection_failed)
        }

        binding.llFailed.background = ContextCompat.getDrawable(
            this,
            if (ItemGrade == 2) R.drawable.bg_inspection_checked_2 else R.drawable.bg_inspection_uncheck
        )
        binding?.tvFailed?.setTextColor(
            ContextCompat.getColor(
                this,
                if (ItemGrade == 2) R.color.red_DB3636 else R.color.black_a_45
            )
        )

        binding.llNotApplicable.background = ContextCompat.getDrawable(
            this,
            if (ItemGrade == 3) R.drawable.bg_inspection_checked_3 else R.drawable.bg_inspection_uncheck
        )
        binding?.tvNotApplicable?.setTextColor(
            ContextCompat.getColor(
                this,
                if (ItemGrade == 3) R.color.black_a_65 else R.color.black_a_45
            )
        )
    }


    /**
     * 放弃评价
     */
    private fun giveUpEvaluation() {
        // The dialog is built once and reused on later calls.
        if (recordConfirmDialog == null) {
            recordConfirmDialog = CommonDialog()
            recordConfirmDialog?.setTitle(
                getString(R.string.task_online_give_up_appraisal),
                true,
                true
            )
            recordConfirmDialog?.setContent(getString(R.string.task_online_give_up_content), true)
            recordConfirmDialog?.setLeftText(
                getString(R.string.video_record_dialog_button_1),
                Color.parseColor("#A6000000")
            ) {
                recordConfirmDialog?.dismissAllowingStateLoss()
            }
            recordConfirmDialog?.setRightText(
                getString(R.string.video_record_dialog_button_2),
                Color.parseColor("#006BD6")
            ) {
                // On confirm, an event tagged with this activity's name is sent first, then the
                // screen is closed.
                XApp.sendEvent(
                    15401,
                    "TaskOnlineInspectionDetailActivity"
                )
                finish()
                recordConfirmDialog?.dismissAllowingStateLoss()
            }
        }
        recordConfirmDialog?.show(
            supportFragmentManager,
            "record_confirm"
        )
    }





}
