/*
 * Uploads the chosen files through WosManager, with per-file callbacks handled by
 * UploadSelectVideoResult, and shows a loading dialog first when selectLocalType is 2.
 */
package im.whale.isd.task.ui.correctiond.ui

import im.whale.isd.R
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.wos.WosManager
import im.whale.wos.WOSResult
import java.io.File

internal suspend fun CorrectionFragment.uploadSelectVideo(uploadFileList: List<TaskOnlineInspectionTableBean.FileInfo>) {
    if (selectLocalType == 2) {
        (activity as? CorrectionActivity)?.showLoadingDialog(getString(R.string.file_uploading))
    }
    // Each FileInfo's file field is read as a local file path.
    val result = WosManager.uploadFile(
        "spot-check-center",
        "Inspection_Center",
        uploadFileList.map { File(it.file) },
        false,
        UploadSelectVideoResult(this)
    )
    // The dialog is dismissed only for an OnComplete result; any other result leaves it showing.
    if (result is WOSResult.OnComplete) {
        (activity as? CorrectionActivity)?.dismissLoadingDialog()
    }
}
