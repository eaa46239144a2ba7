/*
 * Extension on a list of picked files. It shows an uploading dialog, uploads each file through
 * WosManager, and appends one image FileImg to finishList for every successful upload. It acts
 * only on a complete result.
 */
package im.whale.isd.task.ui.activity

import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.wos.WosManager
import im.whale.wos.WOSManager
import im.whale.wos.WOSResult
import java.io.File

/**
 * Uploads the images picked for an item annotation. Once the batch is complete the uploaded ones
 * join [finishList], which goes to the annotation dialog as event 18019.
 */
internal suspend fun List<TaskOnlineInspectionTableBean.FileInfo>.collectTransformedFiles(
    activity: BActivity<*>,
    finishList: ArrayList<TaskDetailResponse.FileImg>
) {
    activity.showLoadingDialog(activity.getString(R.string.file_uploading))
    val result = WosManager.uploadFile(
        "spot-check-center",
        "Inspection_Center",
        map { File(it.file) },
        false,
        { success, _, _, cancel ->
            success?.let {
                finishList.add(TaskDetailResponse.FileImg().apply {
                    url = it.url
                    file_type = "image"
                })
            }
            // On a cancel report, each file not yet uploaded is cancelled by its path on the WOS
            // client.
            cancel?.let {
                it.unUploadFile.forEach { file -> WOSManager.getInstance().cancel(true, file.path) }
            }
        }
    )
    activity.dismissLoadingDialog()
    if (result is WOSResult.OnComplete) {
        // An empty list at this point means no file uploaded, so a tip is shown instead of sending
        // the event.
        if (finishList.isEmpty()) {
            ToastUtil.toastMsg(activity.getString(R.string.video_record_upload_tip_3))
        } else {
            XApp.sendEvent(EventConst.EVENT_TASK_CENTER_ANNOTATION_ITEM_ADD_IMAGE, finishList)
        }
    }
}
