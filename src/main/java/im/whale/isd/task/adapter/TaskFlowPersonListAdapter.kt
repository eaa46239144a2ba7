/*
 * Shows the people of a flow step in two row types: type 0 draws a person's avatar as a circle
 * through Glide with their name, and type 1 draws an arrow. The owning adapter sets isExpand and
 * the listener before handing over the list, and both decide how the arrow row looks and behaves.
 */
package im.whale.isd.task.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.task.bean.TaskFlowPersonBean

class TaskFlowPersonListAdapter:
    BaseMultiItemQuickAdapter<TaskFlowPersonBean, BaseViewHolder>(null) {

    interface ItemClickListener {
        fun onCloseExpand()
    }
    private var childClick: ItemClickListener? = null

    fun setItemClick(childClick: ItemClickListener?) {
        this.childClick = childClick
    }


    var isExpand = false
    /**
     * Each bean's itemType chooses its layout: 0 for a person, 1 for the arrow row.
     */
    init {
        addItemType(0,  R.layout.item_task_flow_person)
        addItemType(1, R.layout.item_task_flow_person_arrow)
    }

    override fun convert(holder: BaseViewHolder, item: TaskFlowPersonBean) {
        when(holder.itemViewType){
            0 -> {
                val imgHead = holder.getView<ImageView>(R.id.iv_head)
                Glide.with(imgHead)
                    .load(item.user?.avatar)
                    .placeholder(R.mipmap.ic_user_default)
                    .transform(CenterCrop(), CircleCrop())
                    .into(imgHead)
                holder.setText(R.id.tv_name, item.user?.name)

            }
            1 -> {
                val iv_arrow = holder.getView<ImageView>(R.id.iv_arrow)
                // The arrow row shows the collapse icon only while expanded; otherwise it is
                // hidden.
                if (isExpand){
                    iv_arrow.setImageResource(R.drawable.ic_arrow_put_away)
                    iv_arrow.visibility = View.VISIBLE
                } else{
                    iv_arrow.setImageResource(R.drawable.ic_arrow_expand)
                    iv_arrow.visibility = View.GONE
                }

                iv_arrow.setOnClickListener {
                    // Taps do nothing unless expanded; when expanded they ask the owner to
                    // collapse and rebuild the list.
                    if (isExpand){
                        childClick?.onCloseExpand()
                    }
                }
            }
        }

    }
}
