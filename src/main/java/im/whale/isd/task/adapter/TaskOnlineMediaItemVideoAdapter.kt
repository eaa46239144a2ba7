/*
 * Binds MediaEntityData items to the same selectable thumbnail grid layout and picks the content
 * by content_type. Type 1 shows a captured image from capture.url. Type 2 shows a video record's
 * cover and its end-minus-start duration. The selection flag lives in the nested object rather
 * than the entity (capture.isSelected or video_record.isSelect) and is toggled by the check icon
 * after checkSelect consults the TaskOnlineSelectImageBean that MemoryCache holds under
 * task_media_select. Items of another type, or with a null nested object, show no image and get no
 * selection handler. Toggles and picture taps go to the listener from setItemClick.
 */
package im.whale.isd.task.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.utils.DataTool
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.task.bean.TaskOnlineSelectImageBean
import im.whale.isd.videoShop.engine.response.MediaEntityData

/**
 * 图片、视频公共选择 itemAdapter
 *
 */
class TaskOnlineMediaItemVideoAdapter :
    BaseQuickAdapter<MediaEntityData, BaseViewHolder>(R.layout.item_media2) {

    private var childClick: ItemClickListener? = null
    var videoList: ArrayList<MediaEntityData> = ArrayList()
    var maxImgNum = 0
    var maxVideoNum = 0
    var selectImgNum = 0
    var selectVideoNum = 0

    override fun convert(holder: BaseViewHolder, item: MediaEntityData) {
        val position = data.indexOf(item)
        holder.getView<TextView>(R.id.tv_time).setVisibility(item.content_type == 2)
        val ivItemPic = holder.getView<ImageView>(R.id.ivItemPic)
        val ivSelect = holder.getView<ImageView>(R.id.ll_selected)
        // Clears any pending or finished load on the reused view first, so an item with no capture
        // or video_record does not keep the previous row's picture.
        Glide.with(ivItemPic).clear(ivItemPic)
        when (item.content_type) {
            1 -> {
                holder.getView<View>(R.id.tv_time).setVisibility(false)
                val capture = item.capture
                capture?.let {
                    Glide.with(ivItemPic)
                        .load(capture.url)
                        .placeholder(R.drawable.ic_video_device_defalut)
                        .transform(CornerTransform(context, ViewUtils.dip2px(context, 1f)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivItemPic)
                }
            }
            2 -> {
                holder.getView<View>(R.id.tv_time).setVisibility(true)
                // The cover image comes from image_address.path, and the duration is end_time
                // minus start_time; for example, start 1000 and end 61000 pass 60000 to
                // DataTool.getDurationPlaceholder2.
                item.video_record?.let { videoRecord ->
                    holder.setText(
                        R.id.tv_time,
                        DataTool.getDurationPlaceholder2(videoRecord.end_time - videoRecord.start_time)
                    )
                    Glide.with(ivItemPic)
                        .load(videoRecord.image_address.path)
                        .placeholder(R.drawable.ic_video_device_defalut)
                        .transform(CornerTransform(context, ViewUtils.dip2px(context, 1f)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivItemPic)
                }
            }
        }


        // Cleared first because only the branches below set a new listener; without this step, a
        // reused holder whose item has no nested object would still toggle the previous item.
        ivSelect.setOnClickListener(null)
        when (item.content_type) {
            1 -> {
                item.capture?.let {
                    // Here it is the capture object, so a tap flips capture.isSelected while
                    // onSelected still receives the whole entity.
                    if (it.isSelected) {
                        ivSelect.setImageResource(R.drawable.ic_checked)
                    } else {
                        ivSelect.setImageResource(R.drawable.ic_uncheck_2)
                    }
                    ivSelect.setOnClickListener { _ ->
                        if (it.isSelected || checkSelect(item)) {
                            it.isSelected = !it.isSelected
                            if (it.isSelected) {
                                ivSelect.setImageResource(R.drawable.ic_checked)
                            } else {
                                ivSelect.setImageResource(R.drawable.ic_uncheck_2)
                            }
                            childClick?.onSelected(it.isSelected, item)
                        }
                    }
                }
            }
            2 -> {
                item.video_record?.let {
                    if (it.isSelect) {
                        ivSelect.setImageResource(R.drawable.ic_checked)
                    } else {
                        ivSelect.setImageResource(R.drawable.ic_uncheck_2)
                    }
                    // Same rule against the video limit, except that the tap flips
                    // video_record.isSelect.
                    ivSelect.setOnClickListener { _ ->
                        if (it.isSelect || checkSelect(item)) {
                            it.isSelect = !it.isSelect
                            if (it.isSelect) {
                                ivSelect.setImageResource(R.drawable.ic_checked)
                            } else {
                                ivSelect.setImageResource(R.drawable.ic_uncheck_2)
                            }
                            childClick?.onSelected(it.isSelect, item)
                        }
                    }
                }
            }
        }


        // position is the index captured at bind time by data.indexOf above.
        ivItemPic.setOnClickListener {
            childClick?.onImageOnClick(position, item)
        }
    }

    /**
     * 判断是否可选
     */
    private fun checkSelect(bean: MediaEntityData): Boolean {
        // If the key is missing or holds another type, this cast throws.
        val obj = MemoryCache.getInstance().getObj("task_media_select") as TaskOnlineSelectImageBean
        // Only content_type 1 counts as an image; any other type, including 2, is checked against
        // the video limit. The video message string is read from the adapter's context, while the
        // image message comes through ResourceUtil.
        if (bean.content_type == 1) {
            if (obj.selectImage >= obj.maxImage) {
                val string =
                    ResourceUtil.getString(R.string.task_inspection_device_img_add_limit_15)
                val format =
                    String.format(string, obj.maxImage.toString())
                ToastUtil.toastMsg(format)
                return false
            }
        } else {
            if (obj.selectVideo >= obj.maxVideo) {
                val string =
                    context.getString(R.string.task_inspection_device_video_add_limit_num)
                val format = String.format(string, obj.maxVideo.toString())
                ToastUtil.toastMsg(format)
                return false
            }
        }
        return true
    }

    fun setData(list: List<MediaEntityData>) {
        videoList.addAll(list as ArrayList<MediaEntityData>)
    }


    interface ItemClickListener {
        fun onImageOnClick(position: Int, bean: MediaEntityData)
        fun onSelected(isSelect: Boolean, bean: MediaEntityData)
    }

    fun setItemClick(childClick: ItemClickListener) {
        this.childClick = childClick
    }

}
