/*
 * Binds locally stored device transfers to rows that show a start time, a duration, a coloured
 * status label and, while data is moving, a percentage and a ring. `transferStatus` chooses the
 * label text, colour and background. Progress is worked out from `currentSize` against
 * `totalSize`. The delete area of each row reports its item to the listener set through
 * `setItemClickListener`; taps before a listener is set do nothing.
 */
package im.whale.isd.customerService.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.lzyzsd.circleprogress.DonutProgress

import im.whale.isd.R
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.db.DeviceTransfer

class CustomerServiceLocalDataAdapter :
    BaseQuickAdapter<DeviceTransfer, BaseViewHolder>(
        R.layout.item_bade_data_list_customer_service,
        null
    ) {
    private var itemDeleteClick: ItemDeleteClickListener? = null

    override fun convert(holder: BaseViewHolder, item: DeviceTransfer) {
        val tvTime: TextView = holder.getView(R.id.tv_time)
        val llStatus: LinearLayout = holder.getView(R.id.ll_status)
        val ivRecordStatus: ImageView = holder.getView(R.id.iv_record_status)
        val tvStatus: TextView = holder.getView(R.id.tv_status)
        val tvProgress: TextView = holder.getView(R.id.tv_progress)
        val tvDuration: TextView = holder.getView(R.id.tv_duration)
        val llDelete: LinearLayout = holder.getView(R.id.ll_delete)
        val donutProgress: DonutProgress = holder.getView(R.id.donut_progress)

        // The listener is set again on each bind, so a recycled row always reports the item it now
        // shows.
        llDelete.setOnClickListener {
            itemDeleteClick?.onClick(item)
        }
        // The icon and ring are hidden before the `when` so that only status -1 shows the icon and
        // only status 5 shows the ring.
        ivRecordStatus.visibility = View.GONE
        donutProgress.visibility = View.GONE
        // Each branch sets the label text, its colour and the badge background together. Status 2
        // and the `else` branch differ from status 1 as shown: `else`, which includes 0, renders
        // exactly like 1.
        when (item.transferStatus) {
            -1 -> {
                ivRecordStatus.visibility = View.VISIBLE
                tvStatus.setText(R.string.customer_service_recording)
                tvStatus.setTextColor(Color.parseColor("#FD7311"))
                llStatus.setBackgroundResource(R.drawable.bg_fd7311_a10_4)
            }
            1 -> {
                tvStatus.setText(R.string.device_bade_data_status_to_be_sync)
                tvStatus.setTextColor(Color.parseColor("#C05FFB"))
                llStatus.setBackgroundResource(R.drawable.bg_c05ffb_a10_4)
            }
            3 -> {
                tvStatus.setText(R.string.device_bade_data_status_sync_failed)
                tvStatus.setTextColor(Color.parseColor("#FF4A19"))
                llStatus.setBackgroundResource(R.drawable.bg_ff4a19_a10_4)
            }
            4 -> {
                tvStatus.setText(R.string.device_bade_data_status_to_be_upload)
                tvStatus.setTextColor(Color.parseColor("#D29301"))
                llStatus.setBackgroundResource(R.drawable.bg_d29301_a10_4)
            }
            5 -> {
                tvStatus.setText(R.string.customer_service_uploading)
                tvStatus.setTextColor(Color.parseColor("#2D76FF"))
                tvProgress.setTextColor(Color.parseColor("#2D76FF"))
                donutProgress.visibility = View.VISIBLE
                // While uploading, the ring takes the place of the badge, so the background is
                // made transparent.
                llStatus.setBackgroundResource(R.color.transparent)
            }
            6 -> {
                tvStatus.setText(R.string.device_bade_data_status_upload_failed)
                tvStatus.setTextColor(Color.parseColor("#FF4A19"))
                llStatus.setBackgroundResource(R.drawable.bg_ff4a19_a10_4)
            }
            2 -> {
                tvStatus.setText(R.string.device_bade_data_status_syncing)
                tvStatus.setTextColor(Color.parseColor("#FD7311"))
                tvProgress.setTextColor(Color.parseColor("#FD7311"))
                llStatus.setBackgroundResource(R.drawable.bg_fd7311_a10_4)
            }
            else -> {
                tvStatus.setText(R.string.device_bade_data_status_to_be_sync)
                tvStatus.setTextColor(Color.parseColor("#C05FFB"))
                llStatus.setBackgroundResource(R.drawable.bg_c05ffb_a10_4)
            }
        }

        // 时间
        if (item.startTime > 0) {
            // Unlike the cloud list, `startTime` is passed straight through as milliseconds, with
            // no scaling.
            tvTime.text = TimeUtils.getDateFromMillisecond(item.startTime, "yyyy-MM-dd HH:mm:ss")
        } else {
            tvTime.text = "--"
        }
        // 持续时间
        val duration = item.totalSize / 16
        if (duration > 0) {
            tvDuration.text = TimeUtils.getDurationPlaceholder(duration)
        } else {
            tvDuration.text = "--"
        }
        // A percentage is shown only while syncing (2) or uploading (5), and only when both sizes
        // are positive. This also keeps the division below from dividing by zero.
        if ((item.currentSize > 0 && item.totalSize > 0) && (item.transferStatus == 5 || item.transferStatus == 2)) {
            tvProgress.visibility = View.VISIBLE
            // The floating-point ratio is cut down to an integer; for example, 250 of 1000 gives
            // 25, and 999 of 1000 gives 99 rather than 100.
            val progress = (item.currentSize * 100.0 / (item.totalSize + 0.0)).toInt()
            tvProgress.text = "$progress%"
            if (item.transferStatus == 5) {
                // Only the uploading state has a visible ring, so the ring's value is updated only
                // for status 5.
                donutProgress.progress =
                    (item.currentSize * 100F / (item.totalSize + 0f))
            }
        } else {
            tvProgress.visibility = View.GONE
        }
    }

    fun setItemClickListener(itemDeleteClick: ItemDeleteClickListener) {
        this.itemDeleteClick = itemDeleteClick
    }

    interface ItemDeleteClickListener {
        fun onClick(bean: DeviceTransfer)
    }

}
