/*
 * Shows the files attached to a table item as thumbnails, each with a play mark for videos and a
 * delete button. Each file is loaded from the local path that ImageUploadManager keeps for
 * item.file when that file still exists, and otherwise from item.file itself. Preview and delete
 * taps go to Callback with the row position from the last bind. setType and setCallback are read
 * during binding, so they take effect for rows bound after the call.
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
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.FileInfo
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.Item
import im.whale.isd.task.utils.ImageUploadManager
import java.io.File

class TaskOnlineTableItemImageAdapter :
    BaseQuickAdapter<FileInfo, BaseViewHolder>(R.layout.item_task_online_table_add_image) {

    /**
     * setCallback assigns this same field; while it is null, taps do nothing.
     */
    internal var callback: Callback? = null

    private var itemDetail: Item? = null

    private var itemPosition: Int = 0

    // 1 hides the delete button
    private var taskType: Int = 0

    override fun convert(holder: BaseViewHolder, item: FileInfo) {
        // This is captured when the row is bound, so a callback reports the position from the last
        // bind; if rows shift without a rebind, the reported index no longer matches the data.
        val adapterPosition = holder.layoutPosition
        val iv_img = holder.getView<ImageView>(R.id.iv_img)
        val iv_play = holder.getView<ImageView>(R.id.iv_play)
        val iv_close = holder.getView<ImageView>(R.id.iv_close)
        // Only the exact value "video" shows the play mark; "image", null or any other type hides
        // it.
        if (item.file_type == "video") {
            iv_play.visibility = View.VISIBLE
        } else {
            iv_play.visibility = View.GONE
        }
        // Any value other than 1, including the default 0, shows the delete button.
        if (taskType == 1) {
            iv_close.visibility = View.GONE
        } else {
            iv_close.visibility = View.VISIBLE
        }
        // Prefer the locally cached file when it still exists
        if (ImageUploadManager.getLocalMap(context)[item.file] != null && File(
                ImageUploadManager.getLocalMap(context)[item.file] as String
            ).exists()
        ) {
            // Both branches use the same placeholder, 4 dp rounded corners, centre crop and full
            // disk caching; only the source differs, the local path here and item.file below.
            Glide.with(iv_img).load(ImageUploadManager.getLocalMap(context)[item.file] as String)
                .placeholder(R.drawable.ic_offline_table_item_photo).transform(
                    CornerTransform(context, ViewUtils.dip2px(context, 4f)), CenterCrop()
                ).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_img)
        } else {
            Glide.with(iv_img).load(item.file).placeholder(R.drawable.ic_offline_table_item_photo)
                .transform(
                    CornerTransform(context, ViewUtils.dip2px(context, 4f)), CenterCrop()
                ).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_img)
        }

        iv_img.setOnClickListener {
            callback?.onPreviewImage(adapterPosition, item)
        }
        iv_close.setOnClickListener {
            callback?.onDeleteImage(adapterPosition)
        }
    }

    /**
     * convert reads this value, so rows already on screen keep their delete button state until
     * they are rebound.
     */
    fun setType(type: Int) {
        taskType = type
    }

    fun setTableItem(
        detail: Item, itemPosition: Int, itemDetailPosition: Int,
    ) {
        this.itemDetail = detail
        this.itemPosition = itemPosition
    }

    interface Callback {
        fun onPreviewImage(previewPosition: Int, item: FileInfo)
        fun onDeleteImage(deleteImagePosition: Int)
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * filter returns a new list that keeps only entries typed "video" or "image", so changing it
     * does not change the adapter's data.
     */
    fun getDataList(): List<FileInfo> {
        return data.filter {
            it.file_type == "video" || it.file_type == "image"
        }
    }

}
