/*
 * Handles the outcome of uploading a local screenshot at picPath for the inspection activity's
 * camera. On success it deletes the local file and saves the returned URL through CameraEngine. An
 * automatic shot is saved with saveVideoCaptureAuto and also marked as finished in MemoryCache and
 * on the activity. A manual shot is logged for tracking and saved with saveVideoCapture. On
 * failure, UI work is posted to the main handler: a manual shot shows a toast and closes the
 * loading dialog, while an automatic shot marks its cache entry as error.
 */
package im.whale.isd.task.ui.activity

import com.tellalor.base.utils.FileIOUtils
import com.tellalor.base.utils.HandlerUtils
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.videoDevice.engine.CameraEngine
import im.whale.wos.WosUploadCallback

internal class ScreenShotUploadCallback(
    private val activity: TaskVideoAiCameraInspectionActivity, private val picPath: String,
    private val isAutoShot: Boolean,
) : WosUploadCallback {

    override fun onSuccess(url: String) {
        XLog.d("onComplete >>>" + activity.path + " >>> " + url)
        FileIOUtils.deleteFile(picPath)
        // Both capture paths stamp the record with the time the upload completed, not the time the
        // shot was taken.
        val captureTime = System.currentTimeMillis()
        if (isAutoShot) {
            CameraEngine.getInstance().saveVideoCaptureAuto(activity.config!!.sn,
                url, captureTime)

            // The key is the device id followed by "_screen_shot"; it holds "finish" here and
            // "error" from onFail.
            MemoryCache.getInstance().set("${activity.deviceBean!!.id}_screen_shot", "finish")
            activity.hasScreenShot = true
            activity.screenShotUrl = url
        } else {
            TrackUtil.logCameraCaptureGenerated(activity.config!!.sn, "camera_detail", url)

            CameraEngine.getInstance().saveVideoCapture(activity.config!!.sn,
                url, captureTime)
        }
    }

    override fun onProgress(currentSize: Long, totalSize: Long) {
    }

    override fun onFail(errorCode: Int, msg: String) {
        XLog.d("onError >>>" + msg)
        HandlerUtils.getMainHandler().post {
            if (!isAutoShot) {
                ToastUtil.toastMsg(R.string.capture_fail)
                activity.dismissLoadingDialog()
            } else {
                MemoryCache.getInstance().set("${activity.deviceBean!!.id}_screen_shot", "error")
            }
        }
        // WOS error tracking runs for every failure, manual or automatic, outside the posted
        // block.
        TrackUtil.logEventWOSError(msg)
    }

}
