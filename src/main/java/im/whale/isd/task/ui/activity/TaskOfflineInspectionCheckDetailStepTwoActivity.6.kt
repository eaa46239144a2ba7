package im.whale.isd.task.ui.activity

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.tencent.event.UIEventListener
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOfflineInspectionCheckDetailStepTwoBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.widget.InputNumberDialog

class TaskOfflineInspectionCheckDetailStepTwoActivity :
    BActivity<ActivityTaskOfflineInspectionCheckDetailStepTwoBinding>(), View.OnClickListener, UIEventListener {

    private var bean: TaskOnlineInspectionTableBean? = null
    private var position = 0
    private var itemPosition = 0
    private var isUnqualified = false
    private var isQualified = false
    private var isConfirm = false

    // true 用于判断用户点击不合格输入框
    private var isInputUnqualified = false
    private var hintCount = 0
    private var selectedItem: TaskOnlineInspectionTableBean.ItemDetail? = null

    private var deductionPointUnqualifiedDialog: InputNumberDialog? = null

    /**
     * Before the dialog opens, the current detail is forced to failed with score 0, so dismissing
     * the dialog without input still leaves it failed. When checkScoreType handles the score type
     * directly, no dialog is shown.
     */
    private fun showDeductionOfPointsUnqualifiedDialog() {
        if (checkScoreType(false)) return
        MemoryCache.getInstance().set("currentItemDeductionOfPointsUnqualifiedScore", 0)
        XLog.d("result===" + getItemUnqualifiedScore())
        deductionPointUnqualifiedDialog = InputNumberDialog()
        deductionPointUnqualifiedDialog?.setContent("", hintCount.toString())
        deductionPointUnqualifiedDialog?.setType(3,
            selectedItem?.edit_score)
        deductionPointUnqualifiedDialog?.setMListener(object : InputNumberDialog.OnListener {
            override fun onInputContent(content: String, editText: AppCompatEditText) {
                val inputText = editText.text.toString()
                if (content != "") {
                    // 非法格式处理
                    try {
                        // The typed value is stored negated, e.g. entering 5 gives score -5. A
                        // non-numeric or out-of-Int-range entry throws NumberFormatException. Both
                        // that and a score rejected by checkScore return before the dismiss call,
                        // so the dialog stays open.
                        if (!checkScore(selectedItem, -inputText.toInt(), false)) {
                            ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                            return
                        }
                    } catch (exception: NumberFormatException) {
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    }
                    // Parsing again cannot throw here, because the same text already parsed above.
                    val result = -inputText.toInt()
                    // 赋值给数据
                    val adapter = getCheckItemAdapter()
                    if (adapter != null) {
                        val item = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)
                        if (item != null && (bean?.groups?.getOrNull(position)?.items?.size)!! > 0) {
                            val itemDetail =
                                bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(adapter.getIndex())
                            if (itemDetail != null) {
                                binding.tvFailed.text = result.toString()
                                itemDetail.score = result
                                // 统一设为不合格
                                if (itemDetail.grade != 2) {
                                    itemDetail.grade = 2
                                }
                                if (itemDetail.isUpload_file) {
                                    itemDetail.isCompleted = itemDetail.check_file_list != null && itemDetail.check_file_list!!.size > 0
                                } else {
                                    itemDetail.isCompleted = true
                                }
                                isUnqualified = true
                                isQualified = false
                                // 用户点击输入不合格
                                isInputUnqualified = true
                                binding.ivFailed.visibility = View.GONE
                                getCheckItemAdapter()?.notifyDataSetChanged()
                                saveCache()
                            }
                        }
                    }
                }
                // An empty entry only dismisses the dialog and leaves score and grade unchanged.
                if (deductionPointUnqualifiedDialog != null) deductionPointUnqualifiedDialog!!.dismissAllowingStateLoss()
            }

            override fun onDismiss() {}
        })

        val adapter = getCheckItemAdapter()
        val itemList = bean?.groups
            ?.getOrNull(position)
            ?.items
        if (adapter != null) {
            val itemDetail = itemList
                ?.getOrNull(itemPosition)
                ?.details?.getOrNull(adapter.getIndex())
            if (itemDetail != null) {
                // An edit_score of 2 or 3, or an earlier typed failed score, makes the label show
                // the numeric score instead of the failed text with its icon.
                val oldGrade = itemDetail.edit_score
                if (itemDetail.grade != 2) {
                    itemDetail.grade = 2
                    itemDetail.score = 0
                    setGradeButtonChecked(itemDetail.grade)
                    if (isInputUnqualified || oldGrade == 2 || oldGrade == 3) {
                        binding.tvFailed.visibility = View.VISIBLE
                        binding.tvFailed.text = itemDetail.score.toString()
                        binding.ivFailed.visibility = View.GONE
                    } else {
                        binding.tvFailed.visibility = View.VISIBLE
                        binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                        binding.ivFailed.visibility = View.VISIBLE
                    }
                    // This is cleared whenever this branch runs, so the typed-entry display only
                    // holds until the next time the dialog is opened on a detail that is not yet
                    // failed.
                    isInputUnqualified = false

                    itemDetail.isCompleted =
                        if (itemDetail.isUpload_file) {
                            // Only files whose file_type is not "task_add_file_item" count here. A
                            // null list counts as not completed.
                            itemDetail.check_file_list?.count { it.file_type != "task_add_file_item" }?.let { it > 0 }
                                ?: false
                        } else {
                            true
                        }
                    // 写回数据
                    bean?.groups
                        ?.getOrNull(position)
                        ?.items
                        ?.getOrNull(itemPosition)
                        ?.details
                        ?.set(adapter.getIndex(), itemDetail)

                    // For the item named with "其他" and carrying the other-item id, the upload rule
                    // above is replaced. It is completed, and upload_file_ng is 2, only when it
                    // has a file or a non-empty comment. Otherwise upload_file_ng is 0.
                    if (itemDetail.name.startsWith("其他")) {
                        if (itemDetail.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                            if (itemDetail.check_file_list != null && itemDetail.check_file_list!!.size > 0 || !TextUtils.isEmpty(
                                    itemDetail.comments
                                )
                            ) itemDetail.upload_file_ng = 2 else itemDetail.upload_file_ng = 0
                            if (itemDetail.check_file_list != null && itemDetail.check_file_list!!.size > 0 || !TextUtils.isEmpty(
                                    itemDetail.comments
                                )
                            ) itemDetail.isCompleted = true else itemDetail.isCompleted = false
                        }
                    }
                    adapter.notifyDataSetChanged()
                    saveCache()
                }
            }
        }
        if (deductionPointUnqualifiedDialog != null) deductionPointUnqualifiedDialog!!.show(
            supportFragmentManager,
            "currentItemDeductionOfPointsUnqualifiedScore"
        )
    }

    /**
     * Returns true when the score was set directly from edit_score, so no dialog is needed.
     * edit_score 2 handles both grades. Edit_score 3 handles only failed, using the item count.
     * Edit_score 4 handles only qualified, using 0. A null or any other value returns false.
     */
    private fun checkScoreType(itemGrade: Boolean): Boolean {
        val selectedEdit_score = selectedItem?.edit_score
        if (selectedEdit_score != null && selectedEdit_score == 2) {
            if (itemGrade) setQualifiedCount(0, itemGrade) else setQualifiedCount(selectedItem?.count ?: 0, itemGrade)
            return true
        }
        if (selectedEdit_score != null && selectedEdit_score == 3) {
            if (itemGrade) return false
            setQualifiedCount(selectedItem?.count ?: 0, itemGrade)
            return true
        }
        if (selectedEdit_score != null && selectedEdit_score == 4) {
            if (!itemGrade) return false
            setQualifiedCount(0, itemGrade)
            return true
        }
        return false
    }

    /*
     * 设置分数并更新评级
     * */
    private fun setQualifiedCount(count: Int, itemGrade: Boolean) {
        val adapter = getCheckItemAdapter()
        if (adapter != null) {
            val item = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)
            if (item != null && (bean?.groups?.getOrNull(position)?.items?.size)!! > 0) {
                val itemDetail = bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(adapter.getIndex())
                if (itemDetail != null) {
                    if (itemGrade) {
                        if (itemDetail.grade != 1) itemDetail.grade = 1
                    } else {
                        if (itemDetail.grade != 2) itemDetail.grade = 2
                    }
                    refreshUploadMask()

                    setGradeButtonChecked(itemDetail.grade)
                    if (itemGrade) {
                        binding.tvQualified.text = count.toString()
                        // The qualified icon is hidden here and the failed icon is shown, so each
                        // label shows its own state.
                        binding.ivQualified.setVisibility(false)
                    } else {
                        binding.tvFailed.text = count.toString()
                        binding.ivFailed.setVisibility(true)
                    }
                    itemDetail.score = count
                    if (itemDetail.isUpload_file) {
                        // Unlike the count in the failed path, any list entry counts here.
                        itemDetail.isCompleted = itemDetail.check_file_list != null && itemDetail.check_file_list!!.size > 0
                    } else {
                        itemDetail.isCompleted = true
                    }
                    if (itemGrade) {
                        // Only the flag for the chosen grade is reset. The other one keeps its
                        // value.
                        isConfirm = false
                    } else {
                        isInputUnqualified = false
                    }
                    getCheckItemAdapter()?.notifyDataSetChanged()
                    saveCache()
                }
            }
        }
    }

}
