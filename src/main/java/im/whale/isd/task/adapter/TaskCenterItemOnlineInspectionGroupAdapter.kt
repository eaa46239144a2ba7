/*
 * Binds each inspection-table group to a row with a title and a nested vertical list, and builds a
 * fresh TaskCenterOnlineTableItemAdapter for every bound group with this adapter's mode flags
 * copied into it. The flags are read only in convert, so they must be set before rows are bound;
 * rows already on screen keep the old values until they are rebound. Events from each nested list
 * are relayed to the single OnItemClickListener registered here, and selection and standard-image
 * events get the group's row position added.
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
 * preview is fixed at construction and handed to every nested adapter; unlike the other flags it
 * has no setter.
 */
class TaskCenterItemOnlineInspectionGroupAdapter(
    preview:Boolean = false
) : BaseQuickAdapter<TaskOnlineInspectionTableBean.Group, BaseViewHolder>(R.layout.task_center_item_online_inspection_group,null){

    /**
     * Mode flags that this adapter only stores and forwards to each nested adapter on bind;
     * nothing here branches on them.
     */
    private var haveExamined:Boolean = false
    private var isInspection:Boolean = false
    private var isRectificationTask:Boolean = false
    private var isPreview:Boolean = false
    private var isSelectCheckbox:Boolean = false
    /**
     * Optional; while it is null, every relayed event is silently dropped.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setHaveExamined(isHaveExamined:Boolean){
        haveExamined = isHaveExamined
    }

    fun setIsInspection(isInspection:Boolean){
        this.isInspection = isInspection
    }

    fun setRectificationTask(isRectificationTask:Boolean){
        this.isRectificationTask = isRectificationTask
    }

    fun setShowSelectCheckbox(isSelectCheckbox: Boolean){
        this.isSelectCheckbox = isSelectCheckbox
    }

    fun setItemClickListener(itemClick:OnItemClickListener){
        onItemClickListener = itemClick
    }

    init {
        isPreview = preview
    }

    override fun convert(holder: BaseViewHolder, item: TaskOnlineInspectionTableBean.Group) {
        // Captured once at bind time and closed over by the listener below, so a group that moves
        // without being rebound still reports the position it had when bound.
        val groupPosition = holder.layoutPosition
        val tabName = holder.getView<TextView>(R.id.tv_task_table_group_name)
        val recycleView = holder.getView<RecyclerView>(R.id.group_recycler_view)

        // A group with an empty name or no items has its title hidden and its nested list cleared.
        // The nested list is not rebuilt for it.
        if (item.name.isNotEmpty() && item.items.size > 0){
            // A null id never matches; a match shows the localized string instead of the group's
            // own name.
            if (item.id != null && item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID){
                tabName.text = context.getString(R.string.task_offline_group_item_other_name)
            }else{
                tabName.text = item.name
            }
            tabName.visibility = View.VISIBLE
            // A new layout manager and nested adapter are created on every bind, so no nested
            // contents or scroll position carry over when the row view is recycled for another
            // group.
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            val adapter = TaskCenterOnlineTableItemAdapter(isPreview)
            adapter.setHaveExamined(haveExamined)
            adapter.setIsInspection(isInspection)
            adapter.setRectificationTask(isRectificationTask)
            // All flags are pushed before the adapter is attached and filled, so the nested rows
            // are first drawn with the current mode.
            adapter.setShowSelectCheckbox(isSelectCheckbox)
            recycleView.layoutManager = linearLayoutManager
            recycleView.adapter = adapter
            if (item.items.isNotEmpty()){
                adapter.setList(item.items)
            }
            adapter.setItemClickListener(object : TaskCenterOnlineTableItemAdapter.OnItemClickListener{
                override fun onCheckAnnotationListener(item: TaskOnlineInspectionTableBean.Item) {
                    onItemClickListener?.onCheckAnnotationListener(item)
                }

                override fun onEditAnnotationListener(item: TaskOnlineInspectionTableBean.Item) {
                    onItemClickListener?.onEditAnnotationListener(item)
                }

                override fun onCheckRectificationTaskListener(item: TaskOnlineInspectionTableBean.Item) {
                    onItemClickListener?.onCheckRectificationTaskListener(item)
                }

                override fun onInitiateRectificationTaskListener(item: TaskOnlineInspectionTableBean.Item) {
                    onItemClickListener?.onInitiateRectificationTaskListener(item)
                }

                override fun onEditResultListener(item: TaskOnlineInspectionTableBean.Item) {
                    onItemClickListener?.onEditResultListener(item)
                }

                override fun onPreviewPhotoListener(
                    previewPosition: Int,
                    fileInfo: TaskOnlineInspectionTableBean.FileInfo?,
                    item: TaskOnlineInspectionTableBean.Item
                ) {
                    // The nested adapter may pass a null file, but the outer interface takes a
                    // non-null one, so previews without a file end here.
                    fileInfo ?: return
                    onItemClickListener?.onPreviewPhotoListener(previewPosition, fileInfo, item)
                }

                override fun onItemSelect(item: TaskOnlineInspectionTableBean.Item) {
                    // The group position is added so the listener can tell which group the
                    // selected item belongs to.
                    onItemClickListener?.onItemSelect(groupPosition, item)
                }

                override fun onPreviewStandardImageListener(
                    itemPosition: Int,
                    item: TaskOnlineInspectionTableBean.Item
                ) {
                    // The nested itemPosition is not forwarded; the group position is passed in
                    // its place.
                    onItemClickListener?.onPreviewStandardImageListener(groupPosition, item)
                }

            })
        }else{
            tabName.visibility = View.GONE
            // Detaching the adapter empties the nested list, so a recycled row does not keep
            // showing a previous group's items.
            recycleView.adapter = null
        }
    }

    /**
     * Receives every event relayed from the nested lists; only onPreviewStandardImageListener and
     * onItemSelect carry a position, and that position is the group's.
     */
    interface OnItemClickListener{
        fun onCheckAnnotationListener(item: TaskOnlineInspectionTableBean.Item)
        fun onEditAnnotationListener(item: TaskOnlineInspectionTableBean.Item)
        fun onCheckRectificationTaskListener(item: TaskOnlineInspectionTableBean.Item)
        fun onInitiateRectificationTaskListener(item: TaskOnlineInspectionTableBean.Item)
        fun onEditResultListener(item: TaskOnlineInspectionTableBean.Item)
        fun onPreviewStandardImageListener(position: Int,item: TaskOnlineInspectionTableBean.Item)
        fun onPreviewPhotoListener(previewPosition: Int, fileInfo: TaskOnlineInspectionTableBean.FileInfo, item: TaskOnlineInspectionTableBean.Item)
        fun onItemSelect(position:Int, item: TaskOnlineInspectionTableBean.Item)
    }

}
