/*
 * Lists plate-number search results and shows the select icon only for items whose isSelect is
 * true. A tap on a row forwards the item and the layout position read at bind time to the
 * OnItemClickListener, if one is set. The adapter itself never changes isSelect, so the listener
 * must update the item and refresh the row.
 */
package im.whale.isd.task.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.task.bean.FiltrateCarSearchBean

class FiltrateCarSearchAdapter : BaseQuickAdapter<FiltrateCarSearchBean, BaseViewHolder>(R.layout.item_car_search) {

    override fun convert(holder: BaseViewHolder, item: FiltrateCarSearchBean) {
        val position = holder.layoutPosition
        val tvPlate = holder.getView<TextView>(R.id.tv_plate_number)
        val ivSelect = holder.getView<ImageView>(R.id.iv_select)
        tvPlate.text = item.plateNumber
        if (item.isSelect) {
            ivSelect.visibility = View.VISIBLE
        } else {
            ivSelect.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener?.onSelect(item,position)
            }
        }
    }


    interface OnItemClickListener{
        fun onSelect(item: FiltrateCarSearchBean,position: Int)
    }

    /**
     * Null until setOnItemClickListener runs, so taps before that do nothing.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

}
