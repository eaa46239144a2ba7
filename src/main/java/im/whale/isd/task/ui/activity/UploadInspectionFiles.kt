/*
 * Uploads the inspection files through WosManager, reporting per-file events through
 * UploadProgressHandler. Video entries get a progress record bound to the adapter's index at call
 * time.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.bean.FileInfoUpload
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.wos.WosManager
import im.whale.wos.WOSResult

import java.io.File

/**
 * 上传巡检文件
 */
internal suspend fun uploadInspectionFiles(
    uploadFileList: List<TaskOnlineInspectionTableBean.FileInfo>,
    activity: TaskOfflineInspectionCheckDetailStepTwoActivity
) {
    val files = uploadFileList.map {
        it.file
    }.mapIndexed { _, s ->
        File(s)
    }
    // Non-video entries get null, keeping one slot per file so callback indices match
    // uploadFileList.
    val progresses = uploadFileList.map {
        if (it.file_type == "video")
            FileInfoUpload(
                activity.checkItemAdapter.index,
                it.file
            )
        else
            null
    }
    val result = WosManager.uploadFile(
        "spot-check-center",
        "Inspection_Center",
        files,
        false,
        UploadProgressHandler(progresses, uploadFileList, activity)
    )

    if (result is WOSResult.OnComplete) {
        // With local type 2 each success was already posted as an event, so uploadList is left
        // alone.
        if (activity.selectLocalType != 2)
            activity.transformFileImage(activity.uploadList)
    }
}
