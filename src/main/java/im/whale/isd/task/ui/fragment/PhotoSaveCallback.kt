/*
 * Handles the upload result of a saved inspection photo for VideoInspectionSingleScreenFragment.
 * Both outcomes first return early when the hosting activity is null or destroyed, then close its
 * loading dialog, casting the activity to VideoInspectionSingleScreenActivity. On success the
 * returned URL, together with the fragment config's sn and camera name, is sent as a check-item
 * image event and a success toast is shown. On failure a failure toast is shown and the error
 * message is tracked. Progress reports are ignored.
 */
package im.whale.isd.task.ui.fragment

import android.util.Log
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity
import im.whale.wos.WosUploadCallback

/**
 * Description: 图片保存回调
 */
class PhotoSaveCallback(
    private val fragment: VideoInspectionSingleScreenFragment,
) : WosUploadCallback {
    override fun onSuccess(url: String) {
        Log.e("=======", "===111111===" + fragment.activity?.isDestroyed.toString())
        // The UI update is skipped once the hosting activity is missing or destroyed.
        if (fragment.activity == null || fragment.activity!!.isDestroyed) return
        (fragment.activity as VideoInspectionSingleScreenActivity).dismissLoadingDialog()
        val deviceImg =
            TaskOnlineInspectionTableBean.DeviceImg()
        deviceImg.file = url
        deviceImg.sn = fragment.config?.sn
        deviceImg.device_name = fragment.config?.getCameraName()
        // Receivers of this event get the DeviceImg; sn and device_name are null when the fragment
        // has no config.
        XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG, deviceImg)
        ToastUtil.toastMsg(
            fragment.getString(R.string.task_img_save_success)
        )
    }

    override fun onFail(errorCode: Int, msg: String?) {
        Log.e("=======", "===111111===" + fragment.activity?.isDestroyed.toString())
        if (fragment.activity == null || fragment.activity!!.isDestroyed) return
        (fragment.activity as VideoInspectionSingleScreenActivity).dismissLoadingDialog()
        ToastUtil.toastMsg(
            fragment.getString(R.string.task_img_save_failed)
        )
        TrackUtil.logEventWOSError(msg)
    }

    override fun onProgress(currentSize: Long, totalSize: Long) {
    }
}
