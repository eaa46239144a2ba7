/*
 * Displays video labels as chips with at most one highlighted. mposition holds the selected layout
 * position, and -1 means none is selected. A tap stores the tapped position, reports the label and
 * position to the listener, then refreshes every row so the highlight moves.
 */
package im.whale.isd.task.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.task.bean.TaskVideoLableBean

class TaskLableAdapter : BaseQuickAdapter<TaskVideoLableBean,BaseViewHolder>(R.layout.item_video_lable){

    var mposition = -1
    private var itemClick:ItemClickListener?=null

    override fun convert(holder: BaseViewHolder, item: TaskVideoLableBean) {
        // The item's index in data is compared with mposition; a match gets the selected
        // background and blue text, and every other chip gets the plain style.
        if (getItemPosition(item)==mposition){
            holder.getView<TextView>(R.id.task_video_lable_tv).setBackgroundResource(R.drawable.video_lable_select)
            holder.getView<TextView>(R.id.task_video_lable_tv).setTextColor(ContextCompat.getColor(context, R.color.color_006bd6))
        }else{
            holder.getView<TextView>(R.id.task_video_lable_tv).setBackgroundResource(R.drawable.video_lable_no_select)
            holder.getView<TextView>(R.id.task_video_lable_tv).setTextColor(ContextCompat.getColor(context, R.color.black))
        }
        holder.getView<TextView>(R.id.task_video_lable_tv).text = item.lablesname
        holder.getView<TextView>(R.id.task_video_lable_tv).setOnClickListener {
            mposition = holder.layoutPosition
            itemClick?.onClick(item,holder.layoutPosition)
            // A full refresh is needed because the chip selected before sits on another row and
            // must be redrawn as unselected.
            notifyDataSetChanged()
        }
    }

    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

    interface ItemClickListener{
        fun onClick(bean:TaskVideoLableBean,position:Int)
    }


}
