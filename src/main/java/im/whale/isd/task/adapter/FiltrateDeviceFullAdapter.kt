/*
 * Binds one device cell in the grid: its name, a thumbnail loaded with Glide, a selection icon and
 * an online icon. The Glide request is stored under the R.id.iv_img tag key, so a recycled cell
 * clears its previous load before starting the next one. The plain view tag records whether this
 * device's load finished or failed. Tapping the selection icon toggles the bean's isSelect and
 * hands the position and new value to the ItemClickListener, which the shop adapter uses to update
 * the shop row.
 */
package im.whale.isd.task.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.videoShop.bean.VideoDeviceBean

class FiltrateDeviceFullAdapter :
    BaseQuickAdapter<VideoDeviceBean, BaseViewHolder>(R.layout.item_filtrate_device_full) {

    private var itemClick: ItemClickListener? = null

    interface ItemClickListener {
        fun onClick(position: Int, isSelect: Boolean)
        fun onBeyondChoice()
    }

    override fun convert(holder: BaseViewHolder, item: VideoDeviceBean) {
        holder.setText(R.id.tv_device_name, item.spName)
        val imageView = holder.getView<ImageView>(R.id.iv_img)
        val onlineState = holder.getView<ImageView>(R.id.iv_online)
        // The default picture shows while the new bitmap loads, and it replaces any bitmap left
        // over from a recycled cell.
        imageView.setImageResource(R.drawable.ic_video_device_defalut)
        (imageView.getTag(R.id.iv_img) as? Target<*>)?.let { Glide.with(context).clear(it) }
        imageView.setTag(R.id.iv_img, null)
        val option = holder.getView<ImageView>(R.id.iv_device_select)
        // Skips the load when this view's plain tag marks an earlier failure for this same device
        // id, e.g. "42_img_error" for id 42.
        if(imageView.tag != "${item.id}_img_error"){
            val target = Glide.with(context)
                .asBitmap()
                .load(item.latest_capture)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        imageView.setImageResource(R.drawable.ic_video_device_defalut)
                        // Marks the failure for this device, so its image is not requested again
                        // while the view keeps this tag.
                        imageView.tag = "${item.id}_img_error"
                        // Returning false lets Glide carry on with its normal failure handling for
                        // the target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets the bitmap reach the CustomTarget below.
                        return false
                    }
                })
                .override(ResourceUtil.getDimen(R.dimen.dp_106),ResourceUtil.getDimen(R.dimen.dp_60))
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        imageView.setImageBitmap(resource)
                        imageView.tag = "${item.id}_img_finish"
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}

                } )
            // Saved so that the next bind of this view can clear this request first.
            imageView.setTag(R.id.iv_img, target)
        }

        val ivDeviceSelect = holder.getView<ImageView>(R.id.iv_device_select)
        val position = getItemPosition(item)
        // Only state 1 shows as selected; every other value uses the unselected icon.
        if (item.getSelectDeviceBeanState() == 1) {
            //选中
            option.setImageResource(R.drawable.ic_msg_device_select_all)
        } else {
            //未选中
            option.setImageResource(R.drawable.ic_msg_filtrate_select_bg_default)
        }
        // Only statuses 1 and 2 set an icon; other values leave the image view as it was.
        when (item.alive_status) {
            1 -> {
                onlineState.setImageResource(R.drawable.ic_msg_device_online)
            }
            2 -> {
                onlineState.setImageResource(R.drawable.ic_msg_device_offline)
            }
        }
        ivDeviceSelect.setOnClickListener {
            // Toggles the bean directly, so the listener receives the new value rather than the
            // old one.
            item.isSelect = !item.isSelect
            itemClick?.onClick(position, item.isSelect)
        }
    }


    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

}
