/*
 * Lists the items of one inspection group in a drawer and highlights one focused item. Each bind
 * colours the row's name and its detail count by comparing the item with the stored FocusItem. A
 * click stores the row as the new focus, rebinds every row with notifyDataSetChanged, and passes
 * the position and item to onItemClick. Unlike the group adapter, a click on the row that already
 * has focus still calls onItemClick.
 */
package im.whale.isd.task.adapter

import android.graphics.Color
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ItemDrawerDetailBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ext.setTextColorCheck

class InspectionDrawerItemAdapter(onItemClick: ((Int, TaskOnlineInspectionTableBean.Item) -> Unit)) :
    BaseQuickAdapter<TaskOnlineInspectionTableBean.Item, BaseViewHolder>(R.layout.item_drawer_detail){

    private var focusItem : FocusItem? = null
    val onItemClick: ((Int, TaskOnlineInspectionTableBean.Item) -> Unit) = onItemClick

    private var taskType = 0

    var selectItemName : String = ""
    var selectItemId : Long = 0

    var selectState = 0
    var selectPosition = 0

    /**
     * Replaces the focus and logs it, then rebinds all rows so that the old highlight clears and
     * the new one shows.
     */
    fun setFocusItem(position: Int, itemId: Long, itemName : String) {
        focusItem = FocusItem(position, itemId,itemName)
        XLog.d("setFocusItem====$position==$itemId===$itemName")
        notifyDataSetChanged()
    }

    fun setType(type:Int){
        taskType = type
    }

    override fun convert(holder: BaseViewHolder, item: TaskOnlineInspectionTableBean.Item) {
        val binding = ItemDrawerDetailBinding.bind(holder.itemView)
        val adapterPos = holder.adapterPosition
        binding.tvItemName.run {
            // Ordinary items are highlighted by id, while "other" items are highlighted by name in
            // the else branch.
            if (item.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID){
                this.setTextColorCheck(focusItem?.let { it.focusId == item.id } ?: false)
                // The count label appears only when details has entries, and its colour follows a
                // name match in both branches.
                if (!item.details.isNullOrEmpty()) {
                    binding.tvItemScore.visibility = View.VISIBLE
                    binding.tvItemScore.text = String.format(ResourceUtil.getString(R.string.detail_count), item.details.size)
                    if (focusItem?.itemName == item.name){
                        binding.tvItemScore.setTextColor(Color.parseColor("#2D76FF"))
                    }else{
                        binding.tvItemScore.setTextColor(Color.parseColor("#808090"))
                    }
                }else{
                    binding.tvItemScore.visibility = View.GONE
                }
            }else{
                this.setTextColorCheck(focusItem?.itemName == item.name)
                if (!item.details.isNullOrEmpty()) {
                    binding.tvItemScore.visibility = View.VISIBLE
                    binding.tvItemScore.text = String.format(ResourceUtil.getString(R.string.detail_count), item.details.size)
                    if (focusItem?.itemName == item.name){
                        binding.tvItemScore.setTextColor(Color.parseColor("#2D76FF"))
                    }else{
                        binding.tvItemScore.setTextColor(Color.parseColor("#808090"))
                    }
                }else{
                    binding.tvItemScore.visibility = View.GONE
                }
            }
            // "Other" items share one id, so their label is the localized "other" name followed by
            // the 1-based position. For example, an "other" item at position 2 is labelled with
            // the name and 3.
            if (item.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID){
                text = item.name
            }else{
                setText(context.getString(R.string.task_offline_group_item_other_name)+(adapterPos+1))
            }
        }

        holder.itemView.setOnClickListener {
            // No check against the current focus here, so every click refocuses the row and fires
            // the callback again.
            setFocusItem(adapterPos, item.id,item.name)
            onItemClick(adapterPos, item)
        }
    }

}
