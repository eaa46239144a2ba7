/*
 * Uploads the chosen video files as one batch and turns each reported success into a video entry
 * in the editor activity's image list. One callback handles success, cancel and failure. The
 * suspend call returns the final WOSResult, and after that the loading dialog is dismissed.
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

internal suspend fun TaskOnlineInspectionResultEditorActivity.uploadSelectedVideos(uploadFileList: List<TaskOnlineInspectionTableBean.FileInfo>) {
    // Only local selection type 2 shows the dialog, yet both result branches dismiss it.
    if (selectLocalType == 2) {
        showLoadingDialog(getString(R.string.file_uploading))
    }
    val uploadFile = uploadFileList.map { File(it.file) }
    val res =
        WosManager.uploadFile(
            "spot-check-center",
            "Inspection_Center",
            uploadFile,
            false,
            { success, _, fail, cancel ->
                success?.let {
                    val image = TaskDetailResponse.FileImg()
                    image.url = it.url
                    image.file_type = "video"
                    // Appends to the activity's images list, then redraws the image row.
                    images.add(image)
                    reFlashImage()
                    ToastUtil.toastMsg(getString(R.string.task_offline_upload_image_success))
                }
                cancel?.let {
                    // Every file still not uploaded is cancelled by its path.
                    it.unUploadFile.forEach { file ->
                        WOSManager.getInstance().cancel(true, file.path)
                    }
                }
                if (fail != null) {
                    Log.e("uploadFile", "uploadFile fail: $fail")
                    ToastUtil.toastMsg(getString(R.string.upload_video_fail))
                }
            },
        )
    // Every result dismisses the dialog.
    when (res) {
        is WOSResult.OnComplete -> {
            dismissLoadingDialog()
        }

        else -> {
            dismissLoadingDialog()
        }
    }
}
