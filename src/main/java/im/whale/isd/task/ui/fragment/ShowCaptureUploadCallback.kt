/*
 * Finishes the upload started from the capture dialog. On success it sends the uploaded image to
 * the inspection check item as an event and shows a success toast. On failure it shows a failure
 * toast, logs the error and clears the upload-loading flag. Both paths dismiss the host's loading
 * dialog, but only while the fragment's activity is still alive.
 */
package im.whale.isd.task.ui.fragment

import android.util.Log

import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ui.activity.TaskOnlineInspectionRefactorActivity
import im.whale.wos.WosUploadCallback

internal class ShowCaptureUploadCallback(
    private val fragment: TaskOnlineInspectionRefactorFragment
) : WosUploadCallback {
    override fun onProgress(currentSize: Long, totalSize: Long) {}
    override fun onSuccess(url: String) {
        Log.e("=======", "===111111===" + fragment.activity?.isDestroyed)
        // Upload callbacks arrive later, so UI work is skipped once the activity is destroyed or gone.
        if (fragment.activity?.isDestroyed != false)  {
            return
        }
        (fragment.activity as TaskOnlineInspectionRefactorActivity).dismissLoadingDialog()
        // The event payload carries the URL along with the fragment's config sn and camera name; a
        // null config leaves both of those fields null.
        val deviceImg = TaskOnlineInspectionTableBean.DeviceImg()
        deviceImg.file = url
        deviceImg.sn = fragment.config?.sn
        deviceImg.device_name = fragment.config?.getCameraName()
        deviceImg.file_type = "image"
        XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG, deviceImg)
        ToastUtil.toastMsg(fragment.getString(R.string.task_img_save_success))
    }

    override fun onFail(errorCode: Int, msg: String?) {
        Log.e("=======", "===111111===" + fragment.activity?.isDestroyed)
        if (fragment.activity?.isDestroyed != false)  {
            return
        }
        (fragment.activity as TaskOnlineInspectionRefactorActivity).dismissLoadingDialog()
        ToastUtil.toastMsg(fragment.getString(R.string.task_img_save_failed))
        TrackUtil.logEventWOSError(msg)
        // Clears the flag that onSavePhoto set to true before the upload began.
        TaskOnlineInspectionRefactorActivity.setUploadLoadingImg(false)
    }
}
