package im.whale.isd.task.ui.activity

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.tencent.event.UIEventListener
import com.tellalor.base.utils.MemoryCache
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.databinding.ActivityTaskOfflineInspectionCheckDetailStepTwoBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

class SelfInspectionTableItemDetailActivity : BActivity<ActivityTaskOfflineInspectionCheckDetailStepTwoBinding>(),
    View.OnClickListener,
    UIEventListener {


    //标准图
    private var standardImgs: ArrayList<String> = ArrayList()
    private var isInputUnqualified = false
    private var isConfirm = false


    //当前选择的是那个点项
    private var position = 0
    private var itemPosition = 0
    private var bean: TaskOnlineInspectionTableBean? = null
    private var originBean: TaskOnlineInspectionTableBean? = null
    private var selectedItem: TaskOnlineInspectionTableBean.ItemDetail? = null


    private fun initListener() {
        binding.tvItemStandardImg.setOnClickListener(this)
        binding.tvRemark.setOnClickListener(this)
        binding.llQualified.setOnClickListener(this)
        binding.llFailed.setOnClickListener(this)
        binding.llNotApplicable.setOnClickListener(this)
        binding.linearLayoutAdd.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.linearLayoutAdd.id -> {
                addCheckItem()
            }

            //标准图
            binding.tvItemStandardImg.id -> ImgBrowserActivity.startActivity(this, ImgBrowserActivity.imgUrlsToCaptureBeans(standardImgs), 0, false)
            //备注
            binding.tvRemark.id -> showRemark(binding.tvRemark.text.toString())
            //合格
            binding.llQualified.id -> {
                isInputUnqualified = false
                // Only the two score types open a dialog; any other score_type, or no selected
                // item, does nothing.
                when (selectedItem?.score_type) {
                    ASSIGN_COMPLIANCE_RATE -> {
                        showInputNumberDialog()
                    }

                    DEDUCT_POINTS_COMPLIANCE_RATE -> {
                        showDeductionOfPointsDialog()
                    }
                }
            }
            //不合格
            binding.llFailed.id -> {
                isConfirm = false
                when (selectedItem?.score_type) {
                    ASSIGN_COMPLIANCE_RATE -> {
                        showInputUnqualifiedDialog()
                    }

                    DEDUCT_POINTS_COMPLIANCE_RATE -> {
                        showDeductionOfPointsUnqualifiedDialog()
                    }
                }
            }

            //不适用
            binding.llNotApplicable.id -> {
                isInputUnqualified = false
                isConfirm = false
                // Both cached scores are zeroed, since a not-applicable item carries no score.
                MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0)
                MemoryCache.getInstance().set("currentItemScore", 0)
                val adapter = getCheckItemAdapter()
                adapter?.let {
                    bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(adapter.index)?.let { item ->
                        if (item.grade != 3) {
                            item.grade = 3
                            item.score = 0
                            setGradeButtonChecked(item.grade)
                            if (item.isUpload_file()) {
                                // When files are required, the item counts as complete only if at
                                // least one file has a file_type other than "task_add_file_item".
                                item.isCompleted = (item.check_file_list?.count { it.file_type != "task_add_file_item" } ?: 0) > 0
                            } else {
                                item.isCompleted = true
                            }

                            bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.set(adapter.index, item)
                            if (item.name.startsWith("其他")) {
                                // For the fixed "other" item id, completion is recomputed here and
                                // replaces the value set above: files or comments give
                                // upload_file_ng 2 and complete, otherwise 0 and incomplete.
                                if (item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                    if ((item.check_file_list != null && item.check_file_list.size > 0) || !TextUtils.isEmpty(item.comments)) {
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
            }
        }
    }

    /**
     * 添加巡检项
     */
    private fun addCheckItem() {
        if (getCheckItemAdapter() != null) {
            var index = 1
            // The new item's number is the last detail name with its first two characters dropped,
            // plus one, so a last item "其他3" gives 4 and "其他4". With no details the number stays
            // 1. Numbering reads originBean, not bean.
            val itemIndex: Int = originBean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.size!!
                if (itemIndex > 0) {
                    // 新项序号 = 最后一项名称中前两个字符之后的数字 + 1
                    index = originBean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.last()
                        ?.name
                        ?.substring(2)
                        ?.toInt()
                        ?.plus(1)!!
                }
            bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.let {
                // The list may have been hidden as empty before this add.
                binding.llItemEmpty.visibility = View.GONE
                binding.scrollView.visibility = View.VISIBLE
                val addItem = TaskOnlineInspectionTableBean().ItemDetail()
                // An id of -1 sets the added item apart from the fixed "other" item id.
                addItem.id = -1
                addItem.score = 0
                // A new item starts as failed (grade 2), unscored and incomplete.
                addItem.grade = 2
                addItem.isCompleted = false
                addItem.name = "其他${index}"

                val add = arrayListOf(addItem)
                it.addAll(add)
                // The item is appended to originBean as well as bean, so the next add numbers from
                // it.
                originBean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.addAll(add)

                getCheckItemAdapter()?.setList(it)
                getCheckItemAdapter()?.notifyDataSetChanged()
                // The content area shows the first detail, not the one just added.
                setCheckItemContent(it[0])
                saveCache()
            }

        }

    }


    /**
     * Grade 1 marks qualified, 2 failed and 3 not applicable; exactly one button is styled as
     * checked. The icon and default label are restored only on buttons that are not selected.
     */
    private fun setGradeButtonChecked(grade: Int) {
        //合格
        binding.llQualified.background = ContextCompat.getDrawable(
                this, if (grade == 1) R.drawable.bg_inspection_checked else R.drawable.bg_inspection_uncheck
        )
        binding.tvQualified.setTextColor(
                ContextCompat.getColor(this, if (grade == 1) R.color.color_34ACB0 else R.color.black_a_45)
        )
        if (grade != 1) {
            binding.ivQualified.visibility = View.VISIBLE
            binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
        }
        //不合格
        if (grade != 2) {
            binding.ivFailed.visibility = View.VISIBLE
            binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
        }
        binding.llFailed.background = ContextCompat.getDrawable(
                this, if (grade == 2) R.drawable.bg_inspection_checked_2 else R.drawable.bg_inspection_uncheck
        )
        binding.tvFailed.setTextColor(
                ContextCompat.getColor(this, if (grade == 2) R.color.red_DB3636 else R.color.black_a_45)
        )
        //不适用
        binding.llNotApplicable.background = ContextCompat.getDrawable(
                this, if (grade == 3) R.drawable.bg_inspection_checked_3 else R.drawable.bg_inspection_uncheck
        )
        binding.tvNotApplicable.setTextColor(
                ContextCompat.getColor(this, if (grade == 3) R.color.black_a_65 else R.color.black_a_45)
        )
    }


    /**
     * These values are matched against score_type to pick the dialog.
     */
    companion object {
        //填报分制
        private const val ASSIGN_COMPLIANCE_RATE = 1

        //扣分符合率
        private const val DEDUCT_POINTS_COMPLIANCE_RATE = 2

    }
}
