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

class TaskOfflineInspectionCheckDetailStepTwoActivity : BActivity<ActivityTaskOfflineInspectionCheckDetailStepTwoBinding>(),
    View.OnClickListener,
    UIEventListener {
    private var bean: TaskOnlineInspectionTableBean? = null
    private var hintCount = 0
    private var inputNumberDialog: InputNumberDialog? = null
    private var isConfirm = false
    private var isQualified = false
    private var isUnqualified = false
    private var itemPosition = 0
    private var position = 0

    // Marks the current check item as qualified; for editable scores it then asks for the score.
    private fun showInputNumberDialog() {
        // Clears any cached unqualified score before switching to qualified.
        MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0)
        XLog.d("result====" + getItemScore())
        inputNumberDialog = InputNumberDialog()
        XLog.d("hintCount==hintCount=$hintCount")
        inputNumberDialog?.setContent("", hintCount.toString())
        inputNumberDialog?.setMListener(object : InputNumberDialog.OnListener {
            override fun onInputContent(content: String, editText: AppCompatEditText) {
                val string = editText.text.toString()
                // Empty input skips validation and only closes the dialog.
                if (content != "") {
                    // Rejects a leading zero, so neither "0" nor padded values like "05" reach
                    // parsing.
                    if (string.startsWith("0")) {
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    }
                    // At most four digits keeps parseInt far inside the Int range.
                    if (string.length > 4) {
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    }
                    val score = Integer.parseInt(string)
                    getCheckItemAdapter()?.let {
                        val gridData =
                            bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details
                                ?.getOrNull(it.index)
                        val scoreTotal = gridData?.count
                        if (scoreTotal != null && scoreTotal > 0) {
                            // Scores 1 to count−1 are stored as typed, and exactly count falls to
                            // the else branch. With count 10: 7 stores 7, 10 stores 10, and 12 is
                            // rejected with a "1-10分" hint.
                            if (score in 1..scoreTotal - 1) {
                                binding?.tvQualified?.text = score.toString()
                                bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(it.index)?.score =
                                    score
                            } else if (score > scoreTotal || score == 0) {
                                ToastUtil.toastMsg(getString(R.string.task_online_input_info) + "1-$scoreTotal分")
                                return
                            } else {
                                binding?.tvQualified?.text = scoreTotal.toString()
                                bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(it.index)?.score =
                                    scoreTotal
                            }
                        }
                        isConfirm = true
                        isQualified = true
                        isUnqualified = false
                        binding?.ivQualified?.visibility = View.GONE
                        saveCache()
                    }
                }
                // Each early return above leaves the dialog open for correction; only accepted or
                // empty input closes it.
                inputNumberDialog?.dismissAllowingStateLoss()
            }

            override fun onDismiss() {}
        })
        var gradeType = 0
        getCheckItemAdapter()?.let { adapter ->
            bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(adapter.index)?.let { gridData ->
                gradeType = gridData.edit_score
                // Acts only when the item isn't already qualified, so a repeated tap changes
                // nothing.
                if (gridData.grade != 1) {
                    gridData.grade = 1
                    // Marking qualified resets the score to the full count.
                    gridData.score = gridData.count
                    setGradeButtonChecked(gridData.grade)
                    // isConfirm is read once here and cleared below. After a confirmed entry, or
                    // for edit_score 2 or 4, the numeric score is shown instead of the label.
                    if (!isConfirm && gradeType != 2 && gradeType != 4) {
                        binding?.tvQualified?.visibility = View.VISIBLE
                        binding?.tvQualified?.text =
                            getString(R.string.task_online_inspection_qualified)
                        binding?.ivQualified?.visibility = View.VISIBLE
                    } else {
                        binding?.tvQualified?.visibility = View.VISIBLE
                        binding?.tvQualified?.text = gridData.score.toString()
                        binding?.ivQualified?.visibility = View.GONE
                    }
                    isConfirm = false
                    // When an upload is required, the item is complete only if at least one file
                    // is not a "task_add_file_item" entry.
                    gridData.isCompleted = if (gridData.isUpload_file == true) {
                        (gridData.check_file_list?.filter { it.file_type != "task_add_file_item" }?.size ?: 0) > 0
                    } else true
                    bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.set(adapter.index, gridData)
                    val name = gridData.name
                    if (name.startsWith("其他")) {
                        val itemId = gridData.id
                        // For this item, either a file or a non-empty comment completes it.
                        if (itemId == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                            if (gridData.check_file_list == null || gridData.check_file_list?.size ?: 0 <= 0) {
                                if (TextUtils.isEmpty(gridData.comments)) {
                                    gridData.upload_file_ng = 0
                                    gridData.isCompleted = false
                                } else {
                                    gridData.upload_file_ng = 2
                                    gridData.isCompleted = true
                                }
                            } else {
                                gridData.upload_file_ng = 2
                                gridData.isCompleted = true
                            }
                        }
                    }
                    adapter.notifyDataSetChanged()
                    saveCache()
                }
            }
        }
        // The score dialog opens only for edit_score 1 or 3. gradeType stays 0 when no adapter or
        // item is found, so nothing opens.
        if (gradeType == 1 || gradeType == 3) {
            inputNumberDialog?.show(
                supportFragmentManager,
                "task__score"
            )
        }
    }
}
