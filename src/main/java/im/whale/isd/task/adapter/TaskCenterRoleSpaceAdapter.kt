/*
 * Shows a list of roles, each with its own nested list of spaces and a three-state check icon
 * (none, all or some selected). On each bind, selectedType is derived from how many of the role's
 * spaces are selected. A fresh TaskCenterSpaceAdapter is then built for the nested list. Tapping
 * the role header sets every space to the role's new selected value. Space taps go through the
 * inner adapter and reach the outer listener together with the role's index.
 */
package im.whale.isd.task.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.task.bean.TaskCenterRoleSpaceBean

class TaskCenterRoleSpaceAdapter :
    BaseQuickAdapter<TaskCenterRoleSpaceBean, BaseViewHolder>(R.layout.item_task_center_role_space,) {
    
    /**
     * Receives both header taps and forwarded space taps.
     */
    private var onRoleItemListener: OnRoleItemListener? = null
    
    override fun convert(holder: BaseViewHolder, item: TaskCenterRoleSpaceBean) {
        val tvRoleName = holder.getView<TextView>(R.id.tv_role_name)
        val ivRoleHead = holder.getView<ImageView>(R.id.iv_role_head)
        val rvSpace = holder.getView<RecyclerView>(R.id.rv_space)
        val ivSelectStatus = holder.getView<ImageView>(R.id.iv_select_status)
        val clHead = holder.getView<ConstraintLayout>(R.id.cl_head)
        
        // Role index captured at bind time. It is passed as rolePosition to both callbacks.
        val rolePosition = holder.adapterPosition
        
        // The role head is always the default user image, given 4dp rounded corners and
        // center-cropped.
        Glide.with(ivRoleHead).load(R.mipmap.ic_user_default)
            .placeholder(R.mipmap.ic_user_default).transform(
                CornerTransform(
                    context, ViewUtils.dip2px(
                        context, 4f
                    ).toFloat()
                ), CenterCrop()
            ).diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(ivRoleHead)
        tvRoleName.text = item.user_name
        
        // With no spaces, selectedType is left at whatever it already holds, such as the value the
        // header tap last set.
        if (item.space.isNotEmpty()){
            // Example: 3 spaces with 2 selected gives t=2, which hits the middle branch, so
            // selectedType becomes 2 (half).
            var t = 0
            item.space.forEach { if (it.selected) t++}
            when{
                // Every space is selected, which gives 1 (all). Zero selected falls through to 0
                // (none).
                t==item.space.size->item.selectedType=1
                t>0&&t< item.space.size->item.selectedType=2
                else -> item.selectedType=0
            }
        }
        
        // Any selectedType value other than 0, 1 or 2 leaves the icon unchanged from the previous
        // bind.
        when (item.selectedType) {
            0->ivSelectStatus.setImageResource(R.drawable.task_center_space_un_selected)
            1->ivSelectStatus.setImageResource(R.drawable.task_center_space_selected)
            2->ivSelectStatus.setImageResource(R.drawable.task_center_space_half_selected)
        }
        
        // Each bind builds a new inner adapter and layout manager. The inner list shares the same
        // Space objects, so its toggles change item.space directly.
        val spaceAdapter = TaskCenterSpaceAdapter()
        rvSpace.adapter = spaceAdapter
        rvSpace.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        spaceAdapter.setList(item.space)
        spaceAdapter.setOnSpaceItemListener(object : TaskCenterSpaceAdapter.OnSpaceItemListener {
            override fun onSpaceItemClick(position: Int, spaceItem: TaskCenterRoleSpaceBean.Space) {
                // The inner list's position is forwarded together with this role's index. The role
                // icon is recomputed only when this row is bound again.
                onRoleItemListener?.onSpaceItemClick(rolePosition, position, spaceItem)
            }
            
        })
        // Header tap: toggles the role, sets selectedType to match, and copies the new value onto
        // every space.
        clHead.setOnClickListener {
            item.selected = !item.selected
            if (item.selected) item.selectedType=1
            else item.selectedType=0
            if (item.space.isNotEmpty()){
                item.space.forEach { it.selected=item.selected }
            }
            // This handler does not refresh the row. The listener gets the already updated item.
            onRoleItemListener?.onRoleItemClick(rolePosition,item)
        }
    }
    
    interface OnRoleItemListener {
        
        fun onRoleItemClick(rolePosition: Int, roleItem: TaskCenterRoleSpaceBean?)
        
        fun onSpaceItemClick(rolePosition: Int,spacePosition: Int, spaceItem: TaskCenterRoleSpaceBean.Space?)
        
    }
    
    
    /**
     * Replaces any earlier listener.
     */
    fun setOnRoleItemListener(onRoleItemListener: OnRoleItemListener) {
        this.onRoleItemListener = onRoleItemListener
    }
}
