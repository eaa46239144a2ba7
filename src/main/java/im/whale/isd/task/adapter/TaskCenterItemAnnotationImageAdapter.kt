/*
 * Shows a grid or list of image thumbnails with rounded corners, each with a close icon. Tapping
 * an image reports its position and URL, and tapping the close icon reports the position only,
 * both through the listener given to setItemClick. The type set through setType decides whether
 * close icons are shown, so it has to be set before the rows are bound.
 */
package im.whale.isd.task.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.task.engine.response.TaskDetailResponse

class TaskCenterItemAnnotationImageAdapter : BaseQuickAdapter<TaskDetailResponse.FileImg, BaseViewHolder>(R.layout.item_task_center_item_annotation_image) {
    /**
     * Only the value 1 changes behaviour: it hides the close icon on every row; any other value,
     * including the default 0, shows it.
     */
    private var type: Int = 0

    override fun convert(holder: BaseViewHolder, item: TaskDetailResponse.FileImg) {
        val img = holder.getView<ImageView>(R.id.iv_img)
        // The bind-time position is handed to both click handlers; if rows are removed without
        // rebinding, later taps can report a stale index.
        val position = holder.layoutPosition
        // Corner rounding of 4dp is applied before CenterCrop, and every decoded size is kept in
        // the disk cache.
        Glide.with(img)
                .load(item.url)
                .placeholder(R.drawable.ic_video_device_defalut)
                .transform(CornerTransform(context, ViewUtils.dip2px(context, 4f)), CenterCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img)
        img.setOnClickListener { callBack?.onClick(position, item.url) }
        if (type == 1) {
            holder.getView<View>(R.id.iv_close).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.iv_close).visibility = View.VISIBLE
        }
        holder.getView<View>(R.id.iv_close).setOnClickListener {
            callBack?.onDelete(position)
        }
    }

    fun setType(type: Int) {
        this.type = type
    }

    private var callBack: ItemClickListener? = null


    fun setItemClick(childClick: ItemClickListener?) {
        callBack = childClick
    }

    interface ItemClickListener {
        fun onClick(position: Int, bean: String)
        fun onDelete(position: Int)
    }


}
