/*
 * Shows each TaskCenterFiltrateBean as a filter row with an icon, a title, a background and a
 * close button, choosing the look from the bean's isSelect and isClick flags. Taps on the row and
 * on its close button go to a Callback registered through setCallback, together with the row
 * position read at bind time. Until a callback is set, taps do nothing.
 */
package im.whale.isd.videoShop.widget.devicefiltrate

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
import im.whale.isd.task.bean.TaskCenterFiltrateBean
import im.whale.isd.common.utils.XLog

class DeviceFiltrateAdapter : BaseQuickAdapter<TaskCenterFiltrateBean, BaseViewHolder>(R.layout.item_device_flirtate_filtrate) {

    interface Callback {
        fun onItemClick(item: TaskCenterFiltrateBean, position: Int)
        fun onItemCloseClick(item: TaskCenterFiltrateBean, position: Int)
    }

    private var callback: Callback? = null

    /**
     * A selected row shows the close button and uses itemContent as its title. An unselected row
     * hides the close button, shows iconTitle, and lets isClick choose between two backgrounds and
     * text colours.
     */
    override fun convert(holder: BaseViewHolder, item: TaskCenterFiltrateBean) {
        // Both click listeners below close over this value, so they report the position from the
        // row's last bind.
        val position = holder.layoutPosition
        val ivIcon = holder.getView<ImageView>(R.id.iv_item_icon)
        val tvTitle = holder.getView<TextView>(R.id.tv_item_title)
        val ivClose = holder.getView<ImageView>(R.id.iv_item_close)
        val clBg = holder.getView<ConstraintLayout>(R.id.cl_item_bg)
        if (item.isSelect) {
            ivClose.visibility = View.VISIBLE
            clBg.setBackgroundResource(R.drawable.bg_task_center_f5f8ff_8)
            // Only a selected row at position 3 loads item.avatar through Glide, cropped to a
            // circle with a default placeholder. Every other row uses the static iconId.
            if (position == 3) {
                Glide.with(ivIcon)
                    .load(item.avatar)
                    //默认图片
                    .placeholder(R.mipmap.ic_user_default) //设置裁剪
                    .transform(CenterCrop(), CircleCrop())
                    .into(ivIcon)
            } else {
                ivIcon.setImageResource(item.iconId)
            }
            tvTitle.text = item.itemContent
            tvTitle.setTextColor(ContextCompat.getColor(context!!, R.color.black_22_a_85))
        } else {
            if (!item.isClick) {
                clBg.setBackgroundResource(R.drawable.bg_task_center_f2f3f7_8)
                tvTitle.setTextColor(ContextCompat.getColor(context!!, R.color.black_a_25))
            } else {
                tvTitle.setTextColor(ContextCompat.getColor(context!!, R.color.black_22_a_45))
                clBg.setBackgroundResource(R.drawable.bg_task_center_f9f9fb_8)
            }
            ivClose.visibility = View.GONE
            ivIcon.setImageResource(item.iconId)
            tvTitle.text = item.iconTitle
        }

        // Listeners are replaced on every bind, so a recycled view reports the item it currently
        // shows.
        holder.itemView.setOnClickListener {
            XLog.d("setOnClickListener===setOnClickListener")
            callback?.onItemClick(item, position)
        }
        ivClose.setOnClickListener {
            callback?.onItemCloseClick(item, position)
        }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }
}
