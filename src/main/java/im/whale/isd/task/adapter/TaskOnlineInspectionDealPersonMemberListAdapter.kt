/*
 * Lists members and organization nodes in a person picker. Each row's isSelected flag picks a
 * selected or unselected icon, from one pair of drawables when isMultipleSelect is true and
 * another pair otherwise. Rows whose object_type is 1, 2 or 4 show a next arrow instead of the
 * selector, and the other rows show the selector plus a manager badge when is_manager is set. In
 * single-select mode a row click clears the previous row's isSelected before the click is
 * forwarded; the adapter itself never sets isSelected to true.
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

class TaskOnlineInspectionDealPersonMemberListAdapter :
    BaseQuickAdapter<TaskOnlineInspectionOrganizationBean, BaseViewHolder>(R.layout.item_task_online_inspection_deal_person_member_list) {

    private var childClick: ChildClickListener? = null

    /**
     * The last row clicked in single-select mode, or -1 for none; getOrNull makes -1 or a stale
     * index past the end harmless.
     */
    private var lastIndex = -1

    /**
     * Controls which icons are drawn and whether a click clears the previous selection; rows must
     * be rebound to show a new value.
     */
    var isMultipleSelect = false

    override fun convert(helper: BaseViewHolder, item: TaskOnlineInspectionOrganizationBean) {
        val ivSelect = helper.getView<ImageView>(R.id.iv_select)
        if (item.isSelected) {
            if (isMultipleSelect) {
                ivSelect.setImageResource(R.drawable.ic_selected)
            } else {
                ivSelect.setImageResource(R.drawable.ic_checked)
            }
        } else {
            if (isMultipleSelect) {
                ivSelect.setImageResource(R.drawable.ic_unselect)
            } else {
                ivSelect.setImageResource(R.drawable.ic_uncheck)
            }
        }

        val ivHead = helper.getView<ImageView>(R.id.iv_head)
        Glide.with(ivHead)
            .load(item.resourceWithType)
            .placeholder(item.placeholder)
            .transform(CenterCrop(), CircleCrop())
            .into(ivHead)
        helper.setText(R.id.tv_content, item.name)
        // Reset on every bind because the manager branch sets maxEms = 9, and a recycled view
        // would otherwise keep that narrower limit.
        helper.getView<TextView>(R.id.tv_content).maxWidth = Int.MAX_VALUE

        // Types "1", "2" and "4" can be opened further; others are selectable members
        when (item.object_type) {
            "1", "2", "4" -> {
                helper.setVisible(R.id.tv_next, true)
                helper.setGone(R.id.iv_select, true)
                helper.setGone(R.id.isshow_manager, true)
            }
            else -> {
                if (item.is_manager) {
                    helper.getView<TextView>(R.id.tv_content).maxEms = 9
                    helper.setVisible(R.id.isshow_manager, true)
                } else {
                    helper.setGone(R.id.isshow_manager, true)
                }
                helper.setGone(R.id.tv_next, true)
                helper.setVisible(R.id.iv_select, true)
            }
        }

        helper.itemView.setOnClickListener {
            if (!isMultipleSelect) {
                // Clears the old choice without notifying the adapter; for example, clicking row 3
                // after row 1 sets data[1].isSelected to false and lastIndex to 3, and redrawing
                // is left to the listener.
                data.getOrNull(lastIndex)?.isSelected = false
                lastIndex = helper.layoutPosition
            }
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
