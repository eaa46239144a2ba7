/*
 * Handles the result of uploading a captured image to cloud storage for the inspection video
 * fragment. Both outcomes first return unless the fragment's activity exists and is not destroyed,
 * and then dismiss that activity's loading dialog. On success the uploaded URL is published as a
 * device image event. On failure the error is shown and tracked, and the activity's upload flag is
 * cleared.
 */
package im.whale.isd.task.ui.fragment

import android.util.Log

import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ui.activity.TaskEvaluationOnlineInspectionDetailActivity
import im.whale.wos.WosUploadCallback

/**
 * 保存截屏图片到云端接口的回调
 */
class SavePhotoUploadCallback(private val fragment: TaskEvaluationOnlineInspectionDetailVideoFragment) : WosUploadCallback {
    override fun onSuccess(url: String) {
        Log.e("=======","===111111===" + fragment?.activity?.isDestroyed)
        // Stop once the activity is gone or destroyed, before the cast and dialog dismiss below touch it.
        if (fragment.activity?.isDestroyed != false)return
        (fragment.activity as TaskEvaluationOnlineInspectionDetailActivity).dismissLoadingDialog()
        // Wraps the returned URL with the fragment's camera serial and name, so event subscribers
        // can tell which device produced the image.
        val img = TaskOnlineInspectionTableBean.DeviceImg()
        img.file = url
        img.sn = fragment.config?.sn
        img.device_name = fragment.config?.getCameraName()
        img.file_type="image"
        XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG, img)
        ToastUtil.toastMsg(fragment.getString(R.string.task_img_save_success))
    }

    override fun onFail(errorCode: Int, msg: String?) {
        Log.e("=======","===111111===" + fragment?.activity?.isDestroyed)
        // `!= false` treats a null activity the same as a destroyed one, so the cast below only
        // runs on a live activity.
        if (fragment.activity?.isDestroyed != false)return
        (fragment.activity as TaskEvaluationOnlineInspectionDetailActivity).dismissLoadingDialog()
        ToastUtil.toastMsg(fragment.getString(R.string.task_img_save_failed))
        TrackUtil.logEventWOSError(msg)
        // Clears the shared static upload flag; the success path leaves it unchanged.
        TaskEvaluationOnlineInspectionDetailActivity.isUploadLoadingImg = false
    }

    /**
     * Upload progress is ignored.
     */
    override fun onProgress(currentSize: Long, totalSize: Long) {

    }
}
