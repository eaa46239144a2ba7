package im.whale.isd.task.ui.activity

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.tencent.event.UIEventListener
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import com.zhihu.matisse.internal.entity.Item
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskEvaluationOnlineInspectionDetailBinding
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.widget.InputNumberDialog
import kotlin.math.ceil

/**
 * 在线评估 - 在线巡检中详情
 * 记录在线评估页面停留时长（离开页面后上报）
 */
class TaskEvaluationOnlineInspectionDetailActivity : BActivity<ActivityTaskEvaluationOnlineInspectionDetailBinding>(),
    View.OnClickListener, UIEventListener, HourMeter.HourMeterListener {

    private var currentTabPosition: Int = 0

    //tab固定数据
    private lateinit var tabListData: ArrayList<TaskOnlineInspectionTableBean.Group>

    //明细适配器
    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null

    //输入评分 有效
    private var inputNumberDialog: InputNumberDialog? = null

    //扣分弹窗
    private var deductionPointDialog: InputNumberDialog? = null

    //提示扣分扣次数
    private var hintCount: Int = 0

    //是否确认评分
    private var isConfirm: Boolean = false

    //合格
    private var isQualified: Boolean = false

    //不合格
    private var isUnqualified: Boolean = false

    //选中的明细条
    private var selectedItem: TaskOnlineInspectionTableBean.Item? = null

    private var tables : ArrayList<TaskEvaluationTableBean> = arrayListOf()

    override fun onStop() {
        super.onStop()
        val interval: Long = System.currentTimeMillis() - actStartTime
        var duration = 0
        // Stays of 100 ms or less report 0 seconds, 101–999 ms report 1, and longer stays round
        // up. For example, 1500 ms reports 2.
        if (interval in 101..999) {
            duration = 1
        } else if (interval >= 1000) {
            duration = ceil(interval.toDouble() / 1000.toDouble()).toInt()
        }
        // Every table with a non-zero recordId gets its own event, all with the same duration.
        // This runs on each onStop, so leaving the page and returning can report more than once.
        for (item in tables) {
            XLog.d("OnLineEvaluate="+ "recordId=${item.recordId}")
            XLog.d("OnLineEvaluate="+ "seconds=${duration}")
            // Tables without a record id are logged but not tracked.
            if (item.recordId == 0)continue
            val aEventMap: MutableMap<String, Any> = HashMap()
            // 任务ID
            aEventMap["task_id"] = "on_line_evaluate_${item.recordId}"
            // 停留页面时长 秒
            aEventMap["duration"] = duration
            // 埋点
            AnalyticsHelper.trackEvent("OnLineEvaluate", aEventMap)
        }
    }

    /**
     * 校验分数是否合法
     * @param item 当前明细条目
     * @param score 新输入的评分数值
     * @param isQualified 校验方式，按计算类型选择允许的范围
     * @return Boolean
     *  - true：分数校验通过
     *  - false：分数超出允许范围或计算类型未定义，校验不通过
     */
    private fun checkScore(item: TaskOnlineInspectionTableBean.Item?, score: Int, isQualified: Boolean): Boolean {
        val count:Int = item?.count ?: 0  //单项总分
        val calcType = item?.edit_score  //item 为null 时为 null
        return when (calcType) {
            1 -> {
                // For type 1 a qualified score must lie in count+1..0. For example, count = -5
                // accepts -4..0. If count is zero or positive, no score passes.
                if (isQualified) score >= count + 1 && score < 1 else score >= count && score < 0
            }
            2 -> {
                // Type 2 allows only the two endpoints: 0 when qualified, or exactly count
                // otherwise.
                if (isQualified) score == 0 else score == count
            }
            3 -> {
                if (isQualified) score >= count + 1 && score < 1 else score == count
            }
            4 -> {
                // Type 4 accepts only 0 when qualified. Otherwise the score must lie in count..-1.
                if (isQualified) score == 0 else score >= count && score < 0
            }
            else -> {
                false
            }
        }
    }


    /**
     * 明细表-设置计划表的单项分数 弹窗输入
     */
    private fun showInputNumberDialog() {
        MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0)
        XLog.d("result====" + getItemScore())
        inputNumberDialog = InputNumberDialog()
        inputNumberDialog?.setContent("", hintCount.toString())
        inputNumberDialog?.setMListener(object : InputNumberDialog.OnListener {
            override fun onInputContent(inputContent: String, et: AppCompatEditText) {
                val content = et.text.toString()
                // The emptiness check uses inputContent, but the value parsed is the edit text's
                // own content.
                if (inputContent != "") {
                    // Any leading zero is rejected, including a bare "0". Together with the
                    // four-character cap below, parsed values stay within 9999.
                    if (content.startsWith("0")) {
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    }
                    if (content.length > 4) {
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    }
                    val i = content.toInt()
                    checkItemAdapter?.let { adapter ->
                        if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                            val bean: TaskOnlineInspectionTableBean.Item = tabListData[currentTabPosition].items.get(adapter.getIndex())
                            val conn = bean.count
                            if (conn > 0) {
                                // With conn = 10, inputs 1–9 are stored as typed, 10 is stored as
                                // conn, and 0 or 11+ are rejected. If conn is 0 or less, the score
                                // is left unchanged, but grade and completion still update.
                                if (i in 1..(conn - 1)) {
                                    binding.tvQualified.text = i.toString()
                                    bean.score = i
                                } else if (i > conn || i == 0) {
                                    ToastUtil.toastMsg("${getString(R.string.task_online_input_info)}1-${conn}分")
                                    return
                                } else {
                                    binding.tvQualified.text = conn.toString()
                                    bean.score = conn
                                }
                            }
                            if (bean.grade != 1) {
                                bean.grade = 1
                            }
                            if (bean.isUpload_file) {
                                // When an upload is required, the item counts as completed only if
                                // at least one check file has a type other than
                                // task_add_file_item.
                                bean.isCompleted = bean.check_files != null && bean.check_files.filter {
                                    it.file_type != "task_add_file_item"
                                }.size > 0
                            } else {
                                bean.isCompleted = true
                            }
                            updateTvUploadImgMust(bean)
                            isConfirm = true
                            isQualified = true
                            isUnqualified = false
                            binding.ivQualified.visibility = View.GONE
                            adapter.notifyDataSetChanged()
                            updateTabState()
                            // The cache is written after the tab state refreshes, and the total is
                            // recalculated last from the updated item.
                            saveCache()
                            calculateScore()
                        }
                    }
                }
                // Empty input still closes the dialog. A rejected value returns early and leaves
                // it open for correction.
                inputNumberDialog?.dismissAllowingStateLoss()
            }

            override fun onDismiss() {
                checkItemAdapter?.let { adapter ->
                    if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                        val bean: TaskOnlineInspectionTableBean.Item = tabListData[currentTabPosition].items.get(adapter.getIndex())
                        updateTvUploadImgMust(bean)
                    }
                }
            }
        })
        var gradeType = 0
        checkItemAdapter?.let { adapter ->
            if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                val bean: TaskOnlineInspectionTableBean.Item? = tabListData[currentTabPosition].items.get(adapter.getIndex())
                if (bean != null) {
                    gradeType = bean.edit_score
                    // The reset to full score only happens when the item was not already graded 1.
                    // Reopening an already-qualified item keeps its current score.
                    if (bean.grade != 1) {
                        bean.grade = 1
                        setGradeButtonChecked(bean.grade)
                        if (bean.isUpload_file) {
                            bean.isCompleted = bean.check_files != null && bean.check_files.filter {
                                it.file_type != "task_add_file_item"
                            }.size > 0
                        } else {
                            bean.isCompleted = true
                        }
                        bean.score = bean.count
                        // isConfirm is read here before it is reset below. Types 2 and 4 always
                        // show the numeric score, while other types show the qualified label and
                        // icon until a score is confirmed.
                        if (isConfirm || gradeType == 2 || gradeType == 4) {
                            binding.tvQualified.visibility = View.VISIBLE
                            binding.tvQualified.text = bean.score.toString()
                            binding.ivQualified.visibility = View.GONE
                        } else {
                            binding.tvQualified.visibility = View.VISIBLE
                            binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                            binding.ivQualified.visibility = View.VISIBLE
                        }
                        isConfirm = false
                        tabListData[currentTabPosition].items.set(adapter.getIndex(), bean)
                        adapter.notifyDataSetChanged()
                        updateTabState()
                        saveCache()
                        calculateScore()
                    }
                }
            }
        }
        // Only types 1 and 3 take a typed score. If no adapter or item is present, gradeType stays
        // 0 and no dialog opens.
        if (gradeType == 1 || gradeType == 3) {
            inputNumberDialog?.show(supportFragmentManager, "task__score")
        } else  checkItemAdapter?.let { adapter ->
            if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                val bean = tabListData[currentTabPosition].items.get(adapter.getIndex())
                updateTvUploadImgMust(bean)
            }
        }

    }

    /**
     * 明细表-扣分 弹窗输入
     */
    private fun showDeductionOfPointsDialog(){
       // The method returns without showing the dialog when checkScoreType(true) is true.
       if( checkScoreType(true) )return
        MemoryCache.getInstance().set("currentItemDeductionOfPointsScore", 0)
        XLog.d("result====" + getItemScore())
        deductionPointDialog = InputNumberDialog()
        deductionPointDialog?.setType(2,selectedItem?.edit_score)
        deductionPointDialog?.setContent("", hintCount.toString())
        deductionPointDialog?.setMListener(object : InputNumberDialog.OnListener {
            override fun onInputContent(inputContent: String, et: AppCompatEditText) {
               val content = et.text.toString()
                if( content.isNotEmpty() ){
                    try {
                        // The typed deduction is negated before checking, so typing 3 is validated
                        // and stored as -3. Non-numeric or oversized input lands in the
                        // NumberFormatException branch.
                        if( !checkScore(selectedItem,-content.toInt(),true) ){
                            ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                            return
                        }
                    } catch (e: NumberFormatException) {
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    }
                    val score = -content.toInt()
                    checkItemAdapter?.let { adapter ->
                        if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                            val bean: TaskOnlineInspectionTableBean.Item = tabListData[currentTabPosition].items.get(adapter.getIndex())
                            binding.tvQualified.text = score.toString()
                            bean.score = score
                            if (bean.grade != 1) {
                                bean.grade = 1
                            }
                            if (bean.isUpload_file) {
                                bean.isCompleted = bean.check_files != null && bean.check_files.filter {
                                    it.file_type != "task_add_file_item"
                                }.size > 0
                            } else {
                                bean.isCompleted = true
                            }
                            isConfirm = true
                            isQualified = true
                            isUnqualified = false
                            binding.ivQualified.visibility = View.GONE
                            adapter.notifyDataSetChanged()
                            updateTabState()
                            saveCache()
                            calculateScore()
                        }
                    }
                }
                // Empty input closes without changing the score. Validation failures return above
                // and keep the dialog open.
                deductionPointDialog?.dismissAllowingStateLoss()
            }

            override fun onDismiss() {
                checkItemAdapter?.let { adapter ->
                    if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                        val bean: TaskOnlineInspectionTableBean.Item = tabListData[currentTabPosition].items.get(adapter.getIndex())
                        updateTvUploadImgMust(bean)
                    }
                }
            }
        })
        checkItemAdapter?.let { adapter ->
            if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                val bean: TaskOnlineInspectionTableBean.Item? = tabListData[currentTabPosition].items.get(adapter.getIndex())
                if (bean != null) {
                    val gradeType = bean.edit_score
                    if (bean.grade != 1) {
                        bean.grade = 1
                        setGradeButtonChecked(bean.grade)
                        if (bean.isUpload_file) {
                            bean.isCompleted = bean.check_files != null && bean.check_files.filter {
                                it.file_type != "task_add_file_item"
                            }.size > 0
                        } else {
                            bean.isCompleted = true
                        }
                        //合格重置
                        bean.score = bean.count
                        if (isConfirm || gradeType == 2 || gradeType == 4) {
                            binding.tvQualified.visibility = View.VISIBLE
                            binding.tvQualified.text = bean.score.toString()
                            binding.ivQualified.visibility = View.GONE
                        } else {
                            binding.tvQualified.visibility = View.VISIBLE
                            binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                            binding.ivQualified.visibility = View.VISIBLE
                        }
                        isConfirm = false
                        tabListData[currentTabPosition].items.set(adapter.getIndex(), bean)
                        adapter.notifyDataSetChanged()
                        updateTabState()
                        saveCache()
                        calculateScore()
                    }
                }
            }
        }
        deductionPointDialog?.show(supportFragmentManager, "currentItemDeductionOfPointsScore")
    }

}
