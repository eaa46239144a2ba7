/*
 * Binds each inspection-table item into a card: its title, a three-line collapsible description, a
 * thumbnail of its first standard file, a score summary, an award section and a nested list of its
 * details. Each bind builds a fresh TaskOfflineTableItemContentAdapter for the details and
 * forwards every one of its callbacks to the single OnTableItemClickListener, adding this row's
 * position and item id. The not-apply and remit flags are read from fields during binding, so
 * their setters only affect rows bound after the call. standardFilesList is one buffer shared by
 * all rows; it is cleared and refilled on each bind, and a copy is kept for that row's click
 * handler.
 */
package im.whale.isd.task.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ViewUtils
import im.whale.isd.R
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

/**
 *
 * describe : 每个 Item 包含多个分项 Item
 *
 */
class TaskOfflineTableItemAdapter(private val groupPosition: Int) :
    BaseQuickAdapter<TaskOnlineInspectionTableBean.Item, BaseViewHolder>(
        R.layout.item_task_offline_table_item,
        null
    ) {

    // 是否显示不适用按钮
    private var isShowNotApply = false

    // 是否显示汇减按钮
    private var isShowRemit = false

    // 标准文件集合
    private val standardFilesList = ArrayList<String>()

    /**
     * Nullable single listener; clicks that arrive before setOnTableItemClickListener is called
     * are dropped.
     */
    private var onTableItemClickListener: OnTableItemClickListener? = null

    override fun convert(holder: BaseViewHolder, item: TaskOnlineInspectionTableBean.Item) {
        // Captured once per bind; every click closure below reports this value, so listeners get
        // the position from the row's last bind.
        val itemPosition = holder.adapterPosition

        val tvItemGroupName = holder.getView<TextView>(R.id.tv_item_group_name)
        val tvItemGroupTitle = holder.getView<TextView>(R.id.tv_item_group_title)
        val ivGroupNameOpen = holder.getView<ImageView>(R.id.iv_group_name_open)
        val llTableItem = holder.getView<LinearLayout>(R.id.ll_table_item)
        val vLine = holder.getView<View>(R.id.v_line)

        // 分项内容适配器
        val contentAdapter =
            TaskOfflineTableItemContentAdapter(groupPosition, itemPosition)
        val llTableItemImageCount = holder.getView<LinearLayout>(R.id.ll_table_item_image_count)
        val ivTableItemStandardFiles = holder.getView<ImageView>(R.id.iv_table_item_standard_files)
        val clImage = holder.getView<ConstraintLayout>(R.id.cl_image)
        val tvOtherItemName = holder.getView<TextView>(R.id.tv_other_item_name)
        val clItemContent = holder.getView<ConstraintLayout>(R.id.cl_item_content)
        val recyclerViewContent = holder.getView<RecyclerView>(R.id.recycler_view_content)
        val linearLayoutManager = LinearLayoutManager(context)
        val itemCardView = holder.getView<ConstraintLayout>(R.id.item_card_view)
        val tvItemSelect = holder.getView<TextView>(R.id.tv_item_select)

        // 完成标识
        val ivItemSelectFinishImage = holder.getView<ImageView>(R.id.iv_item_select_finish_image)
        val clTableName = holder.getView<ConstraintLayout>(R.id.cl_table_name)
        val tvStandardImageCount = holder.getView<TextView>(R.id.tv_standard_image_count)
        val llStandardImageCount = holder.getView<LinearLayout>(R.id.ll_standard_image_count)

        val tvItemScoreCount = holder.getView<TextView>(R.id.tv_item_score_count)
        val tvItemTotalScore = holder.getView<TextView>(R.id.tv_item_total_score)
        // 奖励类型
        val clItemAwardType = holder.getView<ConstraintLayout>(R.id.cl_item_award_type)
        val clItemAwardInfo = holder.getView<ConstraintLayout>(R.id.cl_item_award_info)
        val ivItemAwardTypeImage = holder.getView<ImageView>(R.id.iv_item_award_type_image)

        // A new layout manager and content adapter are attached on every bind, so the nested list
        // is rebuilt from item.details each time, with no state carried over from a recycled
        // holder.
        recyclerViewContent.layoutManager = linearLayoutManager
        recyclerViewContent.adapter = contentAdapter
        // 设置标题和描述
        tvItemGroupTitle.text = item.name
        tvItemGroupName.text = item.desc

        // The buffer is shared across rows, so it is emptied first; after this block it holds only
        // the current item's files.
        standardFilesList.clear()
        if (item.standard_files != null && item.standard_files.size > 0) {
            ivTableItemStandardFiles.visibility = View.VISIBLE
            clImage.visibility = View.VISIBLE
            standardFilesList.addAll(item.standard_files)
        }
        // With files present, the thumbnail shows the first file and the count badge appears only
        // for more than one file. For example, three files show a badge of "3", while one file
        // hides the badge.
        if (standardFilesList.size > 0) {
            llTableItemImageCount.visibility = View.VISIBLE
            // 大于一张图片显示数量
            if (standardFilesList.size > 1) {
                llStandardImageCount.visibility = View.VISIBLE
                tvStandardImageCount.text = standardFilesList.size.toString()
            } else {
                llStandardImageCount.visibility = View.GONE
            }
            XLog.d("path===${standardFilesList[0]}")
            // Loads the first path with 4dp rounded corners plus a center crop, shows a
            // placeholder while loading, and caches both the source and the transformed image on
            // disk.
            Glide.with(ivTableItemStandardFiles)
                .load(standardFilesList[0])
                .placeholder(R.drawable.ic_video_device_defalut)
                .transform(CornerTransform(context, ViewUtils.dip2px(context, 4F)), CenterCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivTableItemStandardFiles)
        } else {
            // Hides every image view so a recycled holder that last showed a row with files shows
            // no stale thumbnail.
            llStandardImageCount.visibility = View.GONE
            llTableItemImageCount.visibility = View.GONE
            ivTableItemStandardFiles.visibility = View.GONE
            clImage.visibility = View.GONE
        }

        // Resets the description to collapsed on every bind, because a recycled holder may still
        // be expanded from another row.
        tvItemGroupName.maxLines = 3
        ivGroupNameOpen.setImageResource(R.drawable.ic_offline_group_name_open_img)
        // Runs after layout so the TextView has a real width; measured before layout, the width is
        // 0 and the text would always count as overflowing.
        tvItemGroupName.post {
            if (isShow(tvItemGroupName)) {
                ivGroupNameOpen.visibility = View.VISIBLE
            } else {
                ivGroupNameOpen.visibility = View.GONE
            }
        }
        // 点击展开/收起分组描述
        clTableName.setOnClickListener {
            // maxLines doubles as the expanded state: Integer.MAX_VALUE means expanded, so the
            // click collapses back to 3 lines and swaps the icon.
            if (tvItemGroupName.maxLines != Integer.MAX_VALUE) {
                ivGroupNameOpen.setImageResource(R.drawable.ic_offline_group_name_close_img)
                tvItemGroupName.maxLines = Integer.MAX_VALUE
            } else {
                ivGroupNameOpen.setImageResource(R.drawable.ic_offline_group_name_open_img)
                tvItemGroupName.maxLines = 3
            }
        }

        // 判断是不是其他扣分项，id区分
        if (item.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            // An ordinary item shows its assessment row, divider and content area and hides the
            // "other" label; its card is hidden when it has no details.
            llTableItem.visibility = View.VISIBLE
            vLine.visibility = View.VISIBLE
            clItemContent.visibility = View.VISIBLE
            tvOtherItemName.visibility = View.GONE

            if (item.details.size > 0) {
                itemCardView.visibility = View.VISIBLE
            } else {
                itemCardView.visibility = View.GONE
            }
        } else {
            // The "other deduction" item (matched by its id) hides the assessment row, divider and
            // content area. The label and card appear only once details exist, and the label text
            // is set in both branches.
            llTableItem.visibility = View.GONE
            vLine.visibility = View.GONE

            if (item.details.size > 0) {
                tvOtherItemName.visibility = View.VISIBLE
                tvOtherItemName.text = context.getString(R.string.task_offline_group_item_other_name)
                itemCardView.visibility = View.VISIBLE
            } else {
                tvOtherItemName.visibility = View.GONE
                tvOtherItemName.text = context.getString(R.string.task_offline_group_item_other_name)
                itemCardView.visibility = View.GONE
            }

            clItemContent.visibility = View.GONE
        }

        // Completion switches between the select text and the finish marker, so exactly one of the
        // two is visible.
        if (item.isCompleted) {
            tvItemSelect.visibility = View.GONE
            ivItemSelectFinishImage.visibility = View.VISIBLE
        } else {
            ivItemSelectFinishImage.visibility = View.GONE
            tvItemSelect.visibility = View.VISIBLE
        }
        // totalScore adds only details whose grade is not 0. An effective red-item rule with
        // category 2 adds minItemScore, while category 1 or any other category adds nothing. With
        // no rule, or an ineffective one, the detail adds its own score. totalAllScore adds every
        // detail's count regardless of grade.
        var totalScore = 0

        var totalAllScore = 0
        // Example: A (count 10, score 8, grade 1, no rule), B (count 5, grade 1, effective rule of
        // category 2, minItemScore 0) and C (count 5, grade 0). totalAllScore is 20 and totalScore
        // is 8, so the row shows "8" and "/20".
        val details = item.details
        details?.let {
            for (itemDetail in details) {
                // 每个打分项总分（未扣除扣分项的）
                totalAllScore += itemDetail.count

                // 加上每一项打分项的扣除扣分项的总分
                if (itemDetail.grade != 0) {
                    if (itemDetail.red_item_rule != null && itemDetail.red_item_rule.isEffect) {
                        // 扣分项生效
                        if (itemDetail.red_item_rule.result_score_category == 1) {
                        } else if (itemDetail.red_item_rule.result_score_category == 2) {
                            // 判零
                            totalScore += itemDetail.minItemScore
                        }
                    } else {
                        // 扣分项不生效
                        totalScore += itemDetail.score
                    }
                }
            }
        }

        // 有计算结果时显示计算结果，否则显示累计得分
        val calculateScore = item.calculateScore
        // The server-side calculateScore wins when both the object and its field are non-null;
        // otherwise the local sum from above is shown.
        tvItemTotalScore.text = (calculateScore?.calculateScore ?: totalScore).toString()

        // 设置分项扣分总分
        tvItemScoreCount.text = "/$totalAllScore"
        // The content adapter gets this item's details and the flags as they stand at bind time.
        contentAdapter.setList(item.details)
        contentAdapter.setShowNotApplyItem(isShowNotApply)
        contentAdapter.setShowRemitItem(isShowRemit)
        // 图片预览
        val rowStandardFiles = ArrayList(standardFilesList)
        // Passes the copy taken just above, not the shared buffer, which later binds of other rows
        // clear and refill.
        ivTableItemStandardFiles.setOnClickListener {
            onTableItemClickListener?.onImagePreview(item, rowStandardFiles, itemPosition)
        }
        // 分项评定弹窗
        llTableItem.setOnClickListener {
            // Reports the tapped row view, this row's position and the item id so the host can
            // open the item-level assessment.
            onTableItemClickListener?.onAssessmentItem(llTableItem, itemPosition, item.id)
        }
        // The award section exists only for score_type 3. For other types both the header and the
        // info panel are hidden.
        if (item.score_type == 3) {
            clItemAwardType.visibility = View.VISIBLE
        } else {
            clItemAwardType.visibility = View.GONE
            clItemAwardInfo.visibility = View.GONE
        }
        // 点击展开/收起奖励信息，切换按钮图片
        clItemAwardType.setOnClickListener {
            // The info panel's visibility serves as the toggle state, and the arrow image is
            // switched to match it.
            if (clItemAwardInfo.visibility == View.GONE) {
                clItemAwardInfo.visibility = View.VISIBLE
                ivItemAwardTypeImage.setImageResource(R.drawable.task_center_award_up_image)
            } else {
                clItemAwardInfo.visibility = View.GONE
                ivItemAwardTypeImage.setImageResource(R.drawable.task_center_award_down_image)
            }
        }
        // groupPosition reaches only the content adapter. These callbacks add itemPosition and
        // item.id so the host can locate the detail inside this item.
        contentAdapter.setOnItemContentListener(object :
            TaskOfflineTableItemContentAdapter.OnItemContentListener {
            override fun onItemContent(
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
                position: Int
            ) {
                // The detail's own id goes in the id slot and the parent item's id in itemId.
                onTableItemClickListener?.onSubAssessmentItem(
                    itemDetail,
                    position,
                    itemPosition,
                    itemDetail.id,
                    item.id
                )
            }

            override fun onQualified(
                view: ConstraintLayout,
                position: Int,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {
                // onQualified, onUnqualified, onNotApply and onRemit all forward the same way:
                // view, detail and its position, then this row's position and item id.
                onTableItemClickListener?.onQualified(view, itemDetail, position, itemPosition, item.id)

            }

            override fun onUnqualified(
                view: ConstraintLayout,
                position: Int,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {
                onTableItemClickListener?.onUnqualified(
                    view,
                    itemDetail,
                    position,
                    itemPosition,
                    item.id
                )
            }

            override fun onNotApply(
                view: ImageView,
                position: Int,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {
                onTableItemClickListener?.onNotApply(view, itemDetail, position, itemPosition, item.id)
            }

            override fun onRemit(
                view: ImageView,
                position: Int,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {
                onTableItemClickListener?.onRemit(view, itemDetail, position, itemPosition, item.id)
            }

            override fun onLinearQualified(
                view: View,
                position: Int,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {
                // The linear variants follow the same argument order as the layout variants above.
                onTableItemClickListener?.onLinearQualified(view, itemDetail, position, itemPosition, item.id)
            }

            override fun onLinearUnqualified(
                view: View,
                position: Int,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {
                onTableItemClickListener?.onLinearUnqualified(view, itemDetail, position, itemPosition, item.id)
            }

            override fun onLinearNotApply(
                view: View,
                position: Int,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {
                onTableItemClickListener?.onLinearNotApply(view, itemDetail, position, itemPosition, item.id)
            }

            override fun onLinearRemitApply(
                view: View,
                position: Int,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {
                onTableItemClickListener?.onLinearRemitApply(view, itemDetail, position, itemPosition, item.id)
            }

            override fun onDeleteOtherItem(
                view: View,
                position: Int,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {
                // Unlike the other callbacks, this one passes no item id and places position
                // before the detail.
                onTableItemClickListener?.onDeleteOtherItem(view, position, itemPosition, itemDetail)
            }

        })
    }

    /**
     * 设置是否显示不适用按钮
     */
    fun setShowNotApplyItem(isShow: Boolean) {
        // Only stores the flag; rows already bound keep the old value until they are bound again.
        this.isShowNotApply = isShow
    }

    /**
     * 设置汇减按钮
     */
    fun setShowRemitItem(isShow: Boolean) {
        // Same as above: takes effect on the next bind of each row.
        this.isShowRemit = isShow
    }


    /**
     * 判断是否超过3行
     */
    private fun isShow(textView: TextView): Boolean {
        // Measures the whole text as one unbroken line and compares it with three line-widths of
        // content area. For example, 950px of text in a 300px-wide area gives 950 > 900, so the
        // expand icon is shown.
        val width = textView.paint.measureText(textView.text.toString())
        val widthPixels = (textView.width - textView.paddingRight - textView.paddingLeft) * 3
        return width > widthPixels
    }

    /**
     * 设置点击监听
     */
    fun setOnTableItemClickListener(listener: OnTableItemClickListener) {
        // Replaces any earlier listener; only one is held.
        this.onTableItemClickListener = listener
    }

    /**
     * The host's callbacks for this adapter. onRemit and onDeleteOtherItem have empty default
     * bodies, so implementers may leave them out, while every other method must be implemented.
     */
    interface OnTableItemClickListener {
        fun onImagePreview(
            item: TaskOnlineInspectionTableBean.Item,
            standardFilesList: java.util.ArrayList<String>,
            itemPosition: Int
        )

        // 分项弹框
        fun onAssessmentItem(view: LinearLayout, itemPosition: Int, itemId: Long)
        /**
         * Fired when a detail in the nested list is tapped; it carries the detail, its position,
         * the parent row position and both ids.
         */
        fun onSubAssessmentItem(
            item: TaskOnlineInspectionTableBean.ItemDetail,
            position: Int,
            itemPosition: Int,
            id: Long,
            itemId: Long
        )

        // 布局合格
        fun onQualified(
            view: ConstraintLayout,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
            position: Int,
            itemPosition: Int,
            itemId: Long
        )

        // 布局不合格
        fun onUnqualified(
            view: ConstraintLayout,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
            position: Int,
            itemPosition: Int,
            itemId: Long
        )

        // 不适用
        fun onNotApply(
            view: ImageView,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
            position: Int,
            itemPosition: Int,
            itemId: Long
        )

        // 汇减
        fun onRemit(
            view: ImageView,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
            position: Int,
            itemPosition: Int,
            itemId: Long
        ) {
        }

        // 按钮——不扣分
        fun onLinearQualified(
            view: View,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
            position: Int,
            itemPosition: Int,
            itemId: Long
        )

        // 按钮——不合格
        fun onLinearUnqualified(
            view: View,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
            position: Int,
            itemPosition: Int,
            itemId: Long
        )

        /**
         * Not-apply action from the linear button layout, with the same arguments as onNotApply
         * except for a plain View.
         */
        fun onLinearNotApply(
            view: View,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
            position: Int,
            itemPosition: Int,
            itemId: Long
        )

        /**
         * Remit action from the linear button layout, with the same argument shape as the other
         * linear callbacks.
         */
        fun onLinearRemitApply(
            view: View,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
            position: Int,
            itemPosition: Int,
            itemId: Long
        )

        // 删除其他扣分项
        fun onDeleteOtherItem(
            view: View,
            position: Int,
            itemPosition: Int,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail
        ) {
        }
    }
}
