/*
 * Turns per-file upload callbacks into progress events and result routing for the step-two
 * activity. Each callback index selects both a progress record and a file entry, so both lists
 * must follow the uploaded files' order. On success the entry's file becomes the returned URL and
 * is either posted as an event or collected in the activity's upload list. Progress and failure
 * only affect entries with a progress record, and cancel stops every file still not uploaded.
 */
package im.whale.isd.task.ui.activity

import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.task.bean.FileInfoPosition
import im.whale.isd.task.bean.FileInfoUpload
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.wos.WOSManager
import im.whale.wos.WOSResult

/**
 * 上传文件进度回调
 */
internal class UploadProgressHandler(
    private val progresses: List<FileInfoUpload?>,
    private val uploadFileList: List<TaskOnlineInspectionTableBean.FileInfo>,
    private val activity: TaskOfflineInspectionCheckDetailStepTwoActivity
) :
    (
        WOSResult.OnSingleFileUploadSuccess?,
        WOSResult.OnSingleFileUploadProgress?,
        WOSResult.OnSingleFileUploadFail?,
        WOSResult.OnCancel?
    ) -> Unit {
    override fun invoke(
        success: WOSResult.OnSingleFileUploadSuccess?,
        progress: WOSResult.OnSingleFileUploadProgress?,
        fail: WOSResult.OnSingleFileUploadFail?,
        cancel: WOSResult.OnCancel?
    ) {
        success?.let {
            val uploadProgress = progresses[it.index]
            uploadProgress?.apply {
                // 101 sits above the 0 to 100 range that progress callbacks produce.
                upload_progress = 101
                XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_PROGRESS, this)
            }
            val videoInfo = uploadFileList[it.index].apply {
                file = success.url
                file_type = uploadFileList[it.index].file_type
            }
            if (activity.selectLocalType == 2) {
                // Entries without a progress record fall back to the adapter's current index.
                XApp.sendEvent(
                    EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG,
                    FileInfoPosition(
                        videoInfo, progresses[it.index]?.targetItem
                            ?: activity.checkItemAdapter.index
                    )
                )
            } else {
                activity.uploadList.add(videoInfo)
            }
        }
        progress?.let {
            progresses[it.uploadIndex]?.apply {
                // Example: currentSize 30 and totalSize 120 give 25.
                val uploadProgress = ((it.currentSize * 100) / it.totalSize).toInt()
                // An unchanged percentage sends no event.
                if (upload_progress == uploadProgress) return@let
                upload_progress = uploadProgress
                XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_PROGRESS, this)
            }

        }
        fail?.let {
            progresses[it.uploadIndex]?.apply {
                upload_progress = -1
                XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_PROGRESS, this)
                // A cancelled task also arrives here as a failure, so the message text picks the
                // toast.
                if (it.msg.contains("Task is cancelled"))
                    ToastUtil.toastMsg(R.string.cancel_success)
                else
                    ToastUtil.toastMsg(R.string.upload_fail)
            }
        }
        cancel?.apply {
            unUploadFile.forEach {
                WOSManager.getInstance().cancel(true, it.path)
            }
        }
    }
}
