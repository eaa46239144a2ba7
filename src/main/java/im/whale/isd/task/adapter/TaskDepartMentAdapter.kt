/*
 * Lists the user's departments with a single-selection mark. The mark is shown on the row whose
 * position equals mposition. A tap moves mposition to the tapped row, reports the department and
 * redraws the whole list, so the previous mark clears.
 */
package im.whale.isd.task.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.task.engine.response.UserOrgsResponse

/**
 * 我的部门的adapter

 */
class TaskDepartMentAdapter : BaseQuickAdapter<UserOrgsResponse.Org, BaseViewHolder>(layoutResId = R.layout.item_my_department) {
    private var itemClick: ItemClickListener? = null
    /**
     * Selected row index. -1 shows no mark on any row.
     */
    var mposition = -1

    override fun convert(holder: BaseViewHolder, item: UserOrgsResponse.Org) {
        // The position is looked up from the item in the data list, not from the holder. Duplicate
        // items resolve to the first match.
        val position=getItemPosition(item)

        holder.getView<TextView>(R.id.item_department_names).text = item.name
        if (position==mposition){
            holder.getView<ImageView>(R.id.item_department_select).visibility = View.VISIBLE
        }else{
            // INVISIBLE keeps the mark's space, so the name does not shift when the selection
            // changes.
            holder.getView<ImageView>(R.id.item_department_select).visibility = View.INVISIBLE
        }
        holder.itemView.setOnClickListener {
            // mposition is set before the listener runs, so the callback already sees the new
            // selection.
            mposition = holder.layoutPosition
            itemClick?.onClick(item, holder.layoutPosition)
            holder.getView<ImageView>(R.id.item_department_select).visibility = View.VISIBLE
            // A full refresh is needed because the previously selected row must also hide its
            // mark.
            notifyDataSetChanged()
        }
    }



    interface ItemClickListener {
        fun onClick(bean: UserOrgsResponse.Org, position: Int)
    }

    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }
}
