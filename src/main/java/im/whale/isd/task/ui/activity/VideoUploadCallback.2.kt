package im.whale.isd.task.ui.activity

import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.db.VideoRecord
import im.whale.isd.task.bean.DeviceImgInfo
import im.whale.isd.task.bean.DeviceImgUpload
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.videoDevice.engine.VideoDeviceEngine
import im.whale.isd.videoDevice.engine.request.VideoRecordCreateRequest
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.wos.WosUploadCallback

private class VideoUploadCallback(
    private val upload: DeviceImgUpload,
    private val activity: TaskOnlineInspectionDetailActivity,
    private val videoRecord: VideoRecord
) : WosUploadCallback {
    /**
     * Progress is set to 101 before the event. onProgress never yields 101 while currentSize ≤
     * totalSize, and failure uses -1.
     */
    override fun onSuccess(url: String?) {
        upload.upload_progress = 101
        XApp.sendEvent(15415, upload)
        ToastUtil.toastMsg(activity.getString(R.string.task_online_vidoe_upload_success))
        val record = VideoRecordCreateRequest().apply {
            // Record times are scaled by 1000 for the request, e.g. 1700 → 1700000.
            start_time = videoRecord.recordStartTime * 1000
            end_time = videoRecord.recordEndTime * 1000
            sn = ""
            video_address = url
        }
        VideoDeviceEngine.getInstance().createVideoRecord(record)
        // Without saved device info the record is still created, but no 15405 image event is sent.
        val deviceInfo = SpUtils.getObject("currentDeviceInfo", VideoDeviceBean::class.java)
            ?: return

        val img = TaskOnlineInspectionTableBean.DeviceImg()
        // The key has the form companyID_uid_sn_task_online.
        val key =
            DataCenter.getInstance().companyID.toString() + "_" + DataCenter.getInstance().uid + "_" + deviceInfo.sn + "_task_online"
        MemoryCache.getInstance().set(key, deviceInfo.sn)
        img.file = url
        img.sn = ""
        img.device_name = deviceInfo.spName
        img.file_type = "video"
        MemoryCache.getInstance().set("task_online_video_select", 2)
        XApp.sendEvent(
            15405,
            DeviceImgInfo(img, upload.targetGroup, upload.targetItem)
        )
    }

    override fun onProgress(currentSize: Long, totalSize: Long) {
        // Integer percent, e.g. 512 of 2048 → 25. Events fire only when the value changes, not on
        // every callback.
        val progress = (currentSize * 100 / totalSize).toInt()
        if (progress != upload.upload_progress) {
            upload.upload_progress = progress
            XApp.sendEvent(15415, upload)
        }
    }

    override fun onFail(errorCode: Int, msg: String?) {
        ToastUtil.toastMsg(activity.getString(R.string.task_online_upload_error))
        // -1 is the failure value listeners receive.
        upload.upload_progress = -1
        XApp.sendEvent(15415, upload)
    }
}
