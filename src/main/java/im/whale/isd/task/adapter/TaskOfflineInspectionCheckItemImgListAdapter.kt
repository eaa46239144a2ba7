/*
 * Shows a grid of inspection photos and videos in which each entry is one of three kinds: an
 * in-progress upload (FileInfoUpload), the add-button sentinel, or a finished file. The add tile
 * appears only when the caller puts getAddViewItem() into the data. getDataList and getUploadList
 * separate finished files from uploads. Finished images load from a cached local path when
 * ImageUploadManager maps the file to one still on disk, and otherwise from item.file. Taps, add
 * and delete go to the listener set by setItemClick.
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
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.task.bean.FileInfoUpload
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.utils.ImageUploadManager
import im.whale.wos.WOSManager

import java.io.File

/**
 * @description 图片或视频
 */
class TaskOfflineInspectionCheckItemImgListAdapter :
    BaseQuickAdapter<TaskOnlineInspectionTableBean.FileInfo,
            BaseViewHolder>(R.layout.item_task_rectify_img_list_with_add_item) {

    private var childClick: ItemClickListener? = null

    companion object {
        const val TYPE_IMAGE = "image"
        const val TYPE_VIDEO = "video"
        const val TYPE_ADD_ITEM = "task_add_file_item"
    }

    /**
     * Built lazily once per adapter, so getAddViewItem always returns this same object. The
     * helpers below recognise it by file_type, not by identity.
     */
    private val addItem: TaskOnlineInspectionTableBean.FileInfo by lazy {
        TaskOnlineInspectionTableBean.FileInfo().apply {
            file = ""
            file_type = TYPE_ADD_ITEM
        }
    }

    fun getAddViewItem() = addItem

    /**
     * 是否包含添加视图
     */
    fun containsAddViewItem(): Boolean {
        return if (data.isEmpty()) {
            false
        } else {
            data.any { it.file_type == TYPE_ADD_ITEM }
        }
    }

    /**
     * 是否为空
     */
    fun isDataEmpty(): Boolean {
        // Counts as empty when there are no entries or the only entry is the add tile. A single
        // real file returns false.
        return data.size == 0 || (data.size == 1 && containsAddViewItem())
    }

    /**
     * 获取非添加视图数据
     */
    fun getDataList(): List<TaskOnlineInspectionTableBean.FileInfo> {
        // Drops both the add tile and uploads so only finished files remain; for example [file,
        // upload, add] gives [file].
        return data.filter {
            it.file_type != TYPE_ADD_ITEM && it !is FileInfoUpload
        }
    }

    /**
     * 获取上传中的数据
     */
    fun getUploadList(): List<FileInfoUpload> {
        return data.filter {
            it is FileInfoUpload
        }.map {
            it as FileInfoUpload
        }
    }

    override fun convert(helper: BaseViewHolder, item: TaskOnlineInspectionTableBean.FileInfo) {
        // Captured at bind time, so the click and delete handlers report this value even if the
        // list shifts before the tap.
        val itemPosition = helper.layoutPosition
        val ivLayout = helper.getView<Group>(R.id.iv_img_layout)
        val ivAdd = helper.getView<ImageView>(R.id.iv_add_item)
        val ivPlay = helper.getView<ImageView>(R.id.iv_play)
        val pbUpload = helper.getView<ProgressBar>(R.id.pb_upload)
        // Upload rows show upload_progress on the bar with a placeholder icon. They return early,
        // so no image is loaded and no onClick or onDelete is wired.
        if (item is FileInfoUpload) {
            ivLayout.visibility = View.VISIBLE
            ivAdd.visibility = View.GONE
            ivPlay.visibility = View.GONE
            pbUpload.visibility = View.VISIBLE
            pbUpload.progress = item.upload_progress
            val ivImg = helper.getView<ImageView>(R.id.iv_img)
            ivImg.setImageResource(R.drawable.ic_video_device_defalut)
            helper.getView<View>(R.id.iv_close).setOnClickListener {
                // Close on an upload row cancels the transfer keyed by item.file instead of
                // calling onDelete.
                WOSManager.getInstance().cancel(true, item.file)
            }
            ivImg.setOnClickListener {
                ToastUtil.toastMsg(R.string.uploading_video_please_wait)
            }
            return
        }
        if (item.file_type == TYPE_ADD_ITEM) {
            ivLayout.visibility = View.GONE
            ivAdd.visibility = View.VISIBLE
            ivPlay.visibility = View.GONE
            ivAdd.visibility = View.VISIBLE
            pbUpload.visibility = View.GONE
            ivAdd.setOnClickListener {
                childClick?.onAddItemClick()
            }
        } else {
            ivLayout.visibility = View.VISIBLE
            ivAdd.visibility = View.GONE
            pbUpload.visibility = View.GONE
            val ivImg = helper.getView<ImageView>(R.id.iv_img)
            // The local map is looked up again for each use. The local path is taken only if it is
            // non-null and the file still exists on disk.
            if (ImageUploadManager.getLocalMap(context)[item.file] != null && File(
                    (ImageUploadManager.getLocalMap(
                        context
                    )[item.file]).toString()
                ).exists()
            ) {
                // The local copy gets a placeholder and full disk caching; the remote branch below
                // uses neither.
                Glide.with(ivImg).load((ImageUploadManager.getLocalMap(context)[item.file]).toString())
                    .placeholder(R.drawable.ic_offline_table_item_photo)
                    .transform(
                        CornerTransform(
                            context,
                            ViewUtils.dip2px(context, 4F).toFloat()
                        ), CenterCrop()
                    )
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivImg)
            } else {
                Glide.with(ivImg).load(item.file)
                    .transform(
                        CornerTransform(
                            context,
                            ViewUtils.dip2px(context, 4F).toFloat()
                        ), CenterCrop()
                    ).into(ivImg)
            }

            ivImg.setOnClickListener {
                childClick?.onClick(itemPosition, item)
            }
            // The play overlay is shown only for video entries.
            if (item.file_type == TYPE_VIDEO) {
                helper.setVisible(R.id.iv_play, true)
            } else {
                helper.setGone(R.id.iv_play, true)
            }
            helper.getView<View>(R.id.iv_close).setOnClickListener {
                childClick?.onDelete(itemPosition)
            }
        }
    }


    fun setItemClick(childClick: ItemClickListener) {
        this.childClick = childClick
    }


    interface ItemClickListener {

        /**
         * 点击
         */
        fun onClick(position: Int, bean: TaskOnlineInspectionTableBean.FileInfo)

        /**
         * 添加
         */
        fun onAddItemClick()

        /**
         * 删除
         */
        fun onDelete(position: Int)
    }

}
