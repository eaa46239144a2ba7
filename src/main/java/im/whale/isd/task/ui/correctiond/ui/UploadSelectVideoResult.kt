/*
 * Handles per-file upload callbacks for a CorrectionFragment, checking each of the four nullable
 * arguments on its own, in order. A success adds a video entry holding the returned URL to the
 * list the status selects and redraws it. A cancel stops each file not yet uploaded, and a failure
 * shows a toast.
 */
package im.whale.isd.task.ui.correctiond.ui

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.wos.WOSManager
import im.whale.wos.WOSResult

internal class UploadSelectVideoResult(private val correctionFragment: CorrectionFragment) : (
    WOSResult.OnSingleFileUploadSuccess?, WOSResult.OnSingleFileUploadProgress?, WOSResult.OnSingleFileUploadFail?, WOSResult.OnCancel?
) -> Unit {
    override fun invoke(
        uploadSuccess: WOSResult.OnSingleFileUploadSuccess?,
        uploadProgress: WOSResult.OnSingleFileUploadProgress?,
        uploadFail: WOSResult.OnSingleFileUploadFail?,
        cancel: WOSResult.OnCancel?,
    ) {
        // The entry stores the remote URL rather than the local path, so the redrawn list points
        // at uploaded files.
        uploadSuccess?.let {
            val fileInfo = TaskOnlineInspectionTableBean.FileInfo()
            fileInfo.file = uploadSuccess.url
            fileInfo.file_type = "video"
            // The video goes into the list that the current status edits, the one reFlashImage shows.
            if (correctionFragment.viewModel.status != 2) {
                correctionFragment.images.add(fileInfo)
            } else {
                correctionFragment.turnDownImages.add(fileInfo)
            }

            correctionFragment.reFlashImage()

            ToastUtil.toastMsg(correctionFragment.getString(R.string.task_offline_upload_image_success))
        }
        // Cancellation goes by each not-yet-uploaded file's path, and a null list cancels nothing.
        cancel?.unUploadFile?.forEach {
            //cancel every upload task
            WOSManager.getInstance().cancel(true, it.path)
        }
        uploadFail?.let {
            ToastUtil.toastMsg(correctionFragment.getString(R.string.upload_video_fail))
        }
    }
}
