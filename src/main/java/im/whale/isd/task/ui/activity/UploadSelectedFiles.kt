/*
 * Uploads the chosen files to a fixed storage area while a loading dialog shows. WosManager
 * reports each event through one callback that can carry a success, a cancel and a failure. A
 * success is added to the activity's images as a video entry and the list is redrawn. A cancel
 * stops the files not yet sent. A failure is logged and shown as a toast.
 */
package im.whale.isd.task.ui.activity

import android.util.Log
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.wos.WosManager
import im.whale.wos.WOSManager
import im.whale.wos.WOSResult
import java.io.File

/**
 * Uploads the videos picked for a rectification task; each one joins the task's files as it
 * arrives. The loading dialog closes once the batch is complete.
 */
internal suspend fun uploadSelectedFiles(
    activity: TaskRectificationActivity,
    uploadFileList: List<TaskOnlineInspectionTableBean.FileInfo>
) {
    activity.showLoadingDialog(activity.getString(R.string.file_uploading))
    val res = WosManager.uploadFile(
        "spot-check-center",
        "Inspection_Center",
        uploadFileList.map { File(it.file) },
        false,
        { success, _, fail, cancel ->
            success?.let {
                // The entry is always marked as a video, whatever the file is.
                val image = TaskDetailResponse.FileImg()
                image.url = it.url
                image.file_type = "video"
                activity.images.add(image)
                activity.reFlashImage()
            }
            cancel?.let {
                // Each file the cancel result lists as not yet uploaded is cancelled by its path.
                it.unUploadFile.forEach { file -> WOSManager.getInstance().cancel(true, file.path) }
            }
            if (fail != null) {
                Log.e("uploadFile", "uploadFile fail: $fail")
                ToastUtil.toastMsg(activity.getString(R.string.upload_video_fail))
            }
        },
    )
    // Only a completed result closes the dialog; any other result leaves it showing.
    if (res is WOSResult.OnComplete) {
        activity.dismissLoadingDialog()
    }
}
