package im.whale.isd.task.ui.activity

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.tencent.event.UIEventListener
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonListDialog
import im.whale.isd.databinding.ActivityTaskOnlineInspectionDetailBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskOnlineInspectionDetailCommitReq
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.widget.InputNumberDialog

/**
 * Shows one inspection checklist split into tabs. Scores entered per item are cached locally and
 * submitted with the task.
 */
class TaskOnlineInspectionDetailActivity : BActivity<ActivityTaskOnlineInspectionDetailBinding>(), View.OnClickListener,
    UIEventListener, HourMeter.HourMeterListener {
    private var taskId: String = ""
    private var isConfirm = false //是否输入分数
    private var isQualified = false //是否合格
    private var isUnqualified = false //是否不合格
    private var isInputUnqualified = false //是否已经输入不合格分数

    private var currentTabPosition = 0
    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null
    private var commonListDialog: CommonListDialog? = null
    private var inputNumberDialog: InputNumberDialog? = null
    private var currentFilterPosition: Int = 0
    /**
     * Shown as the hint in the score input dialog.
     */
    private var hintCount: Int = 0
    private var onlineLocalTableBean: TaskOnlineInspectionTableBean? = null
    private var taskDetail: TaskDetailResponse? = null
    private var tabListData: ArrayList<TaskOnlineInspectionTableBean.Group> = ArrayList()
    /**
     * Holds every group unfiltered. The counts and the submission use this list, while tabListData
     * is what the adapter index points into.
     */
    private var originalTabListData: ArrayList<TaskOnlineInspectionTableBean.Group> = ArrayList()

    // 输入得分
    private fun showInputNumberDialog() {
        var currentStatus = 0
        var isStatus: Int
        // Cleared each time the dialog opens, so an earlier item's unqualified score is not
        // carried over.
        MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0)
        XLog.d("result====" + getItemScore())
        inputNumberDialog = InputNumberDialog()
        inputNumberDialog?.setContent("", hintCount.toString())
        inputNumberDialog?.setMListener(object : InputNumberDialog.OnListener {
            override fun onInputContent(content: String, editText: AppCompatEditText) {
                var editTextValue = 0
                val s = editText.text.toString()
                if (s != null && content != "") {
                    // This also rejects "0" itself, so the editTextValue == 0 check below is never
                    // reached by typed input.
                    if (s.startsWith("0")) { //不能以0开头
                        ToastUtil.toastMsg(
                            getString(R.string.task_online_input_correct)
                        )
                        return
                    }
                    // At most 4 characters, so toInt() stays within 9999 and cannot overflow Int.
                    if (s.length > 4) { //不能4位数以上
                        ToastUtil.toastMsg(
                            getString(R.string.task_online_input_correct)
                        )
                        return
                    }
                    editTextValue = s.toInt()
                    // adapter.getIndex() must be a valid position in the current tab's items.
                    checkItemAdapter?.let { adapter ->
                        if (tabListData[currentTabPosition].items != null
                            && tabListData[currentTabPosition].items.size > 0
                        ) {
                            tabListData[currentTabPosition].items[adapter.getIndex()].let { bean ->
                                val count = bean.count
                                if (count > 0) {
                                    // The typed value must be under count to be kept; equal to
                                    // count falls to the else branch. For example, with count 10,
                                    // typing 7 scores 7, typing 12 shows "1-10", and typing 10
                                    // scores 10. When count is 0 or less, the score is left as is,
                                    // but the item is still marked qualified below.
                                    if (editTextValue >= 1 && editTextValue < count) {
                                        binding.tvQualified.text = editTextValue.toString()
                                        bean.score = editTextValue
                                    } else if (editTextValue > count || editTextValue == 0) {
                                        ToastUtil.toastMsg(
                                            getString(R.string.task_online_input_info)
                                                    + "1-" + count + getString(
                                                R.string.task_toast_score
                                            )
                                        )
                                        return
                                    } else {
                                        binding.tvQualified.text = count.toString()
                                        bean.score = count
                                    }
                                }
                                if (bean.grade != 1) {
                                    bean.grade = 1
                                }
                                if (bean.isUpload_file) {
                                    // Files whose type is "task_add_file_item" do not count. An
                                    // item that needs uploads is complete only with at least one
                                    // other file.
                                    bean.isCompleted = bean.check_files != null && bean.check_files.count {
                                        it.file_type != "task_add_file_item"
                                    } > 0
                                } else {
                                    bean.isCompleted = true
                                }
                                isConfirm = true
                                isQualified = true
                                isUnqualified = false
                                binding.ivQualified.visibility = View.GONE
                                // Order matters: the list is redrawn and tab state updated before
                                // the cache save and the score recalculation.
                                adapter.notifyDataSetChanged()
                                updateTabState()
                                saveCache()
                                calculateScore()
                            }
                        }
                    }
                }
                // The early returns above skip this line, so the dialog stays open after a
                // rejected value. Empty input closes it without changes.
                inputNumberDialog?.dismissAllowingStateLoss()
            }

            // When the dialog closes, the upload-required hint is refreshed for the current item.
            override fun onDismiss() {
                checkItemAdapter?.let { adapter ->
                    if (tabListData[currentTabPosition].items != null
                        && tabListData[currentTabPosition].items.size > 0
                    ) {
                        val bean = tabListData[currentTabPosition].items[adapter.getIndex()]
                        updateTvUploadImgMust(bean)
                    }
                }
            }
        })

        // Opening the dialog on an item that is not yet qualified marks it qualified with the full
        // score, before anything is typed.
        checkItemAdapter?.let { adapter ->
            if (tabListData[currentTabPosition].items != null
                && tabListData[currentTabPosition].items.size > 0
            ) {
                tabListData[currentTabPosition].items[adapter.getIndex()]?.let { bean ->
                    isStatus = bean.edit_score
                    if (bean.grade != 1) {
                        bean.grade = 1
                        setGradeButtonChecked(bean.grade)
                        if (bean.isUpload_file) {
                            bean.isCompleted = bean.check_files != null && bean.check_files.count {
                                it.file_type != "task_add_file_item"
                            } > 0
                        } else {
                            bean.isCompleted = true
                        }
                        bean.score = bean.count
                        // edit_score 2 or 4, or a score already confirmed, shows the number.
                        // Otherwise it shows the qualified label and icon.
                        if (!isConfirm && isStatus != 2 && isStatus != 4) {
                            binding.tvQualified.visibility = View.VISIBLE
                            binding.tvQualified.text =
                                getString(R.string.task_online_inspection_qualified)
                            binding.ivQualified.visibility = View.VISIBLE
                        } else {
                            binding.tvQualified.visibility = View.VISIBLE
                            binding.tvQualified.text = bean.score.toString()
                            binding.ivQualified.visibility = View.GONE
                        }
                        updateTvUploadImgMust(bean)
                        // Reset here so the next item starts unconfirmed. The input callback sets
                        // it back to true only after a valid value.
                        isConfirm = false
                        tabListData[currentTabPosition].items[adapter.getIndex()] = bean
                        adapter.notifyDataSetChanged()
                        updateTabState()
                        saveCache()
                        calculateScore()
                    }
                    currentStatus = bean.edit_score
                }
            }
        }
        // The dialog opens only for edit_score 1 or 3. currentStatus stays 0 when there is no
        // adapter or the tab has no items, so no dialog opens then.
        if (currentStatus == 1 || currentStatus == 3) {
            inputNumberDialog?.show(
                this@TaskOnlineInspectionDetailActivity.supportFragmentManager,
                "task__score"
            )
        } else {
            checkItemAdapter?.let { item ->
                if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                    updateTvUploadImgMust(tabListData[currentTabPosition].items[item.getIndex()])
                }
            }
        }
    }

    //得分指标(合格的得分)
    private fun getItemScore(): Int {
        var inspectionScore = 0
        // Returns 0 unless the current item is qualified. The cached value is also 0 unless the
        // score was confirmed.
        if (isQualified) {
            if (checkItemAdapter != null && tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                inspectionScore = tabListData[currentTabPosition].items[checkItemAdapter!!.getIndex()].score
                // Only score_type 1 (score item) and 2 (deduction item) write to the cache. Any
                // other type returns the score and leaves the cache untouched.
                when (tabListData[currentTabPosition].items[checkItemAdapter!!.getIndex()].score_type) {
                    1 -> if (!isUnqualified && isConfirm) { //得分项
                        MemoryCache.getInstance()
                            .set("currentItemScore", inspectionScore)
                    } else {
                        MemoryCache.getInstance().set("currentItemScore", 0)
                    }
                    2 -> if (!isUnqualified && isConfirm) { //扣分项
                        MemoryCache.getInstance()
                            .set("currentItemDeductionOfPointsScore", inspectionScore)
                    } else {
                        MemoryCache.getInstance().set("currentItemDeductionOfPointsScore", 0)
                    }

                    else -> {}
                }
            }
        }
        return inspectionScore
    }

    //不合格的得分
    private fun getItemUnqualifiedScore(): Int {
        var inspectionScore = 0
        // Mirrors getItemScore for the unqualified case. The score is cached only after an
        // unqualified value was entered.
        if (isUnqualified) {
            if (checkItemAdapter != null && tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                inspectionScore = tabListData[currentTabPosition].items[checkItemAdapter!!.getIndex()].score
                when (tabListData[currentTabPosition].items[checkItemAdapter!!.getIndex()].score_type) {
                    1 -> if (!isQualified && isInputUnqualified) { //得分项
                        MemoryCache.getInstance()
                            .set("currentItemUnqualifiedScore", inspectionScore)
                    } else {
                        MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0)
                    }
                    2 -> if (!isQualified && isInputUnqualified) { //扣分项
                        MemoryCache.getInstance()
                            .set("currentItemDeductionOfPointsUnqualifiedScore", inspectionScore)
                    } else {
                        MemoryCache.getInstance()
                            .set("currentItemDeductionOfPointsUnqualifiedScore", 0)
                    }

                    else -> {}
                }
            }
        }
        return inspectionScore
    }

    //记录当前检查项的视频、图片数量，返回检查项id
    fun getItemFileType(): Long {
        // Stays 0 when there is no adapter or the tab is empty. The cache keys then end in 0.
        var itemId: Long = 0
        checkItemAdapter?.let { adapter ->
            if (tabListData[currentTabPosition].items != null
                && tabListData[currentTabPosition].items.size > 0
            ) {
                tabListData[currentTabPosition].items[adapter.getIndex()]?.let {
                    itemId = it.id
                }
                val checkFiles = tabListData[currentTabPosition].items[adapter.getIndex()]?.check_files

                if (checkFiles != null && checkFiles.size > 0) {
                    // Counts come from the image adapter's list, not from check_files. The video
                    // count is recorded only when it is exactly 3, and any other count is stored
                    // as 0.
                    getCheckItemImgAdapter().dataList.count { it.file_type == "video" }.let {
                        if (it == 3) {
                            MemoryCache.getInstance().set("task_online_video_size_" + itemId, it)
                        } else {
                            MemoryCache.getInstance().set("task_online_video_size_" + itemId, 0)
                        }
                    }
                    getCheckItemImgAdapter().dataList.count { it.file_type == "image" }.let {
                        // Likewise, the image count is recorded only when it is exactly 7, and
                        // otherwise it is stored as 0.
                        if (it == 7) {
                            MemoryCache.getInstance().set("task_online_image_size_" + itemId, it)
                        } else {
                            MemoryCache.getInstance().set("task_online_image_size_" + itemId, 0)
                        }
                    }
                } else {
                    MemoryCache.getInstance().set("task_online_image_size_" + itemId, 0)
                    MemoryCache.getInstance().set("task_online_video_size_" + itemId, 0)
                }
            }
        }
        return itemId
    }


    private fun commitTaskOnlineInspectionDetail() {
        XLog.d("commitTaskOnlineInspectionDetail==" + onlineLocalTableBean?.groups.toString())
        showLoadingDialog()
        val listSize = originalTabListData.size
        val listData: MutableList<TaskOnlineInspectionTableBean.Item> = ArrayList()
        // With no groups, nothing is committed after the loading dialog is shown.
        if (listSize > 0) {
            for (i in 0 until listSize) {
                if (originalTabListData[i].name == "其他") {
                    val id = originalTabListData[i].id
                    // Only the group named "其他" whose id equals the configured constant is pruned.
                    // Its items without completedStatus are removed from originalTabListData
                    // before submitting.
                    if (null != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID && id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID && originalTabListData[i].items != null && originalTabListData[i].items.size > 0) {
                        val itemSize = originalTabListData[i].items.size
                        for (j in 0 until itemSize) {
                            val bean = originalTabListData[i].items[j]
                            if (!bean.completedStatus) {
                                listData.add(bean)
                            }
                        }
                        originalTabListData[i].items.removeAll(listData)
                    }
                }
            }
            if (taskDetail != null) {
                if (taskDetail?.checklist != null) {
                    // The submitted checklist carries originalTabListData as modified above, not
                    // the filtered tab list.
                    taskDetail?.checklist?.groups = originalTabListData
                }
            }
            saveCache()
            TaskEngine.getInstance().commitInspectionCheckResult(
                TaskOnlineInspectionDetailCommitReq().apply {
                    checklist = taskDetail?.checklist
                    checklist.calculation = 1
                    proc_id = taskId
                }
            )
        }
    }

    private fun showCommonListDialog() {
        // The dialog is built once and reused. The counts below are recomputed on every show.
        if (commonListDialog == null) {
            commonListDialog = CommonListDialog().apply {
                setTitle(this@TaskOnlineInspectionDetailActivity.getString(R.string.video_shop_filter))
                setCallback(object : CommonListDialog.CallBack {
                    override fun callback(ret: Int) {
                        currentFilterPosition = ret
                        filterType()
                        commonListDialog?.dismissAllowingStateLoss()
                    }

                    override fun onDismiss() {
                    }
                })
            }
        }
        // 检查项合格|不合格 筛选统计
        var all = 0
        var qualified = 0
        var unqualified = 0
        var other = 0
        var noFinish = 0
        originalTabListData.forEach { group ->
            group.items?.forEach {
                all++
                if (!it.isCompleted) {
                    noFinish++
                    return@forEach
                }
                // grade 1 is qualified, 2 unqualified and 3 not applicable.
                if (it.grade == 1) {
                    qualified++
                }
                if (it.grade == 2) {
                    unqualified++
                }
                if (it.grade == 3) {
                    other++
                }
            }
        }
        // The entries follow the order all, failed, qualified, not applicable, undone.
        // currentFilterPosition indexes into this order.
        commonListDialog?.setData(
            arrayOf(
                getString(R.string.table_type_all) + " " + all,
                getString(R.string.task_online_inspection_failed) + " " + unqualified,
                getString(R.string.task_online_inspection_qualified) + " " + qualified,
                getString(R.string.task_online_inspection_not_applicable) + " " + other,
                getString(R.string.table_type_undone) + " " + noFinish
            )
        )
        commonListDialog?.setIndex(currentFilterPosition)
        commonListDialog?.show(this@TaskOnlineInspectionDetailActivity.supportFragmentManager, "filter")
    }

}
