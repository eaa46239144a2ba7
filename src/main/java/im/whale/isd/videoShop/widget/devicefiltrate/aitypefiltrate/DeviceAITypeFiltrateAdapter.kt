/*
 * Binds DeviceAITypeFiltrateBean rows into the list for the AI type filter sheet and forwards taps
 * to a Callback. convert styles each row by two flags: isSelect shows the close icon and a dark
 * title, and for unselected rows isClick picks between two lighter title colors. Row taps and
 * close-icon taps both hand the bean and its bound position to the owner, which flips isSelect and
 * rebinds that row.
 */
package im.whale.isd.videoShop.widget.devicefiltrate.aitypefiltrate

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.common.utils.XLog

class DeviceAITypeFiltrateAdapter : BaseQuickAdapter<DeviceAITypeFiltrateBean, BaseViewHolder>(R.layout.item_device_ai_type_filtrate) {

    private var callback: Callback? = null

    override fun convert(holder: BaseViewHolder, item: DeviceAITypeFiltrateBean) {

        // The position is read at bind time and captured by both click lambdas below.
        val position = holder.layoutPosition

        val icon = holder.getView<ImageView>(R.id.iv_item_icon)
        val title = holder.getView<TextView>(R.id.tv_item_title)
        val closeImg = holder.getView<ImageView>(R.id.iv_item_close)

        if (item.isSelect) {
            closeImg.visibility = View.VISIBLE
            // Glide loads iconId, and the same event_deauft drawable covers the placeholder, a
            // load error and a null model.
            Glide.with(context).load(item.iconId)
                .error(R.drawable.event_deauft)
                .placeholder(R.drawable.event_deauft)
                .fallback(R.drawable.event_deauft)
                .into(icon)
            title.text = item.iconTitle
            title.setTextColor(ContextCompat.getColor(context, R.color.black_22_a_85))
        } else {
            // isClick only matters for unselected rows; a selected row always gets black_22_a_85,
            // whatever isClick holds.
            if (!item.isClick) {
                title.setTextColor(ContextCompat.getColor(context, R.color.black_a_25))
            } else {
                title.setTextColor(ContextCompat.getColor(context, R.color.black_22_a_45))
            }
            closeImg.visibility = View.GONE
            Glide.with(context).load(item.iconId)
                .error(R.drawable.event_deauft)
                .placeholder(R.drawable.event_deauft)
                .fallback(R.drawable.event_deauft)
                .into(icon)
            title.text = item.iconTitle
        }

        // Listeners are set again on every bind, so a recycled holder reports the item it now
        // shows.
        holder.itemView.setOnClickListener {

            XLog.d("setOnClickListener===setOnClickListener")

            callback?.onItemClick( item, position)
        }

        closeImg.setOnClickListener {

            callback?.onItemCloseClick(item,position)
        }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    interface Callback {
        fun onItemClick(item: DeviceAITypeFiltrateBean, position: Int)
        fun onItemCloseClick(item: DeviceAITypeFiltrateBean, position: Int)
    }
}
