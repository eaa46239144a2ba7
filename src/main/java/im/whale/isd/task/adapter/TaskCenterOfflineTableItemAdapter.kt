/*
 * Binds each inspection table item as a card with its group title, description, score line,
 * optional standard-image thumbnail and a nested list of detail options handled by
 * TaskCenterOfflineTableItemDetailAdapter. The mode flags stored through the setters are read
 * inside convert, so they take effect only on rows bound after they are set. The preview,
 * rectification and checkbox flags are also copied to each nested adapter. Events from the nested
 * adapter are passed on to the single OnItemClickListener with the parent item, and for selection
 * its adapter position, added.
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
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.response.TaskOfflineInspectionDetailResponse

/**
 * 离线巡检，表格内容选项序列，包括标准图片
 */
class TaskCenterOfflineTableItemAdapter(private val groupPosition: Int) :
    BaseQuickAdapter<TaskOnlineInspectionTableBean.Item, BaseViewHolder>(
        R.layout.task_center_offline_table_item,
        null
    ) {
    /**
     * Selects the score branch in convert: true shows the item's stored total_score, false
     * computes or looks up an earned score over a total.
     */
    private var isPreview = false//预览模式
    private var isRectificationTask = false//是否是整改任务
    /**
     * Single host callback; every forward checks it for null first, so events are silently dropped
     * until setItemClickListener is called.
     */
    private var onItemContentListener: OnItemClickListener? = null
    /**
     * Shared by all rows: cleared and refilled on every convert, so it only ever holds the
     * standard files of the row bound most recently and must not be read for any other row.
     */
    private var standardFilesList = ArrayList<String>()
    private var isSelectCheckbox = false//是否展示勾选框
    /**
     * When true and not in preview, the row shows the item's recorded score over total_score
     * instead of the sums computed from its details.
     */
    private var haveExamined = false//是否已经批改
    private var isInspection = false//预览模式，是否是巡检与整改的批改

    /**
     * Each callback carries the parent Item so the host does not need to look up which table row a
     * detail event came from.
     */
    interface OnItemClickListener {
        fun onItemSelectListener(
            itemPosition: Int,
            item: TaskOnlineInspectionTableBean.Item,
            itemDetailPosition: Int,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail
        )

        fun onPreviewStandardImageListener(
            itemPosition: Int,
            item: TaskOnlineInspectionTableBean.Item
        )

        fun onInitiateRectificationTaskListener(
            item: TaskOnlineInspectionTableBean.Item,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail
        )

        fun onCheckRectificationTaskListener(
            item: TaskOnlineInspectionTableBean.Item,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail
        )

        fun onEditResultListener(
            item: TaskOnlineInspectionTableBean.Item,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail
        )

        fun onEditAnnotationListener(
            item: TaskOnlineInspectionTableBean.Item,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail
        )

        fun onCheckAnnotationListener(
            item: TaskOnlineInspectionTableBean.Item,
            itemDetail: TaskOnlineInspectionTableBean.ItemDetail
        )
    }

    /**
     * Creates a new detail adapter and LinearLayoutManager on every bind, so nothing is kept in
     * the child between binds and detail state has to live in item.details. itemPosition is
     * captured here, so callbacks report the position the row had when it was bound.
     */
    override fun convert(holder: BaseViewHolder, item: TaskOnlineInspectionTableBean.Item) {
        val itemPosition = holder.adapterPosition
        val tvTableItemName = holder.getView<TextView>(R.id.tv_item_group_name)
        val tvItemGroupName = holder.getView<TextView>(R.id.tv_item_group_title)
        val tvTableItemScore = holder.getView<TextView>(R.id.tv_item_score)
        val ivTableItemStandardImage = holder.getView<ImageView>(R.id.iv_table_item_standard_files)
        val llStandardImage = holder.getView<LinearLayout>(R.id.ll_standard_image)
        val clImage = holder.getView<ConstraintLayout>(R.id.cl_image)
        val tableDetailRv = holder.getView<RecyclerView>(R.id.recycler_view_content)
        val linearLayoutManager = LinearLayoutManager(context)
        val clContent = holder.getView<ConstraintLayout>(R.id.item_card_view)
        val clTableName = holder.getView<LinearLayout>(R.id.cl_table_name)
        val llTableItemImageCount = holder.getView<LinearLayout>(R.id.ll_table_item_image_count)
        val clTableScore = holder.getView<ConstraintLayout>(R.id.cl_table_score)
        val llStandardImageCount = holder.getView<LinearLayout>(R.id.ll_standard_image_count)
        val tvStandardImageCount = holder.getView<TextView>(R.id.tv_standard_image_count)
        val tvScoreTitle = holder.getView<TextView>(R.id.tv_item_score_title)
        val tvScoreTotal = holder.getView<TextView>(R.id.tv_item_second)
        //具体选项列表数据
        val itemDetailAdapter = TaskCenterOfflineTableItemDetailAdapter(groupPosition, itemPosition)
        tableDetailRv.layoutManager = linearLayoutManager
        tableDetailRv.adapter = itemDetailAdapter
        // The nested adapter gets the item's own details list, and the three flags below copy this
        // adapter's current state at bind time.
        itemDetailAdapter.setList(item.details)
        itemDetailAdapter.setPreview(isPreview)
        itemDetailAdapter.setRectificationTask(isRectificationTask)
        itemDetailAdapter.setShowSelectCheckbox(isSelectCheckbox)
        // Each override adds the parent item and passes the event on to onItemContentListener; the
        // detail adapter itself never reaches the host directly.
        itemDetailAdapter.setItemClickListener(object :
            TaskCenterOfflineTableItemDetailAdapter.OnItemClickListener {
            override fun onItemSelectListener(
                itemDetailPosition: Int,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {
                if (null != onItemContentListener) {
                    onItemContentListener!!.onItemSelectListener(
                        itemPosition,
                        item,
                        itemDetailPosition,
                        itemDetail
                    )
                }
            }

            override fun onPreviewPhotoListener(
                previewPosition: Int,
                fileInfo: TaskOnlineInspectionTableBean.FileInfo,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {

            }

            override fun onInitiateRectificationTaskListener(itemDetail: TaskOnlineInspectionTableBean.ItemDetail) {
                if (null != onItemContentListener) {
                    onItemContentListener!!.onInitiateRectificationTaskListener(item, itemDetail)
                }
            }

            override fun onCheckRectificationTaskListener(itemDetail: TaskOnlineInspectionTableBean.ItemDetail) {
                if (null != onItemContentListener) {
                    onItemContentListener!!.onCheckRectificationTaskListener(item, itemDetail)
                }
            }

            override fun onEditResultListener(itemDetail: TaskOnlineInspectionTableBean.ItemDetail) {
                if (null != onItemContentListener) {
                    onItemContentListener!!.onEditResultListener(item, itemDetail)
                }
            }

            override fun onEditAnnotationListener(itemDetail: TaskOnlineInspectionTableBean.ItemDetail) {
                if (null != onItemContentListener) {
                    onItemContentListener!!.onEditAnnotationListener(item, itemDetail)
                }
            }

            override fun onCheckAnnotationListener(itemDetail: TaskOnlineInspectionTableBean.ItemDetail) {
                if (null != onItemContentListener) {
                    onItemContentListener!!.onCheckAnnotationListener(item, itemDetail)
                }
            }
        })
        XLog.d("haveExamined====$haveExamined=====isPreview===$isPreview")
        //预览模式下显示总分
        if (isPreview) {
            tvScoreTitle.text = context.getString(R.string.task_offline_item_total_score)
            tvScoreTotal.visibility = View.GONE
            tvTableItemScore.text = item.total_score.toString()
        } else {
            tvScoreTitle.text = context.getString(R.string.task_get_score)
            tvScoreTotal.visibility = View.VISIBLE
            // Example: details (grade 2, count 10, score 7), (grade 0, count 5, score 5) and
            // (grade 1, count 10, red rule in effect, category 2, minItemScore 0) give totalScore
            // 20 and myScore 7, shown as "7" and "/ 20". The grade 0 row adds nothing to either
            // sum.
            var myScore = 0
            var totalScore = 0
            item.details.forEach {
                //0==it.grade为不打分，剔除掉该分数
                if (it.grade != 0) {
                    totalScore += it.count
                    if (it.red_item_rule?.isEffect == true) {
                        //判断类型1表示累计低于最低分 2表示直接摆0分
                        if (it.red_item_rule.result_score_category == 1) {

                        } else if (it.red_item_rule.result_score_category == 2) {
                            // A category 2 red item rule that is in effect replaces the detail's
                            // own score with minItemScore.
                            myScore += it.minItemScore
                        }
                    } else {
                        myScore += it.score
                    }
                }
            }
            //批改模式使用记录的分数计算
            if (haveExamined) {
                item.details.forEach {
                    val score: Int = it.score
                }
                //当前巡检的记录分数
                val calculateResponse =
                    MemoryCache.getInstance().getObj("task_center_offline_inspection_detail_response")
                            as TaskOfflineInspectionDetailResponse?
                //获取该表项的分数
                val calculateScore = item.calculateScore
                // Falls back to item.score when the item has no calculateScore attached.
                val score =
                    if (null != calculateScore) calculateScore.calculateScore else item.score
                tvTableItemScore.text = score.toString()
                tvScoreTotal.text = "/ ${item.total_score}"
            } else {
                tvTableItemScore.text = myScore.toString()
                tvScoreTotal.text = "/ $totalScore"

            }
        }
        // The null check keeps an unset constant from matching an item id. The matching "other"
        // item gets a fixed localized title instead of its name.
        if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null && item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            tvItemGroupName.text = context.getString(R.string.task_offline_group_item_other_name)
        } else {
            tvItemGroupName.text = item.name
        }
        tvTableItemName.text = item.desc
        // Cleared before refilling so the previous row's files never carry over into this row.
        standardFilesList.clear()
        // The thumbnail views are made visible only here. The else branch below hides them again,
        // because holders are recycled between items.
        if (item.standard_files != null && item.standard_files.size > 0) {
            ivTableItemStandardImage.visibility = View.VISIBLE
            clImage.visibility = View.VISIBLE
            standardFilesList.addAll(item.standard_files)
        }
        if (standardFilesList.size > 0) {
            // The count badge appears only when there are two or more standard files; a single
            // image needs no count.
            if (standardFilesList.size > 1) {
                llStandardImageCount.visibility = View.VISIBLE
                tvStandardImageCount.text = standardFilesList.size.toString()
            } else {
                llStandardImageCount.visibility = View.GONE
            }
            // Only the first standard file is loaded as the thumbnail, with 4dp rounded corners
            // and center crop. Disk caching ALL keeps both the source and the transformed result.
            Glide.with(ivTableItemStandardImage)
                .load(standardFilesList[0])//设置图片路径
                .placeholder(R.drawable.ic_video_device_defalut)//设置占位图
                .transform(
                    CornerTransform(
                        context,
                        ViewUtils.dip2px(context, 4.toFloat()).toFloat()
                    ), CenterCrop()
                )
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivTableItemStandardImage)//设置到哪个视图界面
            // The "other" item hides the standard-image strip even when it has files, although the
            // thumbnail itself is still loaded.
            if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null && item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                llStandardImage.visibility = View.GONE
            } else {
                llStandardImage.visibility = View.VISIBLE
                llTableItemImageCount.visibility = View.VISIBLE
            }
        } else {
            // Resets every image-related view so a recycled holder does not show the previous
            // item's thumbnail or badge.
            ivTableItemStandardImage.visibility = View.GONE
            clImage.visibility = View.GONE
            llStandardImage.visibility = View.GONE
            llTableItemImageCount.visibility = View.GONE
            llStandardImageCount.visibility = View.GONE
        }
        /** 获取文本需要显示的行数*/
        tvTableItemName.maxLines = 3
        // Posted so the measurement runs after layout, when view.width is known instead of zero.
        tvTableItemName.post { isShow(tvTableItemName) }
        clTableName.setOnClickListener {
            // The first tap shows the whole description and the next tap limits it to 3 lines. The
            // expanded state is read from each row's own line limit.
            if (tvTableItemName.maxLines != Integer.MAX_VALUE) {
                tvTableItemName.maxLines = Integer.MAX_VALUE
            } else {
                tvTableItemName.maxLines = 3
            }
        }
        if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null && item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {

        } else {
            // Hides the details card when the item has no detail options.
            if (item.details.size > 0) {
                clContent.visibility = View.VISIBLE
            } else {
                clContent.visibility = View.GONE
            }
        }
        // Reports the bound position and the item. The host receives the whole item, not
        // standardFilesList.
        ivTableItemStandardImage.setOnClickListener {
            if (null != onItemContentListener) {
                onItemContentListener!!.onPreviewStandardImageListener(
                    itemPosition,
                    item
                )
            }
        }
    }

    /**
     * 预览模式
     */
    fun setPreview(isPreview: Boolean) {
        // Only stored here; rows already on screen keep their old mode until they are bound again.
        this.isPreview = isPreview
    }

    fun setRectificationTask(isRectificationTask: Boolean) {
        // Copied to each nested detail adapter at bind time.
        this.isRectificationTask = isRectificationTask
    }

    fun setShowSelectCheckbox(isSelectCheckbox: Boolean) {
        // Copied to each nested detail adapter to control whether the detail rows show checkboxes.
        this.isSelectCheckbox = isSelectCheckbox
    }

    fun setItemClickListener(itemClick: OnItemClickListener) {
        // Replaces any earlier listener; only one host receives the events.
        onItemContentListener = itemClick
    }

    fun setHaveExamined(isHaveExamined: Boolean) {
        // Read only on the non-preview path of convert.
        haveExamined = isHaveExamined
    }

    fun setIsInspection(isInspection: Boolean) {
        this.isInspection = isInspection
    }

    /**
     * 返回 true:文本内容超过三行
     * 返回false:小于三行，显示查看更多
     */
    private fun isShow(view: TextView): Boolean {
        // Estimates whether the text needs more than three lines by comparing its single-line
        // pixel width with three times the content width. It ignores word wrapping, so the result
        // is approximate. Example: width 300 with 20px padding on each side gives 260 × 3 = 780,
        // and text measuring 800px returns true.
        var isShow = false
        val paint = view.paint
        val strWidth = paint.measureText(
            view.text.toString()
        )
        if (strWidth > (view.width - view.paddingRight - view.paddingLeft) * 3) {
            isShow = true
        }
        return isShow
    }
}
