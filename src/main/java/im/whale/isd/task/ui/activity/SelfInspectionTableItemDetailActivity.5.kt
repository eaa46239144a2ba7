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

class SelfInspectionTableItemDetailActivity : BActivity<ActivityTaskOfflineInspectionCheckDetailStepTwoBinding>(),
    View.OnClickListener, UIEventListener {

    private var position: Int = 0
    private var itemPosition: Int = 0
    private var isUnqualified: Boolean = false
    private var isQualified: Boolean = false
    private var isInputUnqualified: Boolean = false
    private var isConfirm: Boolean = false

    private var hintCount: Int = 0

    private var deductionPointUnqualifiedDialog: InputNumberDialog? = null
    private var selectedItem: TaskOnlineInspectionTableBean.ItemDetail? = null
    private var bean: TaskOnlineInspectionTableBean? = null

    // 设置不合格扣分弹框
    private fun showDeductionOfPointsUnqualifiedDialog() {
        // Modes 2 and 3 fix the unqualified score, so the dialog only opens for the other modes.
        if (checkScoreType(false)) {
            return
        }
        // Resets the shared cache value before each dialog; the same string is the dialog's
        // fragment tag.
        MemoryCache.getInstance().set("currentItemDeductionOfPointsUnqualifiedScore", 0)
        // 输入值
        val result = getItemUnqualifiedScore()
        XLog.d("result===$result")
        // 弹框提示
        deductionPointUnqualifiedDialog = InputNumberDialog().apply {
            setContent("", hintCount.toString())
        }

        deductionPointUnqualifiedDialog?.setType(
            3,
            selectedItem?.edit_score
        )
        deductionPointUnqualifiedDialog?.setMListener(object :
            InputNumberDialog.OnListener {
            override fun onInputContent(content: String, editText: AppCompatEditText) {
                val itemEditText = "${editText.text}"
                if (content != "") {
                    try {
                        // The user types a positive deduction and it is checked and stored as its
                        // negation, so typing 3 with count -5 gives score -3. A non-numeric entry
                        // throws here and only shows a toast.
                        if (!checkScore(selectedItem, -itemEditText.toInt(), false)) {
                            ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                            return
                        }
                    } catch (e: NumberFormatException) {
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    }

                    // This parse cannot throw, because the same text already parsed above.
                    val inputScore: Int = itemEditText.toInt()
                    val adapter = getCheckItemAdapter()
                    val checkItemDetail =
                        if (adapter != null && bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition) != null
                            && bean?.groups?.getOrNull(position)?.items?.size!! > 0
                        ) {
                            bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)
                                ?.details?.getOrNull(adapter.getIndex())
                        } else {
                            null
                        }
                    if (adapter != null && checkItemDetail != null) {
                        binding.tvFailed.text = (-inputScore).toString()
                        checkItemDetail.score = -inputScore
                        if (checkItemDetail.grade != 2) {
                            checkItemDetail.grade = 2
                        }
                        // For items that need uploads, the item is complete only once at least one
                        // file is attached.
                        if (checkItemDetail.isUpload_file()) {
                            checkItemDetail.let { item ->
                                item.isCompleted = if (item.check_file_list == null || item.check_file_list.size <= 0) {
                                    false
                                } else {
                                    true
                                }

                            }
                        } else {
                            checkItemDetail.isCompleted = true
                        }
                        isUnqualified = true
                        isQualified = false
                        isInputUnqualified = true
                        binding.ivFailed.visibility = View.GONE
                        getCheckItemAdapter()?.notifyDataSetChanged()
                        saveCache()
                    }
                }
                // Runs for empty input too, so confirming with nothing typed just closes the
                // dialog and keeps the current score.
                deductionPointUnqualifiedDialog?.dismissAllowingStateLoss()
            }

            override fun onDismiss() {

            }
        })

        val adapter = getCheckItemAdapter()
        val checkItemDetail = adapter?.let {
            bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)
                ?.details?.getOrNull(it.getIndex())
        }
        // Before the dialog is shown, an item not yet graded 2 is marked unqualified with score 0;
        // an item already graded 2 keeps its score.
        if (adapter != null && checkItemDetail != null) {
            val key = checkItemDetail.edit_score
            if (checkItemDetail.grade != 2) {
                checkItemDetail.grade = 2
                checkItemDetail.score = 0
                setGradeButtonChecked(checkItemDetail.grade)

                // Score-entry modes show the number in place of the failed label and icon.
                if (isInputUnqualified || key == 2 || key == 3) {
                    binding.tvFailed.visibility = View.VISIBLE
                    binding.tvFailed.text = checkItemDetail.score.toString()
                    binding.ivFailed.visibility = View.GONE
                } else {
                    binding.tvFailed.visibility = View.VISIBLE
                    binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                    binding.ivFailed.visibility = View.VISIBLE
                }

                // Cleared so the score-number display only holds once a value has been confirmed
                // in the dialog.
                isInputUnqualified = false

                // Entries whose file_type is "task_add_file_item" do not count towards completion.
                if (checkItemDetail.isUpload_file()) {
                    checkItemDetail.let { item ->
                        item.isCompleted = (item.check_file_list?.filter { filterFile ->
                            filterFile.file_type != "task_add_file_item"
                        }?.count() ?: 0) > 0
                    }
                } else {
                    checkItemDetail.isCompleted = true
                }

                // 刷新adapter数据
                bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)
                    ?.details?.set(adapter.getIndex(), checkItemDetail)

                // 如果是“其他”特柠出来的风险项 点击不合格有图片提交
                val checkItemName = checkItemDetail.name
                // For this item, completion depends on files or comments being present, which
                // overrides the result computed just above.
                if (checkItemName.startsWith(
                        "其他"
                    ) && checkItemDetail.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID
                ) {
                    if (checkItemDetail.check_file_list != null && checkItemDetail.check_file_list.size > 0 || !TextUtils.isEmpty(
                            checkItemDetail.comments
                        )
                    ) {
                        checkItemDetail.let { items ->
                            items.upload_file_ng = 2
                            items.isCompleted = true
                        }

                    } else {
                        checkItemDetail.let { items ->
                            items.upload_file_ng = 0
                            items.isCompleted = false
                        }

                    }
                }
                // The detail is changed in place, so the list has to be redrawn and the cache
                // saved for the change to persist.
                adapter.notifyDataSetChanged()
                saveCache()
            }
        }

        deductionPointUnqualifiedDialog?.show(
            supportFragmentManager,
            "currentItemDeductionOfPointsUnqualifiedScore"
        )
    }

    /**
     * 判断评分标准
     */
    private fun checkScore(
        item: TaskOnlineInspectionTableBean.ItemDetail?,
        score: Int,
        isQualified: Boolean
    ): Boolean {
        // Maps the edit_score rule to a range check. Unqualified scores are zero or negative:
        // modes 1 and 4 accept count <= score < 0, so with count -5 the scores -5..-1 pass; modes
        // 2 and 3 accept only score == count. A null item or an unknown mode always fails.
        return when (item?.edit_score) {
            1 -> {
                item?.let {
                    if (isQualified) {
                        (it.count + 1) <= score && score < 1
                    } else {
                        it.count <= score && score < 0

                    }
                }!!
            }
            3 -> {
                item?.let {
                    if (isQualified) {
                        (it.count + 1) <= score && score < 1
                    } else {
                        score == it.count
                    }
                }!!
            }
            2 -> {
                item?.let {
                    if (isQualified) {
                        score == 0
                    } else {
                        score == it.count
                    }
                }!!

            }
            4 -> {
                item?.let {
                    if (isQualified) {
                        score == 0
                    } else {
                        it.count <= score && score < 0
                    }
                }!!

            }
            else -> {
                false
            }
        }
    }

    /**
     * Returns true when the edit_score mode fixes the score, after writing it through
     * setQualifiedCount; the caller must then skip the input dialog. Mode 2 fixes both grades (0
     * or count), mode 3 only the unqualified one, mode 4 only the qualified one.
     */
    private fun checkScoreType(itemGrade: Boolean) =
        when (selectedItem?.edit_score) {
            2 -> {
                if (itemGrade) {
                    setQualifiedCount(0, itemGrade)
                    true
                } else {
                    setQualifiedCount(selectedItem?.count ?: 0, itemGrade)
                    true
                }
            }
            3 -> {
                if (!itemGrade) {
                    setQualifiedCount(selectedItem?.count ?: 0, itemGrade)
                    true
                } else {
                    false
                }
            }
            4 -> {
                if (itemGrade) {
                    setQualifiedCount(0, itemGrade)
                    true
                } else {
                    false
                }
            }
            else -> {
                false
            }
        }

    /**
     * 写入分值
     */
    private fun setQualifiedCount(count: Int, itemGrade: Boolean) {
        val adapter = getCheckItemAdapter()
        val checkItemDetail = adapter?.let {
            bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)
                ?.details?.getOrNull(it.getIndex())
        }
        if (adapter != null && checkItemDetail != null) {
            // Grade 1 means qualified and grade 2 unqualified.
            if (itemGrade) {
                if (checkItemDetail.grade != 1) {
                    checkItemDetail.grade = 1
                }
            } else {
                if (checkItemDetail.grade != 2) {
                    checkItemDetail.grade = 2
                }
            }
            refreshUploadMask()
            setGradeButtonChecked(checkItemDetail.grade)
            if (itemGrade) {
                binding.tvQualified.text = count.toString()
                binding.ivQualified.setVisibility(false)
            } else {
                binding.tvFailed.text = count.toString()
                binding.ivFailed.setVisibility(true)
            }
            // The score is written after the grade and label, so the list redraw below shows both
            // together.
            checkItemDetail.score = count
            if (checkItemDetail.isUpload_file()) {
                checkItemDetail.let { item ->
                    item.isCompleted = item.check_file_list != null && item.check_file_list.size > 0
                }

            } else {
                checkItemDetail.isCompleted = true
            }

            // Only the flag for the grade just written is reset.
            if (itemGrade) {
                isConfirm = false
            } else {
                isInputUnqualified = false
            }
            getCheckItemAdapter()?.notifyDataSetChanged()
            saveCache()
        }
    }

}
