/*
 * Handles the result of uploading a captured picture. On success it deletes the local file, logs
 * the capture with the camera serial number and URL, and records the capture through CameraEngine.
 * On failure it shows a toast, dismisses the loading dialog on the main thread, and logs the
 * error. Progress reports are ignored.
 */
package im.whale.isd.task.ui.fragment

import com.tellalor.base.utils.FileIOUtils
import com.tellalor.base.utils.HandlerUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.gimbalMachine.activity.WirelessConnection2DeviceDetailActivity
import im.whale.isd.videoDevice.engine.CameraEngine
import im.whale.isd.videoDevice.widget.p2p.P2PConfig
import im.whale.wos.WosUploadCallback

internal class SaveBitmapToRemoteCallback(
    private val fragment: VideoInspectionWirelessConnection2Fragment,
    private val picPath: String,
    private val config: P2PConfig?,
) : WosUploadCallback {
    override fun onProgress(currentSize: Long, totalSize: Long) {
    }

    override fun onSuccess(url: String) {
        XLog.d("onComplete >>>${fragment.path} >>> $url")
        // The local copy is deleted only after a successful upload, so on failure it stays on
        // disk.
        FileIOUtils.deleteFile(picPath)
        TrackUtil.logCameraCaptureGenerated(
            config?.cameraSn, "multi_cameras", url
        )
        // The recorded time is when the upload completes, not when the frame was grabbed.
        val time = System.currentTimeMillis()
        val engine = CameraEngine.getInstance()
        // A null config passes a null camera serial number through.
        engine.saveVideoCapture(config?.cameraSn, url, time)
    }

    override fun onFail(errorCode: Int, msg: String?) {
        XLog.d("onError >>>${msg}")
        // Posting to the main handler runs the toast and the dialog dismissal on the UI thread,
        // whatever thread reports the failure.
        HandlerUtils.getMainHandler().post {
            ToastUtil.toastMsg(R.string.capture_fail)
            (fragment.activity as? WirelessConnection2DeviceDetailActivity)?.dismissLoadingDialog()
        }
        TrackUtil.logEventWOSError(msg)
    }


}
