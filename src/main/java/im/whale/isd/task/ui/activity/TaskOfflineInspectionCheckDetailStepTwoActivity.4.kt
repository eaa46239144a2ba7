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

class TaskOfflineInspectionCheckDetailStepTwoActivity : BActivity<ActivityTaskOfflineInspectionCheckDetailStepTwoBinding>(), View.OnClickListener, UIEventListener {

    private var hintCount :Int = 0

    private var inputUnqualifiedDialog: InputUnqualifiedNumberDialog? = null

    private var position = 0
    private var itemPosition = 0

    private var isInputUnqualified = false

    private var isQualified = false
    private var isUnqualified = false

    private var bean: TaskOnlineInspectionTableBean? = null


    private fun showInputUnqualifiedDialog() {
        // Clears the cached current score before the dialog opens.
        MemoryCache.getInstance().set("currentItemScore", 0)
        XLog.d("result===${getItemUnqualifiedScore()}")
        inputUnqualifiedDialog = InputUnqualifiedNumberDialog()
        inputUnqualifiedDialog?.setContent("", hintCount)
        inputUnqualifiedDialog?.setMListener(object : InputUnqualifiedNumberDialog.OnListener {
            override fun onInputContent(content: String, editEvaluate: AppCompatEditText) {
                val editEvaluateText = editEvaluate.text.toString()
                // An empty content skips scoring and only dismisses the dialog.
                if (content != "") {
                    // Texts longer than four characters are rejected before toInt, so a long digit
                    // string never reaches the conversion; the dialog stays open.
                    if (editEvaluateText.length > 4) {
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    }

                    val score = editEvaluateText.toInt()
                    getCheckItemAdapter()?.let {
                        val itemDetail = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.takeIf {
                            bean?.groups?.getOrNull(position)?.items?.size!! > 0
                        }?.details?.getOrNull(it.getIndex())
                        if (itemDetail != null) {
                            // When count is 0 or less the score is left unchanged, but the item is
                            // still marked grade 2 and completed below.
                            if (itemDetail.count > 0) {
                                when {
                                    // Accepted range is 0 to count - 1; with count 5, entries 0 to
                                    // 4 are stored and shown.
                                    score >= 0 && score <= itemDetail.count - 1 -> {
                                        binding.tvFailed.text = "$score"
                                        itemDetail.score = score
                                    }
                                    // The return skips dismissAllowingStateLoss, so the dialog
                                    // stays open for another entry.
                                    score >= itemDetail.count -> {
                                        ToastUtil.toastMsg("${getString(R.string.task_online_input_info)}0-${itemDetail.count - 1}\u5206")
                                        return
                                    }
                                    else -> {
                                        binding.tvFailed.text = "${itemDetail.count}"
                                        itemDetail.score = itemDetail.count
                                    }
                                }
                            }
                            if (itemDetail.grade != 2) {
                                itemDetail.grade = 2
                            }
                            if (itemDetail.isUpload_file()) {
                                // Every entry in check_file_list counts here, unlike the
                                // pre-dialog check, which ignores "task_add_file_item" entries.
                                itemDetail.isCompleted = (itemDetail.check_file_list?.size ?: 0) > 0
                            } else {
                                itemDetail.isCompleted = true
                            }
                            isUnqualified= true
                            isQualified= false
                            isInputUnqualified = true
                            binding.ivFailed.visibility = View.GONE
                            getCheckItemAdapter()?.notifyDataSetChanged()
                            saveCache()
                        }
                    }
                }

                inputUnqualifiedDialog?.dismissAllowingStateLoss()
            }

            override fun onDismiss() {

            }
        })

        // Marks the current detail unqualified before any score is typed; this only runs when
        // grade is not already 2, and it resets score to 0.
        getCheckItemAdapter()?.let {
            val itemDetail = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(it.getIndex())
            val itemScore = itemDetail?.edit_score ?: 0
            if (itemDetail != null) {
                if (itemDetail.grade != 2) {
                    itemDetail.grade = 2
                    itemDetail.score = 0
                    setGradeButtonChecked(itemDetail.grade)
                    // Shows the unqualified text and icon unless a score was typed earlier or
                    // edit_score is 2 or 3; in those cases the numeric score is shown instead.
                    if (!isInputUnqualified && itemScore != 2 && itemScore != 3) {
                        binding.tvFailed.visibility = View.VISIBLE
                        binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                        binding.ivFailed.visibility = View.VISIBLE
                    } else {
                        binding.tvFailed.visibility = View.VISIBLE
                        binding.tvFailed.text = "${itemDetail.score}"
                        binding.ivFailed.visibility = View.GONE
                    }
                    isInputUnqualified = false
                    itemDetail.isCompleted = if (itemDetail.isUpload_file) {
                        (itemDetail.check_file_list?.count { it.file_type != "task_add_file_item" }
                                ?: 0) > 0
                    } else {
                        true
                    }
                    // Writes the edited detail back at the adapter's index in the bean.
                    bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.set(it.getIndex(), itemDetail)
                    // The "other" item, matched by both name prefix and id, is complete only once
                    // it has a file or a comment; upload_file_ng becomes 2 or 0 to match.
                    if (itemDetail.name.startsWith("\u5176\u4ed6") && itemDetail.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                        if ((itemDetail.check_file_list?.size ?: 0) > 0 || !TextUtils.isEmpty(itemDetail.comments)) {
                            itemDetail.upload_file_ng = 2
                            itemDetail.isCompleted = true
                        } else {
                            itemDetail.upload_file_ng = 0
                            itemDetail.isCompleted = false
                        }
                    }
                    it.notifyDataSetChanged()
                    saveCache()
                }
            }
            // Only edit_score 1 and 4 ask for a typed-in score
            if (itemScore == 1 || itemScore == 4) {
                inputUnqualifiedDialog?.show(supportFragmentManager, "task_total_score")
            }
        }

    }

    /**
     * Returns the current detail's score only when it is marked unqualified and score_type is 1 or
     * 2, and 0 otherwise, including when there is no adapter. The cache key depends on score_type.
     * It stores the score only after a typed input on a non-qualified item, and 0 otherwise.
     */
    private fun getItemUnqualifiedScore(): Int {
        if (isUnqualified) {
            getCheckItemAdapter()?.let {
                return if (bean?.groups?.getOrNull(position)?.items != null && bean?.groups?.getOrNull(position)?.items?.size!! > 0) {
                    val itemDetail = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(it.getIndex())
                    if (itemDetail != null && itemDetail.score_type == 1) {
                        if (!isQualified && isInputUnqualified) {
                            MemoryCache.getInstance().set("currentItemUnqualifiedScore", itemDetail.score)
                            itemDetail.score
                        } else {
                            MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0)
                            itemDetail.score
                        }
                    } else {
                        if (itemDetail != null && itemDetail.score_type == 2) {
                            if (!isQualified && isInputUnqualified) {
                                MemoryCache.getInstance().set("currentItemDeductionOfPointsUnqualifiedScore", itemDetail.score)
                                itemDetail.score
                            } else {
                                MemoryCache.getInstance().set("currentItemDeductionOfPointsUnqualifiedScore", 0)
                                itemDetail.score
                            }
                        } else {
                            0
                        }
                    }
                } else {
                    0
                }
            }
        } else {
            return 0
        }
        return 0
    }


    /**
     * Result depends on edit_score; a null item or any edit_score outside 1 to 4 gives false.
     */
    private fun checkScore(item: TaskOnlineInspectionTableBean.ItemDetail?, score: Int, isQualified: Boolean): Boolean {
        when(item?.edit_score) {
            1 -> {
                if (isQualified) {
                    return item!!.count + 1 <= score  && score < 1
                } else {
                    return item!!.count <= score  && score < 0
                }
            }
            // For edit_score 2, a qualified item needs score 0 and an unqualified one needs score
            // equal to count.
            2 -> {
                if (isQualified) {
                    return score == 0
                } else {
                    return score == item!!.count
                }
            }
            3 -> {
                if (isQualified) {
                    return item!!.count + 1 <= score  && score < 1
                } else {
                    return score == item!!.count
                }
            }
            4 -> {
                if (isQualified) {
                    return score == 0
                } else {
                    return item!!.count <= score  && score < 0
                }
            }
        }
        return false
    }



}
