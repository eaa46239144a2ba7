/*
 * Shows a submitted inspection form as groups, each with a vertical nested list that a
 * TaskOnlineInspectionGroupItemSubmitAdapter builds on every bind. The group name shows only when
 * the group has items. The special "other" group gets a fixed label instead of its name. Item
 * clicks from the nested adapter are re-sent to this adapter's listener, which adds the group
 * position captured at bind time.
 */
package im.whale.isd.task.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

/**
 * 在线巡检结果提交
 */
class TaskOnlineInspectionGroupSubmitAdapter :
    BaseQuickAdapter<TaskOnlineInspectionTableBean.Group, BaseViewHolder>(R.layout.task_item_online_inspection_group) {

    private var onTableItemClickListener: OnTableItemClickListener? = null

    /**
     * Same callbacks as the item adapter, with the group's position added ahead of the item
     * position.
     */
    interface OnTableItemClickListener {
        fun onItemPreviewImageClick(item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, itemPosition: Int, deleteImagePosition: Int)
        fun onItemStandardFilesClick(item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, itemPosition: Int)
    }

    fun setOnTableItemClickListener(onTableItemClickListener: OnTableItemClickListener) {
        this.onTableItemClickListener = onTableItemClickListener
    }

    override fun convert(holder: BaseViewHolder, group: TaskOnlineInspectionTableBean.Group) {
        // Captured once per bind and passed to every forwarded click from this group.
        val groupPosition = holder.adapterPosition
        val tvTaskTableGroupName = holder.getView<TextView>(R.id.tv_task_table_group_name)
        val groupRecyclerView = holder.getView<RecyclerView>(R.id.group_recycler_view)
        val lMg = LinearLayoutManager(context)
        lMg.orientation = LinearLayoutManager.VERTICAL
        // A new nested adapter per bind means item state is never shared between groups or across
        // recycling.
        val groupAdapter = TaskOnlineInspectionGroupItemSubmitAdapter()
        groupRecyclerView.layoutManager = lMg
        groupRecyclerView.adapter = groupAdapter

        // For an empty group the header hides and setList is skipped, so the nested list stays
        // empty.
        if (group.items.isNotEmpty()) {
            tvTaskTableGroupName.visibility = View.VISIBLE
            // 处理隐藏的巡检项名字特殊处理
            if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null && group.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                // The "other" group label has no number, unlike the "other" items inside it.
                tvTaskTableGroupName.text = context.getString(R.string.task_offline_group_item_other_name)
            } else {
                tvTaskTableGroupName.text = group.name
            }
            groupAdapter.setList(group.items)
        } else {
            tvTaskTableGroupName.visibility = View.GONE
        }
        // Bridges nested clicks upward; a null outer listener drops them.
        groupAdapter.setOnTableItemClickListener(object : TaskOnlineInspectionGroupItemSubmitAdapter.OnTableItemClickListener {
            override fun onItemPreviewImageClick(item: TaskOnlineInspectionTableBean.Item, itemPosition: Int, deleteImagePosition: Int) {
                onTableItemClickListener?.onItemPreviewImageClick(item, groupPosition, itemPosition, deleteImagePosition)
            }

            override fun onItemStandardFilesClick(item: TaskOnlineInspectionTableBean.Item, itemPosition: Int) {
                onTableItemClickListener?.onItemStandardFilesClick(item, groupPosition, itemPosition)
            }
        })

    }

}
