/*
 * Handles the outcome of a WOS photo upload started from the video inspection fragment. On success
 * it wraps the returned URL and the fragment's camera details in a DeviceImg and broadcasts it
 * through XApp.sendEvent as an uploaded check-item image. On failure it logs the WOS error and
 * clears the activity-wide isUploadLoadingImg flag. Both paths close the loading dialog and toast
 * only while the fragment is added.
 */
package im.whale.isd.task.ui.fragment

import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ui.activity.TaskOnlineInspectionDetailActivity
import im.whale.wos.WosUploadCallback

class PhotoUploadCallback(private val fragment: TaskOnlineInspectionDetailVideoFragment) : WosUploadCallback {
    override fun onProgress(currentSize: Long, totalSize: Long) {

    }

    /**
     * The loading dialog is dismissed only while the fragment is attached to a TaskOnlineInspectionDetailActivity.
     */
    override fun onSuccess(url: String) {
        (fragment.activity as? TaskOnlineInspectionDetailActivity)?.dismissLoadingDialog()
        val img = TaskOnlineInspectionTableBean.DeviceImg()
        img.file = url
        // Both sn and device_name stay null when the fragment has no config.
        img.sn = fragment.config?.sn
        img.device_name = fragment.config?.getCameraName()
        img.file_type = "image"
        XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG, img)
        // getString needs an attached fragment, so the toast is skipped after detachment.
        if (fragment.isAdded) ToastUtil.toastMsg(fragment.getString(R.string.task_img_save_success))
    }

    override fun onFail(errorCode: Int, msg: String?) {
        (fragment.activity as? TaskOnlineInspectionDetailActivity)?.dismissLoadingDialog()
        if (fragment.isAdded) ToastUtil.toastMsg(fragment.getString(R.string.task_img_save_failed))
        TrackUtil.logEventWOSError(msg)
        TaskOnlineInspectionDetailActivity.isUploadLoadingImg = false
    }
}
