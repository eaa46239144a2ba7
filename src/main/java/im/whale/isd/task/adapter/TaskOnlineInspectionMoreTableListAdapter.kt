/*
 * Lists inspection tables with creator avatar, name, check items and a selection icon. Tapping a
 * row toggles its isSelect flag, redraws that row and notifies the listener set with
 * setItemClickListener. Selection lives on the beans themselves, so it survives rebinding and can
 * be read back from the data list.
 */
package im.whale.isd.task.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

class TaskOnlineInspectionMoreTableListAdapter : BaseQuickAdapter<TaskOnlineInspectionTableBean, BaseViewHolder>(R.layout.item_task_online_inspection_more_table_list) {

    /**
     * Only onClick is triggered from this adapter's binding.
     */
    interface ItemClickListener {
        fun onClick(bean: TaskOnlineInspectionTableBean)
        fun onUse(bean: TaskOnlineInspectionTableBean)
    }

    private var itemClick: ItemClickListener? = null

    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

    /**
     * Either value of taskType gives the same selected or unselected icon from isSelect.
     */
    var taskType: Int = 1

    /**
     * Loads the avatar cropped to a circle, with a default user image as the placeholder.
     */
    override fun convert(helper: BaseViewHolder, item: TaskOnlineInspectionTableBean) {
        val ivCreator = helper.getView<ImageView>(R.id.iv_creator)
        Glide.with(ivCreator)
            .load(item.creater.avatar)
            .placeholder(R.mipmap.ic_user_default)
            .transform(CenterCrop(), CircleCrop())
            .into(ivCreator)
        helper.getView<TextView>(R.id.tv_table_name).text = item.name
        helper.setText(R.id.tv_check_item, item.getCheckItems())
        helper.setText(R.id.tv_creator, item.creater.name)
        val ivSelectStatus = helper.getView<ImageView>(R.id.iv_select_status)
        if (taskType == 2) {
            if (item.isSelect) {
                ivSelectStatus.setImageResource(R.drawable.ic_selected)
            } else {
                ivSelectStatus.setImageResource(R.drawable.ic_unselect)
            }
        } else {
            if (item.isSelect) {
                ivSelectStatus.setImageResource(R.drawable.ic_selected)
            } else {
                ivSelectStatus.setImageResource(R.drawable.ic_unselect)
            }
        }
        // The click mutates the bound bean, which flips its selected state on every tap.
        helper.itemView.setOnClickListener(View.OnClickListener { v: View? ->
            item.isSelect = !item.isSelect
            // Uses layoutPosition so the redraw targets the row as currently laid out.
            notifyItemChanged(helper.layoutPosition)
            itemClick?.onClick(item)

        })
    }
}
