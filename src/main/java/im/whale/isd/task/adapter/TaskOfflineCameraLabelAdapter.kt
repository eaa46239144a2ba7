/*
 * Shows each string as a tappable label that flips between a blue and a gray style on every tap,
 * reporting the tap to the listener before restyling.
 */
package im.whale.isd.task.adapter

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R

class TaskOfflineCameraLabelAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_task_offline_camera_label) {

    private var itemOnclickListener: ItemOnClickListener? = null

    override fun convert(holder: BaseViewHolder, item: String) {
        val tv_label: TextView = holder.getView(R.id.tv_item_label)
        tv_label.text = item
        // The toggle state lives only in this bind's click closure, so a rebound row starts blue
        // again whatever its earlier taps were.
        var isSelect = true
        tv_label.background = ContextCompat.getDrawable(context, R.drawable.bg_c6e1fc)
        tv_label.setTextColor(ContextCompat.getColor(context, R.color.color_006bd6))
        tv_label.setOnClickListener {
            // The position excludes header views. The listener runs before the style flips, so it
            // sees the label still in its old style.
            itemOnclickListener?.onClick(holder.adapterPosition - headerLayoutCount, item, tv_label)
            if (isSelect) {
                tv_label.background = ContextCompat.getDrawable(context, R.drawable.bg_000_a5_2)
                tv_label.setTextColor(ContextCompat.getColor(context, R.color.black_a_65))
            } else {
                tv_label.background = ContextCompat.getDrawable(context, R.drawable.bg_c6e1fc)
                tv_label.setTextColor(ContextCompat.getColor(context, R.color.color_006bd6))
            }
            isSelect = !isSelect
        }
    }


    fun setItemOnClickListener(itemOnclickListener: ItemOnClickListener) {
        this.itemOnclickListener = itemOnclickListener
    }

    interface ItemOnClickListener {
        fun onClick(position: Int, labelTitle: String, view: TextView)
    }
}
