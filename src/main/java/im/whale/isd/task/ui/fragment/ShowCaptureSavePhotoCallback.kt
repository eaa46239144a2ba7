/*
 * Handles the upload of an inspection photo. On success it dismisses the host's loading dialog,
 * wraps the URL with the camera's sn and name in a DeviceImg, broadcasts it under the check-item
 * image upload event and toasts success. On failure it dismisses the dialog, toasts and logs the
 * error. Both paths do nothing once the activity is gone.
 */
package im.whale.isd.task.ui.fragment

import android.util.Log
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.gimbalMachine.activity.WirelessConnection2DeviceDetailActivity
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.wos.WosUploadCallback

class ShowCaptureSavePhotoCallback(private val fragment: VideoInspectionWirelessConnection2Fragment) : WosUploadCallback {
    override fun onProgress(currentSize: Long, totalSize: Long) {

    }

    override fun onSuccess(url: String) {
        Log.e("=======", "===111111===" + fragment.activity?.isDestroyed)
        // Skip when the fragment is detached or its activity is gone
        if (fragment.activity?.isDestroyed != false) return
        (fragment.activity as WirelessConnection2DeviceDetailActivity).dismissLoadingDialog()
        // The sn and the camera name come from the fragment's current config and are null when
        // config is null.
        val img = TaskOnlineInspectionTableBean.DeviceImg()
        img.file = url
        img.sn = fragment.config?.sn
        img.device_name = fragment.config?.getCameraName()
        XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG, img)
        ToastUtil.toastMsg(fragment.getString(R.string.task_img_save_success))
    }

    override fun onFail(errorCode: Int, msg: String?) {
        Log.e("=======", "===111111===" + fragment.activity?.isDestroyed)
        // Uses the same guard as onSuccess, so a missing or destroyed activity skips the toast and
        // the error log.
        if (fragment.activity?.isDestroyed != false) return
        (fragment.activity as WirelessConnection2DeviceDetailActivity).dismissLoadingDialog()
        ToastUtil.toastMsg(fragment.getString(R.string.task_img_save_failed))
        TrackUtil.logEventWOSError(msg)
    }

}
