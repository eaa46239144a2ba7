/*
 * Handles the upload result of a remote camera capture taken in
 * VideoInspectionSingleScreenFragment. On success the local file at picPath is deleted, the
 * capture is tracked, and CameraEngine records the URL against the config's camera sn with the
 * current time. On failure the toast and the dialog dismissal are posted to the main handler,
 * while error tracking runs on the calling thread.
 */
package im.whale.isd.task.ui.fragment

import com.tellalor.base.utils.FileIOUtils
import com.tellalor.base.utils.HandlerUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.videoDevice.engine.CameraEngine
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity
import im.whale.isd.videoDevice.widget.p2p.P2PConfig
import im.whale.wos.WosUploadCallback

/**
 * WOS上传回调
 */
class RemoteSaveCallback(
    private val fragment: VideoInspectionSingleScreenFragment,
    private val picPath: String,
    private val config: P2PConfig?
) : WosUploadCallback {
    override fun onSuccess(url: String) {

        XLog.d("onComplete >>>${fragment.path} >>> $url")
        // The local file is deleted only on success; after a failed upload the file at picPath is
        // kept.
        FileIOUtils.deleteFile(picPath)
        TrackUtil.logCameraCaptureGenerated(config?.cameraSn, "multi_cameras", url)
        val time = System.currentTimeMillis()
        CameraEngine.getInstance()
            .saveVideoCapture(config?.cameraSn, url, time)
    }

    override fun onFail(errorCode: Int, msg: String?) {
        XLog.d("onError >>>$msg")
        HandlerUtils.getMainHandler().post {
            // 弹出保存失败的提示。
            ToastUtil.toastMsg(R.string.capture_fail)
            (fragment.activity as? VideoInspectionSingleScreenActivity)?.dismissLoadingDialog()
        }
        TrackUtil.logEventWOSError(msg)
    }

    override fun onProgress(currentSize: Long, totalSize: Long) {}
}
