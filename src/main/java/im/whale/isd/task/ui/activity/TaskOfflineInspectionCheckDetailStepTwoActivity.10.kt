package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Message
import android.view.View
import com.tencent.event.UIEventListener
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.databinding.ActivityTaskOfflineInspectionCheckDetailStepTwoBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.FileInfoPosition
import im.whale.isd.task.bean.FileInfoUpload
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.response.TaskDetailResponse

/**
 * 工单任务-离线巡检（点击明细项）-巡检表格页面（第二层页面）
 */
class TaskOfflineInspectionCheckDetailStepTwoActivity :
    BActivity<ActivityTaskOfflineInspectionCheckDetailStepTwoBinding>(), View.OnClickListener,
    UIEventListener {

    companion object {

        /**
         * @param taskId           任务id
         * @param position         当前选中层级 groups数组的下标
         * @param itemPosition     当前选中层级 items数组的下标
         * @param tableCacheKey       巡检结果的key
         */
        fun startActivity(
            context: Context,
            taskId: String,
            position: Int,
            itemPosition: Int,
            tableCacheKey: String,
            isOffline: Boolean
        ) {
            val intent = Intent(
                context,
                TaskOfflineInspectionCheckDetailStepTwoActivity::class.java
            )
            intent.putExtra("taskId", taskId)
            intent.putExtra("position", position)
            intent.putExtra("itemPosition", itemPosition)
            intent.putExtra("itemPosition", itemPosition)
            intent.putExtra("itemPosition", itemPosition)
            intent.putExtra("tableCacheKey", tableCacheKey)
            intent.putExtra("isOffline", isOffline)
            context.startActivity(intent)
        }
    }

    /**
     * position indexes groups and itemPosition indexes that group's items; both start at 0.
     */
    private var position = 0
    private var itemPosition = 0
    private var isOffline = false
    private var bean: TaskOnlineInspectionTableBean? = null

    //key为检查项的下标
    private val uploadsMap = HashMap<Int, ArrayList<FileInfoUpload>>()


    /**
     * 完成添加照片结果，绑定到adapter
     */
    private fun updateAdapterItemImage(file: TaskOnlineInspectionTableBean.FileInfo) {
        // If the bean is null or any index is out of range, nothing happens. The file is then
        // neither shown nor cached.
        bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(
            getCheckItemAdapter().index
        )?.let { item ->
            //正在上传中的文件
            val uploadFiles = uploadsMap.getOrPut(getCheckItemAdapter().index) {
                ArrayList()
            }
            //添加到检查项列表
            if (item.check_file_list == null) {
                // check_file_list may arrive as null, so it is created before the first add.
                item.check_file_list = ArrayList()
            }
            item.check_file_list.add(file)
            //构造显示集合，并加入上传中的文件
            val displayList = ArrayList<Any>()
            if (item.check_file_list != null && item.check_file_list.isNotEmpty()) {
                displayList.addAll(item.check_file_list)
            }
            displayList.addAll(uploadFiles)
            // The add tile is appended only while fewer than 10 entries are shown. For example, 7
            // saved files plus 2 uploads make 9 entries, so the tile becomes the 10th; 8 saved
            // plus 2 uploads make 10, so no tile is added.
            if (displayList.size < 10) {
                displayList.add(getCheckItemImgAdapter().getAddViewItem())
            }
            getCheckItemImgAdapter().setList(displayList)

            //更新检查项展示
            if (item.isUpload_file()) {
                item.check_file_list?.let {
                    //查找所有非添加按钮的图片
                    val findSize = it.count { img ->
                        img.file_type != "task_add_file_item"
                    }
                    //如果有图片且已评分，那么自动设置完成
                    if (findSize > 0 && item.grade != 0) {
                        item.isCompleted = true
                        getCheckItemAdapter().notifyDataSetChanged()
                    }
                }
            }
            //当项目为“其他”项时，自动设置完成
            if (item.name.startsWith("其他") && item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                item.isCompleted = true
                item.upload_file_ng = 2
                getCheckItemAdapter().notifyDataSetChanged()
            }
            // The table is cached after every change, so the added file survives leaving the page.
            saveCache()
        }
    }

    private fun updateAdapterItemImagePosition(fileInfo: FileInfoPosition) {
        // The file goes to the detail at fileInfo.targetItem, which need not be the item currently
        // selected.
        bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(
            fileInfo.targetItem
        )?.let { item ->
            //正在上传中的文件
            val uploadFiles = uploadsMap.getOrPut(getCheckItemAdapter().index) {
                ArrayList()
            }
            //添加到检查项列表
            if (item.check_file_list == null) {
                item.check_file_list = ArrayList()
            }
            item.check_file_list.add(fileInfo.fileInfo)
            //构造显示集合，并加入上传中的文件
            val displayList = ArrayList<Any>()
            if (item.check_file_list != null && item.check_file_list.isNotEmpty()) {
                displayList.addAll(item.check_file_list)
            }
            displayList.addAll(uploadFiles)
            if (displayList.size < 10) {
                displayList.add(getCheckItemImgAdapter().getAddViewItem())
            }
            getCheckItemImgAdapter().setList(displayList)

            //更新检查项展示
            if (item.isUpload_file()) {
                item.check_file_list?.let {
                    //查找所有非添加按钮的图片
                    val findSize = it.count { img ->
                        img.file_type != "task_add_file_item"
                    }
                    //如果有图片且已评分，那么自动设置完成
                    if (findSize > 0 && item.grade != 0) {
                        item.isCompleted = true
                        getCheckItemAdapter().notifyDataSetChanged()
                    }
                }
            }
            //当项目为“其他”项时，自动设置完成
            if (item.name.startsWith("其他") && item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                item.isCompleted = true
                item.upload_file_ng = 2
                getCheckItemAdapter().notifyDataSetChanged()
            }
            saveCache()
        }
    }

    /**
     * 更新图片队列里显示的图片进度信息
     */
    private fun processFileInfoUploadProgress(fileInfo: FileInfoUpload) {
        // Uploads are keyed by targetItem, not by the item on screen. Progress for another check
        // item is kept and appears when that item is selected.
        val uploadFiles = uploadsMap.getOrPut(fileInfo.targetItem) {
            ArrayList()
        }
        //更新待显示集合进度
        when (fileInfo.upload_progress) {//是否上传中
            in 0..100 -> {
                if (!uploadFiles.contains(fileInfo)) {
                    uploadFiles.add(fileInfo)
                }
            }
            //是否上传结束
            101 -> {
                uploadFiles.remove(fileInfo)
            }
            //是否上传失败
            -1 -> {
                uploadFiles.remove(fileInfo)
            }
        }
        //更新列表
        if (fileInfo.targetItem == getCheckItemAdapter().index) {
            updateAdapterItemProgress()
        }
    }

    /**
     * This rebuilds the displayed files without changing the item's data; it is used for upload
     * progress only.
     */
    private fun updateAdapterItemProgress() {
        bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details?.getOrNull(
            getCheckItemAdapter().index
        )?.let { item ->
            //正在上传中的文件
            val uploadFiles = uploadsMap.getOrPut(getCheckItemAdapter().index) {
                ArrayList()
            }
            //构造显示集合，并加入上传中的文件
            val displayList = ArrayList<Any>()
            //添加检查项已有的文件
            if (item.check_file_list != null && item.check_file_list.isNotEmpty()) {
                displayList.addAll(item.check_file_list)
            }

            displayList.addAll(uploadFiles)
            if (displayList.size < 10) {
                displayList.add(getCheckItemImgAdapter().getAddViewItem())
            }
            getCheckItemImgAdapter().setList(displayList)
        }
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            //文件上传进度改变
            15415 -> {
                (msg.obj as? FileInfoUpload?)?.let {
                    //更新图片显示
                    processFileInfoUploadProgress(it)
                }
            }
            //选择图片：多张，均按图片处理
            15523 -> {
                (msg.obj as? ArrayList<*>?)?.let {
                    //更新图片显示
                    (it as ArrayList<TaskDetailResponse.FileImg>).forEach { img ->
                        TaskOnlineInspectionTableBean.FileInfo().let {
                            // Files picked here are always typed "image", whatever they are.
                            it.file = img.url
                            it.file_type = "image"
                            updateAdapterItemImage(it)
                        }
                    }
                }
            }
            //拍摄的文件
            15509 -> {
                (msg.obj as? List<*>?)?.let {
                    //更新图片显示
                    (it as List<CaptureBean>).forEach { img ->
                        TaskOnlineInspectionTableBean.FileInfo().let {
                            it.file = img.url
                            // Captured files keep the type reported by the capture.
                            it.file_type = img.type
                            updateAdapterItemImage(it)
                        }
                    }
                }
            }
            //移除文件（列表）
            15519 -> {
                (msg.obj as? Int?)?.let {
                    bean?.groups?.getOrNull(position)?.items?.getOrNull(itemPosition)?.details
                        ?.getOrNull(
                            getCheckItemAdapter().index
                        )?.let { item ->
                            //正在上传中的文件
                            val uploadFiles = uploadsMap.getOrPut(getCheckItemAdapter().index) {
                                ArrayList()
                            }
                            if (item.check_file_list == null) {
                                item.check_file_list = ArrayList()
                            }
                            //移除指定下标的文件
                            if (item.check_file_list.size > 0) {
                                // Saved files come first in the display list, so a display
                                // position within the saved count is the same index in
                                // check_file_list.
                                item.check_file_list.removeAt(it)
                            }
                            //构造显示集合，并加入上传中的文件
                            val displayList = ArrayList<Any>()
                            if (item.check_file_list != null && item.check_file_list.isNotEmpty()) {
                                displayList.addAll(item.check_file_list)
                            }
                            displayList.addAll(uploadFiles)
                            if (displayList.size < 10) {
                                displayList.add(getCheckItemImgAdapter().getAddViewItem())
                            }
                            getCheckItemImgAdapter().setList(displayList)

                            //更新检查项展示
                            if (item.isUpload_file()) {
                                item.check_file_list?.let {
                                    //查找所有非添加按钮的图片
                                    val findSize = it.count { img ->
                                        img.file_type != "task_add_file_item"
                                    }
                                    //如果有图片且已评分，那么自动设置完成
                                    if (findSize > 0 && item.grade != 0) {
                                        item.isCompleted = true
                                        getCheckItemAdapter().notifyDataSetChanged()
                                    }
                                }
                            }
                            //当项目为“其他”项时，自动设置完成
                            if (item.name.startsWith("其他") && item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                item.isCompleted = true
                                item.upload_file_ng = 2
                                getCheckItemAdapter().notifyDataSetChanged()
                            }
                            saveCache()
                        }
                }
            }
            //添加文件到指定检查项
            15405 -> {
                (msg.obj as? FileInfoPosition?)?.let {
                    //更新图片显示
                    updateAdapterItemImagePosition(it)
                }
            }
            //选择单个文件，超出数量限制时提示
            15521 -> {
                // Only the first selected file is used; any others in the list are ignored.
                msg.obj.let { obj ->
                    (obj as? ArrayList<*>?)?.let {
                        //更新图片显示
                        (it as ArrayList<TaskDetailResponse.FileImg>).getOrNull(0)?.let { img ->
                            TaskOnlineInspectionTableBean.FileInfo().let {
                                it.file = img.url
                                it.file_type = img.file_type
                                if (it.file_type == "image") {
                                    // The limits are 7 images and 3 videos, counted over what the
                                    // image adapter currently holds. When the limit is reached, a
                                    // toast is shown and the return leaves handleUIEvent without
                                    // adding the file.
                                    if (getCheckItemImgAdapter().dataList.count { item -> item.file_type == "image" } >= 7) {
                                        val msg =
                                            String.format(
                                                getString(R.string.max_select_image_count),
                                                7
                                            )
                                        ToastUtil.toastMsg(msg)
                                        return
                                    }
                                } else if (it.file_type == "video") {
                                    if (getCheckItemImgAdapter().dataList.count { item -> item.file_type == "video" } >= 3) {
                                        val msg =
                                            String.format(
                                                getString(R.string.max_select_video_count),
                                                3
                                            )
                                        ToastUtil.toastMsg(msg)
                                        return
                                    }
                                }
                                updateAdapterItemImage(it)
                            }
                        }
                        return
                    }
                }
            }
        }
    }
}
