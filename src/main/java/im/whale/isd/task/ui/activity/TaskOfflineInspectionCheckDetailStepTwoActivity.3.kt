package im.whale.isd.task.ui.activity

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.event.UIEventListener
import com.tellalor.base.utils.MemoryCache
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.databinding.ActivityTaskOfflineInspectionCheckDetailStepTwoBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

class TaskOfflineInspectionCheckDetailStepTwoActivity : BActivity<ActivityTaskOfflineInspectionCheckDetailStepTwoBinding>(),
    View.OnClickListener, UIEventListener {
    private var position: Int = 0//父列表第几项
    private var itemPosition: Int = 0//子列表Item第几项
    private var bean: TaskOnlineInspectionTableBean? = null//需要操作的数据
    private var originBean: TaskOnlineInspectionTableBean? = null//原始数据
    private var standardImgs = arrayListOf<String>()//标准图片列表
    private var isConfirm: Boolean = false//是否操作确定
    private var isInputUnqualified: Boolean = false//是否输入了不合格数量
    private var selectedItem: TaskOnlineInspectionTableBean.ItemDetail? = null//用户选中项

    /**
     * 检查项列表点击事件
     */
    private fun checkItemClickListener() = { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
        getCheckItemAdapter().let {//判断是否是选中状态
            // Tapping the row that is already selected does nothing, so its content is not
            // reloaded.
            if (it.index != position) {
                it.index = position
                it.notifyDataSetChanged()
                setCheckItemContent(it.data[position])
            }
        }
        Unit
    }

    /**
     * 更新其他选择项信息
     */
    private fun updateOtherItemInfo(
        position: Int,
        originDeletePosition: Int,
    ) {
        try {
            //更新原始数据
            originBean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.apply {
                // The original list is renumbered from its order, so index 0 becomes "其他1" and
                // index 2 becomes "其他3".
                forEachIndexed { index, itemDetail ->
                    val other = index + 1
                    itemDetail.name = "其他${other}"
                }
            }
            //更新临时数据
            bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.apply {
                forEachIndexed { index, itemDetail ->
                    val name = itemDetail.name
                    // Names are "其他" plus a number, and the prefix is two characters, so
                    // substring(2) gives the number. A suffix that is not a number throws, and the
                    // catch below stops the loop, leaving later entries unchanged.
                    var itemIndex = name.substring(2).toInt()
                    // Only entries numbered after the removed one shift down by one. For example,
                    // with originDeletePosition 1, "其他3" becomes "其他2" and "其他1" stays as it is.
                    if (itemIndex >= originDeletePosition + 1) {
                        itemDetail.name = "其他${itemIndex}"
                        itemDetail.name = "其他${itemIndex - 1}"
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化事件监听
     */
    private fun initListener() {
        binding.tvItemStandardImg.setOnClickListener(this)
        binding.tvRemark.setOnClickListener(this)
        binding.llQualified.setOnClickListener(this)
        binding.llFailed.setOnClickListener(this)
        binding.llNotApplicable.setOnClickListener(this)
        binding.linearLayoutAdd.setOnClickListener(this)
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View) {
        v.run {
            when (id) {
                binding.tvItemStandardImg.id -> {
                    standardImgs.let {
                        // The browser always opens at the first standard image.
                        ImgBrowserActivity.startActivity(this@TaskOfflineInspectionCheckDetailStepTwoActivity, ImgBrowserActivity.imgUrlsToCaptureBeans(it), 0, false)
                    }
                }

                binding.tvRemark.id -> {
                    showRemark(binding.tvRemark.text.toString())
                }

                //合格选中
                binding.llQualified.id -> {
                    isInputUnqualified = false
                    // score_type 1 opens the number dialog and 2 opens the deduction dialog. A
                    // null or any other value opens nothing.
                    selectedItem?.score_type.let {
                        when (it) {
                            1 -> {
                                showInputNumberDialog()
                            }

                            2 -> {
                                showDeductionOfPointsDialog()
                            }
                        }
                    }
                }
                //不合格选中
                binding.llFailed.id -> {
                    // This clears the qualified confirmation before the failed dialogs open. The
                    // qualified branch clears isInputUnqualified in the same way.
                    isConfirm = false
                    selectedItem?.score_type.let {
                        when (it) {
                            1 -> {
                                showInputUnqualifiedDialog()
                            }

                            2 -> {
                                showDeductionOfPointsUnqualifiedDialog()
                            }
                        }
                    }
                }
                //不适用选中
                binding.llNotApplicable.id -> {
                    isInputUnqualified = false
                    isConfirm = false
                    // Both cached scores are cleared, because a not-applicable item carries no
                    // score.
                    MemoryCache.getInstance()["currentItemUnqualifiedScore"] = 0
                    MemoryCache.getInstance()["currentItemScore"] = 0
                    getCheckItemAdapter()?.let {
                        val item = bean?.groups?.getOrNull(position)?.items?.getOrNull(
                            itemPosition
                        )?.details?.getOrNull(it.index)
                        item?.apply {
                            // This only acts when the item is not already grade 3, so a repeat tap
                            // neither refreshes nor saves.
                            if (grade != 3) {
                                grade = 3
                                score = 0
                                setGradeButtonChecked(grade)
                                // When a file upload is required, the item is complete only if at
                                // least one attached file has a type other than
                                // "task_add_file_item". Otherwise it is always complete.
                                isCompleted = if (isUpload_file) {
                                    val size = check_file_list?.count { info ->
                                        info.file_type != "task_add_file_item"
                                    } ?: 0
                                    val checked = size > 0
                                    checked
                                } else {
                                    true
                                }
                                // This stores the same object back at its index. The "其他" edits
                                // below still reach the list because they change that object.
                                bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.set(it.index, item)
                                if (name.startsWith("其他")) {
                                    //其他项处理
                                    if (id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                        if ((check_file_list != null && check_file_list.isNotEmpty()) || !TextUtils.isEmpty(comments)) {
                                            upload_file_ng = 2
                                            isCompleted = true
                                        } else {
                                            upload_file_ng = 0
                                            isCompleted = false
                                        }
                                    }
                                }
                                // The list is refreshed before saving, so the save runs after the
                                // grade and completion changes.
                                it.notifyDataSetChanged()
                                saveCache()
                            }
                        }
                    }
                }

                binding.linearLayoutAdd.id -> {
                    addCheckItem()
                }
            }
        }
    }

    /**
     * 添加项
     */
    private fun addCheckItem() {
        getCheckItemAdapter()
        val size = originBean?.groups?.getOrNull(position)?.items?.getOrNull(
            itemPosition
        )?.details?.size

        // The original details list must exist, because a null size throws here. The next number
        // is the last original name's suffix plus one, so "其他4" gives 5. An empty list starts at
        // 1.
        val nextItem = if (size!! > 0) {
            val item = originBean?.groups?.getOrNull(position)?.items?.getOrNull(
                itemPosition
            )?.details?.last()
            val name = item?.name
            val findId = name?.substring(2)?.toInt()
            findId?.plus(1)!!
        } else 1
        bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.apply {
            //初始化空布局显示
            binding.apply {
                llItemEmpty.visibility = View.GONE
                scrollView.visibility = View.VISIBLE
            }
            //添加新项
            val itemDetail = TaskOnlineInspectionTableBean().ItemDetail().apply {
                id = -1
                score = 0
                count = 0
                // A new item starts in grade 2, the failed state in setGradeButtonChecked, and is
                // not completed.
                grade = 2
                isCompleted = false
                upload_file_ng = 0
                edit_score = 0
                name = "其他${nextItem}"
            }
            // The same ItemDetail object goes into both the working list and the original list, so
            // later field edits show up in both.
            val item = arrayListOf<TaskOnlineInspectionTableBean.ItemDetail>().apply {
                add(itemDetail)
            }
            addAll(item)
            //保存原始数组
            originBean?.groups?.getOrNull(
                position
            )?.items?.getOrNull(
                itemPosition
            )?.details?.run {
                addAll(item)
            }
            //初始化检查项
            getCheckItemAdapter()?.let {
                it.setList(this)
            }
            getCheckItemAdapter()?.let {
                it.notifyDataSetChanged()
            }
            //默认选中第一项
            setCheckItemContent(
                this[0]
            )
            saveCache()
        }
    }

    /**
     * 设置选中项的等级按钮状态
     * @param grade Int 等级
     */
    private fun setGradeButtonChecked(grade: Int) {
        binding.apply {
            // Grade 1 is qualified, 2 is failed and 3 is not applicable. Each button is
            // highlighted only when the grade matches it.
            llQualified.background = ContextCompat.getDrawable(
                this@TaskOfflineInspectionCheckDetailStepTwoActivity,
                if (grade == 1) {
                    R.drawable.bg_inspection_checked
                } else R.drawable.bg_inspection_uncheck
            )
            tvQualified.setTextColor(
                ContextCompat.getColor(
                    this@TaskOfflineInspectionCheckDetailStepTwoActivity,
                    if (grade == 1) {
                        R.color.color_34ACB0
                    } else R.color.black_a_45
                )
            )

            // Only the buttons that are not selected get their icon shown and their default label
            // restored. The selected qualified or failed button keeps its current text.
            if (grade != 1) {
                ivQualified.visibility = View.VISIBLE
                tvQualified.text = getString(R.string.task_online_inspection_qualified)
            }

            if (grade != 2) {
                ivFailed.visibility = View.VISIBLE
                tvFailed.text = getString(R.string.task_online_inspection_failed)
            }

            llFailed.background = ContextCompat.getDrawable(
                this@TaskOfflineInspectionCheckDetailStepTwoActivity,
                if (grade == 2) {
                    R.drawable.bg_inspection_checked_2
                } else R.drawable.bg_inspection_uncheck
            )
            tvFailed.setTextColor(
                ContextCompat.getColor(
                    this@TaskOfflineInspectionCheckDetailStepTwoActivity,
                    if (grade == 2) {
                        R.color.red_DB3636
                    } else R.color.black_a_45
                )
            )

            llNotApplicable.background = ContextCompat.getDrawable(
                this@TaskOfflineInspectionCheckDetailStepTwoActivity,
                if (grade == 3) {
                    R.drawable.bg_inspection_checked_3
                } else R.drawable.bg_inspection_uncheck
            )

            tvNotApplicable.setTextColor(
                ContextCompat.getColor(
                    this@TaskOfflineInspectionCheckDetailStepTwoActivity,
                    if (grade == 3) {
                        R.color.black_a_65
                    } else R.color.black_a_45
                )
            )
        }
    }

}
