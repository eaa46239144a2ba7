/*
 * Renders the groups of an offline inspection form, each as a title above a nested vertical list
 * of its items. On every bind it builds a new TaskCenterOfflineTableItemAdapter for the group. It
 * copies this adapter's preview, haveExamined, isInspection, rectification and checkbox flags into
 * the new adapter, then fills it with the group's items that have details. Callbacks from the
 * nested adapter are forwarded to the one OnItemClickListener set here, with the group's position
 * added as the first argument. Because the flags are only read during convert, changing them
 * through the setters takes effect only for groups bound or rebound afterwards.
 */
package im.whale.isd.task.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.common.utils.XLog
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

/**
 * 线下巡检任务中任务项适配器
 */

class TaskCenterItemOfflineInspectionGroupAdapter(private var preview:Boolean = false):BaseQuickAdapter<TaskOnlineInspectionTableBean.Group, BaseViewHolder>(R.layout.task_center_item_offline_inspection_group){
    /**
     * Stays null until setItemClickListener is called; forwarded events are dropped while it is
     * null.
     */
    private var onItemContentListener: OnItemClickListener? = null
    /**
     * These flags are plain copies passed down to each nested adapter on bind; this class does not
     * read them anywhere else.
     */
    private var haveExamined : Boolean = false
    private var isInspection: Boolean = false
    private var isRectificationTask: Boolean = false
    private var isSelectCheckbox: Boolean = false

    override fun convert(holder: BaseViewHolder, item: TaskOnlineInspectionTableBean.Group) {
        // Captured once per bind and passed both into the nested adapter's constructor and into
        // every forwarded callback as groupPosition.
        val mPosition: Int = holder.adapterPosition
        //标题名称
        val tvGroupTitle: TextView = holder.getView(R.id.tv_group_title)
        //分组item
        val groupRecyclerView: RecyclerView = holder.getView(R.id.group_recycler_view)

        XLog.d("tvGroupTitle===" + item.items.size)
        //动态判断是否显示里面的内容
        if (item.name.isNotEmpty() && item.items.size > 0) {
            for (itemLists in item.items) {
                if (itemLists.details.isNotEmpty()) {
                    tvGroupTitle.visibility = View.VISIBLE
                    // Groups whose id equals the "other items" constant get a localized label from
                    // resources in place of their own name.
                    tvGroupTitle.text = if (item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                        context.getString(R.string.task_offline_group_item_other_name)
                    } else item.name
                    break
                } else {
                    tvGroupTitle.visibility = View.GONE
                }
            }
        } else{
            tvGroupTitle.visibility = View.GONE
        }
        // A fresh nested adapter and layout manager are created on every bind, so no nested state,
        // such as selections held in the old adapter, survives a rebind.
        val taskCenterOfflineTableItemAdapter = TaskCenterOfflineTableItemAdapter(mPosition)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        groupRecyclerView.layoutManager = linearLayoutManager
        groupRecyclerView.adapter = taskCenterOfflineTableItemAdapter
        taskCenterOfflineTableItemAdapter.setHaveExamined(haveExamined)
        taskCenterOfflineTableItemAdapter.setIsInspection(isInspection)
        taskCenterOfflineTableItemAdapter.setPreview(preview)
        taskCenterOfflineTableItemAdapter.setRectificationTask(isRectificationTask)
        taskCenterOfflineTableItemAdapter.setShowSelectCheckbox(isSelectCheckbox)
        // Each nested callback is passed upward unchanged except that mPosition is prepended,
        // giving listeners the group index plus the item and detail data.
        taskCenterOfflineTableItemAdapter.setItemClickListener(object : TaskCenterOfflineTableItemAdapter.OnItemClickListener{
            override fun onItemSelectListener(
                itemPosition: Int,
                item: TaskOnlineInspectionTableBean.Item,
                itemDetailPosition: Int,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {
                onItemContentListener?.onItemSelectListener(mPosition, itemPosition, item, itemDetailPosition, itemDetail)
            }

            override fun onEditAnnotationListener(item: TaskOnlineInspectionTableBean.Item, itemDetail: TaskOnlineInspectionTableBean.ItemDetail) {
                onItemContentListener?.onEditAnnotationListener(mPosition, item, itemDetail)
            }

            override fun onEditResultListener(item: TaskOnlineInspectionTableBean.Item, itemDetail: TaskOnlineInspectionTableBean.ItemDetail) {
                onItemContentListener?.onEditResultListener(mPosition, item, itemDetail)
            }

            override fun onCheckAnnotationListener(item: TaskOnlineInspectionTableBean.Item, itemDetail: TaskOnlineInspectionTableBean.ItemDetail) {
                onItemContentListener?.onCheckAnnotationListener(mPosition, item, itemDetail)
            }

            override fun onInitiateRectificationTaskListener(item: TaskOnlineInspectionTableBean.Item, itemDetail: TaskOnlineInspectionTableBean.ItemDetail) {
                onItemContentListener?.onInitiateRectificationTaskListener(mPosition, item, itemDetail)
            }

            override fun onCheckRectificationTaskListener(item: TaskOnlineInspectionTableBean.Item, itemDetail: TaskOnlineInspectionTableBean.ItemDetail) {
                onItemContentListener?.onCheckRectificationTaskListener(mPosition, item, itemDetail)
            }

            override fun onPreviewStandardImageListener(itemPosition: Int, item: TaskOnlineInspectionTableBean.Item) {
                onItemContentListener?.onPreviewStandardImageListener(mPosition, itemPosition,item)
            }
        })
        // Items with null or empty details are filtered out, which matches the title rule above.
        // When the group has no items, setList is skipped and the new nested adapter stays empty.
        if (item.items.isNotEmpty()) {
            val itemList: MutableList<TaskOnlineInspectionTableBean.Item> = mutableListOf()
            for (groupInfo in item.items) {
                if (groupInfo.details != null && groupInfo.details.isNotEmpty()) {
                    itemList.add(groupInfo)
                }
            }
            taskCenterOfflineTableItemAdapter.setList(itemList)
        }
    }

    /**
     * This setter and the ones below only store a value; call them before setting or refreshing
     * data so that the next binds pick it up.
     */
    fun setHaveExamined(isHaveExamined: Boolean){
        this.haveExamined = isHaveExamined
    }

    fun setIsInspection(isInspection: Boolean) {
        this.isInspection = isInspection
    }

    fun setRectificationTask(isRectificationTask: Boolean){
        this.isRectificationTask = isRectificationTask
    }

    fun setShowSelectCheckbox(isSelectCheckbox: Boolean){
        this.isSelectCheckbox = isSelectCheckbox
    }


    fun setItemClickListener(itemClick: OnItemClickListener) {
        onItemContentListener = itemClick
    }

    interface OnItemClickListener {
        // 单选,多选
        fun onItemSelectListener(groupPosition:Int, itemPosition: Int, item: TaskOnlineInspectionTableBean.Item, itemDetailPosition:Int, itemDetail: TaskOnlineInspectionTableBean.ItemDetail)

        // 编辑批注内容
        fun onEditAnnotationListener(groupPosition:Int,item: TaskOnlineInspectionTableBean.Item, itemDetail: TaskOnlineInspectionTableBean.ItemDetail)

        // 编辑结果内容
        fun onEditResultListener(groupPosition:Int,item: TaskOnlineInspectionTableBean.Item, itemDetail: TaskOnlineInspectionTableBean.ItemDetail)

        // 查看批注
        fun onCheckAnnotationListener(groupPosition:Int,item: TaskOnlineInspectionTableBean.Item, itemDetail: TaskOnlineInspectionTableBean.ItemDetail)

        // 发起整改任务
        fun onInitiateRectificationTaskListener(groupPosition:Int,item: TaskOnlineInspectionTableBean.Item, itemDetail: TaskOnlineInspectionTableBean.ItemDetail)

        // 查看整改任务
        fun onCheckRectificationTaskListener(groupPosition:Int,item: TaskOnlineInspectionTableBean.Item, itemDetail: TaskOnlineInspectionTableBean.ItemDetail)

        // 查看标准图
        fun onPreviewStandardImageListener(groupPosition:Int,itemPosition:Int,item: TaskOnlineInspectionTableBean.Item)
    }
}
