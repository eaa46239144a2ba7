/*
 * Binds inspection table beans to list rows, showing the creator's avatar and name, the table name
 * and the check items. The preview and use buttons forward to a listener set through setItemClick.
 * Each bind forces the preview, use, divider and selection views visible and replaces both button
 * listeners, so a recycled row only reports the item it currently shows.
 */
package im.whale.isd.task.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

/**
 * 巡检表格列表Adapter
 *
 */
class TaskOnlineInspectionTableListAdapter :
    BaseQuickAdapter<TaskOnlineInspectionTableBean, BaseViewHolder>(
        R.layout.item_task_online_inspection_table_list
    ) {
    private var childClick: ItemClickListener? = null
    private var mark: Int = 0
    override fun convert(helper: BaseViewHolder, item: TaskOnlineInspectionTableBean) {
        val position = helper.layoutPosition
        // Forced visible on every bind, since the holder may have been used by another row before.
        helper.getView<TextView>(R.id.tv_preview).visibility = View.VISIBLE
        helper.getView<TextView>(R.id.tv_use).visibility = View.VISIBLE
        helper.getView<View>(R.id.v_line).visibility = View.VISIBLE
        helper.getView<LinearLayout>(R.id.ll_select_table).visibility = View.VISIBLE

        // The lambdas capture this bind's item but read childClick only when tapped, so a listener
        // set later still gets the call, and a null listener drops it.
        helper.getView<TextView>(R.id.tv_preview).setOnClickListener {
            childClick?.onPreview(item)
        }
        helper.getView<TextView>(R.id.tv_use).setOnClickListener {
            childClick?.onUse(item)
        }


        val ivCreator = helper.getView<ImageView>(R.id.iv_creator)
        // The avatar is center-cropped and then circle-cropped, and the default user icon shows
        // while it loads.
        Glide.with(ivCreator)
            .load(item.creater.avatar)
            .placeholder(R.mipmap.ic_user_default)//加载占位符
            .transform(CenterCrop(), CircleCrop())
            .into(ivCreator)

        helper.getView<TextView>(R.id.tv_table_name).text = item.name

        helper.setText(R.id.tv_check_item, item.checkItems)
        helper.setText(R.id.tv_creator, item.creater.name)
    }

    fun setMark(taskCenterMark: Int) {
        this.mark = taskCenterMark
    }


    interface ItemClickListener {
        fun onPreview(bean: TaskOnlineInspectionTableBean)
        fun onUse(bean: TaskOnlineInspectionTableBean)
        fun onItemClickListener(bean: TaskOnlineInspectionTableBean)
    }

    /**
     * Passing null turns off the preview and use callbacks.
     */
    fun setItemClick(childClick: ItemClickListener?) {
        this.childClick = childClick
    }

}
