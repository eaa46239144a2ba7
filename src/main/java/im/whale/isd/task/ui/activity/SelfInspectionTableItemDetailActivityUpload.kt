/*
 * Uploads a check item's files through WosManager and turns each per-file callback into app
 * events. progresses runs parallel to uploadFileList and holds a tracker only for videos, so
 * progress and failure callbacks for other files are dropped. A finished file takes its remote
 * url. When selectLocalType is 2 it goes out at once as an image event; otherwise it is queued in
 * uploadList for transformFileImage after the whole upload completes.
 */
package im.whale.isd.task.ui.activity

import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.task.bean.FileInfoPosition
import im.whale.isd.task.bean.FileInfoUpload
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.wos.WosManager
import im.whale.wos.WOSManager
import im.whale.wos.WOSResult

import java.io.File

suspend fun SelfInspectionTableItemDetailActivity.uploadInspectionFiles(uploadFileList: List<TaskOnlineInspectionTableBean.FileInfo>) {
    // Taken before uploading, so a finished image, which has no tracker, is still tied to the
    // check item that was current when the upload began.
    val startTarget = checkItemAdapter.index
    val progresses = uploadFileList.map {
        if (it.file_type == "video") {
            FileInfoUpload(checkItemAdapter.index, it.file)
        } else {
            null
        }
    }
    val fn: (
        WOSResult.OnSingleFileUploadSuccess?,
        WOSResult.OnSingleFileUploadProgress?,
        WOSResult.OnSingleFileUploadFail?,
        WOSResult.OnCancel?
    ) -> Unit = { fs, progress, fail, cancel ->
        fs?.let {
            progresses[it.index]?.let {
                // 101 lies past the 0..100 progress range and marks the file as done.
                it.upload_progress = 101
                XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_PROGRESS, it)
            }
            // it.index follows uploadFileList order, because the File list passed below is mapped
            // in that same order.
            val fileInfo = uploadFileList[it.index]
            fileInfo.file = it.url
            fileInfo.file_type = uploadFileList[it.index].file_type
            if (selectLocalType == 2) {
                XApp.sendEvent(
                    EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG,
                    FileInfoPosition(
                        fileInfo,
                        progresses[it.index]?.targetItem ?: startTarget
                    )
                )
            } else {
                uploadList.add(fileInfo)
            }
        }
        progress?.let {
            progresses[it.uploadIndex]?.let { fileInfo ->
                val newProgress = (it.currentSize * 100 / it.totalSize).toInt()
                if (fileInfo.upload_progress != newProgress) {
                    fileInfo.upload_progress = newProgress
                    XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_PROGRESS, fileInfo)
                }
            }
        }
        fail?.let {
            progresses[it.uploadIndex]?.let { upload ->
                upload.upload_progress = -1
                XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_PROGRESS, upload)
                if (it.msg.contains("Task is cancelled")) {
                    ToastUtil.toastMsg(R.string.cancel_success)
                } else {
                    ToastUtil.toastMsg(R.string.upload_fail)
                }
            }
        }
        cancel?.unUploadFile?.forEach {
            // Every file still pending at cancel is cancelled by its path.
            WOSManager.getInstance().cancel(true, it.path)
        }
    }
    val result = WosManager.uploadFile("spot-check-center", "Inspection_Center",
        uploadFileList.map { File(it.file) }, false, fn)
    if (result is WOSResult.OnComplete) {
        if (selectLocalType != 2) {
            transformFileImage(uploadList)
        }
    }
}
