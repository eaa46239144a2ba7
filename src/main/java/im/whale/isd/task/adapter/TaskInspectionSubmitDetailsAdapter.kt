/*
 * Renders one inspection table item per row: its name, description and count, a thumbnail of the
 * first standard file with a count badge when there are several, and a nested list of the item's
 * details bound through a new TaskInspectionSubmitItemDetailsAdapter. Rows whose id equals the
 * "other" constant hide the score card, item row and divider, and show a fixed caption and the
 * card only when they have details. A tap on the thumbnail passes the whole item to
 * standardImagePreviewListener, which the group adapter assigns after creating this adapter. On
 * every row the select text and next arrow are hidden and the finish image is shown.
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
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

import java.util.ArrayList

class TaskInspectionSubmitDetailsAdapter(
) :
    BaseQuickAdapter<TaskOnlineInspectionTableBean.Item, BaseViewHolder>(R.layout.item_task_submit_item) {

    /**
     * Holds the current row's standard files; it is cleared and refilled on each bind, so nothing
     * carries over from an earlier row.
     */
    private val standardFilesList: ArrayList<String> = ArrayList()

    /**
     * Read when the thumbnail is tapped, not at bind time, so setting it after rows are bound
     * still takes effect.
     */
    var standardImagePreviewListener: ((TaskOnlineInspectionTableBean.Item) -> Unit)? = null

    /**
     * Shared by all rows; each bind clears it, fills it with that row's details, and then passes
     * it to the nested adapter.
     */
    var list: ArrayList<TaskOnlineInspectionTableBean.ItemDetail> = ArrayList()

    override fun convert(helper: BaseViewHolder, item: TaskOnlineInspectionTableBean.Item) {

        val itemGroupTitle = helper.getView<TextView>(R.id.tv_item_group_title)
        val itemGroupName = helper.getView<TextView>(R.id.tv_item_group_name)
        itemGroupTitle.text = item.name
        itemGroupName.text = item.desc
        helper.getView<TextView>(R.id.tv_item_score).text = item.count.toString()

        val llTableItemImageCount = helper.getView<LinearLayout>(R.id.ll_table_item_image_count)
        val taskListItemStateIv =
            helper.getView<ImageView>(R.id.iv_table_item_standard_files)
        val cardRight = helper.getView<ConstraintLayout>(R.id.cl_table_score)
        val llItem = helper.getView<LinearLayout>(R.id.ll_table_item)
        val lineView = helper.getView<View>(R.id.v_line)

        val otherTvItemName = helper.getView<TextView>(R.id.tv_other_item_name)
        val itemCardView = helper.getView<ConstraintLayout>(R.id.item_card_view)
        val tvItemContent = helper.getView<ConstraintLayout>(R.id.cl_item_content)
        val llStandardImageCount = helper.getView<LinearLayout>(R.id.ll_standard_image_count)
        val tvStandardImageCount = helper.getView<TextView>(R.id.tv_standard_image_count)
        // Every row shows the finished state, with the select text and next arrow hidden.
        helper.getView<View>(R.id.tv_item_select).setVisibility(false)
        helper.getView<View>(R.id.iv_item_select_next_image).setVisibility(false)
        helper.getView<View>(R.id.iv_item_select_finish_image).setVisibility(true)
        // A new nested adapter and layout manager are made on every bind, so a recycled row shows
        // only the details of the item now bound to it.
        val adapter = TaskInspectionSubmitItemDetailsAdapter()
        val recyclerView = helper.getView<RecyclerView>(R.id.recycler_view_content)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        list.clear()
        list.addAll(item.details)
        //初始化标准文件列表
        standardFilesList.clear()
        // A null or empty standard_files leaves the list empty, and the else branch below then
        // hides the thumbnail and both count views.
        if (item.standard_files != null && item.standard_files.size > 0) {
            standardFilesList.addAll(item.standard_files)
        }

        taskListItemStateIv.setOnClickListener {
            standardImagePreviewListener?.invoke(item)
        }

        if (standardFilesList.size > 0) {
            llTableItemImageCount.visibility = View.VISIBLE
            taskListItemStateIv.visibility = View.VISIBLE
            // The badge shows only for two or more files; three files display "3", while a single
            // file shows just the thumbnail.
            if (standardFilesList.size > 1) {
                llStandardImageCount.visibility = View.VISIBLE
                tvStandardImageCount.text = standardFilesList.size.toString()
            } else {
                llStandardImageCount.visibility = View.GONE
            }
            // Only the first file is drawn, with a 4dp corner radius converted to pixels for this
            // context.
            Glide.with(taskListItemStateIv).load(standardFilesList[0])
                .placeholder(R.drawable.ic_video_device_defalut).transform(
                    CornerTransform(
                        context,
                        ViewUtils.dip2px(context, 4f)
                    ), CenterCrop()
                )
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(taskListItemStateIv)
        } else {
            llTableItemImageCount.visibility = View.GONE
            taskListItemStateIv.visibility = View.GONE
            llStandardImageCount.visibility = View.GONE
        }

        // The "other" row keeps only the caption and detail card, and shows both only when details
        // exist.
        if (item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            cardRight.visibility = View.GONE
            llItem.visibility = View.GONE
            lineView.visibility = View.GONE

            if (item.details.size > 0) {
                otherTvItemName.visibility = View.VISIBLE
                otherTvItemName.text = context.getString(R.string.task_offline_group_item_other_name)
                itemCardView.visibility = View.VISIBLE
            } else {
                otherTvItemName.visibility = View.GONE
                otherTvItemName.text = context.getString(R.string.task_offline_group_item_other_name)
                itemCardView.visibility = View.GONE
            }

            tvItemContent.visibility = View.GONE
        } else {
            // Regular rows show the score card, item row, divider and content, and hide the
            // "other" caption.
            cardRight.visibility = View.VISIBLE

            llItem.visibility = View.VISIBLE
            lineView.visibility = View.VISIBLE
            tvItemContent.visibility = View.VISIBLE
            otherTvItemName.visibility = View.GONE
            if (item.details.size > 0) {
                itemCardView.visibility = View.VISIBLE
            } else {
                itemCardView.visibility = View.GONE
            }
        }

        // This runs last, so the nested adapter gets the shared list while it holds this row's
        // details.
        adapter.setList(list)
    }
}
