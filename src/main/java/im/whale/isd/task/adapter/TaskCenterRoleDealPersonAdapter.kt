/*
 * Shows one row per shop-space user with a default round avatar, the user name and a tick icon
 * taken from the item's isSelected flag. Tapping a row flips that flag on the data item itself,
 * tells the registered listener, then rebinds only that row so convert redraws the icon from the
 * new flag value.
 */
package im.whale.isd.task.adapter

import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.databinding.ItemTaskCenterRoleDealPersonBinding
import im.whale.isd.task.engine.response.ShopSpaceUserListBeanResponse

/**
 * 任务配置-处理角色-处理人
 */
class TaskCenterRoleDealPersonAdapter :
    BaseQuickAdapter<ShopSpaceUserListBeanResponse.ShopSpaceUserBean, BaseViewHolder>(R.layout.item_task_center_role_deal_person,){
    /**
     * Optional callback. With none registered, a tap still flips the flag and redraws the row.
     */
    private var onItemSelectListener: OnItemSelectListener? = null
    override fun convert(holder: BaseViewHolder, item: ShopSpaceUserListBeanResponse.ShopSpaceUserBean) {
        val binding = ItemTaskCenterRoleDealPersonBinding.bind(holder.itemView)
        // Row index captured while binding. The click handler below reuses it both for the
        // callback and for notifyItemChanged.
        val rolePosition = holder.adapterPosition
        // The head never loads a per-user URL. It always shows the bundled default user image,
        // center-cropped and then circle-cropped.
        Glide.with(binding.ivRoleHead).load(R.mipmap.ic_user_default)
            .placeholder(R.mipmap.ic_user_default).transform(CenterCrop(), CircleCrop())
            .into(binding.ivRoleHead)
        binding.tvRoleName.text = item.user_name

        if (item.isSelected) {
            binding.ivSelectStatus.setImageResource(R.drawable.task_center_space_selected)
        } else {
            binding.ivSelectStatus.setImageResource(R.drawable.task_center_space_un_selected)
        }
        // The flag is flipped before the listener runs, so the callback already sees the new
        // isSelected value.
        binding.clRole.setOnClickListener { v: View? ->
            item.isSelected = !item.isSelected;
            onItemSelectListener?.onItemSelectClick(rolePosition, item)
            // Redrawing just this row re-runs convert, which swaps the icon to match the flipped
            // flag.
            notifyItemChanged(rolePosition);
        }
    }

    interface OnItemSelectListener {
        /**
         * 点击角色
         * @param position 角色位置
         * @param item 角色
         */
        fun onItemSelectClick(position: Int, item: ShopSpaceUserListBeanResponse.ShopSpaceUserBean)
    }


    /**
     * Replaces any earlier listener, so only one can be registered at a time.
     */
    fun setOnItemSelectListener(onItemSelectListener: OnItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener
    }
}
