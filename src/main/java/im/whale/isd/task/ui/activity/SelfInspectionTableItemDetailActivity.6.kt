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

class SelfInspectionTableItemDetailActivity : BActivity<ActivityTaskOfflineInspectionCheckDetailStepTwoBinding>(),
    View.OnClickListener, UIEventListener {
    private var bean: TaskOnlineInspectionTableBean? = null
    private var position: Int = 0
    private var itemPosition: Int = 0
    private var isQualified = false     // true 合格 false 不合格
    private var deductionPointDialog: InputNumberDialog? = null
    private var hintCount = 0
    private var isUnqualified = false
    private var isConfirm = false
    private var selectedItem: TaskOnlineInspectionTableBean.ItemDetail? =
        null

    private fun showDeductionOfPointsDialog() {
        // When checkScoreType(true) returns true, no dialog is shown and no grade or score is
        // changed.
        if (checkScoreType(true)) {
            return
        }
        // Resets the cached value under the same key used as the dialog tag, so each dialog starts
        // from 0.
        MemoryCache.getInstance().set("currentItemDeductionOfPointsScore", 0)
        XLog.d("result====" + getItemScore())
        deductionPointDialog = InputNumberDialog()
        XLog.d("hintCount==hintCount=$hintCount")
        deductionPointDialog?.setType(
            2,
            selectedItem?.edit_score
        )
        deductionPointDialog?.setContent("", hintCount.toString())
        deductionPointDialog?.mListener = object : InputNumberDialog.OnListener {

            override fun onInputContent(
                content: String,
                inputContentTv: AppCompatEditText
            ) {
                val inputContent = inputContentTv.text.toString()
                if (inputContent != null && "" != content) {
                    val score: Int
                    try {
                        // Input is stored as a negative deduction, e.g. typing "3" gives a score
                        // of -3.
                        score = -inputContent.toInt()
                        if (!checkScore(selectedItem, score, true)) {
                            ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                            return
                        }
                    }catch (e: NumberFormatException){
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    }
                    // Without an adapter the score is not stored, but the dialog is still
                    // dismissed.
                    getCheckItemAdapter()?.let { adapter->
                        binding.tvQualified.text = "$score"
                        bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.
                        details?.getOrNull(adapter.index)?.score = score
                        isConfirm = true
                        isQualified = true
                        isUnqualified = false
                        binding.ivQualified.visibility = View.GONE
                        saveCache()
                    }
                }
                // Also reached when content is empty, which closes the dialog without changing the
                // score.
                deductionPointDialog?.dismissAllowingStateLoss()
            }

            override fun onDismiss() {

            }

        }
        getCheckItemAdapter()?.let { adapter->
            val item = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.
            getOrNull(adapter.index)
            if (item != null){
                val editStatus = item.edit_score
                // Runs only if the item is not already graded 1; it resets the score to the item's
                // full count before the dialog appears.
                if (item.grade !=1){
                    item.grade = 1
                    item.score = item.count
                    setGradeButtonChecked(item.grade)
                    // A just-confirmed deduction, or edit_score 2 or 4, shows the numeric score;
                    // otherwise the qualified label and icon are shown.
                    if (isConfirm || editStatus == 2 || editStatus == 4){
                        binding.tvQualified.visibility = View.VISIBLE
                        binding.tvQualified.text = "${item.score}"
                        binding.ivQualified.visibility = View.GONE
                    }else{
                        binding.tvQualified.visibility = View.VISIBLE
                        binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                        binding.ivQualified.visibility = View.VISIBLE
                    }
                    // isConfirm is consumed here, so the numeric display applies only once.
                    isConfirm = false
                    // Completed once at least one real file (not the "add" placeholder) is attached
                    item.isCompleted = if (item.isUpload_file) (item.check_file_list
                        ?.count { it.file_type != "task_add_file_item" } ?: 0) > 0 else true
                    bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.
                    set(adapter.index, item)

                    if (item.name.startsWith("其他")) {
                        // For this item, any attached file or comment marks it complete,
                        // overriding the value set above.
                        if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID == item.id) {
                            if (item.check_file_list != null && item.check_file_list.size > 0
                                || !TextUtils.isEmpty(item.comments)) {
                                item.upload_file_ng = 2
                                item.isCompleted = true
                            } else {
                                item.upload_file_ng = 0
                                item.isCompleted = false
                            }
                        }
                    }
                    adapter.notifyDataSetChanged()
                    saveCache()
                }
            }
        }
        // Shown even when no item was found or the grade was already 1.
        deductionPointDialog?.show(
            supportFragmentManager,
            "currentItemDeductionOfPointsScore"
        )
    }

}
