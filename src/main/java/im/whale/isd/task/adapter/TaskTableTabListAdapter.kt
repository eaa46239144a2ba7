/*
 * Lists group names as tabs and marks the row whose layout position equals index with a hook icon.
 */
package im.whale.isd.task.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

/**
 * 文件：TaskTableTabListAdapter
 * 包名: im.whale.isd.task.adapter
 */
class TaskTableTabListAdapter : BaseQuickAdapter<TaskOnlineInspectionTableBean.Group, BaseViewHolder>(R.layout.item_task_table_tab_list) {
    /**
     * Exposed as a plain Java field; changing it redraws nothing until rows are rebound.
     */
    @JvmField
    var index = 0
    override fun convert(holder: BaseViewHolder, item: TaskOnlineInspectionTableBean.Group) {
        holder.setText(R.id.tv_content, item.name)
        val layoutPosition = holder.layoutPosition
        val itemView = holder.itemView
        if (layoutPosition == index) {
            holder.setVisible(R.id.iv_hook, true)
        } else {
            // setGone removes the hook from layout rather than leaving blank space.
            holder.setGone(R.id.iv_hook, true)
        }
    }
}
