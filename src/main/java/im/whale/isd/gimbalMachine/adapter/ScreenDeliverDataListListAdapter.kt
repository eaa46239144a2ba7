/*
 * Binds delivered screen content to list rows, each with a screenshot thumbnail, a playing
 * indicator, a name and a delivery period. Thumbnails are loaded through Glide after their URL is
 * rewritten to https, with a placeholder chosen by templateType. The playing flag switches between
 * an animated GIF overlay and a hidden static image. The priority value decides the time text:
 * long-term, a date range built from period, or nothing. A listener set through
 * setItemClickListener receives the clicked item.
 */
package im.whale.isd.gimbalMachine.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.TimeUtil
import im.whale.isd.R
import im.whale.isd.gimbalMachine.bean.DeviceDeliverInfo

class ScreenDeliverDataListListAdapter :
    BaseQuickAdapter<DeviceDeliverInfo, BaseViewHolder>(R.layout.adapter_item_screen_deliver) {

    private var itemClick: ItemClickListener? = null

    override fun convert(holder: BaseViewHolder, item: DeviceDeliverInfo) {
        holder.itemView.setOnClickListener {
            itemClick?.onClock(item)
        }
        val ivImg = holder.getView<ImageView>(R.id.iv_img)
        val clPlaying = holder.getView<ConstraintLayout>(R.id.cl_playing)
        val ivPlaying = holder.getView<ImageView>(R.id.iv_playing)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val tvTime = holder.getView<TextView>(R.id.tv_time)

        //图片协议补全，再强制转https
        try {
            var imgUrl = item.templateScreenshot
            if (imgUrl != null) {
                if (!imgUrl.contains("https://")) {
                    imgUrl = if (imgUrl.startsWith("http://")) {
                        "https://" + imgUrl.removePrefix("http://")
                    } else if (imgUrl.contains("//")) {
                        "https:$imgUrl"
                    } else
                        "https://$imgUrl"
                }

                // templateType values 1, 10, 11 and 15 use the H5 placeholder; every other value
                // uses the general one, which also serves as the error image.
                val defaultImg = if (item.templateType == 1 || item.templateType == 10
                    || item.templateType == 11 || item.templateType == 15
                ) {
                    R.mipmap.pic_default_h5
                } else R.drawable.pic_default

                Glide.with(context).load(imgUrl).placeholder(defaultImg).error(defaultImg).into(ivImg)

            } else {
                // A null screenshot clears any pending or shown image, so a recycled row does not
                // keep the previous item's thumbnail.
                Glide.with(context).clear(ivImg)
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

        if (item.playing) {
            clPlaying.visibility = View.VISIBLE
            // The GIF is decoded at its original size, and only the decoded resource is cached on
            // disk.
            Glide.with(context)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .load(R.drawable.gif_playing)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(ivPlaying)
        } else {
            clPlaying.visibility = View.GONE
            // A static image still replaces any running GIF request, even though the container is
            // hidden.
            Glide.with(context).load(R.drawable.iv_playing).into(ivPlaying)
        }
        tvName.text = item.name

        // Both branches set visibility and text explicitly, so a recycled row never keeps the
        // previous item's time text.
        try {
            when (item.priority) {
                1 -> {
                    tvTime.visibility = View.VISIBLE
                    tvTime.text = context.getText(R.string.device_manage_delivering_long)
                }
                2 -> {
                    if (item.period != null) {
                        tvTime.visibility = View.VISIBLE
                        val dateString = StringBuffer()
                        // period holds start and end as seconds; each is multiplied by 1000
                        // because getDateFromMillisecond takes milliseconds, e.g. 1700000000
                        // becomes 1700000000000.
                        val startDate = TimeUtil.getDateFromMillisecond(item.period[0].toLong() * 1000)
                        val endDate = TimeUtil.getDateFromMillisecond(item.period[1].toLong() * 1000)
                        // When both ends give the same date string, that date is shown once;
                        // otherwise start, the localized "to" word and the end date go on a second
                        // line.
                        if (startDate == endDate) {
                            dateString.append(startDate)
                        } else {
                            dateString.append(
                                "$startDate ${
                                    context.getString(R.string.task_center_calendar_to)
                                } \n$endDate"
                            )
                        }

                        tvTime.text = dateString.toString()
                    } else {
                        tvTime.visibility = View.GONE
                        tvTime.text = ""
                    }
                }
                else -> {
                    tvTime.visibility = View.GONE
                    tvTime.text = ""
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

    interface ItemClickListener {
        fun onClock(item: DeviceDeliverInfo)
    }
}
