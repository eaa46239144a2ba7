/*
 * Binds one submitted inspection item per row: its name and point count, a card with comment text
 * and a read-only strip of attached images, a numbered label in place of the name for the "other"
 * item id, and one grade block. convert looks up the row's views, sets text and visibility, and
 * attaches a new image adapter before calling updateInfo. The grade views sit in class fields that
 * convert overwrites on every bind. updateInfo therefore reads the current row's views only when
 * it runs inside convert, after those assignments.
 */
package im.whale.isd.task.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

class TaskInspectionSubmitItemDetailsAdapter :
    BaseQuickAdapter<TaskOnlineInspectionTableBean.ItemDetail, BaseViewHolder>(R.layout.item_task_submit_item_detail) {
    override fun convert(holder: BaseViewHolder, item: TaskOnlineInspectionTableBean.ItemDetail) {
        // The bind-time position numbers the "other" label and is also handed to the image
        // adapter; for the row at position 2, the label ends in 3.
        var currentPosition = holder.adapterPosition
        val tvItemName = holder.getView<TextView>(R.id.tv_item_name)
        val tvItemScore = holder.getView<TextView>(R.id.tv_item_score)
        val cvContent = holder.getView<CardView>(R.id.cv_content)
        val tvItemContent = holder.getView<TextView>(R.id.tv_item_content)
        val llOtherDetail = holder.getView<LinearLayout>(R.id.ll_other_detail)
        val tvItemDetailName = holder.getView<TextView>(R.id.tv_item_detail_name)
        val recyclerViewContentImage = holder.getView<RecyclerView>(R.id.recycler_view_content_image)
        // The grade views go into the shared fields rather than locals so that updateInfo can
        // reach them; they point at this holder's views until the next row is bound.
        llItemQualified = holder.getView<LinearLayout>(R.id.ll_item_qualified)
        tvItemQualifiedScore = holder.getView<TextView>(R.id.tv_item_qualified_score)
        llItemUnqualified = holder.getView<LinearLayout>(R.id.ll_item_unqualified)
        tvItemUnqualifiedScore = holder.getView<TextView>(R.id.tv_item_unqualified_score)
        llItemNotApply = holder.getView<LinearLayout>(R.id.ll_item_not_apply)
        tvItemNotApplyScore = holder.getView<TextView>(R.id.tv_item_not_apply_score)
        llItemRemit = holder.getView<LinearLayout>(R.id.ll_item_remit)
        tvItemRemitScore = holder.getView<TextView>(R.id.tv_item_remit_score)
        val tvLastGradeFail = holder.getView<TextView>(R.id.tv_last_grade_fail)

        tvItemName.text = item.name
        // Count and the localized point unit are joined with no space, so a count of 5 shows 5
        // followed directly by the unit text.
        tvItemScore.text = "${item.count}${context.getString(R.string.task_submit_detail_point)}"


        // The card shows when there is a comment or at least one image, and is hidden when both
        // are null or empty; inside it, each part is toggled on its own.
        if (!item.comments.isNullOrEmpty() || !item.check_file_list.isNullOrEmpty()) {
            cvContent.visibility = View.VISIBLE
            if (!item.comments.isNullOrEmpty()) {
                tvItemContent.text = item.comments
                tvItemContent.setVisibility(true)
            } else {
                tvItemContent.setVisibility(false)
            }
            // Image list visibility is set again below once the adapter is attached, so its final
            // state follows check_file_list either way.
            if (item.check_file_list.isNullOrEmpty()) {
                recyclerViewContentImage.setVisibility(false)
            }
        } else {
            cvContent.visibility = View.GONE
        }

        // Normal items show the name, the point count and the last-grade-fail flag; the "other"
        // item replaces these with the numbered detail label and the other-detail block.
        if (item.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            llOtherDetail.visibility = View.GONE
            tvItemDetailName.visibility = View.GONE
            tvItemScore.visibility = View.VISIBLE
            // A null name clears the text as well as hiding it, so a reused holder does not keep
            // the name from an earlier row.
            if (item.name != null) {
                tvItemName.text = item.name
                tvItemName.visibility = View.VISIBLE
            } else {
                tvItemName.text = ""
                tvItemName.visibility = View.GONE
            }
            if (item.last_grade_fail) {
                tvLastGradeFail.visibility = View.VISIBLE
            } else {
                tvLastGradeFail.visibility = View.GONE
            }
        } else {
            llOtherDetail.visibility = View.VISIBLE
            tvItemDetailName.visibility = View.VISIBLE
            tvItemDetailName.text = context.getString(R.string.task_offline_group_item_other_name) + (currentPosition + 1)
            tvItemScore.visibility = View.GONE
            tvItemName.visibility = View.GONE
            tvLastGradeFail.visibility = View.GONE
        }

        // A new adapter is built on each bind and set to non-editable, so this row only displays
        // images.
        val imageListAdapter = TaskOfflineTableItemImageAdapter()
        imageListAdapter.setEditable(false)
        recyclerViewContentImage.layoutManager = LinearLayoutManager(recyclerViewContentImage.context, RecyclerView.HORIZONTAL, false)
        recyclerViewContentImage.adapter = imageListAdapter
        //设置条目数据
        imageListAdapter.setList(item.check_file_list ?: arrayListOf())
        imageListAdapter.setTableItem(item, 0, 0, currentPosition)
        if (!item.check_file_list.isNullOrEmpty()) {
            recyclerViewContentImage.visibility = View.VISIBLE
        } else {
            recyclerViewContentImage.visibility = View.GONE
        }

        // This call must come after the field assignments above, because updateInfo reads those
        // fields.
        updateInfo(item)


    }

    /**
     * These fields are assigned in convert; reading them before any row is bound throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var llItemQualified: LinearLayout
    private lateinit var tvItemQualifiedScore: TextView
    private lateinit var llItemUnqualified: LinearLayout
    private lateinit var tvItemUnqualifiedScore: TextView
    private lateinit var llItemNotApply: LinearLayout
    private lateinit var tvItemNotApplyScore: TextView
    private lateinit var llItemRemit: LinearLayout
    private lateinit var tvItemRemitScore: TextView


    /**
     * Shows one grade block: 1 qualified, 2 unqualified, 4 remit, each with item.score. Grade 3
     * (not applicable) always shows 0 whatever the score. Any other grade shows no block.
     */
    private fun updateInfo(item: TaskOnlineInspectionTableBean.ItemDetail) {
        // All four blocks are reset first because the holder may still show a block from a row
        // bound earlier.
        llItemQualified.setVisibility(false)
        llItemUnqualified.setVisibility(false)
        llItemNotApply.setVisibility(false)
        llItemRemit.setVisibility(false)
        when (item.grade) {
            1 -> {
                llItemQualified.setVisibility(true)
                tvItemQualifiedScore.text = item.score.toString()
            }
            2 -> {
                llItemUnqualified.setVisibility(true)
                tvItemUnqualifiedScore.text = item.score.toString()
            }
            3 -> {
                llItemNotApply.setVisibility(true)
                tvItemNotApplyScore.text = "0"
            }
            4 -> {
                llItemRemit.setVisibility(true)
                tvItemRemitScore.text = item.score.toString()
            }
            else -> {

            }
        }
    }


}
