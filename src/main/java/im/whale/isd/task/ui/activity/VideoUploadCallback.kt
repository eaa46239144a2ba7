/*
 * Tracks a video upload for an inspection check item and reports each stage by sending uploadItem
 * in a progress event. onProgress stores percentages from 0 to 100, onSuccess stores 101 and
 * onFail stores -1, so the last two sit outside that range. On success it also asks the video
 * device engine to create a record for the returned url, using the record's times scaled by 1000.
 * If a current device is saved in preferences, it then broadcasts the url as a video image for the
 * item's target group and item.
 */
package im.whale.isd.task.ui.activity

import android.app.Activity
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.db.VideoRecord
import im.whale.isd.task.bean.DeviceImgInfo
import im.whale.isd.task.bean.DeviceImgUpload
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.videoDevice.engine.VideoDeviceEngine
import im.whale.isd.videoDevice.engine.request.VideoRecordCreateRequest
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.wos.WosUploadCallback

class VideoUploadCallback(
    private val uploadItem: DeviceImgUpload,
    private val activity: Activity,
    private val videoRecord: VideoRecord,
) : WosUploadCallback {

    override fun onSuccess(url: String?) {
        uploadItem.upload_progress = 101
        XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_PROGRESS, uploadItem)
        ToastUtil.toastMsg(activity.getString(R.string.task_online_vidoe_upload_success))
        val videoReq = VideoRecordCreateRequest()
        videoReq.start_time = videoRecord.recordStartTime * 1000
        videoReq.end_time = videoRecord.recordEndTime * 1000
        videoReq.sn = ""
        videoReq.video_address = url
        VideoDeviceEngine.getInstance().createVideoRecord(videoReq)

        // With no saved currentDeviceInfo the method stops here: the record request has already
        // been sent, but no image event follows and the memory cache is left unchanged.
        val deviceInfo = SpUtils.getObject(
            "currentDeviceInfo", VideoDeviceBean::class.java
        ) ?: return
        val img = TaskOnlineInspectionTableBean.DeviceImg()
        val key =
            "${DataCenter.getInstance().companyID}_${DataCenter.getInstance().uid}_${deviceInfo.sn}_task_online"
        MemoryCache.getInstance().set(key, deviceInfo.sn)
        img.file = url
        img.sn = ""
        img.device_name = deviceInfo.spName
        img.file_type = "video"
        // This value is set before the image event is sent, so it is already in the cache when
        // that event goes out.
        MemoryCache.getInstance().set("task_online_video_select", 2)
        XApp.sendEvent(
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG,
            DeviceImgInfo(img, uploadItem.targetGroup, uploadItem.targetItem)
        )
    }

    override fun onProgress(currentSize: Long, totalSize: Long) {
        // The Long arithmetic runs before toInt, so large byte counts do not overflow. Example:
        // 512 of 2048 gives 25.
        val value = (currentSize * 100 / totalSize).toInt()
        // An event goes out only when the whole percentage changes, so repeated callbacks at 25
        // send nothing.
        if (value != uploadItem.upload_progress) {
            uploadItem.upload_progress = value
            XApp.sendEvent(
                EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_PROGRESS,
                uploadItem
            )
        }
    }

    override fun onFail(errorCode: Int, msg: String?) {
        // A failure shows the error toast and then publishes -1, so the item's state is updated
        // even though no url exists.
        ToastUtil.toastMsg(activity.getString(R.string.task_online_upload_error))
        uploadItem.upload_progress = -1
        XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_PROGRESS, uploadItem)
    }

}
