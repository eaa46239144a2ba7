package im.whale.isd.task.ui.activity

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.tencent.event.UIEventListener
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOfflineInspectionCheckDetailStepTwoBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.widget.InputNumberDialog

class TaskOfflineInspectionCheckDetailStepTwoActivity :
    BActivity<ActivityTaskOfflineInspectionCheckDetailStepTwoBinding>(), View.OnClickListener,
    UIEventListener {

    private var hintCount: Int = 0

    private var bean: TaskOnlineInspectionTableBean? = null
    private var selectedItem: TaskOnlineInspectionTableBean.ItemDetail? = null
    private var position: Int = 0
    private var itemPosition: Int = 0
    private var isConfirm: Boolean = false
    private var isQualified: Boolean = false
    private var isUnqualified: Boolean = false



    /**
     * 扣分对话框
     */
    private var deductionPointDialog: InputNumberDialog? = null

    /**
     * 显示扣分对话框
     */
    private fun showDeductionOfPointsDialog() {
        // The dialog opens only when checkScoreType(true) returns false; otherwise nothing here
        // runs.
        if (!checkScoreType(true)) {
            // Clears the cached deduction before getItemScore runs, so a stale value from an
            // earlier item is not carried over.
            MemoryCache.getInstance().set(
                "currentItemDeductionOfPointsScore",
                0
            )
            // Called for its cache writes as well as the log.
            XLog.d("result====" + getItemScore())

            deductionPointDialog = InputNumberDialog()
            XLog.d("hintCount==hintCount=$hintCount")
            deductionPointDialog?.setType(
                2, selectedItem?.edit_score
            )
            deductionPointDialog?.setContent("", hintCount.toString())
            deductionPointDialog?.setMListener(object : InputNumberDialog.OnListener {
                override fun onDismiss() {
                }

                override fun onInputContent(content: String, editText: AppCompatEditText) {
                    // Empty input skips scoring and just closes the dialog.
                    if (editText.text.toString() != null && content != "") {
                        val currentScore: Int
                        try {
                            // The typed value is stored negated as a deduction: entering 5 is
                            // checked and saved as -5.
                            if (!checkScore(
                                    selectedItem,
                                    -editText.text.toString().toInt(),
                                    true
                                )
                            ) {
                                ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                                return
                            }
                            // A non-numeric or out-of-range entry throws NumberFormatException;
                            // both failure paths return before dismissing, so the dialog stays
                            // open after the toast.
                            currentScore = -editText.text.toString().toInt()
                        } catch (e: NumberFormatException) {
                            ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                            return
                        }
                        getCheckItemAdapter()?.also { adapter ->

                            binding.tvQualified.text = "$currentScore"

                            // If any index is out of range, getOrNull skips the write.
                            bean?.groups
                                ?.getOrNull(position)
                                ?.items
                                ?.getOrNull(itemPosition)
                                ?.details
                                ?.getOrNull(adapter.getIndex())?.score = currentScore

                            // Marks the score as confirmed so getItemScore counts it toward the
                            // total.
                            isConfirm = true
                            isQualified = true
                            isUnqualified = false
                            binding.ivQualified.visibility = View.GONE
                            saveCache()
                        }
                    }
                    deductionPointDialog?.dismissAllowingStateLoss()
                }
            })

            // Runs before the dialog is shown. Unless the detail is already graded 1, it resets it
            // to qualified with full marks (score = count).
            getCheckItemAdapter()?.also { adapter ->
                bean?.groups?.getOrNull(position)
                    ?.items?.getOrNull(itemPosition)
                    ?.details?.getOrNull(adapter.getIndex())?.also { detail ->
                        val beforeFormat = detail.edit_score
                        //这里如果已经合格了就不做改变
                        if (detail.grade != 1) {
                            detail.grade = 1
                            detail.score = detail.count
                            setGradeButtonChecked(detail.grade)
                            // Before confirmation, edit_score 2 or 4 shows the numeric score;
                            // other formats show the qualified label and icon.
                            if (!isConfirm) {
                                if (beforeFormat == 2 || beforeFormat == 4) {
                                    binding.tvQualified.visibility = View.VISIBLE
                                    binding.tvQualified.text = detail.score.toString()
                                    binding.ivQualified.visibility = View.GONE
                                } else {
                                    binding.tvQualified.visibility = View.VISIBLE
                                    binding.tvQualified.text =
                                        this.getString(R.string.task_online_inspection_qualified)
                                    binding.ivQualified.visibility = View.VISIBLE
                                }
                            } else {
                                binding.tvQualified.visibility = View.VISIBLE
                                binding.tvQualified.text = detail.score.toString()
                                binding.ivQualified.visibility = View.GONE
                            }
                            // Reset so the next open starts unconfirmed.
                            isConfirm = false
                            // When an upload is required, at least one file not of type
                            // "task_add_file_item" is needed for completion.
                            detail.isCompleted =
                                if (detail.isUpload_file) (detail.check_file_list?.count { file -> file.file_type != "task_add_file_item" } ?: 0) > 0
                                else true

                            bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.set(
                                adapter.getIndex(), detail
                            )

                            when {


                                // This item id overrides the completion set above. Any file entry
                                // or a non-empty comment counts here, with no filtering by file
                                // type.
                                detail.name.startsWith("其他") -> when (detail.id) {
                                    TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID -> {
                                        // 其他类型只有有上传文件或填写说明才算完成，没有则为未完成
                                        if (detail.check_file_list != null && detail.check_file_list.size > 0 || (!TextUtils.isEmpty(
                                                detail.comments
                                            ))
                                        ) {
                                            detail.upload_file_ng = 2
                                            detail.isCompleted = true
                                        } else {
                                            detail.upload_file_ng = 0
                                            detail.isCompleted = false
                                        }
                                    }
                                }

                            }

                            adapter.notifyDataSetChanged()
                            saveCache()
                        }
                    }
            }

            // The tag matches the cache key reset above.
            deductionPointDialog?.show(supportFragmentManager, "currentItemDeductionOfPointsScore")
        }
    }

    /**
     * 计算扣分
     *
     * @return [Int]
     */
    private fun getItemScore(): Int {
        // Stays 0 and writes no cache entry unless isQualified is set. When it is set, the
        // selected detail must exist, or the !! throws.
        var currentItemScore = 0
        if (isQualified) {
            getCheckItemAdapter()?.getIndex()?.also { suitIndex ->
                val item =
                    bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(
                        suitIndex
                    )
                currentItemScore = item?.score!!
                when (item.score_type) {
                    1 -> {
                        if (!isUnqualified) {
                            // Type 1 caches only a positive, confirmed score. Otherwise it caches
                            // 0.
                            if (currentItemScore > 0 && isConfirm) {
                                MemoryCache.getInstance()["currentItemScore"] = currentItemScore
                            } else {
                                MemoryCache.getInstance()["currentItemScore"] = 0
                            }
                        }
                    }
                    2 -> {
                        // Type 2 caches the deduction only when it is confirmed and not
                        // unqualified. Otherwise it caches 0. Other score types write nothing.
                        if (!isUnqualified) {
                            if (isConfirm) { //确认过才计算到总分
                                MemoryCache.getInstance()["currentItemDeductionOfPointsScore"] =
                                    currentItemScore
                            } else {
                                MemoryCache.getInstance()["currentItemDeductionOfPointsScore"] = 0
                            }
                        } else {
                            MemoryCache.getInstance()["currentItemDeductionOfPointsScore"] = 0
                        }
                    }
                    else -> {

                    }
                }
            }
        }
        return currentItemScore
    }
}
