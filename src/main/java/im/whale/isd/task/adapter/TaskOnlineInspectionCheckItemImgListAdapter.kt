/*
 * Binds a grid of photo and video thumbnails for an inspection check item, where each DeviceImg is
 * drawn in one of three modes: an upload in progress (DeviceImgUpload) with a progress bar, the
 * add tile marked by TYPE_ADD_ITEM, or a finished file. Clicks reach the caller only after an
 * ItemClickListener is registered through setItemClick. getDataList and getUploadList split the
 * mixed data back into finished files and pending uploads. A finished file loads from the local
 * path recorded by ImageUploadManager when that file is still on disk, and otherwise from
 * item.file itself.
 */
package im.whale.isd.task.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.constraintlayout.widget.Group

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.task.bean.DeviceImgUpload
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.DeviceImg
import im.whale.isd.task.utils.ImageUploadManager
import im.whale.wos.WOSManager

import java.io.File

class TaskOnlineInspectionCheckItemImgListAdapter :
    BaseQuickAdapter<DeviceImg, BaseViewHolder>(R.layout.item_task_online_inspection_check_item_img_list) {

    /**
     * Stays null until setItemClick runs, and every handler uses a safe call, so clicks before
     * then do nothing.
     */
    private var childClick: ItemClickListener? = null

    // Placeholder entry that shows the "add" button
    private val addItem: DeviceImg by lazy {
        // Built once on first access, so every call to getAddViewItem returns this same instance.
        DeviceImg().apply {
            this.file = ""
            this.file_type = TYPE_ADD_ITEM
        }
    }

    fun getAddViewItem() = addItem

    /**
     * Matches by file_type rather than by identity, so any entry tagged TYPE_ADD_ITEM counts, not
     * only addItem.
     */
    fun containsAddViewItem(): Boolean {
        if (data.isEmpty())
            return false
        for (deviceImg in data) {
            if (deviceImg.file_type == TYPE_ADD_ITEM) {
                return true
            }
        }
        return false
    }

    /**
     * A list holding only the add tile counts as empty: [addItem] gives true, while [addItem,
     * photo] gives false.
     */
    fun isDataEmpty() = data.size == 0 || (data.size == 1 && containsAddViewItem())

    /**
     * Keeps finished files only, dropping the add tile and every DeviceImgUpload.
     */
    fun getDataList() = data.filter { it.file_type != TYPE_ADD_ITEM && it !is DeviceImgUpload }

    fun getUploadList() = data.filterIsInstance<DeviceImgUpload>()

    override fun convert(helper: BaseViewHolder, item: DeviceImg) {
        // Captured at bind time, so the click lambdas below report the position this row had when
        // it was last bound.
        val position = helper.layoutPosition
        val ivImgLayout = helper.getView<Group>(R.id.iv_img_layout)
        val ivAddItem = helper.getView<ImageView>(R.id.iv_add_item)
        val ivPlay = helper.getView<ImageView>(R.id.iv_play)
        val pbUpload = helper.getView<ProgressBar>(R.id.pb_upload)
        // Checked first because DeviceImgUpload is also a DeviceImg and would otherwise fall into
        // the finished-file branch.
        if (item is DeviceImgUpload) {
            ivImgLayout.visibility = View.VISIBLE
            ivAddItem.visibility = View.GONE
            ivPlay.visibility = View.GONE
            pbUpload.visibility = View.VISIBLE
            // The bar only shows the value stored on the item, so it moves only when this position
            // is rebound.
            pbUpload.progress = item.upload_progress
            val ivImg = helper.getView<ImageView>(R.id.iv_img)
            ivImg.setImageResource(R.drawable.ic_video_device_defalut)
            helper.getView<View>(R.id.iv_close).setOnClickListener {
                // For an upload the close button cancels the WOS transfer keyed by item.file and
                // sends no onDelete to the listener.
                WOSManager.getInstance().cancel(true, item.file)
            }
            ivImg.setOnClickListener {
                ToastUtil.toastMsg(R.string.uploading_video_please_wait)
            }
        } else {
            if (item.file_type == TYPE_ADD_ITEM) {
                ivImgLayout.visibility = View.GONE
                ivAddItem.visibility = View.VISIBLE
                ivPlay.visibility = View.GONE
                pbUpload.visibility = View.GONE
                ivAddItem.setOnClickListener {
                    childClick?.onAddItemClick()
                }
            } else {
                ivImgLayout.visibility = View.VISIBLE
                ivAddItem.visibility = View.GONE
                pbUpload.visibility = View.GONE
                val ivImg = helper.getView<ImageView>(R.id.iv_img)

                // Prefer the locally cached copy if it still exists
                val localMap = ImageUploadManager.getLocalMap(context)
                // A missing map entry or a deleted local file falls through to the remote branch,
                // which loads item.file with no placeholder and Glide's default disk caching.
                if (localMap[item.file] != null && File(localMap[item.file]!!).exists()) {
                    Glide.with(ivImg)
                        .load(localMap[item.file]!!)
                        .placeholder(R.drawable.ic_offline_table_item_photo)
                        .transform(
                            CornerTransform(
                                context,
                                ViewUtils.dip2px(context, 4f)
                            ), CenterCrop())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivImg)
                } else {
                    Glide.with(ivImg)
                        .load(item.file)
                        .transform(
                            CornerTransform(
                                context,
                                ViewUtils.dip2px(context, 4f)
                            ), CenterCrop())
                        .into(ivImg)
                }

                ivImg.setOnClickListener {
                    childClick?.onClick(position, item)
                }

                // iv_play is set in every branch because row views are recycled; videos show it
                // and every other type hides it.
                if (item.file_type == TYPE_VIDEO) {
                    helper.setVisible(R.id.iv_play, true)
                } else {
                    helper.setGone(R.id.iv_play, true)
                }
                helper.getView<View>(R.id.iv_close).setOnClickListener {
                    if (item.file_type == TYPE_VIDEO) {
                        // Deleting a video also resets the shared MemoryCache value
                        // task_online_video_select to 0 before the listener is told.
                        MemoryCache.getInstance().set("task_online_video_select", 0)
                    }
                    childClick?.onDelete(position)
                }
            }
        }
    }

    fun setItemClick(childClick: ItemClickListener) {
        this.childClick = childClick
    }

    interface ItemClickListener {
        fun onClick(position: Int, bean: DeviceImg)

        fun onAddItemClick()

        fun onDelete(position: Int)
    }

    companion object {
        const val TYPE_IMAGE = "image"
        const val TYPE_VIDEO = "video"

        /**
         * Stored in file_type to mark the add tile, so it must differ from TYPE_IMAGE and
         * TYPE_VIDEO.
         */
        const val TYPE_ADD_ITEM = "task_add_file_item"
    }
}
