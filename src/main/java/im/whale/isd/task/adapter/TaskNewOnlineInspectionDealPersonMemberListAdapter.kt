/*
 * Binds each TaskOnlineInspectionOrganizationBean to a row with a circular avatar and the name.
 * Based on object_type, the row then shows either a next arrow or a selection icon with an
 * optional manager badge. The isMultipleSelect flag only changes which pair of selection drawables
 * is used; item.isSelected is read as-is, so the list must be refreshed for icons to change. Row
 * taps go to the listener registered with setChildClick, along with the row's layout position.
 */
package im.whale.isd.task.adapter

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean

/**
 * @description 处置人员
 */
class TaskNewOnlineInspectionDealPersonMemberListAdapter :
    BaseQuickAdapter<TaskOnlineInspectionOrganizationBean,
            BaseViewHolder>(R.layout.item_task_new_online_inspection_deal_person) {


    /**
     * 是否多选
     */
    var isMultipleSelect = false

    /**
     * Null until setChildClick is called, so taps before that are ignored.
     */
    private var childClick: ChildClickListener? = null

    override fun convert(helper: BaseViewHolder, item: TaskOnlineInspectionOrganizationBean) {
        // Multiple selection uses the selected/unselect pair and single selection the
        // checked/uncheck pair, giving four possible icons.
        helper.getView<ImageView>(R.id.iv_select).apply {
            if (item.isSelected) {
                if (isMultipleSelect) {
                    setImageResource(R.drawable.ic_selected)
                } else {
                    setImageResource(R.drawable.ic_checked)
                }
            } else {
                if (isMultipleSelect) {
                    setImageResource(R.drawable.ic_unselect)
                } else {
                    setImageResource(R.drawable.ic_uncheck)
                }
            }
        }
        val ivHead = helper.getView<ImageView>(R.id.iv_head)
        Glide.with(ivHead).load(item.getResourceWithType())
            .placeholder(item.getPlaceholder())
            .transform(CenterCrop(), CircleCrop()).into(ivHead)
        helper.setText(R.id.tv_content, item.name)
        // Rows are recycled, so this clears a 9-em cap left by an earlier manager row. TextView
        // keeps maxWidth and maxEms as one limit, and the last call wins.
        helper.getView<TextView>(R.id.tv_content).maxWidth = Int.MAX_VALUE
        // Types "1", "2" and "4" show the next arrow and hide the selection icon and badge. Any
        // other value, including null, shows the selection icon.
        when (item.object_type) {
            "1", "2", "4" -> {
                helper.setVisible(R.id.tv_next, true)
                helper.setGone(R.id.iv_select, true)
                helper.setGone(R.id.isshow_manager, true)

            }
            else -> {
                if (item.is_manager) {
                    //  管理员
                    val tvContent = helper.getView<TextView>(R.id.tv_content)
                    // For manager rows, the name is capped at 9 ems so the badge fits beside it.
                    tvContent.maxEms = 9
                    helper.setVisible(R.id.isshow_manager, true)
                } else {
                    helper.setGone(R.id.isshow_manager, true)
                }
                helper.setGone(R.id.tv_next, true)
                helper.setVisible(R.id.iv_select, true)
            }
        }
        helper.itemView.setOnClickListener {
            childClick?.onClick(helper.layoutPosition, item)
        }
    }


    fun setChildClick(childClick: ChildClickListener) {
        this.childClick = childClick
    }


    interface ChildClickListener {
        fun onClick(position: Int, bean: TaskOnlineInspectionOrganizationBean)
    }


}
