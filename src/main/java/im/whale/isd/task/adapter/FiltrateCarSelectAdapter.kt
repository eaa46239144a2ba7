/*
 * Lists the chosen plate numbers. Tapping a row calls onDeleteClick with the position read at bind
 * time and the item. The adapter removes nothing itself and leaves removal and refreshing to the
 * listener.
 */
package im.whale.isd.task.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.task.bean.FiltrateCarSearchBean

class FiltrateCarSelectAdapter : BaseQuickAdapter<FiltrateCarSearchBean, BaseViewHolder>(R.layout.item_car_select) {

    override fun convert(holder: BaseViewHolder, item: FiltrateCarSearchBean) {
        val position = holder.layoutPosition
        val tvPlate = holder.getView<TextView>(R.id.tv_plate_number)
        val ivClose = holder.getView<ImageView>(R.id.iv_filtrate_close)
        tvPlate.text = item.plateNumber
        holder.itemView.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener?.onDeleteClick(position,item)
            }
        }
    }


    interface OnItemClickListener{
        fun onDeleteClick(position: Int,item: FiltrateCarSearchBean)
    }

    /**
     * Stays null until setOnItemClickListener runs, and taps are ignored until then.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

}
