/*
 * Binds uploaded audio records to rows that show a start time, a duration and one status badge
 * chosen from `status`. Each bind first hides the bind controls and all three badges, then shows
 * at most one badge, so a recycled row never keeps the previous record's state. The listener set
 * through `setItemClickListener` is only stored here.
 */
package im.whale.isd.customerService.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.customerService.bean.AudioDetail

class CustomerServiceCloudDataAdapter :
    BaseQuickAdapter<AudioDetail, BaseViewHolder>(
        R.layout.item_bade_cloud_data_list_customer_service,
        null
    ) {
    private var itemClick: ItemClickListener? = null

    override fun convert(holder: BaseViewHolder, item: AudioDetail) {
        val pos = holder.layoutPosition
        // `start_time` is in seconds, so it is multiplied by 1000 before formatting; for example 1
        // becomes 1000 ms. A value of zero or below shows the record's `name` instead.
        if (item.start_time > 0) {
            holder.setText(
                R.id.tv_time,
                TimeUtils.getDateFromMillisecond(item.start_time * 1000, "yyyy-MM-dd HH:mm:ss")
            )
        } else {
            holder.setText(R.id.tv_time, item.name)
        }
        holder.setText(R.id.tv_duration, "" + TimeUtils.getDurationPlaceholder(item.duration))
        val llBind = holder.getView<LinearLayout>(R.id.ll_bind)
        val ivBind = holder.getView<ImageView>(R.id.iv_bind)
        val llLayout = holder.getView<LinearLayout>(R.id.ll_layout)
        // These resets must run before the `when` below, because a recycled holder may still show
        // the controls or badge of its earlier item.
        llBind.visibility = View.GONE
        ivBind.visibility = View.GONE
        llLayout.isClickable = false

        val llStatusFail = holder.getView<LinearLayout>(R.id.ll_status_fail)
        llStatusFail.visibility = View.GONE
        val llStatusIng = holder.getView<LinearLayout>(R.id.ll_status_ing)
        llStatusIng.visibility = View.GONE
        val llStatusCompleted = holder.getView<LinearLayout>(R.id.ll_status_completed)
        llStatusCompleted.visibility = View.GONE

        // Status 3 shows the in-progress badge, 4 the completed badge, and both 5 and 1 the
        // failure badge. Any other value leaves all three badges hidden.
        when (item.status) {
            3 -> {
                llStatusIng.visibility = View.VISIBLE
            }
            4 -> {
                llStatusCompleted.visibility = View.VISIBLE
            }
            5 -> {
                llStatusFail.visibility = View.VISIBLE
            }
            1 -> {
                llStatusFail.visibility = View.VISIBLE
            }
        }
    }

    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

    interface ItemClickListener {
        fun onBind(position: Int, bean: AudioDetail)
    }

}
