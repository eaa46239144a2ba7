/*
 * Binds each FileInfo to a rounded thumbnail cell in an inspection image grid, showing a play icon
 * for videos and loading a local copy when ImageUploadManager maps the remote file to an existing
 * path. Taps and deletes either go to a Callback when eventType is 1, or are handled here: a tap
 * opens ImgBrowserActivity over the ItemDetail's check_file_list, and a delete removes the cell,
 * rebuilds check_file_list from dataList and broadcasts the group, item and detail positions
 * through XApp. Call setTableItem before in-adapter deletes or previews are used, and set
 * setDelete and setEditable before binding, since convert reads them then.
 */
package im.whale.isd.task.adapter

import android.app.Activity
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.XApp
import com.tellalor.base.utils.ViewUtils
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.utils.ImageUploadManager
import java.io.File

/**
 * @desc 巡检图片GridAdapter
 */
class TaskOfflineTableItemImageAdapter :
    BaseQuickAdapter<TaskOnlineInspectionTableBean.FileInfo, BaseViewHolder>(R.layout.item_task_offline_table_add_image) {

    /**
     * When true, the delete icon is hidden. It is set through setDelete and read only at bind
     * time.
     */
    private var isPreview:Boolean = false
    /**
     * When false, the delete icon is hidden and no delete listener is attached.
     */
    private var isEditable: Boolean = true
    fun setEditable(editable: Boolean = true){
        isEditable = editable
    }


    /**
     * Receives both preview and delete only when eventType is 1.
     */
    internal var callback: Callback? = null
    fun setDelete(isDelete:Boolean){
        this.isPreview = isDelete
    }

    /**
     * The ItemDetail's check_file_list is kept in step with this adapter's data on delete, and the
     * three positions travel in the delete event.
     */
    fun setTableItem(detail: TaskOnlineInspectionTableBean.ItemDetail, groupPosition: Int, itemPosition: Int,itemDetailPosition: Int){
        this.itemDetail = detail
        this.groupPosition = groupPosition
        this.itemPosition = itemPosition
        this.itemDetailPosition = itemDetailPosition
    }
    fun setEventType(it: Int) {
        eventType = it
    }

    private var groupPosition: Int = 0
    private var itemPosition: Int = 0
    private var itemDetailPosition: Int = 0
    /**
     * Read inside the click listeners, so a change also affects cells that are already bound.
     */
    internal var eventType: Int = 0
    private var itemDetail: TaskOnlineInspectionTableBean.ItemDetail? = null
    override fun convert(holder: BaseViewHolder, item: TaskOnlineInspectionTableBean.FileInfo) {
        // Captured once per bind and reused by both the preview and the delete listener.
        val position = holder.layoutPosition
        val imageView = holder.getView<ImageView>(R.id.iv_img)
        val ivPlay = holder.getView<ImageView>(R.id.iv_play)
        val ivDelete = holder.getView<ImageView>(R.id.iv_close)
        //是否展示播放按钮
        if (item.file_type == "video") {
            ivPlay.setVisibility(View.VISIBLE)
        } else {
            ivPlay.setVisibility(View.GONE)
        }
        //使用有缓存优先本地的策略
        val imgUrlMap = ImageUploadManager.getLocalMap(context)
        // The map's keys are remote file values and its values are local paths. A missing key
        // gives null.
        val imgPath = imgUrlMap[item.file] as String?
        if (imgPath == null || !File(imgPath).exists()) {
            Glide.with(imageView).load(item.file)
                .placeholder(R.drawable.ic_offline_table_item_photo)
                .transform(CornerTransform(context, ViewUtils.dip2px(context, 4F)), CenterCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView)
        }else{
            Glide.with(imageView).load(imgPath)
                .placeholder(R.drawable.ic_offline_table_item_photo)
                .transform(CornerTransform(context, ViewUtils.dip2px(context, 4F)), CenterCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView)
        }

        //预览事件
        holder.itemView.setOnClickListener {
            if (eventType == 1) {
                callback?.onPreviewImage(position, item)
            } else {
                // The browser list comes from the ItemDetail, not from the adapter data, so
                // position indexes check_file_list. If itemDetail or its list is null, nothing
                // opens.
                val captureList = itemDetail?.check_file_list?.mapTo(ArrayList()) {
                    it.transformToCaptureBean()
                }
                captureList?.let { imgUrls ->
                    //context为上下文
                    when (context) {
                        is Activity -> {
                            ImgBrowserActivity.startActivity(
                                    context as Activity, imgUrls,
                                    position, false
                            )
                        }
                        is ContextThemeWrapper -> {
                            ImgBrowserActivity.startActivity(
                                    (context as ContextThemeWrapper).baseContext as Activity, imgUrls,
                                    position, false
                            )
                        }
                        is ContextWrapper -> {
                            ImgBrowserActivity.startActivity(
                                    (context as ContextWrapper).baseContext as Activity, imgUrls,
                                    position, false
                            )
                        }
                    }
                }
            }

        }
        //预览模式下隐藏删除按钮
        if(isPreview){
            // With isPreview false the icon is shown, but the editable check below can still hide
            // it.
            ivDelete.setVisibility(View.GONE)
        } else {
            ivDelete.setVisibility(View.VISIBLE)
        }
        //不可编辑时隐藏删除按钮
        if (isEditable) {
            ivDelete.setOnClickListener {
                if (eventType == 1) {
                    callback?.onDeleteImage(position)
                } else {
                    // After removing the cell, check_file_list is replaced by a fresh ArrayList of
                    // dataList. Entries whose type is neither video nor image therefore drop out,
                    // and the event is sent only if the list existed.
                    removeAt(position)
                    if(itemDetail?.check_file_list != null){
                        itemDetail?.check_file_list = ArrayList()
                        (itemDetail?.check_file_list as ArrayList<TaskOnlineInspectionTableBean.FileInfo>).addAll(dataList)
                        XApp.sendEvent(EventConst.EVENT_TASK_OFFLINE_INSPECTION_REFACTOR_DELETE_IMAGE_UPDATE,groupPosition,itemPosition,itemDetailPosition)
                    }
                }
            }
        }else{
            // This uses the Boolean overload of the setVisibility extension, not the View-constant
            // form used above.
            ivDelete.setVisibility(false)
        }

    }
    /**
     * 获取列表，过滤出只能是视频或图片的
     */
    val dataList: List<TaskOnlineInspectionTableBean.FileInfo>
        get() = data.filter { it.file_type.equals("video") || it.file_type.equals("image") }

    /**
     * 设置预览和删除回调
     */
    fun setCallback(callback: Callback) {
        // Only the eventType 1 paths consult this callback.
        this.callback = callback
    }

    interface Callback {
        fun onDeleteImage(position: Int)

        fun onPreviewImage(position: Int, imgUrl: TaskOnlineInspectionTableBean.FileInfo)
    }
}
