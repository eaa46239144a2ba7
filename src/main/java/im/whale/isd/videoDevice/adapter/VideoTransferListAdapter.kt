/*
 * Renders transfer records as list rows. The status decides whether the progress panel or the end
 * panel is shown. The transfer type picks the thumbnail source and whether the tip reads as an
 * upload or a download. Both panels show the record's creation time. Clear, retry and whole-row
 * taps go to one ItemClickListener set through setItemClick, and are dropped while none is set.
 */
package im.whale.isd.videoDevice.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ViewUtils
import im.whale.isd.R
import im.whale.isd.common.utils.DataTool
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.db.Transfer
import java.text.SimpleDateFormat

class VideoTransferListAdapter : BaseQuickAdapter<Transfer, BaseViewHolder>(R.layout.item_video_transfer_list) {
    private var childClick: ItemClickListener? = null

    override fun convert(helper: BaseViewHolder, item: Transfer) {
        // status: 1 transferring, 2 failed, 3 finished, 4 waiting
        when (item.transferStatus) {
            // Any status outside 1 to 4 matches no branch and leaves the row's panels as its
            // previous binding left them.
            1 -> {
                helper.setVisible(R.id.cl_process, true)
                helper.setGone(R.id.cl_end, true)
                // Type 3 rows hide the size text. The visible case is set again each time because
                // a recycled row may still carry the gone state.
                if (item.transferType == 3) {
                    helper.setGone(R.id.tv_size, true)
                }else{
                    helper.setVisible(R.id.tv_size, true)
                }

                val progressBar = helper.getView<ProgressBar>(im.whale.isd.videoDevice.R.id.progress_bar)

                // Progress is a whole percentage truncated toward zero; for example, 512 of 2048
                // bytes gives 25. A total of zero or less shows 0 instead of dividing.
                if (item.totalSize > 0) {
                    val progress = (item.currentSize.toDouble() / item.totalSize.toDouble() * 100).toInt()
                    progressBar.progress = progress
                } else {
                    progressBar.progress = 0
                }
                helper.setText(R.id.tv_size, "${DataTool.byte2FitSize(item.currentSize)} / ${DataTool.byte2FitSize(item.totalSize)}")
                helper.setText(R.id.tv_speed, "${DataTool.byte2FitSize(item.netSpeed.toLong())}/s")
            }
            // Waiting and finished rows look the same here. Only failed rows, status 2, show the
            // retry button, and the tip text set further down tells the rest apart.
            4 -> {
                helper.setGone(R.id.cl_process, true)
                helper.setVisible(R.id.cl_end, true)
                helper.setGone(R.id.iv_retry, true)
            }
            2 -> {
                helper.setGone(R.id.cl_process, true)
                helper.setVisible(R.id.cl_end, true)
                helper.setVisible(R.id.iv_retry, true)
            }
            3 -> {
                helper.setGone(R.id.cl_process, true)
                helper.setVisible(R.id.cl_end, true)
                helper.setGone(R.id.iv_retry, true)
            }
        }
        // A new formatter is made on each bind and uses the device's default locale and time zone.
        // Both panels format the same creation time.
        val sdf=  SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        helper.setText(R.id.tv_process_time, "${sdf.format(item.createTime)}")
        helper.setText(R.id.tv_end_time, "${sdf.format(item.createTime)}")
        val ivVideoImg = helper.getView<ImageView>(R.id.iv_video_img)
        val tv_end_tip = helper.getView<TextView>(R.id.tv_end_tip)
        // A transfer type outside 1 to 3 keeps the empty url and sets no tip, so the tip view
        // keeps whatever its last binding wrote.
        var url = ""
        // type: 1 and 2 load from url (2 is an upload), 3 loads the local file
        when (item.transferType) {
            1 -> {
                url = item.url ?: ""
                setTipText(false, item.transferStatus, tv_end_tip)
            }
            // Only type 2 selects the upload wording in setTipText.
            2 -> {
                url = item.url ?: ""
                setTipText(true, item.transferStatus, tv_end_tip)
            }
            3 ->{
                url = item.filePath ?: ""
                setTipText(false, item.transferStatus, tv_end_tip)
            }
        }
        // Glide applies the 4dp rounded-corner transform first and then CenterCrop, in that order.
        val options = RequestOptions()
            .placeholder(R.drawable.ic_video_device_defalut)
            .transform(CornerTransform(context, ViewUtils.dip2px(context, 4f)), CenterCrop())
            .diskCacheStrategy(DiskCacheStrategy.ALL)

        Glide.with(ivVideoImg).load(url).apply(options)
            .into(ivVideoImg)
        helper.getView<ImageView>(im.whale.isd.videoDevice.R.id.iv_clear).setOnClickListener {
            // layoutPosition is read when the tap happens, so it gives where the row sits at that
            // moment, not where it was bound.
            childClick?.onClear(item, helper.layoutPosition)
        }
        helper.getView<ImageView>(R.id.iv_retry).setOnClickListener {
            childClick?.onRetry(it, item, helper.layoutPosition)
        }
        helper.itemView.setOnClickListener {
            childClick?.onItemClick(item, helper.layoutPosition)
        }
    }

    /**
     * Picks the message and colour by status. Status 1 has no branch, so a row that is still
     * transferring leaves the tip untouched. Upload and download share the finished and waiting
     * texts and differ only for a failure, status 2.
     */
    private fun setTipText(isUpload: Boolean, status: Int, tvEndTip: TextView) {
        if (isUpload) {
            when (status) {
                2 -> {
                    tvEndTip.text = context.getString(R.string.video_record_upload_tip_3)
                    tvEndTip.setTextColor(ContextCompat.getColor(context, im.whale.isd.videoDevice.R.color.red_E05944))
                }
                3 -> {
                    tvEndTip.text = context.getString(R.string.transfer_tip_finish)
                    tvEndTip.setTextColor(ContextCompat.getColor(context, im.whale.isd.videoDevice.R.color.black_a_45))
                }
                4 -> {
                    tvEndTip.text = context.getString(R.string.transfer_tip_waiting)
                    tvEndTip.setTextColor(Color.parseColor("#EF8929"))
                }
            }
        } else {
            when (status) {
                2 -> {
                    tvEndTip.text = context.getString(R.string.video_record_download_tip_2)
                    tvEndTip.setTextColor(ContextCompat.getColor(context, im.whale.isd.videoDevice.R.color.red_E05944))
                }
                3 -> {
                    tvEndTip.text = context.getString(R.string.transfer_tip_finish)
                    tvEndTip.setTextColor(ContextCompat.getColor(context, im.whale.isd.videoDevice.R.color.black_a_45))
                }
                4 -> {
                    tvEndTip.text = context.getString(R.string.transfer_tip_waiting)
                    tvEndTip.setTextColor(Color.parseColor("#EF8929"))
                }
            }
        }
    }

    /**
     * This replaces any earlier listener, and passing null stops clicks from being forwarded.
     */
    fun setItemClick(childClick: ItemClickListener?) {
        this.childClick = childClick
    }


    /**
     * onRetry also receives the tapped retry view.
     */
    interface ItemClickListener {
        fun onClear(bean: Transfer, position: Int)
        fun onRetry(itemView: View, bean: Transfer, position: Int)
        fun onItemClick(bean: Transfer, position: Int)
    }
}
