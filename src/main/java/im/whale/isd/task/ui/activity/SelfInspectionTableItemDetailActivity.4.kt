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
import im.whale.isd.task.widget.InputUnqualifiedNumberDialog

class SelfInspectionTableItemDetailActivity : BActivity<ActivityTaskOfflineInspectionCheckDetailStepTwoBinding>(),
    View.OnClickListener, UIEventListener {

    private var bean: TaskOnlineInspectionTableBean? = null
    private var itemPosition: Int = 0
    private var isQualified: Boolean = false
    private var hintCount: Int = 0
    private var position: Int = 0
    private var isUnqualified: Boolean = false
    private var isInputUnqualified: Boolean = false

    private var inputUnqualifiedDialog: InputUnqualifiedNumberDialog? = null

    /**
     * Marks the current detail as failed (grade 2) and opens the score dialog. The dialog only
     * opens when the detail's edit_score is 1 or 4.
     */
    private fun showInputUnqualifiedDialog() {
        MemoryCache.getInstance().set("currentItemScore",0)
        // Called for its cache writes; the returned value is only logged.
        val result = getItemUnqualifiedScore()
        XLog.d("result===$result")
        inputUnqualifiedDialog = InputUnqualifiedNumberDialog()
        inputUnqualifiedDialog?.setContent("", hintCount)
        inputUnqualifiedDialog?.setMListener(object : InputUnqualifiedNumberDialog.OnListener {
            override fun onInputContent(content: String, editText: AppCompatEditText) {
                val input = editText.text.toString()
                // When content is empty, the score is left unchanged, but the dialog is still
                // dismissed below.
                if (input != null && content != "") {
                    // Both this return and the out-of-range one below leave the dialog open, so
                    // the user can correct the entry.
                    if (input.length > 4) {
                        ToastUtil.toastMsg(this@SelfInspectionTableItemDetailActivity.getString(R.string.task_online_input_correct))
                        return
                    }
                    val inputScore = input.toInt()
                    getCheckItemAdapter()?.let { adapter ->
                        var mDetail: TaskOnlineInspectionTableBean.ItemDetail? = null
                        val size = bean?.groups?.getOrNull(position)?.items?.size
                        if (size != null) {
                            if (size > 0) {
                                mDetail = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(adapter.getIndex())
                            }
                        }
                        mDetail?.let { item ->
                            if (item.count > 0) {
                                // Valid scores are 0 to count-1, so count 5 accepts 0–4. Negative
                                // input falls to the else branch and stores count.
                                if (inputScore in 0..(item.count - 1)) {
                                    binding.tvFailed.setText("${inputScore}")
                                    item.score = inputScore
                                } else if (inputScore >= item.count) {
                                    ToastUtil.toastMsg(
                                        getString(R.string.task_online_input_info) + "0-" + (item.count - 1) + "分"
                                    )
                                    return
                                } else {
                                    binding.tvFailed.setText("${item.count}")
                                    item.score = item.count
                                }
                            }
                            if (item.grade != 2) {
                                item.grade = 2;
                            }
                            // A detail that requires files only counts as complete once the image
                            // adapter holds at least one entry.
                            if (item.isUpload_file()) {
                                item.isCompleted = getCheckItemImgAdapter().getDataList().isNotEmpty()
                            } else {
                                item.isCompleted = true
                            }

                            isUnqualified = true
                            isQualified = false
                            // This flag makes the next open of the dialog show the numeric score
                            // instead of the failed label.
                            isInputUnqualified = true

                            binding.ivFailed.visibility = View.GONE
                            val adapter = getCheckItemAdapter();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged()
                            }
                            saveCache()
                        }
                    }
                }
                // Reached after a successful entry or empty content.
                inputUnqualifiedDialog?.dismissAllowingStateLoss()
            }

            override fun onDismiss() {

            }
        })
        var originalScore = 0
        getCheckItemAdapter()?.let { adapter ->
            val mDetail = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(adapter.getIndex())
            mDetail?.let { item ->
                originalScore = item.edit_score
                // Runs only when the detail isn't already failed, so tapping again keeps the
                // entered score. The dialog may still open below.
                if (item.grade != 2) {
                    item.grade = 2;
                    item.score = 0
                    setGradeButtonChecked(item.grade)

                    // isInputUnqualified is read here before it is cleared on the next step.
                    if (isInputUnqualified || originalScore == 2 || originalScore == 3) {
                        binding.tvFailed.visibility = View.VISIBLE
                        binding.tvFailed.setText(item.score.toString())
                        binding.ivFailed.visibility = View.GONE
                    } else {
                        binding.tvFailed.visibility = View.VISIBLE
                        binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                        binding.ivFailed.visibility = View.VISIBLE
                    }
                    isInputUnqualified = false
                    if (item.isUpload_file()) {
                        // Completed only if at least one real file, not the "add file" placeholder, exists
                        var isComplete = false
                        val list = item.check_file_list
                        list?.let {
                            val removeList = it.filter { it.file_type == "task_add_file_item" }
                            isComplete = (list.size - removeList.size) > 0
                        }
                        item.isCompleted = isComplete
                    } else {
                        item.isCompleted = true
                    }
                    bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.set(adapter.getIndex(), item)

                    // Overrides the completion set above. Here check_file_list is counted
                    // including placeholder entries, and a comment alone also completes the item.
                    if (item.name.startsWith("其他")) {
                        val id = item.id
                        if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null && id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                            if (item.check_file_list?.size ?: 0 > 0 || !TextUtils.isEmpty(item.comments)) {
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
        // Only these two edit_score values open the dialog.
        if (originalScore == 1 || originalScore == 4) {
            inputUnqualifiedDialog?.show(supportFragmentManager, "task_total_score")
        }
    }


    /**
     * 获取当前检查项不合格项分数
     */
    private fun getItemUnqualifiedScore(): Int {
        // Returns 0 unless the item is unqualified. It writes to a cache key chosen by score_type.
        // The score is cached only after it was entered through the dialog; otherwise 0 is cached.
        // Other score types write nothing and return 0.
        var result = 0
        if (isUnqualified) {
            getCheckItemAdapter()?.let { adapter ->
                var detail: TaskOnlineInspectionTableBean.ItemDetail? = null
                val list = bean?.groups?.getOrNull(position)?.items
                if (list != null) {
                    val size = bean?.groups?.getOrNull(position)?.items?.size
                    if (size != null) {
                        // Guards against an empty item list before looking up itemPosition.
                        if (size > 0) {
                            detail = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(adapter.getIndex())
                        }
                    }
                    when (detail?.score_type) {
                        1 -> {
                            result = detail?.score ?: 0
                            if (!isQualified && isInputUnqualified) {
                                MemoryCache.getInstance().set("currentItemUnqualifiedScore", result)
                            } else {
                                MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0)
                            }
                        }
                        2 -> {
                            result = detail?.score ?: 0
                            if (!isQualified && isInputUnqualified) {
                                MemoryCache.getInstance().set("currentItemDeductionOfPointsUnqualifiedScore", result)
                            } else {
                                MemoryCache.getInstance().set("currentItemDeductionOfPointsUnqualifiedScore", 0)
                            }
                        }
                    }
                }
            }
        }
        return result
    }


}
