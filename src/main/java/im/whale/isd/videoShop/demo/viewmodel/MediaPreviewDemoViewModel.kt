/*
 * Backs a media preview screen. It holds the list of MediaInfoBean items, sends upload, delete and
 * download requests to engine singletons, and reports results to the UI through one-shot channels
 * and state flows. Deletion takes two steps: deleteVideoRecord or delVideoCapture stores the id in
 * deleteId and starts a remote delete. The later event-bus message reaching handleUIEvent then
 * removes the matching item through deleteItem. setData must fill the list before deleteItem can
 * find anything, and a download after transcoding needs a TransferTask already in taskMap.
 */
package im.whale.isd.videoShop.demo.viewmodel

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
import im.whale.isd.media.MediaInfoBean
import im.whale.isd.task.data.VideoInspectionRepository
import im.whale.isd.videoDevice.engine.CameraEngine
import im.whale.isd.videoDevice.engine.VideoDeviceEngine
import im.whale.isd.videoDevice.engine.response.VideoRecordTranscodeResponse
import im.whale.isd.videoShop.api.engine.ShopEngine
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.demo.viewmodel.MediaDemoPreViewUiState.ChangeTitleEvent
import im.whale.isd.videoShop.demo.viewmodel.MediaDemoPreViewUiState.DeleteEvent
import im.whale.isd.videoShop.demo.viewmodel.MediaDemoPreViewUiState.DeleteResultEvent
import im.whale.isd.videoShop.demo.viewmodel.MediaDemoPreViewUiState.DownLoadSuccessEvent
import im.whale.isd.videoShop.demo.viewmodel.MediaDemoPreViewUiState.HideTitleBarEvent
import im.whale.isd.videoShop.demo.viewmodel.MediaDemoPreViewUiState.LoadingEvent
import im.whale.isd.videoShop.demo.viewmodel.MediaDemoPreViewUiState.MediaChangeEvent
import im.whale.isd.videoShop.demo.viewmodel.MediaDemoPreViewUiState.ShowToastEvent
import im.whale.isd.wos.WosManager
import im.whale.wos.WosUploadCallback
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Implements UIEventListener so the app event controller can call handleUIEvent for the six event
 * ids registered in init.
 */
class MediaPreviewDemoViewModel : ViewModel(), UIEventListener {

    // for loading
    private val _showLoadingEvent = Channel<MediaDemoPreViewUiState>(Channel.CONFLATED)
    /**
     * A CONFLATED channel keeps only the latest unread value, so a newer loading state replaces
     * one not yet collected; receiveAsFlow hands each value to a single collector only.
     */
    val showLoadingEvent: Flow<MediaDemoPreViewUiState> = _showLoadingEvent.receiveAsFlow()

    //  for Toast
    private val _showToastEvent = Channel<MediaDemoPreViewUiState>(Channel.CONFLATED)
    val showToastEvent: Flow<MediaDemoPreViewUiState> = _showToastEvent.receiveAsFlow()

    // for 删除成功
    private val _deleteSuccessEvent = Channel<MediaDemoPreViewUiState>(Channel.CONFLATED)
    val deleteSuccessEvent: Flow<MediaDemoPreViewUiState> = _deleteSuccessEvent.receiveAsFlow()

    // delete item
    private val _deleteEvent = MutableStateFlow<MediaDemoPreViewUiState>(MediaDemoPreViewUiState.Loading)
    /**
     * Unlike the channel-based events, this StateFlow starts at Loading and replays its current
     * value to every new collector.
     */
    val deleteEvent: StateFlow<MediaDemoPreViewUiState> = _deleteEvent

    // 视频下载成功
    private val _downLoadSuccessEvent = Channel<MediaDemoPreViewUiState>(Channel.CONFLATED)
    val downLoadSuccessEvent: Flow<MediaDemoPreViewUiState> = _downLoadSuccessEvent.receiveAsFlow()

    // 列表已经变更
    internal val _mediaChangeEvent = MutableStateFlow<MediaDemoPreViewUiState>(MediaDemoPreViewUiState.Loading)
    /**
     * Each write wraps a fresh System.currentTimeMillis() so successive changes normally differ,
     * since a StateFlow ignores an assignment equal to its current value.
     */
    val mediaChangeEvent: StateFlow<MediaDemoPreViewUiState> = _mediaChangeEvent

    // 隐藏顶部导航栏
    private val _hideTitleBarEvent = Channel<MediaDemoPreViewUiState>(Channel.CONFLATED)
    val hideTitleBarEvent: Flow<MediaDemoPreViewUiState> = _hideTitleBarEvent.receiveAsFlow()

    // 切换titleBar数字
    private val _changeTitleEvent = Channel<MediaDemoPreViewUiState>(Channel.CONFLATED)
    val changeTitleEvent: Flow<MediaDemoPreViewUiState> = _changeTitleEvent.receiveAsFlow()

    // 列表数据
    private val mediaInfoList: MutableList<MediaInfoBean> = mutableListOf()

    /**
     * Id of the pending remote delete, read back when the success event arrives; a second delete
     * request before that event overwrites it.
     */
    private var deleteId : Long = 0
    /**
     * Blocks a second video upload while one is running; both the success and failure callbacks
     * reset it.
     */
    private var isUploading : Boolean = false

    /**
     * handleUIEvent looks up a task here by the transcode response's video_address.path. Nothing
     * in this class adds entries, so callers must put the task in before the transcode check
     * completes.
     */
    val taskMap: MutableMap<String, TransferTask> = LinkedHashMap()

    /**
     * Registers for delete results of records and captures and for transcode results; onCleared
     * removes exactly these six registrations.
     */
    init {
        XApp.self().eventController.run {
            // video record delete success / failed
            addUIEventListener(EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_OK, this@MediaPreviewDemoViewModel)
            addUIEventListener(EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_FAIL, this@MediaPreviewDemoViewModel)
            // video capture delete success / failed
            addUIEventListener(EventConst.EVENT_VIDEO_CAPTURE_DEL_SUCCESS, this@MediaPreviewDemoViewModel)
            addUIEventListener(EventConst.EVENT_VIDEO_CAPTURE_DEL_FAIL, this@MediaPreviewDemoViewModel)
            // video record transcode success / failed
            addUIEventListener(EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_OK, this@MediaPreviewDemoViewModel)
            addUIEventListener(EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_FAIL, this@MediaPreviewDemoViewModel)
        }
    }
    /**
     * Returns the backing list itself, so later setData or deleteItem calls change what the caller
     * holds.
     */
    fun getData(): List<MediaInfoBean> {
        return mediaInfoList
    }

    override fun onCleared() {
        super.onCleared()
        // Mirrors the registrations made in init so handleUIEvent is no longer subscribed after
        // the view model is cleared.
        XApp.self().eventController.run {
            removeUIEvent(this@MediaPreviewDemoViewModel, EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_OK)
            removeUIEvent(this@MediaPreviewDemoViewModel, EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_FAIL)
            removeUIEvent(this@MediaPreviewDemoViewModel, EventConst.EVENT_VIDEO_CAPTURE_DEL_SUCCESS)
            removeUIEvent(this@MediaPreviewDemoViewModel, EventConst.EVENT_VIDEO_CAPTURE_DEL_FAIL)
            removeUIEvent(this@MediaPreviewDemoViewModel, EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_OK)
            removeUIEvent(this@MediaPreviewDemoViewModel, EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_FAIL)
        }
    }


    /**
     *  展示loading
     */
    fun showLoading(isLoading: Boolean, contentId: Int = 0) {
        // contentId defaults to 0 when no text resource is given, as the hide calls in this class
        // do.
        _showLoadingEvent.trySend(LoadingEvent(isLoading, contentId))
    }

    /**
     * 删除数据
     */
    fun deleteItem(id: Long, type: Int) {
        lateinit var deleteBean: MediaInfoBean
        // Stays -1 when type is neither 1 nor 2 or when no item matches; the method then returns
        // without emitting anything.
        var position = -1
        // Type 1 matches the item's remoteSourceId parsed as a Long, and type 2 matches its
        // dateBaseId; only the first match is taken.
        if (type == 1) {
            for (item in mediaInfoList) {
                // an empty remote id counts as 0
                if ((item.remoteSourceId.takeIf { it.isNotEmpty() }?.toLong() ?: 0L) == id) {
                     deleteBean = item
                    position = mediaInfoList.indexOf(deleteBean)
                    break
                }
            }
        }
        if (type == 2) {
            for (item in mediaInfoList) {
                if (item.dateBaseId.toLong() == id) {
                     deleteBean = item
                    position = mediaInfoList.indexOf(deleteBean)
                    break
                }
            }
        }
        if (position == -1) {
            return
        }
        // The neighbour index is computed before removal, in old positions. Size 5 and position 4
        // (the last) gives 3, position 1 gives 2, and a single-item list gives -1.
        val currentIndex = if (position == mediaInfoList.size - 1) {
            position - 1
        } else {
            position + 1
        }
        // The title event goes out before removal, and DeleteEvent carries the old position so the
        // UI can drop that exact slot.
        _changeTitleEvent.trySend(ChangeTitleEvent(currentIndex))
        mediaInfoList.removeAt(position)
        _deleteEvent.value = DeleteEvent(position, id, type)
        _mediaChangeEvent.value = MediaChangeEvent(System.currentTimeMillis())
    }


    /**
     * 赋值list数据
     */
    fun setData(list: List<MediaInfoBean>) {
        // Replaces the contents in place so the list returned by getData stays the same object.
        mediaInfoList.clear()
        mediaInfoList.addAll(list)
    }

    /**
     * 展示头部导航栏
     */
    fun showTitleBar(isShow: Boolean) {
        _hideTitleBarEvent.trySend(HideTitleBarEvent(isShow))
    }

    /**
     * 视频录制删除
     */
    fun deleteVideoRecord(id: Long) {
        // The outcome arrives later as a bus event; deleteId lets handleUIEvent know which item to
        // remove.
        VideoDeviceEngine.getInstance().deleteVideoRecord(id)
        deleteId = id
    }

    /**
     * 视频录制上传
     */
    fun uploadVideo(videoRecord: VideoRecord?) {
        // A null record does nothing, and a call during an active upload returns silently with no
        // toast.
        videoRecord?.let {
            if (isUploading){
                return
            }
            isUploading = true
            showLoading(true, R.string.upload_and_sync)
            // Wraps the record in a new TransferTask; the two string arguments are passed through
            // unchanged.
            TransferManage.getInstance().uploadVideo("Live_Video", "Whale_Cloud", TransferTask().apply {
                this.videoRecord = videoRecord
            }, object : TransferCallback {
                // Hides loading and frees the upload guard, then posts the success toast and a
                // list-change signal from viewModelScope.
                override fun onSuccess(transferType: Int, targetUrl: String?) {
                    showLoading(false)
                    isUploading = false
                    viewModelScope.launch {
                        _showToastEvent.trySend(ShowToastEvent(R.string.task_offline_upload_image_success))
                        _mediaChangeEvent.value = MediaChangeEvent(System.currentTimeMillis())
                    }
                }

                override fun onProgress(transferType: Int, currentSize: Long, totalSize: Long, needSpeed: Float) {
                    XLog.d("onProgress", "onProgress")
                }

                // A message of exactly "98200" selects its own prompt, and any other non-null
                // message selects the generic failure toast. A null message shows no toast, but
                // the guard and loading state are still reset.
                override fun onFail(transferType: Int, errorCode: Int, msg: String?) {
                    if (msg != null) {
                        when(msg){
                            "98200" -> {
                                _showToastEvent.trySend(ShowToastEvent(R.string.task_wos_storage_space_admin_prompt))
                            }
                            else -> {
                                _showToastEvent.trySend(ShowToastEvent(R.string.upload_video_fail))

                            }
                        }
                    }
                    isUploading = false
                    showLoading(false)
                }
            })

        }
    }

    /**
     * 抓拍图片上传
     */
    fun uploadPicture(capturesItem: CapturesItem?) {
        capturesItem?.let {
            // The capture's url is treated as a local file path. Unlike uploadVideo, this path has
            // no in-progress guard and shows no loading.
            val uploadFile = File(capturesItem.url)
            WosManager.asyncUploadFile("Live_Video", "Whale_Cloud", uploadFile, object : WosUploadCallback {
                override fun onFail(errorCode: Int, msg: String?) {
                    XLog.d("msg====" + msg)
                    if (msg != null) {
                        when(msg){
                            "98200" -> {
                                _showToastEvent.trySend(ShowToastEvent(R.string.task_wos_storage_space_admin_prompt))
                            }
                            else -> {
                                _showToastEvent.trySend(ShowToastEvent(R.string.upload_img_fail))
                            }
                        }
                    }
                }

                override fun onProgress(currentSize: Long, totalSize: Long) {}

                override fun onSuccess(url: String) {
                    // After the storage upload succeeds, reports the returned url with the
                    // capture's sn and the current time, then signals the UI.
                    CameraEngine.getInstance().uploadVideoCapture(capturesItem.sn, url, System.currentTimeMillis())
                    viewModelScope.launch {
                        _showToastEvent.trySend(ShowToastEvent(R.string.task_offline_upload_image_success))
                        _mediaChangeEvent.value = MediaChangeEvent(System.currentTimeMillis())
                    }
                }
            })
        }
    }


    /**
     * 信息变更提示
     */
    fun mediaChange() {
        // Lets callers force observers of mediaChangeEvent to refresh without changing the list
        // here.
        _mediaChangeEvent.value = MediaChangeEvent(System.currentTimeMillis())
    }

    /**
     * 保存录制信息
     */
    fun saveRecord(shopId : String, sn: String, type : Int, duration : Int, file: File, extensions: Map<String, String>, callBack : (entity: VideoInspectionEntity) -> Unit){
        // Delegates with all arguments unchanged; the callback is handed on to the repository.
        VideoInspectionRepository.save(shopId, sn, type, duration, file, extensions, callBack)
    }

    override fun handleUIEvent(msg: Message?) {
        // A null message is ignored.
        msg?.let{
            when(msg.what){
                // On success, reports the result and hides loading, then removes the item whose
                // remote source id equals deleteId.
                EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_OK -> {
                    _deleteSuccessEvent.trySend(DeleteResultEvent(true))
                    showLoading(false)
                    deleteItem(deleteId, 1)
                }
                EventConst.EVENT_BUSSINESS_DELETE_VIDEO_RECORDE_FAIL->{
                    _deleteSuccessEvent.trySend(DeleteResultEvent(false))
                    showLoading(false)
                }
                // Capture deletion also removes by type 1, so it matches deleteId against
                // remoteSourceId.
                EventConst.EVENT_VIDEO_CAPTURE_DEL_SUCCESS -> {
                    _deleteSuccessEvent.trySend(DeleteResultEvent(true))
                    showLoading(false)
                    deleteItem(deleteId, 1)
                }
                EventConst.EVENT_VIDEO_CAPTURE_DEL_FAIL->{
                    _deleteSuccessEvent.trySend(DeleteResultEvent(false))
                    showLoading(false)
                }
                EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_FAIL -> {
                    showLoading(false)
                    // A null msg.obj makes toString throw; the catch prints the stack trace and no
                    // toast appears.
                    try {
                        ToastUtil.toastMsg(msg.obj.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                EventConst.EVENT_BUSSINESS_CHECK_VIDEO_TRANSCODE_OK -> {
                    //视频录制 下载
                    showLoading(false)
                    // A response of any other type becomes null, and the whole branch is skipped
                    // after loading is hidden.
                    val transcodeResponse = msg.obj as? VideoRecordTranscodeResponse
                    transcodeResponse?.run {
                        // If the download address is already known to TransferManage, it shows a
                        // tip and stops without starting another download.
                        if (TransferManage.getInstance().checkUrlExist(download_address?.path ?: "")) {
                            _showToastEvent.trySend(ShowToastEvent(R.string.video_record_download_tip_6))
                            return@run
                        }
                        //判断状态是否转码成功
                        if (!TextUtils.isEmpty(download_address?.path ?: "") && status == 10) {
                            // The task is found by the response's video_address.path; when it is
                            // missing, the same tip as a missing download address is shown.
                            taskMap[video_address.path]?.let {
                                download_address?.run {
                                    //提示开始下载
                                    _showToastEvent.trySend(ShowToastEvent(R.string.camera_video_record_tip_3))
                                    // Downloads using the stored task; on success the target url
                                    // is emitted so the UI can use the saved file.
                                    TransferManage.getInstance().downloadFile(it, object : TransferCallback {
                                        override fun onSuccess(transferType: Int, targetUrl: String) {
                                            _downLoadSuccessEvent.trySend(DownLoadSuccessEvent(targetUrl))
                                            _showToastEvent.trySend(ShowToastEvent(R.string.task_img_save_gallery_success))
                                        }

                                        override fun onProgress(transferType: Int, currentSize: Long, totalSize: Long, needSpeed: Float) {

                                        }

                                        // The failure message is shown as-is instead of through
                                        // the toast channel.
                                        override fun onFail(transferType: Int, errorCode: Int, msg: String) {
                                            ToastUtil.toastMsg(msg)
                                        }
                                    })
                                } ?: let {
                                    _showToastEvent.trySend(ShowToastEvent(R.string.video_record_download_tip_2))
                                }
                            }?: let {
                                _showToastEvent.trySend(ShowToastEvent(R.string.video_record_download_tip_2))
                            }
                        } else {
                            _showToastEvent.trySend(ShowToastEvent(R.string.camera_video_record_tip_4))
                        }

                    }
                }
            }
        }
    }

    /**
     * 删除视频抓拍
     */
    fun delVideoCapture(id: Long, url: String, sn: String) {
        // Starts the remote capture delete by url and sn; the stored id is used when the success
        // event arrives.
        ShopEngine.getInstance().delVideoCapture(url, sn)
        deleteId = id
    }

}
