/*
 * Backs a media preview screen by holding the list of preview items, starting uploads, downloads
 * and deletions, and turning their results into UI signals. One-shot signals such as toasts,
 * loading, title and download results go through conflated channels, while deletion and
 * media-change state is held in StateFlows. Delete results come back as app-wide events through
 * handleUIEvent, which removes the item whose id was stored by deleteVideoRecord or
 * delVideoCapture. A successful transcode check starts a download only if a matching TransferTask
 * was already put into taskMap, keyed by the video address path.
 */
package im.whale.isd.media

import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.video.TransferCallback
import im.whale.isd.common.video.TransferManage
import im.whale.isd.common.video.TransferTask
import im.whale.isd.db.VideoInspectionEntity
import im.whale.isd.db.VideoRecord
import im.whale.isd.task.data.VideoInspectionRepository
import im.whale.isd.videoDevice.engine.CameraEngine
import im.whale.isd.videoDevice.engine.VideoDeviceEngine
import im.whale.isd.videoDevice.engine.response.VideoRecordTranscodeResponse
import im.whale.isd.videoShop.api.engine.ShopEngine
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.wos.WosManager
import im.whale.wos.WosUploadCallback
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import java.io.File

class MediaPreviewViewModel : ViewModel(), UIEventListener {
    /**
     * Each conflated channel keeps only the latest value not yet received, so trySend never
     * suspends and a newer signal replaces an older one that is still waiting; receiveAsFlow hands
     * each value to a single collector.
     */
    private val _showLoadingEvent = Channel<MediaPreViewUiState>(Channel.CONFLATED)
    internal val showLoadingEvent: Flow<MediaPreViewUiState> = _showLoadingEvent.receiveAsFlow()

    private val _showToastEvent = Channel<MediaPreViewUiState>(Channel.CONFLATED)
    internal val showToastEvent: Flow<MediaPreViewUiState> = _showToastEvent.receiveAsFlow()


    private val _deleteSuccessEvent = Channel<MediaPreViewUiState>(Channel.CONFLATED)
    internal val deleteSuccessEvent: Flow<MediaPreViewUiState> = _deleteSuccessEvent.receiveAsFlow()

    /**
     * Starts as Loading so collectors get a value at once; after a removal it holds the
     * DeleteEvent built by deleteItem.
     */
    private val _deleteEvent = MutableStateFlow<MediaPreViewUiState>(MediaPreViewUiState.Loading)
    internal val deleteEvent: StateFlow<MediaPreViewUiState> = _deleteEvent

    private val _downLoadSuccessEvent = Channel<MediaPreViewUiState>(Channel.CONFLATED)
    internal val downLoadSuccessEvent: Flow<MediaPreViewUiState> = _downLoadSuccessEvent.receiveAsFlow()

    /**
     * Every update stores a fresh System.currentTimeMillis() value, so the payload is only a
     * change marker and carries no media data.
     */
    private val _mediaChangeEvent = MutableStateFlow<MediaPreViewUiState>(MediaPreViewUiState.Loading)
    internal val mediaChangeEvent: StateFlow<MediaPreViewUiState> = _mediaChangeEvent

    private val _hideTitleBarEvent = Channel<MediaPreViewUiState>(Channel.CONFLATED)
    internal val hideTitleBarEvent: Flow<MediaPreViewUiState> = _hideTitleBarEvent.receiveAsFlow()

    private val _changeTitleEvent = Channel<MediaPreViewUiState>(Channel.CONFLATED)
    internal val changeTitleEvent: Flow<MediaPreViewUiState> = _changeTitleEvent.receiveAsFlow()


    /**
     * Set before an uploadVideo transfer starts and cleared in both its success and failure
     * callbacks, so a second call during a transfer is ignored.
     */
    private var isUploading = false

    /**
     * getData returns this same mutable list, so changes made by a caller also change what
     * deleteItem searches.
     */
    private val mediaInfoList = mutableListOf<MediaInfoBean>()

    /**
     * Only one pending delete is tracked: a second delete request before the first result arrives
     * overwrites this id, and the first result then removes the second item.
     */
    private var deleteId: Long = 0

    /**
     * Registers for the same six events that onCleared removes; the !! throws if the application
     * has no event controller.
     */
    init {
        val eventController = XApp.self().eventController!!
        eventController.addUIEventListener(EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_OK, this)
        eventController.addUIEventListener(EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_FAIL, this)
        eventController.addUIEventListener(EventConst.EVENT_VIDEO_CAPTURE_DEL_SUCCESS, this)
        eventController.addUIEventListener(EventConst.EVENT_VIDEO_CAPTURE_DEL_FAIL, this)
        eventController.addUIEventListener(EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_OK, this)
        eventController.addUIEventListener(EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_FAIL, this)
    }


    /**
     * 注册销毁
     */
    override fun onCleared() {
        super.onCleared()
        val eventController = XApp.self().eventController!!
        eventController.removeUIEvent(this, EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_OK)
        eventController.removeUIEvent(this, EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_FAIL)
        eventController.removeUIEvent(this, EventConst.EVENT_VIDEO_CAPTURE_DEL_SUCCESS)
        eventController.removeUIEvent(this, EventConst.EVENT_VIDEO_CAPTURE_DEL_FAIL)
        eventController.removeUIEvent(this, EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_OK)
        eventController.removeUIEvent(this, EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_FAIL)
    }

    /**
     * contentId is a string resource id; the default 0 is what the hide calls pass.
     */
    fun showLoading(isShow: Boolean, contentId: Int = 0) {
        _showLoadingEvent.trySend(MediaPreViewUiState.LoadingEvent(isShow, contentId))
    }

    /**
     * Type 1 matches remoteSourceId, with an empty id read as 0, and type 2 matches dateBaseId;
     * any other type or no match leaves everything unchanged. A non-empty, non-numeric
     * remoteSourceId makes toLong throw.
     */
    fun deleteItem(id: Long, type: Int) {
        val index = when (type) {
            1 -> {
                val bean = mediaInfoList.firstOrNull { (it.remoteSourceId.ifEmpty { null }?.toLong() ?: 0L) == id }
                if (bean != null) {
                    mediaInfoList.indexOf(bean)
                } else {
                    -1
                }
            }

            2 -> {
                val bean = mediaInfoList.firstOrNull { it.dateBaseId.toLong() == id }
                if (bean != null) {
                    mediaInfoList.indexOf(bean)
                } else {
                    -1
                }

            }

            else -> {
                -1
            }
        }
        if (index == -1) {
            return
        }
        // Picks a neighbour to show next: with 3 items, removing index 2 gives 1 and removing
        // index 0 gives 1; with a single item, index 0 is the last one, so -1 is sent.
        val selectIndex = if (index == mediaInfoList.size - 1) {
            index - 1
        } else {
            index + 1
        }

        // Sent before removal, so the selected index refers to positions in the list as it was
        // before this item is taken out.
        _changeTitleEvent.trySend(MediaPreViewUiState.ChangeTitleEvent(selectIndex))

        mediaInfoList.removeAt(index)
        // The DeleteEvent carries the index from before removal, together with the id and type
        // used for the match.
        _deleteEvent.value = MediaPreViewUiState.DeleteEvent(index, id, type)
        _mediaChangeEvent.value = MediaPreViewUiState.MediaChangeEvent(System.currentTimeMillis())
    }

    /**
     * Replaces the contents without emitting any event; the UI is not told about the new list.
     */
    fun setData(list: List<MediaInfoBean>) {
        mediaInfoList.clear()
        mediaInfoList.addAll(list)
    }

    fun getData() = mediaInfoList


    fun getShowLoadingEvent() = showLoadingEvent

    fun getShowToastEvent() = showToastEvent

    fun getDeleteSuccessEvent() = deleteSuccessEvent

    fun getDeleteEvent() = deleteEvent

    fun getDownLoadSuccessEvent() = downLoadSuccessEvent

    fun getMediaChangeEvent() = mediaChangeEvent

    fun getHideTitleBarEvent() = hideTitleBarEvent

    fun getChangeTitleEvent() = changeTitleEvent


    fun showTitleBar(isShow: Boolean) {
        _hideTitleBarEvent.trySend(MediaPreViewUiState.HideTitleBarEvent(isShow))
    }

    /**
     * 删除流媒体文件
     */
    fun deleteVideoRecord(id: Long) {
        // Only sends the request; the result arrives later as a delete event in handleUIEvent,
        // which reads deleteId.
        VideoDeviceEngine.getInstance().deleteVideoRecord(id)
        deleteId = id
    }

    /**
     * 上传本地视频录像
     */
    fun uploadVideo(videoRecord: VideoRecord?) {
        // A null record or a transfer already in progress returns at once, with no toast or
        // loading change.
        if (videoRecord == null || isUploading) {
            return
        }
        isUploading = true
        showLoading(true, R.string.upload_and_sync)
        TransferManage.getInstance().uploadVideo(
            "Live_Video",
            "Whale_Cloud",
            TransferTask().apply {
                this.videoRecord = videoRecord
            },
            object : TransferCallback {
                override fun onSuccess(transferType: Int, targetUrl: String?) {
                    showLoading(false)
                    isUploading = false
                    // Loading is hidden and the flag cleared before the toast and the media-change
                    // update are posted.
                    viewModelScope.launch {
                        _showToastEvent.trySend(MediaPreViewUiState.ShowToastEvent(R.string.task_offline_upload_image_success))
                        _mediaChangeEvent.value = MediaPreViewUiState.MediaChangeEvent(System.currentTimeMillis())
                    }
                }

                override fun onProgress(transferType: Int, currentSize: Long, totalSize: Long, needSpeed: Float) {
                    XLog.d("onProgress", "onProgress")
                }

                override fun onFail(transferType: Int, errorCode: Int, msg: String?) {
                    // Error message "98200" shows the storage-space prompt and any other message
                    // shows the generic failure toast; a null message shows no toast, but loading
                    // is still hidden.
                    if (msg != null) {
                        when (msg) {
                            "98200" -> {
                                _showToastEvent.trySend(MediaPreViewUiState.ShowToastEvent(R.string.task_wos_storage_space_admin_prompt))
                            }

                            else -> {
                                _showToastEvent.trySend(MediaPreViewUiState.ShowToastEvent(R.string.upload_video_fail))
                            }
                        }
                    }

                    isUploading = false
                    showLoading(false)
                }
            })
    }

    fun uploadPicture(capturesItem: CapturesItem?) {
        // Unlike uploadVideo, this has no in-progress guard and shows no loading indicator, so
        // repeated calls start parallel uploads.
        capturesItem ?: return
        // capturesItem.url is treated as a local file path for the upload.
        WosManager.asyncUploadFile("Live_Video", "Whale_Cloud", File(capturesItem.url), object : WosUploadCallback {
            override fun onSuccess(url: String) {
                // The remote URL is registered with the device serial and the current time, before
                // the UI is told about the success.
                CameraEngine.getInstance().uploadVideoCapture(capturesItem.sn, url, System.currentTimeMillis())
                viewModelScope.launch {
                    _showToastEvent.trySend(MediaPreViewUiState.ShowToastEvent(R.string.task_offline_upload_image_success))
                    _mediaChangeEvent.value = MediaPreViewUiState.MediaChangeEvent(System.currentTimeMillis())
                }
            }

            override fun onFail(errorCode: Int, msg: String?) {
                // Failure handling follows the same "98200" and null-message rules as uploadVideo.
                XLog.d("msg====$msg")
                if (msg != null) {
                    when (msg) {
                        "98200" -> {
                            _showToastEvent.trySend(MediaPreViewUiState.ShowToastEvent(R.string.task_wos_storage_space_admin_prompt))
                        }

                        else -> {
                            _showToastEvent.trySend(MediaPreViewUiState.ShowToastEvent(R.string.upload_img_fail))
                        }
                    }
                }
            }

            override fun onProgress(currentSize: Long, totalSize: Long) {
            }
        })
    }

    fun mediaChange() {
        _mediaChangeEvent.value = MediaPreViewUiState.MediaChangeEvent(System.currentTimeMillis())
    }

    fun saveRecord(
        shopId: String,
        sn: String,
        type: Int,
        duration: Int,
        file: File,
        extensions: MutableMap<String, String>, callBack: (VideoInspectionEntity) -> Unit
    ) {
        // Passes everything through to the repository; callBack receives the saved entity from
        // there.
        VideoInspectionRepository.save(shopId, sn, type, duration, file, extensions, callBack)
    }

    //下载和流媒体录像使用
    internal val taskMap = LinkedHashMap<String, TransferTask>()

    /**
     * Returns the live map; callers must add a task under its video address path before the
     * transcode result arrives, or the download never starts.
     */
    fun getTaskMap() = taskMap

    override fun handleUIEvent(eventMsg: Message?) {
        // A null message is ignored.
        eventMsg ?: return
        when (eventMsg.what) {
            // video deleted
            EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_OK -> {
                // Both success events remove the item with type 1, so it is matched against
                // remoteSourceId using the stored deleteId.
                _deleteSuccessEvent.trySend(MediaPreViewUiState.DeleteResultEvent(true))
                showLoading(false)
                deleteItem(deleteId, 1)
            }

            // video deletion failed
            EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_FAIL -> {
                _deleteSuccessEvent.trySend(MediaPreViewUiState.DeleteResultEvent(false))
                showLoading(false)
            }

            // video record deleted
            EventConst.EVENT_VIDEO_CAPTURE_DEL_SUCCESS -> {
                // Capture deletion also removes by type 1, so the id given to delVideoCapture must
                // equal the item's remoteSourceId.
                _deleteSuccessEvent.trySend(MediaPreViewUiState.DeleteResultEvent(true))
                showLoading(false)
                deleteItem(deleteId, 1)
            }

            // video record deletion failed
            EventConst.EVENT_VIDEO_CAPTURE_DEL_FAIL -> {
                _deleteSuccessEvent.trySend(MediaPreViewUiState.DeleteResultEvent(false))
                showLoading(false)
            }

            // transcoding failed
            EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_FAIL -> {
                // The failure text comes from the message object; any exception thrown while
                // building or showing the toast is caught and printed.
                showLoading(false)
                try {
                    ToastUtil.toastMsg(eventMsg.obj.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // transcoding finished
            EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_OK -> {
                // The checks run in order: already downloaded gives tip 6, then an empty download
                // path or a status other than 10 gives tip 4, then a matching task starts the
                // download, and otherwise tip 2 is shown. A message object of any other type does
                // nothing beyond hiding loading.
                showLoading(false)
                (eventMsg.obj as? VideoRecordTranscodeResponse)?.let {

                    //校验当前文件是否已经下载过了
                    if (TransferManage.getInstance().checkUrlExist(it.download_address?.path ?: "")) {
                        _showToastEvent.trySend(MediaPreViewUiState.ShowToastEvent(R.string.video_record_download_tip_6))
                        // let is inline, so this return leaves handleUIEvent itself.
                        return
                    }
                    //下载对应的url为空，或转码状态不等于10
                    if (TextUtils.isEmpty(it.download_address?.path ?: "") || it.status != 10) {
                        _showToastEvent.trySend(MediaPreViewUiState.ShowToastEvent(R.string.camera_video_record_tip_4))
                        return
                    }
                    // The stored task is passed to downloadFile as it is; the download address is
                    // only checked for null and is not copied into the task.
                    taskMap[it.video_address.path]?.let { task ->
                        it.download_address?.let {
                            _showToastEvent.trySend(MediaPreViewUiState.ShowToastEvent(R.string.camera_video_record_tip_3))
                            TransferManage.getInstance().downloadFile(task, object : TransferCallback {
                                override fun onSuccess(transferType: Int, targetUrl: String) {
                                    // The target URL returned by the download goes to the UI,
                                    // followed by the saved-to-gallery toast.
                                    _downLoadSuccessEvent.trySend(MediaPreViewUiState.DownLoadSuccessEvent(targetUrl))
                                    _showToastEvent.trySend(MediaPreViewUiState.ShowToastEvent(R.string.task_img_save_gallery_success))
                                }

                                override fun onProgress(transferType: Int, currentSize: Long, totalSize: Long, needSpeed: Float) {
                                }

                                override fun onFail(transferType: Int, errorCode: Int, msg: String) {
                                    // The raw failure message is shown directly and not sent
                                    // through the toast channel.
                                    ToastUtil.toastMsg(msg)
                                }
                            })
                            return
                        }
                    }
                    _showToastEvent.trySend(MediaPreViewUiState.ShowToastEvent(R.string.video_record_download_tip_2))
                }
            }
        }
    }

    fun delVideoCapture(id: Long, url: String, sn: String) {
        // The capture is deleted by url and sn; id is kept only so the success event can remove
        // the matching list item.
        ShopEngine.getInstance().delVideoCapture(url, sn)
        deleteId = id
    }
}
