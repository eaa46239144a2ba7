/*
 * Binds filter rows for a task center list, each drawn in one of three looks from the bean's
 * isSelect and isClick flags. Selected rows show the close button, the item content and a darker
 * text colour; other rows hide the close button and show the icon title. Row taps and close-button
 * taps both go to the single Callback registered through setCallback, together with the position
 * read at bind time.
 */
package im.whale.isd.task.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.common.utils.XLog
import im.whale.isd.task.bean.TaskCenterFiltrateBean

class TaskCenterFiltrateAdapter : BaseQuickAdapter<TaskCenterFiltrateBean, BaseViewHolder>(R.layout.item_task_center_filtrate) {


    override fun convert(holder: BaseViewHolder, item: TaskCenterFiltrateBean) {
        // Captured once per bind, so the click lambdas below report the position the row had when
        // it was last bound, not its current one.
        val position: Int = holder.layoutPosition
        val ivItemIcon: ImageView = holder.getView(R.id.iv_item_icon)
        val ivItemContent: TextView = holder.getView(R.id.tv_item_title)
        val ivItemClose: ImageView = holder.getView(R.id.iv_item_close)
        val ivItemLayout: ConstraintLayout = holder.getView(R.id.cl_item_bg)
        if (item.isSelect) {
            ivItemClose.visibility = View.VISIBLE
            ivItemLayout.setBackgroundResource(R.drawable.bg_task_center_f5f8ff_8)
            // Only the row at position 3 loads item.avatar through Glide, cropped to a circle with
            // the user placeholder; every other selected row, and every unselected row, uses the
            // static iconId.
            if (position == 3) {
                Glide.with(ivItemIcon)
                        .load(item.avatar)
                        .placeholder(R.mipmap.ic_user_default)
                        .transform(CenterCrop(), CircleCrop())
                        .into(ivItemIcon)
            } else {
                ivItemIcon.setImageResource(item.iconId)
            }
            ivItemContent.text = item.itemContent
            ivItemContent.setTextColor(ContextCompat.getColor(context, R.color.black_22_a_85))
        } else {
            // For unselected rows, isClick picks between two background and text-colour pairs;
            // isClick is not read when isSelect is true.
            if (item.isClick) {
                ivItemContent.setTextColor(ContextCompat.getColor(context, R.color.black_22_a_45))
                ivItemLayout.setBackgroundResource(R.drawable.bg_task_center_f9f9fb_8)
            } else {
                ivItemLayout.setBackgroundResource(R.drawable.bg_task_center_f2f3f7_8)
                ivItemContent.setTextColor(ContextCompat.getColor(context, R.color.black_a_25))
            }
            ivItemClose.visibility = View.GONE
            ivItemIcon.setImageResource(item.iconId)
            ivItemContent.text = item.iconTitle
        }
        // Listeners are set again on every bind, replacing the previous ones, so a recycled view
        // never keeps another item's handler.
        holder.itemView.setOnClickListener {
            XLog.d("setOnClickListener===setOnClickListener")
            callback?.onItemClick(item, position)
        }
        ivItemClose.setOnClickListener {
            callback?.onItemCloseClick(item, position)
        }
    }

    /**
     * Stays null until setCallback is called; before then taps are ignored through the safe calls.
     */
    private var callback: Callback? = null


    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    interface Callback {
        fun onItemCloseClick(item: TaskCenterFiltrateBean, position: Int)
        fun onItemClick(item: TaskCenterFiltrateBean, position: Int)
    }
}
