/*
 * Renders each inspection group as a title above a nested vertical list of its items, and each
 * list gets a new TaskInspectionSubmitDetailsAdapter. The group whose id matches the "other"
 * constant shows a fixed caption instead of its name, and only when its first item has details.
 * The preview callback is copied into each nested adapter at bind time, so it must be set on this
 * adapter before rows bind.
 */
package im.whale.isd.task.adapter

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.databinding.ItemTaskSubmitGroupBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

import java.util.ArrayList

class TaskInspectionSubmitDetailsGroupAdapter :
    BaseQuickAdapter<TaskOnlineInspectionTableBean.Group, BaseViewHolder>(R.layout.item_task_submit_group) {

    var standardImagePreviewListener: ((TaskOnlineInspectionTableBean.Item) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: TaskOnlineInspectionTableBean.Group) {
        val ui = ItemTaskSubmitGroupBinding.bind(helper.itemView)
        if (item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            // Only items[0] is checked; a null or empty items list hides the title.
            if (item.items != null && item.items.size > 0) {
                val itemList = item.items[0].details
                if (itemList.isNotEmpty()) {
                    ui.tvGroupTitle.visibility = View.VISIBLE
                    ui.tvGroupTitle.text = context.getString(R.string.task_offline_group_item_other_name)
                } else {
                    ui.tvGroupTitle.visibility = View.GONE
                }
            } else {
                ui.tvGroupTitle.visibility = View.GONE
            }
        } else {
            ui.tvGroupTitle.text = item.name
            ui.tvGroupTitle.visibility = View.VISIBLE
        }
        val adapter = TaskInspectionSubmitDetailsAdapter()
        ui.rvGroupContent.adapter = adapter
        ui.rvGroupContent.layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
        // A null items list becomes an empty list, so the nested adapter shows no rows.
        adapter.setList(if (null != item.items) item.items else ArrayList())
        // Assigning after setList is enough, because the nested adapter reads the callback only
        // when a thumbnail is tapped.
        adapter.standardImagePreviewListener = standardImagePreviewListener
    }

}
