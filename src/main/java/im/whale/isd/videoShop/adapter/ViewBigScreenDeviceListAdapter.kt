/*
 * Lists devices so that some can be picked for the big screen; each row has a thumbnail and a
 * selection icon. convert loads the latest capture through Glide and draws the icon from the
 * item's select status. A failed load is recorded in the view's tag, so a row that already failed
 * for the same device does not retry. Tapping the icon toggles isSelect on online devices and caps
 * new selections by the count kept in ViewBigScreenActivity. It then refreshes the row and reports
 * the new state to the listener.
 */
package im.whale.isd.videoShop.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.ui.activity.ViewBigScreenActivity

class ViewBigScreenDeviceListAdapter :
    BaseQuickAdapter<VideoDeviceBean, BaseViewHolder>(
        R.layout.item_view_big_screen_device_list
    ) {

    override fun convert(helper: BaseViewHolder, item: VideoDeviceBean) {
        helper.setText(R.id.tv_device_name, item.spName)
        val ivImg = helper.getView<ImageView>(R.id.iv_img)
        // Reset first so a recycled view never shows the previous device's image while the new one
        // loads, and the previous device's request, kept on the view, is cancelled.
        ivImg.setImageResource(R.drawable.ic_video_device_defalut)
        Glide.with(context).clear(ivImg)
        // Loading is skipped only when the tag records a failure for this same device id, leaving
        // the placeholder shown; a tag from another device or a finished load lets the request
        // run.
        if (ivImg.tag != item.id + "_img_error") {
            // Decodes as a bitmap at the row's thumbnail dimensions rather than the capture's full
            // size.
            Glide.with(context)
                .asBitmap()
                .load(item.latest_capture)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide still notify the target below, whose
                        // onLoadFailed does nothing, so the placeholder and error tag set here
                        // remain.
                        ivImg.setImageResource(R.drawable.ic_video_device_defalut)
                        ivImg.tag = item.id + "_img_error"
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets the target below receive the bitmap.
                        return false
                    }
                })
                .override(
                    ResourceUtil.getDimen(R.dimen.dp_106),
                    ResourceUtil.getDimen(R.dimen.dp_60)
                )//载图大小
                .into(object : CustomViewTarget<ImageView, Bitmap>(ivImg) {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        ivImg.setImageBitmap(resource)
                        // Marks the view as loaded for this device, replacing any earlier error
                        // tag.
                        ivImg.tag = item.id + "_img_finish"
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {

                    }

                    override fun onResourceCleared(placeholder: Drawable?) {

                    }
                })
        }

        val ivSelectStatus = helper.getView<ImageView>(R.id.iv_select_status)
        // The position is taken at bind time and reused by the click handler below.
        val position = getItemPosition(item)
        // Statuses 1 and 2 hide the offline overlay with the unselected or selected icon; 3 shows
        // the overlay with the cannot-select icon; any other value changes neither, so the view
        // keeps what it last showed.
        when (item.getSelectStatus()) {
            1 -> {
                ivSelectStatus.setImageResource(R.drawable.ic_unselect)
                helper.setGone(R.id.rl_offline, true)
            }
            2 -> {
                ivSelectStatus.setImageResource(R.drawable.ic_selected)
                helper.setGone(R.id.rl_offline, true)
            }
            3 -> {
                ivSelectStatus.setImageResource(R.drawable.ic_cannot_select)
                helper.setVisible(R.id.rl_offline, true)
            }
        }
        ivSelectStatus.setOnClickListener {
            // Offline devices ignore taps. Deselecting always goes through, but selecting while
            // selectNum is already 20 only calls onBeyondChoice and leaves the item unchanged; at
            // 19 the pick still goes through.
            if (item.alive_status == 1) {
                if (!item.isSelect) {
                    if (ViewBigScreenActivity.selectNum == 20) {
                        itemClick?.onBeyondChoice()
                    } else {
                        item.isSelect = !item.isSelect
                        // Rebinding the row makes convert redraw its icon from getSelectStatus;
                        // the listener then gets the new isSelect value.
                        notifyItemChanged(position)
                        itemClick?.onClick(position, item.isSelect)
                    }
                } else {
                    item.isSelect = !item.isSelect
                    notifyItemChanged(position)
                    itemClick?.onClick(position, item.isSelect)
                }
            }
        }
    }

    private var itemClick: ItemClickListener? = null

    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

    interface ItemClickListener {
        fun onClick(position: Int, isSelect: Boolean)
        fun onBeyondChoice()
    }
}
