/*
 * Renders a list of inspection groups where each row shows a header and a nested vertical
 * RecyclerView backed by its own TaskOnlineTableItemAdapter. On each bind, convert fills the
 * header and the child list, copies the not-apply and remit flags into the child adapter, and
 * forwards each child click to the outer OnTableItemClickListener with the group's position added.
 * When setItemId holds a positive id, the matching child's vertical offset is measured after
 * layout and read back through getItemVerticalHeight. setData swaps one item inside a group and
 * rebinds that row. Set the flags, id and listener before rows bind, because convert reads them
 * only then.
 */
package im.whale.isd.task.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.common.utils.XLog
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

class TaskOnlineInspectionGroupAdapter :
    BaseQuickAdapter<TaskOnlineInspectionTableBean.Group, BaseViewHolder>(R.layout.task_item_online_inspection_group) {

    /**
     * Stays null until setOnTableItemClickListener is called; every forward uses a safe call, so
     * clicks before then are dropped silently.
     */
    private var onTableItemClickListener: OnTableItemClickListener? = null
    /**
     * Copied into each child adapter during convert, so a change reaches only rows bound after it.
     */
    private var isShowNotApply: Boolean = false

    private var isShowRemit: Boolean = false

    /**
     * Zero or negative means no item is targeted; only a positive id starts the offset measurement
     * in convert.
     */
    private var itemId: Long = 0

    /**
     * Written later inside a posted runnable rather than during convert, so it stays 0 until a
     * matching child has been laid out and measured.
     */
    private var itemHeight = 0

    override fun convert(holder: BaseViewHolder, item: TaskOnlineInspectionTableBean.Group) {
        // Captured once per bind and reported as groupPosition by every forwarded click from this
        // row.
        val adapterPosition = holder.adapterPosition
        val groupName = holder.getView<TextView>(R.id.tv_task_table_group_name)
        val recyclerView = holder.getView<RecyclerView>(R.id.group_recycler_view)
        val linearLayoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }

        // A fresh child adapter on every bind means nothing carries over when a row view is
        // recycled, which is why the list, flags, task type and listener are all applied again
        // below.
        val  tableItemAdapter = TaskOnlineTableItemAdapter()

        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = tableItemAdapter


        // For an empty group the header is hidden and setList is never called, so the new child
        // adapter shows no rows.
        if(item.items.isNotEmpty()) {
            groupName.visibility = View.VISIBLE

            val id = item.id
            // The group whose id equals the shared "other" constant gets a localized title in
            // place of its own name.
            if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null && id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                groupName.text = context.getString(R.string.task_offline_group_item_other_name)
            }else{
                groupName.text = item.name
            }

            tableItemAdapter.setList(item.items)
            tableItemAdapter.setShowNotApplyItem(isShowNotApply)
            tableItemAdapter.setShowRemitItem(isShowRemit)
        }else{
            groupName.visibility = View.GONE
        }


        // Example: if itemId is 42 and it matches the child at index 3, then after layout
        // recyclerView.y of 48 plus that child's y of 120 gives an itemHeight of 168. The sum is
        // the child's top measured from the top of this group row.
        if (itemId > 0){
            tableItemAdapter.data.forEachIndexed { index, item ->
                if (itemId == item.id) {
                    //找到当前item的真实高度
                    recyclerView.post {
                        val findViewById = recyclerView.getChildAt(index)
                        // Skips the update when the list has no children yet or the index has no
                        // attached view, leaving the previous itemHeight unchanged.
                        if (recyclerView.childCount != 0 && findViewById != null) {
                            itemHeight = (recyclerView.y + findViewById.y).toInt()
                        }
                    }
                }
            }
        }

        tableItemAdapter.setTaskType(1)
        // Each child callback below passes its arguments through unchanged and inserts this row's
        // adapterPosition as the group position, just before the child's own position.
        tableItemAdapter.setOnTableItemClickListener(object :
            TaskOnlineTableItemAdapter.OnTableItemClickListener {

            override fun onQualifiedClick(
                view: ConstraintLayout,
                item: TaskOnlineInspectionTableBean.Item,
                position: Int
            ) {
                onTableItemClickListener?.onQualifiedClick(view, item, adapterPosition, position)
            }

            override fun onUnqualifiedClick(
                view: ConstraintLayout,
                item: TaskOnlineInspectionTableBean.Item,
                position: Int
            ) {
                onTableItemClickListener?.onUnqualifiedClick(view, item, adapterPosition, position)
            }

            override fun onNotApplyClick(item: TaskOnlineInspectionTableBean.Item, position: Int) {
                onTableItemClickListener?.onNotApplyClick(item,adapterPosition,position )
            }

            override fun onRemitClick(item: TaskOnlineInspectionTableBean.Item, position: Int) {
                onTableItemClickListener?.onRemitClick(item,adapterPosition,position)
            }

            override fun onLlItemQualifiedClick(item: TaskOnlineInspectionTableBean.Item, position: Int) {
                onTableItemClickListener?.onLlItemQualifiedClick(item,adapterPosition,position )
            }

            override fun onLlItemUnqualifiedClick(item: TaskOnlineInspectionTableBean.Item, position: Int) {
                onTableItemClickListener?.onLlItemUnqualifiedClick(item,adapterPosition,position)

            }

            override fun onLlItemNotApplyClick(item: TaskOnlineInspectionTableBean.Item, position: Int) {
                onTableItemClickListener?.onLlItemNotApplyClick(item,adapterPosition,position)
            }

            override fun onLlItemRemitClick(item: TaskOnlineInspectionTableBean.Item, position: Int) {
                onTableItemClickListener?.onLlItemRemitClick(item, adapterPosition, position)
            }

            override fun onRemarkClick(item: TaskOnlineInspectionTableBean.Item, position: Int) {
                onTableItemClickListener?.onRemarkClick(item, adapterPosition, position)
            }

            override fun onTakePhotoClick(item: TaskOnlineInspectionTableBean.Item, position: Int) {
                onTableItemClickListener?.onTakePhotoClick(item, adapterPosition, position)
            }

            override fun onDeleteItemClick(item: TaskOnlineInspectionTableBean.Item, position: Int) {
                onTableItemClickListener?.onDeleteItemClick(item, adapterPosition, position)
            }

            // The image callbacks also pass through the image index inside the item's image list.
            override fun onDeleteItemImageClick(
                item: TaskOnlineInspectionTableBean.Item,
                itemPosition: Int,
                deleteImagePosition: Int
            ) {
                onTableItemClickListener?.onDeleteItemImageClick(item, adapterPosition, itemPosition, deleteImagePosition)
            }

            override fun onItemPreviewImageClick(
                item: TaskOnlineInspectionTableBean.Item,
                itemPosition: Int,
                deleteImagePosition: Int
            ) {
                onTableItemClickListener?.onItemPreviewImageClick(item, adapterPosition, itemPosition, deleteImagePosition)
            }

            override fun onItemLastGradeFailImagePreview(
                item: TaskOnlineInspectionTableBean.Item,
                itemPosition: Int,
                deleteImagePosition: Int
            ) {
                onTableItemClickListener?.onItemLastGradeFailImagePreview(item, adapterPosition, itemPosition, deleteImagePosition)
            }

            override fun onItemStandardFilesClick(
                item: TaskOnlineInspectionTableBean.Item,
                itemPosition: Int
            ) {
                onTableItemClickListener?.onItemStandardFilesClick(item, adapterPosition, itemPosition)
            }

        })
    }
    /**
     * Returns the most recent measured offset. It is 0 if no match has been measured, and it keeps
     * an older value until a new measurement replaces it.
     */
    fun getItemVerticalHeight() = itemHeight

    override fun getItemPosition(item: TaskOnlineInspectionTableBean.Group?): Int {
        return super.getItemPosition(item)
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    /**
     * Only rows bound after this call search for the id, so a notify call is needed for rows
     * already on screen.
     */
    fun setItemId(id: Long) {
        itemId = id
    }

    /**
     * 设置项目是否显示不适用
     */
    fun setShowNotApplyItem(isShow: Boolean) {
        this.isShowNotApply = isShow
    }

    fun setShowRemitItem(isShow: Boolean) {
        this.isShowRemit = isShow
    }

    fun setOnTableItemClickListener(onTableItemClickListener: OnTableItemClickListener) {
        this.onTableItemClickListener = onTableItemClickListener
    }

    /**
     * When groupPosition is out of range, getOrNull leaves the data as it is, but the row is still
     * notified. An itemPosition outside the group's items makes set throw. Notifying the group
     * runs convert again, which builds a new child adapter from the updated list.
     */
    fun setData(groupPosition: Int, itemPosition: Int, newItem: TaskOnlineInspectionTableBean.Item) {
        XLog.d("newItem====================+"+ newItem.comments )
        data.getOrNull(groupPosition)?.run {
            items?.set(itemPosition, newItem)
        }
        notifyItemChanged(groupPosition)
    }

    /**
     * groupPosition is the row index in this adapter; position or itemPosition is the index within
     * that group's child list.
     */
    interface OnTableItemClickListener {

        fun onQualifiedClick(view: ConstraintLayout, item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, position: Int)

        fun onUnqualifiedClick(view: ConstraintLayout, item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, position: Int)
        fun onNotApplyClick(item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, position: Int)
        fun onRemitClick(item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, position: Int)

        fun onLlItemQualifiedClick(item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, position: Int)
        fun onLlItemUnqualifiedClick(item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, position: Int)
        fun onLlItemNotApplyClick(item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, position: Int)
        fun onLlItemRemitClick(item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, position: Int)
        fun onRemarkClick(item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, position: Int)
        fun onTakePhotoClick(item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, position: Int)
        fun onDeleteItemClick(item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, position: Int)

        /**
         * deleteImagePosition is the index of the image inside the item, whether it is being
         * deleted or previewed.
         */
        fun onDeleteItemImageClick(item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, itemPosition: Int, deleteImagePosition: Int)
        fun onItemPreviewImageClick(item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, itemPosition: Int, deleteImagePosition: Int)
        fun onItemLastGradeFailImagePreview(item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, itemPosition: Int, deleteImagePosition: Int)
        fun onItemStandardFilesClick(item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, itemPosition: Int)
    }

}
