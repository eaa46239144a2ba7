/*
 * Binds one inspection-table entry per row: the entry's title, its notes and photos, a red-item
 * rule panel, and a panel for what failed on the previous check, plus up to four grading buttons.
 * Entries whose id equals TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID are drawn as a
 * user-added "other" entry, with a generated name and a delete icon instead of the grading
 * buttons. convert() looks up the row's views, stores the grading-button views in adapter fields,
 * and then calls updateInfo(), which styles those buttons from item.grade. Every tap is passed to
 * the single OnItemContentListener, so setOnItemContentListener and the two show-flags must be set
 * before rows are bound.
 */
package im.whale.isd.task.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.common.utils.XLog
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

/**
 * 说明 : 离线巡检表详情item的content adapter
 */
class TaskOfflineTableItemContentAdapter(
    private val groupPosition: Int,//二级列表位置
    private val itemPosition: Int//三级列表位置
) :
    BaseQuickAdapter<TaskOnlineInspectionTableBean.ItemDetail, BaseViewHolder>(R.layout.item_task_offline_table_item_content) {

    /**
     * Receives every button, header, remark and delete tap; while it is null, taps do nothing.
     */
    private var onItemContentListener: OnItemContentListener? = null

    private var isShowLastImage = false

    private var isShowRedItemInfo = false

    //是否显示无需解决
    private var isShowNotApply = false

    //是否显示整改后符合要求
    private var isShowRemit = false

    /**
     * These fields hold the grading-button views of whichever row convert() bound last;
     * updateInfo() reads them, so they must be reassigned before each updateInfo call.
     */
    private var llItemQualified: LinearLayout? = null
    private var llItemUnqualified: LinearLayout? = null
    private var llItemNotApply: LinearLayout? = null
    private var llItemRemit: LinearLayout? = null
    private var llRemark: LinearLayout? = null
    private var tvItemQualifiedType: TextView? = null
    private var tvItemUnqualifiedType: TextView? = null
    private var tvItemNotApplyType: TextView? = null
    private var tvItemRemitType: TextView? = null
    private var ivItemQualified: ImageView? = null
    private var ivItemUnqualified: ImageView? = null
    private var ivItemNotApply: ImageView? = null
    private var ivItemRemit: ImageView? = null
    private var tvItemQualifiedScore: TextView? = null
    private var tvItemUnqualifiedScore: TextView? = null
    private var tvItemNotApplyScore: TextView? = null
    private var tvItemRemitScore: TextView? = null

    /**
     * Sets visibility, text and listeners for every sub-view from item, in order: divider, content
     * card, red rule text, remark reminder, then either the "other" layout or the normal layout,
     * the previous-failure panel, both image lists, and finally the grading buttons. Each branch
     * sets both VISIBLE and GONE, because a recycled holder still carries the previous row's
     * state.
     */
    override fun convert(holder: BaseViewHolder, item: TaskOnlineInspectionTableBean.ItemDetail) {
        // Taken once at bind time; every listener below reports this value, not the holder's
        // position at the time of the click.
        val adapterPosition = holder.adapterPosition

        val tvItemName = holder.getView<TextView>(R.id.tv_item_name)
        val cvContent = holder.getView<CardView>(R.id.cv_content)
        val tvItemContent = holder.getView<TextView>(R.id.tv_item_content)
        val llItemName = holder.getView<ConstraintLayout>(R.id.ll_item_name)
        val rvContentImage = holder.getView<RecyclerView>(R.id.recycler_view_content_image)
        val llOtherDetail = holder.getView<ConstraintLayout>(R.id.ll_other_detail)//新增其他项
        val tvItemDetailName = holder.getView<TextView>(R.id.tv_item_detail_name)//新增其他项
        val ivDeleteDetail = holder.getView<ImageView>(R.id.iv_delete_detail)//新增其他项
        val tvRemarkRequired = holder.getView<TextView>(R.id.tv_remark_required)//项目相关的备注必填提醒
        val clLastGradeFail = holder.getView<ConstraintLayout>(R.id.cl_last_grade_fail)//上回检查整改前
        val cvLastGradeContent = holder.getView<CardView>(R.id.cv_last_grade_content)
        val tvLastGradeContent = holder.getView<TextView>(R.id.tv_last_grade_content)
        val rvLastGradeImage = holder.getView<RecyclerView>(R.id.rv_last_grade_image)
        val clItemRedType = holder.getView<ConstraintLayout>(R.id.cl_item_red_type)//红项
        val ivItemRedTypeImage = holder.getView<ImageView>(R.id.iv_item_red_type_image)//红项标题图标
        val clItemRedInfo = holder.getView<ConstraintLayout>(R.id.cl_item_red_info)//红项内容
        val clLine = holder.getView<ConstraintLayout>(R.id.cl_line)
        val ivLastGradeImage = holder.getView<ImageView>(R.id.iv_last_grade_image)
        val tvItemRedContent = holder.getView<TextView>(R.id.cl_item_red_content)//红项规则说明
        val vLine = holder.getView<View>(R.id.v_line)
        val clItem = holder.getView<ConstraintLayout>(R.id.cl_item)//每个按钮的布局

        // Must run before updateInfo(item) further down, which styles these views through the
        // fields.
        ivItemQualified = holder.getView(R.id.iv_item_qualified)
        ivItemUnqualified = holder.getView(R.id.iv_item_unqualified)
        ivItemNotApply = holder.getView(R.id.iv_item_not_apply)
        ivItemRemit = holder.getView(R.id.iv_item_remit)
        llItemQualified = holder.getView(R.id.ll_qualified)
        llItemUnqualified = holder.getView(R.id.ll_unqualified)
        llItemNotApply = holder.getView(R.id.ll_not_apply)
        llItemRemit = holder.getView(R.id.ll_remit)
        llRemark = holder.getView(R.id.ll_remark)
        tvItemQualifiedType = holder.getView(R.id.iv_item_qualified_type)
        tvItemUnqualifiedType = holder.getView(R.id.iv_item_un_qualified_type)
        tvItemNotApplyType = holder.getView(R.id.iv_item_not_apply_type)
        tvItemRemitType = holder.getView(R.id.iv_item_remit_type)
        tvItemQualifiedScore = holder.getView(R.id.iv_item_qualified_score)
        tvItemUnqualifiedScore = holder.getView(R.id.iv_item_un_qualified_score)
        tvItemNotApplyScore = holder.getView(R.id.iv_item_not_apply_score)
        tvItemRemitScore = holder.getView(R.id.iv_item_item_remit_score)

        // Hides the divider only under the last row; with 3 entries, position 2 hides it and
        // positions 0 and 1 show it.
        if (data.size - 1 == adapterPosition) {
            vLine.visibility = View.GONE
        } else {
            vLine.visibility = View.VISIBLE
        }

        //项目说明文字和现场图片的背景
        if ((item.comments != null && item.comments.isNotEmpty()) ||
            (item.check_file_list != null && item.check_file_list.size > 0)
        ) {
            cvContent.visibility = View.VISIBLE
        } else {
            cvContent.visibility = View.GONE
        }

        // Without a rule object the red-rule text view keeps whatever text it had; the text comes
        // from the bean's getRedItemRuleInfo, not from the private method of that name in this
        // adapter.
        if (item.red_item_rule != null) {
            //红项的规则说明
            val redItemRuleInfo = item.getRedItemRuleInfo(
                item.red_item_rule.condition_rule,
                item.red_item_rule.condition_score_limit,
                item.red_item_rule.result_effect_category,
                item.red_item_rule.result_score_category
            )
            tvItemRedContent.text = redItemRuleInfo
        }

        //项目相关的备注是否必填提醒
        if (!item.isUpload_file && !item.isUploadRemark) {
            //不要求上传附件和备注，隐藏提醒
            tvRemarkRequired.visibility = View.GONE
        } else {
            // 用户要求上传附件或备注，已完成，隐藏文字，否则显示文字
            if (item.isCompleted) {
                tvRemarkRequired.visibility = View.GONE
            } else {
                tvRemarkRequired.visibility = View.VISIBLE
            }
        }



        // The null check guards the id comparison, so while the constant is unset every entry
        // takes the normal branch.
        if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null && item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            //新增其他项
            llOtherDetail.visibility = View.VISIBLE
            tvItemDetailName.visibility = View.VISIBLE
            tvItemName.visibility = View.GONE
            clLastGradeFail.visibility = View.GONE
            // "Other" entries hide the grading-button block and the previous-failure panel; the
            // name is shown in tvItemDetailName instead of tvItemName.
            clItem.visibility = View.GONE
            //如果自己本来就是其他项，别瞎加
            if (item.name?.startsWith(context.getString(R.string.task_offline_group_item_other_name)) == true) {
                if (item.desc != null) {
                    // Splitting on the literal 其他 keeps only the part after the first occurrence:
                    // desc "其他卫生" splits to ["", "卫生"], and the title becomes the other-name
                    // string plus "卫生". Text after a second occurrence is dropped.
                    val temp = item.desc.split("其他")
                    XLog.d("======temp====${temp}=${temp.size}==${item.desc}")
                    if (temp.size >= 2) {
                        tvItemDetailName.text =
                            context.getString(R.string.task_offline_group_item_other_name) + temp[1]
                    } else {
                        // Reached when desc has no 其他 at all; the name-prefix test in the next
                        // branch always passes here, because the enclosing if already required it,
                        // so desc is shown unchanged.
                        if (item.desc.startsWith(context.getString(R.string.task_offline_group_item_other_name))) {
                            tvItemDetailName.text = item.desc
                        } else if (item.name.startsWith(context.getString(R.string.task_offline_group_item_other_name))) {
                            tvItemDetailName.text = item.desc
                        } else {
                            tvItemDetailName.text =
                                context.getString(R.string.task_offline_group_item_other_name) + (itemPosition + 1)
                        }
                    }
                } else {
                    // Same split as above, applied to name when desc is null.
                    val temp = item.name.split("其他")
                    XLog.d("======temp====${temp}=${temp.size}==${item.desc}")
                    if (temp.size >= 2) {
                        tvItemDetailName.text =
                            context.getString(R.string.task_offline_group_item_other_name) + temp[1]
                    } else {
                        if (item.name.startsWith(context.getString(R.string.task_offline_group_item_other_name))) {
                            tvItemDetailName.text = item.name
                        } else {
                            tvItemDetailName.text =
                                context.getString(R.string.task_offline_group_item_other_name) + (itemPosition + 1)
                        }
                    }
                }
            } else {
                tvItemDetailName.text =
                    context.getString(R.string.task_offline_group_item_other_name) + (itemPosition + 1)
            }
            // "Other" entries never show the red-item header, whatever their score_type is.
            clItemRedType.visibility = View.GONE
        } else {
            //其他普通项
            llOtherDetail.visibility = View.GONE//新增其他项
            tvItemDetailName.visibility = View.GONE//新增其他项
            clItem.visibility = View.VISIBLE

            //每项标题
            item.name?.let {
                tvItemName.text = item.name
                tvItemName.visibility = View.VISIBLE
            } ?: run {
                tvItemName.text = ""
                tvItemName.visibility = View.GONE
            }

            //看看是不是红项
            if (item.score_type == 4) {
                clItemRedType.visibility = View.VISIBLE
                ivItemRedTypeImage.visibility = View.VISIBLE
            } else {
                clItemRedType.visibility = View.GONE
                ivItemRedTypeImage.visibility = View.GONE
            }

            // Tapping the previous-failure header first collapses the red-rule panel, so at most
            // one of the two panels is open. The arrow icon switches between the down and up
            // images as the content opens and closes.
            clLastGradeFail.setOnClickListener {
                clItemRedInfo.visibility = View.GONE
                if (cvLastGradeContent.visibility == View.GONE) {
                    ivLastGradeImage.setImageResource(R.drawable.task_center_red_item_down_image)
                    cvLastGradeContent.visibility = View.VISIBLE
                } else {
                    ivLastGradeImage.setImageResource(R.drawable.task_center_red_item_up_image)
                    cvLastGradeContent.visibility = View.GONE
                }
            }
            //上回检整改前
            if (item.last_grade_fail) {
                clLastGradeFail.visibility = View.VISIBLE
                if (!item.last_fail_comments.isNullOrEmpty()) {
                    clLastGradeFail.isClickable = true
                    ivLastGradeImage.visibility = View.VISIBLE
                } else {
                    if (item.last_fail_check_files.isNullOrEmpty()) {
                        ivLastGradeImage.visibility = View.GONE
                        clLastGradeFail.isClickable = false
                    } else {
                        clLastGradeFail.isClickable = true
                        ivLastGradeImage.visibility = View.VISIBLE
                    }
                }
            } else {
                clLastGradeFail.visibility = View.GONE
            }
        }

        // Set for every row, including "other" rows whose header is hidden. It mirrors the
        // previous-failure toggle: it collapses that panel and then opens or closes the red-rule
        // panel.
        clItemRedType.setOnClickListener {
            cvLastGradeContent.visibility = View.GONE
            if (clItemRedInfo.visibility == View.GONE) {
                ivItemRedTypeImage.setImageResource(R.drawable.task_center_red_item_down_image)
                clItemRedInfo.visibility = View.VISIBLE
            } else {
                ivItemRedTypeImage.setImageResource(R.drawable.task_center_red_item_up_image)
                clItemRedInfo.visibility = View.GONE
            }
        }
        //上次检查整改前的文字
        if (!item.last_fail_comments.isNullOrEmpty()) {
            tvLastGradeContent.text = item.last_fail_comments
            tvLastGradeContent.visibility = View.VISIBLE
        } else {
            tvLastGradeContent.visibility = View.GONE
        }

        //上回检整改前图片adapter
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        val adapter = TaskOfflineTableItemImageAdapter()
        rvLastGradeImage.layoutManager = manager
        rvLastGradeImage.adapter = adapter
        adapter.apply {
            val temp = arrayListOf<TaskOnlineInspectionTableBean.FileInfo>()
            // Only file and file_type are copied into fresh FileInfo objects; a null or empty
            // source gives an empty list.
            if (item.last_fail_check_files != null && item.last_fail_check_files.size > 0) {
                item.last_fail_check_files?.forEach {
                    val fileInfo = TaskOnlineInspectionTableBean.FileInfo().apply {
                        file = it.file
                        file_type = it.file_type
                    }
                    temp.add(fileInfo)
                }
            }
            // This list is display-only: editing and deleting are turned off before the data is
            // set.
            setEditable(false)
            setDelete(false)
            setEventType(0)
            setList(temp)
            // Passes the row's three coordinates (group, item, row position) to the image adapter.
            setTableItem(item, groupPosition, itemPosition, adapterPosition)
        }

        //第三级列表图片
        val itemContentImageManager = LinearLayoutManager(context)
        itemContentImageManager.orientation = LinearLayoutManager.HORIZONTAL
        val itemContentImageAdapter = TaskOfflineTableItemImageAdapter()
        rvContentImage.layoutManager = itemContentImageManager
        rvContentImage.adapter = itemContentImageAdapter
        itemContentImageAdapter.apply {
            // A null photo list becomes an empty list, so the adapter always receives a non-null
            // list.
            setList(item.check_file_list ?: arrayListOf())
            setTableItem(item, groupPosition, itemPosition, adapterPosition)
        }
        // The photo strip is hidden when there are no photos, even though its adapter still gets
        // an empty list.
        if (item.check_file_list != null && item.check_file_list.size > 0) {
            rvContentImage.visibility = View.VISIBLE
        } else {
            rvContentImage.visibility = View.GONE
        }
        if (item.comments != null && item.comments.isNotEmpty()) {
            tvItemContent.visibility = View.VISIBLE
            tvItemContent.text = item.comments
        } else {
            tvItemContent.visibility = View.GONE
        }
        //项目说明文字和现场图片的背景
        if (item.comments.isNullOrEmpty() && item.check_file_list.isNullOrEmpty()) {
            cvContent.visibility = View.GONE
        } else {
            cvContent.visibility = View.VISIBLE
        }

        // Runs after the view fields are assigned above and before the click listeners are set.
        updateInfo(item)

        //点击合格
        llItemQualified?.setOnClickListener {
            onItemContentListener?.onQualified(clLine, adapterPosition, item)
        }

        //点击不合格
        llItemUnqualified?.setOnClickListener {
            onItemContentListener?.onUnqualified(clLine, adapterPosition, item)
        }

        //点击无需解决
        llItemNotApply?.setOnClickListener {
            onItemContentListener?.onNotApply(holder.getView(R.id.iv_item_not_apply), adapterPosition, item)
        }

        //点击整改后符合要求
        llItemRemit?.setOnClickListener {
            onItemContentListener?.onRemit(holder.getView(R.id.iv_item_remit), adapterPosition, item)
        }

        //点击新增备注
        llRemark?.setOnClickListener {
            onItemContentListener?.onItemContent(item, adapterPosition)
        }

        //点击项目名称
        llItemName.setOnClickListener {
            onItemContentListener?.onItemContent(item, adapterPosition)
        }

        // Only visible on "other" rows, because llOtherDetail is hidden in the normal branch.
        ivDeleteDetail.setOnClickListener {
            onItemContentListener?.onDeleteOtherItem(ivDeleteDetail, adapterPosition, item)
        }
    }

    /**
     * 获取红项规则说明
     */
    private fun getRedItemRuleInfo(
        conditionRule: Int,
        conditionScoreLimit: Int,
        resultEffectCategory: Int,
        resultScoreCategory: Int
    ): String {
        var redItemText = ""
        // For any conditionRule other than 1 the empty branch leaves redItemText at "".
        when (conditionRule) {
            1 -> {
                redItemText = when (resultEffectCategory) {
                    1 -> {
                        when (resultScoreCategory) {
                            1 -> {
                                context.resources.getString(R.string.task_center_item_red_rule_android)
                                    .format(
                                        context.resources.getString(R.string.task_offline_detailed_rules),
                                        conditionScoreLimit.toString(),
                                        context.resources.getString(R.string.task_offline_detailed_rules),
                                        "0"
                                    )
                            }
                            else -> {
                                ""
                            }
                        }
                    }
                    2 -> {
                        when (resultScoreCategory) {
                            1 -> {
                                context.getString(R.string.task_center_item_red_rule_android)
                                    .format(
                                        context.getString(R.string.task_offline_detailed_rules),
                                        conditionScoreLimit.toString(),
                                        context.getString(R.string.task_offline_detailed_rules),
                                        "0"
                                    )
                            }
                            else -> {
                                ""
                            }
                        }
                    }
                    else -> {
                        ""
                    }
                }
            }
            else -> {

            }
        }
        return redItemText
    }

    /**
     * Styles the grading buttons of the row just bound, through the view fields. The selected
     * grade's button hides its icon, shows item.score in that grade's color, and gets the selected
     * background. The other buttons show their icons on the unselected background.
     */
    private fun updateInfo(item: TaskOnlineInspectionTableBean.ItemDetail) {
        // Qualified and unqualified are always shown. The not-apply and remit buttons follow flags
        // read at bind time, so changing a flag affects only rows bound afterwards.
        llItemQualified?.visibility = View.VISIBLE
        llItemUnqualified?.visibility = View.VISIBLE
        if (isShowNotApply) {
            llItemNotApply?.visibility = View.VISIBLE
        } else {
            llItemNotApply?.visibility = View.GONE
        }
        if (isShowRemit) {
            llItemRemit?.visibility = View.VISIBLE
        } else {
            llItemRemit?.visibility = View.GONE
        }

        // Grade values follow the inline comments: 0 no grade, 1 qualified, 2 unqualified, 3 not
        // applicable, 4 compliant after rectification. Any other value leaves the buttons' icons,
        // backgrounds and score labels as they were.
        when (item.grade) {
            // With no grade, all four icons are shown with the unselected background and the
            // default label color, and all score labels are hidden.
            0 -> {//无评分
                tvItemQualifiedScore?.visibility = View.GONE
                tvItemUnqualifiedScore?.visibility = View.GONE
                tvItemNotApplyScore?.visibility = View.GONE
                tvItemRemitScore?.visibility = View.GONE
                ivItemQualified?.visibility = View.VISIBLE
                ivItemUnqualified?.visibility = View.VISIBLE
                ivItemNotApply?.visibility = View.VISIBLE
                ivItemRemit?.visibility = View.VISIBLE
                ivItemQualified?.setImageResource(R.drawable.task_center_item_new_qualified)
                ivItemUnqualified?.setImageResource(R.drawable.task_center_item_new_un_qualified)
                ivItemNotApply?.setImageResource(R.drawable.task_center_item_new_not_apply)
                ivItemRemit?.setImageResource(R.drawable.task_center_item_new_remit)
                llItemQualified?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                llItemUnqualified?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                llItemNotApply?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                llItemRemit?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                tvItemQualifiedType?.setTextColor(Color.parseColor("#D9000022"))
                tvItemUnqualifiedType?.setTextColor(Color.parseColor("#D9000022"))
                tvItemNotApplyType?.setTextColor(Color.parseColor("#D9000022"))
                tvItemRemitType?.setTextColor(Color.parseColor("#D9000022"))
            }
            1 -> {//合格
                // Only the qualified label color is changed here; the other buttons' label colors
                // are left as they were.
                tvItemQualifiedScore?.text = item.score.toString()
                tvItemQualifiedScore?.setTextColor(Color.parseColor("#FF2DC369"))
                tvItemQualifiedType?.setTextColor(Color.parseColor("#FF2DC369"))
                tvItemQualifiedScore?.visibility = View.VISIBLE
                tvItemUnqualifiedScore?.visibility = View.GONE
                tvItemNotApplyScore?.visibility = View.GONE
                tvItemRemitScore?.visibility = View.GONE

                ivItemQualified?.visibility = View.GONE
                ivItemUnqualified?.visibility = View.VISIBLE
                ivItemNotApply?.visibility = View.VISIBLE
                ivItemRemit?.visibility = View.VISIBLE
                llItemQualified?.setBackgroundResource(R.drawable.task_center_item_selected_bg)
                llItemUnqualified?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                llItemNotApply?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                llItemRemit?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                ivItemUnqualified?.setImageResource(R.drawable.task_center_item_new_un_qualified)
                ivItemNotApply?.setImageResource(R.drawable.task_center_item_new_not_apply)
                ivItemRemit?.setImageResource(R.drawable.task_center_item_new_remit)
            }
            2 -> {//不合格
                tvItemUnqualifiedScore?.text = item.score.toString()
                tvItemUnqualifiedScore?.setTextColor(Color.parseColor("#FFFF4A19"))
                tvItemUnqualifiedType?.setTextColor(Color.parseColor("#FFFF4A19"))
                tvItemUnqualifiedScore?.visibility = View.VISIBLE
                tvItemQualifiedScore?.visibility = View.GONE
                tvItemNotApplyScore?.visibility = View.GONE
                tvItemRemitScore?.visibility = View.GONE

                ivItemUnqualified?.visibility = View.GONE
                ivItemQualified?.visibility = View.VISIBLE
                ivItemNotApply?.visibility = View.VISIBLE
                ivItemRemit?.visibility = View.VISIBLE
                llItemQualified?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                llItemUnqualified?.setBackgroundResource(R.drawable.task_center_item_selected_bg)
                llItemNotApply?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                llItemRemit?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                ivItemQualified?.setImageResource(R.drawable.task_center_item_new_qualified)
                ivItemNotApply?.setImageResource(R.drawable.task_center_item_new_not_apply)
                ivItemRemit?.setImageResource(R.drawable.task_center_item_new_remit)
            }
            3 -> {//无需解决
                // Under not-applicable, only the "other" entry shows its own score; every normal
                // entry shows "0".
                if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null && item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    tvItemNotApplyScore?.text = item.score.toString()
                } else {
                    tvItemNotApplyScore?.text = "0"
                }
                tvItemNotApplyScore?.setTextColor(Color.parseColor("#FF7F8798"))
                tvItemNotApplyType?.setTextColor(Color.parseColor("#FF7F8798"))
                tvItemNotApplyScore?.visibility = View.VISIBLE
                tvItemQualifiedScore?.visibility = View.GONE
                tvItemUnqualifiedScore?.visibility = View.GONE
                tvItemRemitScore?.visibility = View.GONE

                ivItemNotApply?.visibility = View.GONE
                ivItemQualified?.visibility = View.VISIBLE
                ivItemUnqualified?.visibility = View.VISIBLE
                ivItemRemit?.visibility = View.VISIBLE
                llItemQualified?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                llItemUnqualified?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                llItemNotApply?.setBackgroundResource(R.drawable.task_center_item_selected_bg)
                llItemRemit?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                ivItemQualified?.setImageResource(R.drawable.task_center_item_new_qualified)
                ivItemUnqualified?.setImageResource(R.drawable.task_center_item_new_un_qualified)
                ivItemRemit?.setImageResource(R.drawable.task_center_item_new_remit)
            }
            4 -> {//整改后符合要求
                tvItemRemitScore?.text = item.score.toString()
                tvItemRemitScore?.setTextColor(Color.parseColor("#FF63B4FE"))
                tvItemRemitType?.setTextColor(Color.parseColor("#FF63B4FE"))
                tvItemRemitScore?.visibility = View.VISIBLE
                tvItemQualifiedScore?.visibility = View.GONE
                tvItemUnqualifiedScore?.visibility = View.GONE
                tvItemNotApplyScore?.visibility = View.GONE

                ivItemRemit?.visibility = View.GONE
                ivItemQualified?.visibility = View.VISIBLE
                ivItemUnqualified?.visibility = View.VISIBLE
                ivItemNotApply?.visibility = View.VISIBLE
                llItemQualified?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                llItemUnqualified?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                llItemNotApply?.setBackgroundResource(R.drawable.task_center_item_un_selected_bg)
                llItemRemit?.setBackgroundResource(R.drawable.task_center_item_selected_bg)
                ivItemQualified?.setImageResource(R.drawable.task_center_item_new_qualified)
                ivItemUnqualified?.setImageResource(R.drawable.task_center_item_new_un_qualified)
                ivItemNotApply?.setImageResource(R.drawable.task_center_item_new_not_apply)
            }
            else -> {}
        }
    }

    /**
     * Controls the not-apply button through updateInfo; it has no effect on rows that are already
     * bound until they are rebound.
     */
    fun setShowNotApplyItem(isShow: Boolean) {
        this.isShowNotApply = isShow
    }

    /**
     * Same as above, for the remit button.
     */
    fun setShowRemitItem(isShow: Boolean) {
        this.isShowRemit = isShow
    }

    /**
     * Replaces any earlier listener; only one listener is kept.
     */
    fun setOnItemContentListener(listener: OnItemContentListener) {
        onItemContentListener = listener
    }

    /**
     * Callbacks for taps in a row. position is the row position captured at bind time, and
     * itemDetail is the bound entry itself. Methods with empty default bodies (the onLinear
     * variants and onDeleteOtherItem) may be left unimplemented.
     */
    interface OnItemContentListener {
        // 四个个评分按钮的点击
        fun onQualified(
            view: ConstraintLayout,
            position: Int,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail
        )

        fun onUnqualified(
            view: ConstraintLayout,
            position: Int,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail
        )

        /**
         * Receives the not-apply icon view of the tapped row.
         */
        fun onNotApply(
            view: ImageView,
            position: Int,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail
        )

        /**
         * Receives the remit icon view of the tapped row.
         */
        fun onRemit(
            view: ImageView,
            position: Int,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail
        )


        // 添加一行的点击
        fun onLinearQualified(
            view: View,
            position: Int,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail
        )

        /**
         * Implementers must override this, since it has no default body, like onLinearQualified
         * above.
         */
        fun onLinearUnqualified(
            view: View,
            position: Int,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail
        )

        /**
         * This callback and onLinearRemitApply default to doing nothing.
         */
        fun onLinearNotApply(
            view: View,
            position: Int,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail
        ) {
        }

        fun onLinearRemitApply(
            view: View,
            position: Int,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail
        ) {
        }

        // 点击备注区域
        fun onItemContent(itemDetail: TaskOnlineInspectionTableBean.ItemDetail, position: Int)

        //点击删除其他项
        fun onDeleteOtherItem(
            view: View,
            position: Int,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail
        ) {
        }
    }
}
