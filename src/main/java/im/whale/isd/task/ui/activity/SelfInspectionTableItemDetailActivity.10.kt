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
import java.util.ArrayList
import java.util.HashMap

// This file shows part 10 of 10 of the SelfInspectionTableItemDetailActivity class. This part holds the
// handlers that update the check-item image list and upload progress, and the companion launcher.
// Members from other parts that this code uses:
//   fun getCheckItemAdapter(): TaskOfflineInspectionCheckItemListAdapter
//   private fun getCheckItemImgAdapter(): TaskOfflineInspectionCheckItemImgListAdapter
//   private fun saveCache()
class SelfInspectionTableItemDetailActivity :
    BActivity<ActivityTaskOfflineInspectionCheckDetailStepTwoBinding>(),
    View.OnClickListener, UIEventListener {

    // 检查表bean对象
    private var bean: TaskOnlineInspectionTableBean? = null

    // 当前点击项的子项索引
    private var itemPosition = 0

    // 当前点击项对应的父分组索引
    private var position = 0

    // 图片视频上传的数据集合
    private val uploadsMap = HashMap<Int, ArrayList<FileInfoUpload>>()

    /**
     * 更新子项 图片|照片的适配器
     */
    private fun updateAdapterItemImage(file: TaskOnlineInspectionTableBean.FileInfo) {
        // Each step resolves with getOrNull, so an index out of range anywhere in the chain makes
        // this method do nothing at all, not even saveCache().
        bean?.apply {
            groups?.getOrNull(position)?.apply {
                items?.getOrNull(itemPosition)?.apply {
                    details?.getOrNull(checkItemAdapter.index)?.apply {

                        // 正在上传的数据列表
                        val fileInfoUploadList =
                            uploadsMap[checkItemAdapter.index]
                                ?: ArrayList<FileInfoUpload>().also {
                                    // The new list is stored in the map so that later progress
                                    // events and redraws for the same detail index append to, and
                                    // read, this one list.
                                    uploadsMap[checkItemAdapter.index] = it
                                }

                        // check_file_list
                        val checkFileList =
                            this.check_file_list
                                ?: ArrayList<TaskOnlineInspectionTableBean.FileInfo>().also {
                                    // The bean's list is created and assigned before adding, so
                                    // the new file is kept on the detail itself and is written out
                                    // by saveCache().
                                    this.check_file_list = it
                                }
                        checkFileList.add(file)

                        // 图片适配器的新列表
                        val checkItemImgAdapterNewList =
                            ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
                        val checkFileListFinal = this.check_file_list
                        if (checkFileListFinal?.isNotEmpty() == true) {
                            checkItemImgAdapterNewList.addAll(checkFileListFinal)
                        }
                        // The order is saved files, then uploads still in progress, then the add
                        // button. For example, 7 saved files and 2 uploads give 9 entries, so the
                        // button is appended; 8 and 2 give 10, so it is not.
                        checkItemImgAdapterNewList.addAll(fileInfoUploadList)
                        // 不足10项时添加 "添加图片的按钮"
                        if (checkItemImgAdapterNewList.size < 10)
                            // The add button entry goes in only while there are fewer than 10
                            // entries, which caps what the adapter shows at 10.
                            checkItemImgAdapterNewList.add(checkItemImgAdapter.getAddViewItem())
                        checkItemImgAdapter.setList(checkItemImgAdapterNewList)

                        // 拍照|图片 后 刷新子项的打开勾
                        if (isUpload_file) {
                            val notTask_add_file_item_list = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
                            checkFileListFinal?.apply {
                                for (item in checkFileListFinal) {
                                    // Entries typed "task_add_file_item" are left out, so only
                                    // real files count toward completion.
                                    if (item.file_type != "task_add_file_item") {
                                        notTask_add_file_item_list.add(item)
                                    }
                                }
                            }
                            // Completion needs at least one real file and a grade other than 0.
                            // This code only ever sets isCompleted to true and never clears it.
                            if (notTask_add_file_item_list.size > 0 && grade != 0) {
                                isCompleted = true
                                checkItemAdapter.notifyDataSetChanged()
                            }
                        }

                        // 名称以"其他"开头的检查项
                        if (name.startsWith("其他")) {
                            // Both checks must hold: a name starting with "其他" and the id equal to
                            // TASK_ONLINE_INSPECTION_OTHER_ITEM_ID.
                            if (id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                isCompleted = true
                                upload_file_ng = 2
                                checkItemAdapter.notifyDataSetChanged()
                            }
                        }

                        // The cache is saved after every added file, so a multi-file result writes
                        // it once per file.
                        saveCache()
                    }
                }
            }
        }
    }

    /**
     * 按目标检查项更新子项 图片|照片的适配器
     */
    private fun updateAdapterItemImagePosition(fileInfo: FileInfoPosition) {
        bean?.apply {
            groups?.getOrNull(position)?.apply {
                items?.getOrNull(itemPosition)?.apply {
                    // The file is stored on the detail at fileInfo.targetItem. The upload entries
                    // and the image adapter used below are still keyed by checkItemAdapter.index.
                    details?.getOrNull(fileInfo.targetItem)?.apply {

                        // 正在上传的数据列表
                        val fileInfoUploadList =
                            uploadsMap[checkItemAdapter.index]
                                ?: ArrayList<FileInfoUpload>().also {
                                    uploadsMap[checkItemAdapter.index] = it
                                }

                        // check_file_list
                        val checkFileList =
                            this.check_file_list
                                ?: ArrayList<TaskOnlineInspectionTableBean.FileInfo>().also {
                                    this.check_file_list = it
                                }
                        checkFileList.add(fileInfo.fileInfo)

                        // 图片适配器的新列表
                        val checkItemImgAdapterNewList =
                            ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
                        val checkFileListFinal = this.check_file_list
                        if (checkFileListFinal?.isNotEmpty() == true) {
                            checkItemImgAdapterNewList.addAll(checkFileListFinal)
                        }
                        checkItemImgAdapterNewList.addAll(fileInfoUploadList)
                        // 不足10项时添加 "添加图片的按钮"
                        if (checkItemImgAdapterNewList.size < 10)
                            checkItemImgAdapterNewList.add(checkItemImgAdapter.getAddViewItem())
                        checkItemImgAdapter.setList(checkItemImgAdapterNewList)

                        // 拍照|图片 后 刷新子项的打开勾
                        if (isUpload_file) {
                            val notTask_add_file_item_list = ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
                            checkFileListFinal?.apply {
                                for (item in checkFileListFinal) {
                                    if (item.file_type != "task_add_file_item") {
                                        notTask_add_file_item_list.add(item)
                                    }
                                }
                            }
                            if (notTask_add_file_item_list.size > 0 && grade != 0) {
                                isCompleted = true
                                checkItemAdapter.notifyDataSetChanged()
                            }
                        }

                        // 名称以"其他"开头的检查项
                        if (name.startsWith("其他")) {
                            if (id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                isCompleted = true
                                upload_file_ng = 2
                                checkItemAdapter.notifyDataSetChanged()
                            }
                        }

                        saveCache()
                    }
                }
            }
        }
    }

    /**
     * 处理文件上传进度
     */
    private fun processFileInfoUploadProgress(fileInfo: FileInfoUpload) {

        // 正在上传的数据列表
        val fileInfoUploadList =
            uploadsMap[fileInfo.targetItem]
                ?: ArrayList<FileInfoUpload>().also { uploadsMap[fileInfo.targetItem] = it }

        // 添加图片|添加视频的进度
        when (fileInfo.upload_progress) {
            in 0..100 -> {
                // 默认在尾部添加进度item
                if (!fileInfoUploadList.contains(fileInfo))
                    // An upload already present is not added again, so its entry stays where it
                    // was first appended while its progress changes.
                    fileInfoUploadList.add(fileInfo)
            }
            // 101 means finished and -1 means failed, and both remove the entry. Any other value
            // outside 0..100 leaves the list as it is, but the redraw below still runs.
            101 -> {
                // 上传完成 (隐藏进度的item)
                fileInfoUploadList.remove(fileInfo)
            }
            -1 -> {
                // 上传失败 (隐藏进度的item)
                fileInfoUploadList.remove(fileInfo)
            }
        }

        // Uploads for other detail items are still tracked in uploadsMap, but only the one
        // currently shown is redrawn.
        if (fileInfo.targetItem == checkItemAdapter.index) {
            updateAdapterItemProgress()
        }
    }

    /**
     * This only rebuilds the adapter list, using the same order and the same 10-entry rule. It
     * changes nothing in the bean and does not call saveCache().
     */
    private fun updateAdapterItemProgress() {
        bean?.apply {
            groups?.getOrNull(position)?.apply {
                items?.getOrNull(itemPosition)?.apply {
                    details?.getOrNull(checkItemAdapter.index)?.apply {

                        // 正在上传的数据列表
                        val fileInfoUploadList =
                            uploadsMap[checkItemAdapter.index]
                                ?: ArrayList<FileInfoUpload>().also {
                                    uploadsMap[checkItemAdapter.index] = it
                                }

                        // 图片|视频适配器的新列表
                        val checkItemImgAdapterNewList =
                            ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
                        val checkFileList = this.check_file_list
                        if (checkFileList?.isNotEmpty() == true) {
                            checkItemImgAdapterNewList.addAll(checkFileList)
                        }
                        checkItemImgAdapterNewList.addAll(fileInfoUploadList)
                        // 不足10项时添加 "添加图片的按钮"
                        if (checkItemImgAdapterNewList.size < 10)
                            checkItemImgAdapterNewList.add(checkItemImgAdapter.getAddViewItem())
                        checkItemImgAdapter.setList(checkItemImgAdapterNewList)
                    }
                }
            }
        }
    }

    override fun handleUIEvent(msg: Message) {
        val proto = msg.obj
        when (msg.what) {
            // 添加详情图片|视频的进度
            15415 -> {
                // A message whose payload is not the expected type is dropped without any
                // feedback.
                val fileInfo = proto as? FileInfoUpload ?: return
                processFileInfoUploadProgress(fileInfo)
            }

            // 指定检查项的文件
            15405 -> {
                val fileInfo = proto as? FileInfoPosition ?: return
                updateAdapterItemImagePosition(fileInfo)
            }

            // 拍照|拍视频
            15509 -> {
                // Only the List type is checked at runtime. Element types are not verified until
                // each element is used.
                val list = proto as? List<CaptureBean> ?: return
                // Each captured item goes through updateAdapterItemImage on its own, so the
                // adapter is rebuilt and the cache saved once per item.
                list.forEach {
                    // 结果图片 还需要更新列表的接口
                    val file = TaskOnlineInspectionTableBean.FileInfo().also { file ->
                        file.file = it.url
                        file.file_type = it.type
                    }

                    updateAdapterItemImage(file)
                }
            }

            // 图库多选
            15524 -> {
                val list = proto as? ArrayList<TaskDetailResponse.FileImg> ?: return
                if (list.size > 0) {
                    // 结果图片 还需要更新列表的接口
                    list.forEach {

                        val file = TaskOnlineInspectionTableBean.FileInfo().also { file ->
                            file.file = it.url
                            // Multi-select items are always typed "image", and the 7-image and
                            // 3-video limits below are not applied on this path.
                            file.file_type = "image"
                        }

                        updateAdapterItemImage(file)
                    }
                }
            }

            //图库单选
            15522 -> {
                // Only the first selected entry is used. A null, empty or mistyped payload returns
                // here.
                val list = proto as? ArrayList<TaskDetailResponse.FileImg>
                val file = list?.getOrNull(0) ?: return

                // 结果图片 还需要更新列表的接口
                val file1 = TaskOnlineInspectionTableBean.FileInfo().also {
                    it.file = file.url
                    it.file_type = file.file_type
                }

                file1.also {
                    val checkItemImgAdapterOldList =
                        this@SelfInspectionTableItemDetailActivity.checkItemImgAdapter.getDataList()

                    // The limits count entries in the current adapter list, so uploads still in
                    // progress are counted along with saved files.
                    if (file1.file_type == "image" &&
                        checkItemImgAdapterOldList.filter { it.file_type == "image" }.size >= 7
                    ) {
                        ToastUtil.toastMsg(
                            String.format(
                                getString(R.string.max_select_image_count),
                                7
                            )
                        )
                        // Returning here discards the selected file, so nothing is added and
                        // nothing is cached.
                        return
                    }
                    // Videos have their own limit of 3, checked separately from the 7-image limit.
                    if (file1.file_type == "video" &&
                        checkItemImgAdapterOldList.filter { it.file_type == "video" }.size >= 3
                    ) {
                        ToastUtil.toastMsg(
                            String.format(
                                getString(R.string.max_select_video_count),
                                3
                            )
                        )
                        return
                    }
                }

                updateAdapterItemImage(file1)
            }

            // 删除文件
            15519 -> {
                // The index is used as a position in check_file_list. The size check below skips
                // removal only when that list is empty, so the index must be within its bounds.
                val index = proto as? Int ?: return

                bean?.apply {
                    // 产生索引，根据索引进行删除
                    groups?.getOrNull(this@SelfInspectionTableItemDetailActivity.position)
                        ?.apply {
                            items?.getOrNull(itemPosition)
                                ?.apply {
                                    details?.getOrNull(checkItemAdapter.index)
                                        ?.apply {

                                            // 正在上传的数据列表
                                            val fileInfoUploadList =
                                                uploadsMap[checkItemAdapter.index]
                                                    ?: ArrayList<FileInfoUpload>().also {
                                                        uploadsMap[checkItemAdapter.index] = it
                                                    }

                                            // check_file_list
                                            val checkFileList =
                                                this.check_file_list ?: ArrayList<TaskOnlineInspectionTableBean.FileInfo>().also {
                                                    this.check_file_list = it
                                                }
                                            // 删除这个check_file_list中数据
                                            if (checkFileList.size > 0) {
                                                // Removing by position shifts later files down by
                                                // one. For example, removing index 1 from [a, b, c]
                                                // leaves [a, c].
                                                checkFileList.removeAt(index)
                                            }

                                            // 图片适配器的新列表
                                            val checkItemImgAdapterNewList =
                                                ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
                                            val checkFileListFinal = this.check_file_list
                                            if (checkFileListFinal?.isNotEmpty() == true) {
                                                checkItemImgAdapterNewList.addAll(checkFileListFinal)
                                            }
                                            checkItemImgAdapterNewList.addAll(fileInfoUploadList)
                                            // 不足10项时添加 "添加图片的按钮"
                                            if (checkItemImgAdapterNewList.size < 10)
                                                checkItemImgAdapterNewList.add(checkItemImgAdapter.getAddViewItem())
                                            checkItemImgAdapter.setList(checkItemImgAdapterNewList)

                                            // 删除后 刷新子项的打开勾
                                            if (isUpload_file) {
                                                val notTask_add_file_item_list =
                                                    ArrayList<TaskOnlineInspectionTableBean.FileInfo>()
                                                checkFileListFinal?.apply {
                                                    for (item in checkFileListFinal) {
                                                        if (item.file_type != "task_add_file_item") {
                                                            notTask_add_file_item_list.add(item)
                                                        }
                                                    }
                                                }
                                                // After a deletion this branch can still only set
                                                // isCompleted to true. Removing the last real file
                                                // does not reset it.
                                                if (notTask_add_file_item_list.size > 0 && grade != 0) {
                                                    isCompleted = true
                                                    checkItemAdapter.notifyDataSetChanged()
                                                }
                                            }

                                            // 名称以"其他"开头的检查项
                                            if (name.startsWith("其他")) {
                                                if (id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                                    isCompleted = true
                                                    upload_file_ng = 2
                                                    checkItemAdapter.notifyDataSetChanged()
                                                }
                                            }

                                            // The cache is saved so the shortened check_file_list
                                            // persists.
                                            saveCache()
                                        }
                                }
                        }
                }

            }
        }
    }

    companion object {
        /**
         * The extra keys "position", "itemPosition" and "recordId" must match the keys read when
         * this activity starts. Here position is the group index and itemPosition is the item
         * index inside that group.
         */
        fun startActivity(context: Context, position: Int, itemPosition: Int, recordId: Int) {
            context.startActivity(
                Intent(
                    context,
                    SelfInspectionTableItemDetailActivity::class.java
                ).apply {
                    putExtra("position", position)
                    putExtra("itemPosition", itemPosition)
                    putExtra("recordId", recordId)
                })
        }
    }
}
