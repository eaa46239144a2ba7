/*
 * Shows one row per space with its image, selection tick, name, address and an online/total device
 * count. Tapping a row flips the Space's selected flag on the shared data object, rebinds that row
 * and then notifies the listener. When this adapter is nested in TaskCenterRoleSpaceAdapter, those
 * flips go straight into the parent role's space list.
 */
package im.whale.isd.task.adapter

import androidx.appcompat.content.res.AppCompatResources

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.databinding.ItemTaskCenterSpaceBinding
import im.whale.isd.task.bean.TaskCenterRoleSpaceBean

class TaskCenterSpaceAdapter :
    BaseQuickAdapter<TaskCenterRoleSpaceBean.Space, BaseViewHolder>(R.layout.item_task_center_space,) {
    
    /**
     * Set by the role adapter, which forwards taps together with the role's index.
     */
    private var onSpaceItemListener: OnSpaceItemListener? = null
    
    override fun convert(holder: BaseViewHolder, item: TaskCenterRoleSpaceBean.Space) {
        val binding = ItemTaskCenterSpaceBinding.bind(holder.itemView)
        // Captured at bind time. It is used for both the rebind and the callback.
        val position = holder.adapterPosition
        // Any exception while setting up the image load is swallowed, so a bad image value cannot
        // stop the rest of the row from binding.
        try {
            Glide.with(binding.ivImg).load(item.image)
                .placeholder(R.drawable.ic_video_device_defalut).error(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_video_device_defalut
                    )
                ).transform(
                    CornerTransform(
                        context, ViewUtils.dip2px(
                            context, 2f
                        ).toFloat()
                    ), CenterCrop()
                ).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.ivImg)
        } catch (ignored: Exception) {
        }

        // The tick icon is driven only by item.selected.
        if (item.selected) {
            binding.ivSelectStatus.setImageResource(R.drawable.task_center_space_selected)
        } else {
            binding.ivSelectStatus.setImageResource(R.drawable.task_center_space_un_selected)
        }
        // The rebind happens before the listener call. The listener receives the item with the
        // flag already flipped.
        binding.clSpace.setOnClickListener {
            item.selected = !item.selected
            notifyItemChanged(position)
            onSpaceItemListener?.onSpaceItemClick(position, item)
        }
        
        //门店名称
        binding.tvShopName.text = item.name
        //门店地址
        binding.tvShopAddress.text = item.address
        // 门店在线设备数
        val shopOnlineCameraCount = context.getString(R.string.shop_list_device_num) + item.device_online_count.toString() + "/" + item.device_count.toString()
        // The count is the localized label followed by online and total. For example, 3 online of
        // 5 devices shows the label followed by "3/5".
        binding.tvShopOnlineCameraCount.text = shopOnlineCameraCount
    }
    
    
    interface OnSpaceItemListener {
        
        fun onSpaceItemClick(position: Int, item: TaskCenterRoleSpaceBean.Space)
        
    }
    
    fun setOnSpaceItemListener(onSpaceItemListener: OnSpaceItemListener) {
        this.onSpaceItemListener = onSpaceItemListener
    }
}
