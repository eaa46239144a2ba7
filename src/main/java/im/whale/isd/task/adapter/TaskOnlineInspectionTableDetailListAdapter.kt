/*
 * Lists the items of an inspection table with name, score and description. When an item has
 * standard files, they appear in a nested horizontal list that cannot be scrolled sideways.
 * Tapping one of those images sends a copy of the file list and the tapped index to the listener
 * set through setItemClickListener.
 */
package im.whale.isd.task.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

class TaskOnlineInspectionTableDetailListAdapter : BaseQuickAdapter<TaskOnlineInspectionTableBean.Item, BaseViewHolder>(R.layout.item_task_online_inspection_table_detail_list) {

    /**
     * Receives a fresh ArrayList, so the receiver can change it without touching the bean.
     */
    interface ItemClickListener {
        fun onStandardImg(imgs: ArrayList<String>, position: Int)
    }

    private var itemClick: ItemClickListener? = null

    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

    override fun convert(helper: BaseViewHolder, item: TaskOnlineInspectionTableBean.Item) {
        helper.getView<TextView>(R.id.tv_name).text = item.name
        helper.getView<TextView>(R.id.tv_score).text = item.count.toString()
        helper.getView<TextView>(R.id.tv_check_item_standard).text = item.desc
        // Non-null and non-empty standard files show the image container; otherwise it is hidden.
        if (item.standard_files != null && item.standard_files.size != 0) {
            helper.setGone(R.id.ll_check_item_standard_img, false)
            helper.setVisible(R.id.list_standard_img, true)
            val recyclerView = helper.getView<RecyclerView>(R.id.list_standard_img)
            // Overriding canScrollHorizontally stops sideways scrolling, so only the images that
            // fit in the row are reachable.
            recyclerView.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            val adapter = TaskCheckItemStandardImgListAdapter()
            adapter.setList(item.standard_files)
            // The position is the tapped image's index within this item's standard files, e.g. the
            // second image gives 1.
            adapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                val list = ArrayList<String>()
                list.addAll(item.standard_files)
                itemClick?.onStandardImg(list, position)
            }
            recyclerView.adapter = adapter
        } else {
            // Only the container is hidden; the nested list keeps whatever adapter an earlier bind
            // gave it.
            helper.setGone(R.id.ll_check_item_standard_img, true)
        }
    }
}
