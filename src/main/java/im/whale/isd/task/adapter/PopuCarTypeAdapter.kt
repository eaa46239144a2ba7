/*
 * Shows car types as a single-choice list: the row whose position equals mposition gets a
 * highlighted background, blue text and a visible check mark, and every other row gets white,
 * black and no mark. A tap stores that row's position, tells the listener, then rebinds all rows,
 * which moves the highlight.
 */
package im.whale.isd.task.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.task.bean.PopuCarTypeBean

class PopuCarTypeAdapter() :
    BaseQuickAdapter<PopuCarTypeBean, BaseViewHolder>(R.layout.item_popu_car_type) {

    private var itemClick: ItemClickListener? = null
    /**
     * -1 means nothing is chosen. It is public, so a caller can preset or reset it, but rows
     * change only after a rebind.
     */
    var mposition = -1

    override fun convert(holder: BaseViewHolder, item: PopuCarTypeBean) {

        // The item's index in the adapter's data list is compared with mposition, not the holder's
        // position.
        if (getItemPosition(item) == mposition) {
            holder.getView<ConstraintLayout>(R.id.item_pop_car_type_cosl)
                .setBackgroundResource(R.drawable.ic_screening_select_car)
            holder.getView<TextView>(R.id.item_pop_car_type_tv)
                .setTextColor(ContextCompat.getColor(context, R.color.color_006bd6))
            holder.setVisible(R.id.ic_screening_car_flag_select_imgs, true)

        } else {
            holder.getView<ConstraintLayout>(R.id.item_pop_car_type_cosl)
                .setBackgroundResource(R.color.white)
            holder.getView<TextView>(R.id.item_pop_car_type_tv)
                .setTextColor(ContextCompat.getColor(context, R.color.black))
            holder.setGone(R.id.ic_screening_car_flag_select_imgs, true)
        }


        val img = holder.getView<ImageView>(R.id.item_pop_car_type_img)
        holder.getView<TextView>(R.id.item_pop_car_type_tv).text = item.name
        Glide.with(img).load(item.imgs).into(img)

        holder.getView<ConstraintLayout>(R.id.item_pop_car_type_cosl).setOnClickListener {
            // Stored before notifyDataSetChanged, so the rebind that follows already sees the new
            // choice.
            this.mposition = holder.layoutPosition
            itemClick?.onClick(item, holder.layoutPosition)
            // Rebinds every row, which clears the old highlight and draws the new one.
            notifyDataSetChanged()
        }


    }

    interface ItemClickListener {
        fun onClick(bean: PopuCarTypeBean, position: Int)
    }

    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }


}
