/*
 * Loads a device's media for the album screen and pages through it: cloud screenshots, cloud
 * screen recordings, a combined cloud list, or locally stored files. Each page becomes
 * date-grouped lists and UI signals. Callers first set the device, the day and the source and
 * media types, then assign isRefresh: true resets the cursors and fetches page zero, while false
 * fetches the next page. Cloud requests go through ShopEngine or VideoDeviceEngine, and their
 * results come back later as events on the app's event controller; handleUIEvent receives them
 * because init registers this model for six list events and onCleared removes it. Local pages
 * return through a repository callback instead. The page index, cursors, offset and the adapter
 * lists handed in by the screen are shared state that both the request methods and the event
 * handler read and change.
 */
package im.whale.isd.media

import android.os.Message
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import im.whale.isd.aienable.api.ResultCallback
import im.whale.isd.aienable.domain.AiEnableUsecase
import im.whale.isd.aienable.mode.AiEnableRequest
import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.http.RestResponse
import im.whale.isd.db.Database
import im.whale.isd.db.Transfer
import im.whale.isd.task.data.VideoInspectionRepository
import im.whale.isd.videoDevice.bean.VideoRecordGroup
import im.whale.isd.videoDevice.engine.VideoDeviceEngine
import im.whale.isd.videoDevice.engine.request.VideoRecordListRequest
import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse
import im.whale.isd.videoShop.api.engine.ShopEngine
import im.whale.isd.videoShop.api.entitys.CapturesGroup
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.api.entitys.MediaGroup
import im.whale.isd.videoShop.api.entitys.ResVideoCapture
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.engine.response.MediaListResponse
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

class MediaViewModel : ViewModel(), UIEventListener {
    /**
     * 设置刷新
     */
    private val _refreshEvent = Channel<Unit>(Channel.CONFLATED)
    /**
     * Most UI signals here are conflated channels read through receiveAsFlow. If nobody is
     * collecting, only the newest value is kept, and each value reaches a single collector. The
     * StateFlows, by contrast, always hold a current value for any new collector.
     */
    val refreshEvent = _refreshEvent.receiveAsFlow()

    /**
     * 停止或恢复播放
     */
    private val _stopEvent = MutableStateFlow<MediaUIState>(MediaUIState.MediaUIStateLoading)
    val stopEvent: StateFlow<MediaUIState> = _stopEvent

    /**
     * 展开折叠
     */
    private val _expandEvent = MutableStateFlow<MediaUIState>(MediaUIState.MediaUIStateLoading)
    val expandEvent: StateFlow<MediaUIState> = _expandEvent

    /**
     * 设置远程加载更多
     */
    private val _loadRemoteMoreEnableEvent = Channel<MediaUIState.LoadMoreEnableEvent>(Channel.CONFLATED)
    val loadRemoteMoreEnableEvent = _loadRemoteMoreEnableEvent.receiveAsFlow()

    /**
     * 设置本地加载更多
     */
    private val _loadLocalMoreEnableEvent = Channel<MediaUIState.LoadMoreEnableEvent>(Channel.CONFLATED)
    val loadLocalMoreEnableEvent = _loadLocalMoreEnableEvent.receiveAsFlow()

    /**
     * 结束远程的刷新或者加载更多
     */
    private val _finishRemoteRefreshAndLoadEvent = Channel<Unit>(Channel.CONFLATED)
    val finishRemoteRefreshAndLoadEvent = _finishRemoteRefreshAndLoadEvent.receiveAsFlow()

    /**
     * 结束本地的刷新或者加载更多
     */
    private val _finishLocalRefreshAndLoadEvent = Channel<Unit>(Channel.CONFLATED)
    val finishLocalRefreshAndLoadEvent = _finishLocalRefreshAndLoadEvent.receiveAsFlow()

    /**
     * 没有数据
     */
    private val _showNoDataEvent = Channel<Unit>(Channel.CONFLATED)
    val showNoDataEvent = _showNoDataEvent.receiveAsFlow()

    /**
     * 远程的截屏列表
     */
    private val _remoteScreenShotList = Channel<List<CapturesGroup>>(Channel.CONFLATED)
    val remoteScreenShotList = _remoteScreenShotList.receiveAsFlow()

    /**
     * 远程视频的录制列表
     */
    private val _remoteVideoRecordList = Channel<List<VideoRecordGroup>>(Channel.CONFLATED)
    val remoteVideoRecordList = _remoteVideoRecordList.receiveAsFlow()

    /**
     * 获取全部的资源文件（截屏和录制）
     */
    private val _remoteMediaList = Channel<List<MediaGroup>>(Channel.CONFLATED)
    val remoteMediaList = _remoteMediaList.receiveAsFlow()

    /**
     * 本地的所有资源文件列表（截屏和录制）
     */
    private val _localAllList = Channel<MediaUIState.LocalMediaList>(Channel.CONFLATED)
    val localAllList = _localAllList.receiveAsFlow()

    /**
     * 显示加载中
     */
    private val _showLoadingEvent = Channel<MediaPreViewUiState>(Channel.CONFLATED)
    val showLoadingEvent = _showLoadingEvent.receiveAsFlow()

    /**
     * 显示设备的控制面板
     */
    private val _showDeviceControl = MutableStateFlow(false)
    val showDeviceControl: StateFlow<Boolean> = _showDeviceControl

    /**
     * The album rebuilds its tabs when the rule types arrive and when the device's control
     * ability is known; a tab to select and the collection icon's state come the same way.
     */
    private val _configTabEvent = Channel<Unit>(Channel.CONFLATED)
    val configTabEvent = _configTabEvent.receiveAsFlow()
    private val _selectTabEvent = Channel<Int>(Channel.CONFLATED)
    val selectTabEvent = _selectTabEvent.receiveAsFlow()
    private val _collectUpdate = Channel<Boolean>(Channel.CONFLATED)
    val collectUpdate = _collectUpdate.receiveAsFlow()

    /**
     * 显示本地的tab按钮
     */
    private val _showLocal = Channel<Boolean>(Channel.CONFLATED)
    val showLocal = _showLocal.receiveAsFlow()

    /**
     * 折叠状态是否发生改变
     */
    private val _isChangeBottomStatus = Channel<Boolean>(Channel.CONFLATED)
    val isChangeBottomStatus = _isChangeBottomStatus.receiveAsFlow()

    /**
     * 是否需要展开或者折叠
     */
    private val _changeBottomStatus = Channel<Boolean>(Channel.CONFLATED)
    val changeBottomStatus = _changeBottomStatus.receiveAsFlow()

    /**
     * 折叠展开状态是否需要发生改变
     */
    private val _bottomStatusExpand = Channel<Boolean>(Channel.CONFLATED)
    val bottomStatusExpand = _bottomStatusExpand.receiveAsFlow()

    /**
     * ai规则列表
     */
    private val _ruleTypeList = MutableStateFlow<MediaUIState>(MediaUIState.MediaUIStateLoading)
    val ruleTypeList: StateFlow<MediaUIState> = _ruleTypeList

    /**
     * What the cloud tab collects besides its lists: the chosen day, the server's error message,
     * a refused selection, and the edit bar's state (null once it has been applied).
     */
    val selectDate = MutableSharedFlow<LocalDateTime?>(extraBufferCapacity = 1)
    val resultMessage = MutableSharedFlow<String?>(extraBufferCapacity = 1)
    val denySelect = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val isEdit = MutableStateFlow<Boolean?>(null)

    /**
     * Midnight at the start of today by the device clock, so together with endTime the pair spans
     * 00:00:00 to 23:59:59 today. The requests in this class use start and end instead.
     */
    var startTime = LocalDateTime.now().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0)

    /**
     * Tomorrow's local midnight in epoch milliseconds minus 1000 lands on 23:59:59 of today.
     */
    var endTime = LocalDateTime(LocalDate.now().plusDays(1).toDate().time - 1000)//加一天再减1s
    var rule = ""

    /**
     * Fetches the AI rule types asynchronously. Only a RuleTypeListResponse updates ruleTypeList
     * with a success state; any other response type leaves both the state and the tabs untouched.
     * Success and error both ask the album to rebuild its tabs, so the tabs get configured even
     * when the request fails.
     */
    fun requestRuleType(req: AiEnableRequest.RuleList){
        viewModelScope.launch {
            AiEnableUsecase.requestRuleType(120100, req, object : ResultCallback {
                override fun <T : RestResponse> onSuccess(t: T, code: Int) {
                    if (t is AiEnableResponse.RuleTypeListResponse) {
                        _ruleTypeList.value = MediaUIState.AiEnableRuleTypeList(true,t.list,code)
                        _configTabEvent.trySend(Unit)
                    }

                }

                override fun onError(code: Int, msg: String?) {
                    _ruleTypeList.value = MediaUIState.AiEnableRuleTypeList(false, null, code, msg)
                    _configTabEvent.trySend(Unit)
                }
            })
        }
    }

    private val _captureListEvent = Channel<MediaUIState>(Channel.CONFLATED)
    val captureListEvent = _captureListEvent.receiveAsFlow()

    /** The device's protocol-control status, collected by the wireless inspection panel. */
    val protocolControlStatus = MutableSharedFlow<Int>()
    /**
     * Uses the same callback pattern as requestRuleType, but results go to the conflated
     * captureListEvent channel, where a newer result replaces an unread older one. A success
     * carrying another response type sends nothing.
     */
    fun requestCaptureList(request: AiEnableRequest.AiCaptureListReq){
        viewModelScope.launch {
            AiEnableUsecase.requestCaptureList(120101, request, object : ResultCallback {
                override fun <T : RestResponse> onSuccess(t: T, code: Int) {
                    if (t is AiEnableResponse.CaptureListResponse) {
                        _captureListEvent.trySend(MediaUIState.CaptureListEvent(true,t.map,code))

                    }

                }

                override fun onError(code: Int, msg: String?) {
                    _captureListEvent.trySend(MediaUIState.CaptureListEvent(false, null, code, msg))
                }
            })
        }
    }
    //默认值为0，请求全部资源
    var remoteMediaType = 0

    //本地的资源的type
    var localMediaType = 0

    //默认值为0是云端资源
    var sourceType = 0

    //是否自动截屏
    private var autoScreenShotStatus = 0
    /**
     * The value is only stored here; it is read back through the getter, and resetStatus returns
     * it to 0.
     */
    fun setAutoScreenShotStatus(autoScreenShotStatus: Int) {
        this.autoScreenShotStatus = autoScreenShotStatus
    }

    fun getAutoScreenShotStatus(): Int {
        return autoScreenShotStatus
    }

    /**
     * mPageSize is the cloud page size. mPageIndex is 0 for the first page of a refresh and counts
     * up with each load more; the result handlers treat 0 as "replace what is shown". offset is
     * the running row offset into the local repository.
     */
    private val mPageSize = 30
    private var mPageIndex = 0
    private var offset = 0

    /**
     * 判断是否是刷新，如果是刷新，则重置一些参数
     */
    var isRefresh = false
        set(value) {
            // Every assignment triggers a request, even when the value does not change. true
            // clears the cursors and offset and then fetches the first page; false fetches the
            // next one. Reading isRefresh just returns the last value assigned.
            field = value
            if (value) {
                resetRequestParams()
                refreshMediaSource()
            } else {
                loadMoreMediaSource()
            }
        }


    init {
        // Registration here and removal in onCleared cover the same six event ids, and
        // handleUIEvent dispatches on exactly these.
        val eventController = XApp.self().eventController
        // 截屏列表结果与错误
        eventController.addUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, this)
        eventController.addUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL, this)
        // 录屏列表结果与错误
        eventController.addUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK, this)
        eventController.addUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_FAIL, this)
        // 全部资源列表结果与错误
        eventController.addUIEventListener(EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_OK, this)
        eventController.addUIEventListener(EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_FAIL, this)
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering stops the controller from calling into a cleared model, whose
        // viewModelScope is already cancelled.
        val eventController = XApp.self().eventController
        eventController.removeUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, this)
        eventController.removeUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL, this)
        eventController.removeUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK, this)
        eventController.removeUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_FAIL, this)
        eventController.removeUIEventListener(EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_OK, this)
        eventController.removeUIEventListener(EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_FAIL, this)
    }


    /**
     * 刷新资源
     */
    private fun refreshMediaSource() {
        // mPageIndex 0 tells the result handlers to clear the previous lists before adding the new
        // page. captureLastId is not reset here, because resetRequestParams, which runs just
        // before this from the isRefresh setter, has already cleared it.
        mPageIndex = 0
        videoLastId = ""

        // A sourceType that matches neither Cloud nor Local sends no request. Examples are the -1
        // set by resetStatus and the Event and Point values.
        if (sourceType == SourceTypeEnum.Cloud.type) {
            /**
             * 这里根据远程的资源类型，如果type，请求对应的网络
             */
            if (remoteMediaType == MediaTypeEnum.All.type) {
                // With no device or no serial number nothing is requested, so no result event
                // follows from this branch.
                deviceBean?.sn?.let { sn ->
                    ShopEngine.getInstance().getMediaList(sn, start, end,
                        captureLastId, videoLastId, 30)
                }
            } else if (remoteMediaType == MediaTypeEnum.VideoRecord.type) {
                // The recording request takes milliseconds, so the second-based start and end are
                // multiplied by 1000; for example, 86400 becomes 86400000. With no day selected,
                // both stay 0.
                val request = VideoRecordListRequest()
                request.limit = mPageSize
                request.sn = deviceBean?.sn ?: ""
                request.last_id = videoLastId
                request.date_start = start * 1000
                request.date_stop = end * 1000
                VideoDeviceEngine.getInstance().getVideoRecordList(request)
            } else if (remoteMediaType == MediaTypeEnum.Screenshots.type) {
                // The first screenshot page starts at offset 0. Load more passes the number of
                // screenshots already held instead.
                ShopEngine.getInstance()
                    .getVideoCapture(deviceBean?.sn ?: "", mPageSize, 0, "", start, end)
            }
        } else if (sourceType == SourceTypeEnum.Local.type) {
            // Local pages use a fixed size of 30 and the running offset, which resetRequestParams
            // has just set back to 0.
            requestLocalData(true, 30)
        }
    }

    /**
     * 获取分页加载的资源，这里也是请求本地资源，远程的资源
     */
    private fun loadMoreMediaSource() {
        // The index is incremented before the request so the result handlers see a non-zero index
        // and append rather than replace.
        mPageIndex += 1
        when (sourceType) {
            //远程资源，加载更多
            SourceTypeEnum.Cloud.type -> {
                /**
                 * 这里根据远程的资源类型，如果type，请求对应的网络
                 */
                when (remoteMediaType) {
                    //全部
                    MediaTypeEnum.All.type -> {
                        // The combined list pages by the two cursors captureLastId and
                        // videoLastId, which the previous media-list result stored.
                        deviceBean?.sn?.let { sn ->
                            ShopEngine.getInstance().getMediaList(sn, start, end,
                                captureLastId, videoLastId, 30)
                        }
                    }
                    //录屏
                    MediaTypeEnum.VideoRecord.type -> {
                        val request = VideoRecordListRequest()
                        request.limit = mPageSize
                        request.sn = deviceBean?.sn ?: ""
                        // videoLastId holds the last_id of the previous recording page, so the
                        // next page continues after it.
                        request.last_id = videoLastId
                        request.date_start = start * 1000
                        request.date_stop = end * 1000
                        VideoDeviceEngine.getInstance().getVideoRecordList(request)
                    }
                    //截屏
                    MediaTypeEnum.Screenshots.type -> {
                        // The offset is the number of screenshots already held; after two full
                        // pages of 30 it is 60.
                        ShopEngine.getInstance()
                            .getVideoCapture(deviceBean?.sn ?: "", mPageSize, mAllPicData.size,
                                "", start, end)
                    }
                    else -> {}
                }
            }
            //本地资源，刷新请求分页，加载更多
            SourceTypeEnum.Local.type -> {
                requestLocalData(false, 30)
            }
            else -> {}
        }
    }

    /**
     * txt defaults to 0 and is passed through unchanged in the loading event.
     */
    fun showLoading(isLoading: Boolean, txt: Int = 0) {
        _showLoadingEvent.trySend(MediaUIState.LoadingEvent(isLoading, txt))
    }

    /**
     * 请求本地操作，录屏和截屏
     */
    private fun requestLocalData(isRefresh: Boolean, mPageSize: Int) {
        // The repository's codes for the two single kinds are the reverse of MediaTypeEnum's.
        // Recordings are 1 in the enum but 2 here, and screenshots are 2 there but 1 here. Unknown
        // types fall back to all.
        val type = when (localMediaType) {
            MediaTypeEnum.VideoRecord.type -> 2
            MediaTypeEnum.Screenshots.type -> 1
            MediaTypeEnum.All.type -> 0
            else -> 0
        }
        // The day filter is the selected day's start in epoch milliseconds, or -1 when no day is
        // selected. In the callback, offset advances by the rows returned so the next call
        // continues after them, and local loading is ended. Load more stays enabled only for a
        // full page: 30 rows enable it, 12 disable it.
        VideoInspectionRepository.findAllMediaByDay(
            type,
            deviceBean?.sn ?: "",
            offset, mPageSize, selectedLocalTime?.toLocalDate()?.toDate()?.time ?: -1L
        ) { data ->
            offset += data.size
            setRefreshAndLoadFinish(false)
            loadMoreEnable(data.size >= PAGE_SIZE, false)
            // isRefresh tells the screen whether to replace or append the local list.
            _localAllList.trySend(MediaUIState.LocalMediaList(isRefresh, data))
        }
    }

    private var selectedLocalTime: LocalDateTime? = null
    private var start = 0L
    private var end = 0L
    /**
     * Clears every paging cursor so the next request starts from the first page.
     * selectedLocalTime, start and end are kept.
     */
    private fun resetRequestParams() {
        offset = 0
        videoLastId = ""
        captureLastId = ""
        mPageIndex = 0
    }


    /**
     * Sets the day filter for both local and cloud requests and echoes it to selectDate. start and
     * end are the epoch seconds of that day's local midnight and of the next midnight, so an
     * ordinary day spans 86400 seconds. null sets both to 0. Nothing is requested here; the caller
     * assigns isRefresh afterwards.
     */
    fun setSelectLocalTime(time: LocalDateTime?) {
        selectedLocalTime = time
        selectDate.tryEmit(time)
        if (time == null) {
            start = 0L
            end = 0L
        } else {
            start = time.toLocalDate().toDate().time / 1000
            end =
                time.toLocalDate().plusDays(1).toDate().time / 1000
        }
    }

    /**
     * 完成操作，用于更新ui
     */
    private fun setRefreshAndLoadFinish(isRemote: Boolean) {
        // Remote and local finishes go to separate channels; isRemote chooses which list's refresh
        // or load-more indicator is ended.
        if (isRemote) {
            _finishRemoteRefreshAndLoadEvent.trySend(Unit)
        } else {
            _finishLocalRefreshAndLoadEvent.trySend(Unit)
        }
    }

    /**
     * Being a StateFlow, the last expand state is kept and delivered to any collector that starts
     * later.
     */
    fun setExpand(expand: Boolean) {
        _expandEvent.value = MediaUIState.ExpandEvent(expand)

    }

    fun showNoData() {
        _showNoDataEvent.trySend(Unit)
    }

    /**
     * Besides updating the state, this asks for the tabs to be rebuilt, because the tab layout
     * depends on the device's control ability as well as on the rule types.
     */
    fun showDeviceControl(isExpand: Boolean) {
        _showDeviceControl.value = isExpand
        _configTabEvent.trySend(Unit)
    }

    fun showLocal(isShow: Boolean) {
        _showLocal.trySend(isShow)
    }

    fun bottomStatusIsChange(isChange: Boolean) {
        _isChangeBottomStatus.trySend(isChange)
    }

    fun changeBottomStatus(isChange: Boolean) {
        _changeBottomStatus.trySend(isChange)
    }

    fun bottomExpand(isExpand: Boolean) {
        _bottomStatusExpand.trySend(isExpand)
    }


    /**
     * 加载更多是否可用
     */
    fun loadMoreEnable(enable: Boolean, isRemote: Boolean) {
        // isRemote picks the cloud or the local channel. Each is conflated, so only the latest
        // enable state waits for a collector.
        if (isRemote) {
            _loadRemoteMoreEnableEvent.trySend(MediaUIState.LoadMoreEnableEvent(enable))
        } else {
            _loadLocalMoreEnableEvent.trySend(MediaUIState.LoadMoreEnableEvent(enable))
        }
    }

    /**
     * The flat list of every loaded screenshot, in order. Each item's index is its position here,
     * and the list's size is the next screenshot page offset.
     */
    val mAllPicData = ArrayList<CapturesItem>()
    /**
     * The screen hands in its adapter's grouped list by reference. handleUIEvent clears it on a
     * first page and appends to its last group when a new page continues the same sort_key.
     */
    fun setAdapterPicData(mAdapterPicData: MutableList<CapturesGroup>) {
        this.mAdapterPicData = mAdapterPicData
    }

    private var mAdapterPicData: MutableList<CapturesGroup> = ArrayList()
    /**
     * The flat list of every loaded recording. Its size numbers new items and decides whether
     * another page may exist.
     */
    val mAllVideoData = ArrayList<VideoRecordListResponse.VideoRecordItem>()
    private var videoLastId = ""
    private var captureLastId = ""

    private var curShopId = ""
    /**
     * The device whose serial number every request uses. Its name, id, shop name and shop id are
     * copied onto each loaded cloud item, so it must be set before refreshing.
     */
    internal var deviceBean: VideoDeviceBean? = null

    fun setDeviceBean(deviceBean: VideoDeviceBean) {
        this.deviceBean = deviceBean
    }

    fun getDeviceBean(): VideoDeviceBean? {
        return deviceBean
    }

    var shopId: String
        get() = curShopId
        set(shopId) {
            curShopId = shopId
        }

    val deviceSn: String
        get() = deviceBean?.sn ?: ""
    val shopName: String
        get() = deviceBean?.shop_name ?: ""


    private var mAdapterVideoData: MutableList<VideoRecordGroup> = ArrayList()
    /**
     * Shared like the screenshot list: it is cleared on a first recordings page and extended when
     * a new page starts on the same day as its last group.
     */
    fun setVideoAdapterData(mAdapterVideoData: MutableList<VideoRecordGroup>) {
        this.mAdapterVideoData = mAdapterVideoData
    }

    /**
     * Counts the downloads in progress for the current user and company from the transfer table on
     * the IO dispatcher, then calls back on the main dispatcher. A database exception is printed
     * and reported as 0.
     */
    fun getDownloadCount(callBack: (Int) -> Unit) {
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) {
                var list: List<Transfer> = ArrayList()
                try {
                    list = Database.getInstance().transferDao.getDownloadingFiles(DataCenter.getInstance().uid, DataCenter.getInstance().companyID)
                } catch (e: Exception) {
                    println(e)
                }
                list
            }
            callBack(list.size)
        }
    }

    override fun handleUIEvent(msg: Message?) {
        // A null message is ignored, and event ids not listed below have no effect.
        msg ?: return
        when (msg.what) {
            EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK -> {
                showLoading(false)
                val responseInfo = msg.obj as? VideoRecordListResponse?
                responseInfo?.let { info ->
                    if (info.list.size == 0) {
                        // mPageIndex 0 means this empty page answers a refresh, so the old data is
                        // cleared and the empty state is shown. An empty load-more page keeps what
                        // is already shown.
                        if (mPageIndex == 0) {
                            mAdapterVideoData.clear()
                            mAllVideoData.clear()
                        }
                        // An empty page means nothing more is left to load, so load more is
                        // turned off.
                        loadMoreEnable(false, isRemote = true)
                        if (mPageIndex == 0) {
                            showNoData()
                        }
                        setRefreshAndLoadFinish(true)
                        return
                    }
                    // The server's last_id becomes the cursor for the next page; null sets it to
                    // empty.
                    videoLastId = info.last_id ?: ""
                    if (mPageIndex == 0) {
                        mAdapterVideoData.clear()
                        mAllVideoData.clear()
                    }
                    // Items are grouped by calendar day in arrival order: a new group starts
                    // whenever an item's yyyy-MM-dd differs from the current group's, so days A,
                    // A, B, A give three groups. Each item gets a running index that continues
                    // from the recordings already held; with 30 held, this page is numbered from
                    // 30.
                    val group = ArrayList<VideoRecordGroup>()
                    //临时添加日期分组
                    var tmpGroup = VideoRecordGroup()
                    tmpGroup.createTime = info.list[0].create_time
                    group.add(tmpGroup)

                    var date = mAllVideoData.size
                    val sdf = SimpleDateFormat("yyyy-MM-dd")
                    info.list.forEach {
                        // Device and shop details come from deviceBean, or are empty strings when
                        // it is not set.
                        it.deviceName = deviceBean?.spName ?: ""
                        it.deviceId = deviceBean?.id ?: ""
                        it.shopName = deviceBean?.shop_name ?: ""
                        it.shopId = deviceBean?.shop_id ?: ""
                        val timeStrNow = sdf.format(tmpGroup.createTime)
                        val timeStr = sdf.format(it.create_time)
                        if (timeStrNow == timeStr) {
                            it.index = date++
                            tmpGroup.list.add(it)
                        } else {
                            tmpGroup = VideoRecordGroup()
                            tmpGroup.createTime = it.create_time
                            it.index = date++
                            tmpGroup.list.add(it)
                            group.add(tmpGroup)
                        }
                        mAllVideoData.add(it)
                    }
                    // When the first date group of this page falls on the same day as the adapter's
                    // last group, it is appended there and then dropped. Its items therefore
                    // continue the group already on screen rather than starting a new header.
                    if (mAdapterVideoData.size > 0 && group.size > 0 &&
                        sdf.format(mAdapterVideoData[mAdapterVideoData.size - 1].createTime) == sdf.format(group[0].createTime)) {
                        mAdapterVideoData[mAdapterVideoData.size - 1].list.addAll(group[0].list)
                        group.removeAt(0)
                    }
                    // Another page is assumed only when the total is a non-zero multiple of the
                    // page size: 60 enables load more, while 45 or 0 disables it.
                    loadMoreEnable(mAllVideoData.size % mPageSize == 0 && mAllVideoData.size > 0, true)

                    // Only the new groups are sent, because the merged first group already sits in
                    // the shared adapter list.
                    if (mAllVideoData.size == 0) {
                        showNoData()
                    } else {
                        _remoteVideoRecordList.trySend(group)
                    }
                }
            }
            EventConst.EVENT_LIST_VIDEO_CAPTURE_OK -> {
                showLoading(false)
                (msg.obj as? ResVideoCapture)?.let {
                    // On a first page, both shared lists are cleared before anything is added.
                    if (mPageIndex == 0) {
                        mAdapterPicData.clear()
                        mAllPicData.clear()
                    }
                    // An empty first page ends loading and shows the empty state immediately.
                    if (it.captures.size == 0 && mPageIndex == 0) {
                        loadMoreEnable(mAllPicData.size % mPageSize == 0 && mAllPicData.size > 0, isRemote = true)
                        setRefreshAndLoadFinish(true)
                        showNoData()
                    }
                    // Grouping runs on the main dispatcher, alongside other main-thread work that
                    // touches the shared adapter list.
                    viewModelScope.launch {
                        // allSize starts at the count already held and ends as the new total,
                        // numbering each item along the way.
                        var allSize = mAllPicData.size
                        val capturesGroups = withContext(Dispatchers.Main) {
                            val captureGroup = mutableListOf<CapturesGroup>()
                            var index = mAdapterPicData.size
                            if (mPageIndex > 0) {
                                // 判断外面一层（时间来分的组）是不是与上次加载的最后一组在同一个时间段，如果是，拿到上次的集合，再往对应的组里面添加
                                if (mAdapterPicData.getOrNull(index - 1)?.sort_key == it.captures.getOrNull(0)?.sort_key) {
                                    mAdapterPicData[index - 1].run {
                                        it.captures[0].list.forEach { capturesItem ->
                                            capturesItem.index = allSize++
                                            capturesItem.device_name = deviceBean?.spName ?: ""
                                            capturesItem.deviceId = deviceBean?.id ?: ""
                                            capturesItem.shopName = deviceBean?.shop_name ?: ""
                                            capturesItem.shop_id = deviceBean?.shop_id ?: ""
                                            list.add(capturesItem)
                                            mAllPicData.add(capturesItem)
                                        }
                                        it.captures.removeAt(0)
                                    }
                                }
                            }

                            // Every remaining group is sent as new, and its items get the next
                            // indices and the device details. For example, with 30 held and a page
                            // of 30 split into 10 for the continued group and 20 new, the indices
                            // are 30–39 and then 40–59.
                            it.captures.forEach { captures ->
                                captures.list.forEach { capturesItem ->
                                    capturesItem.index = allSize++
                                    capturesItem.device_name = deviceBean?.spName ?: ""
                                    capturesItem.deviceId = deviceBean?.id ?: ""
                                    capturesItem.shopName = deviceBean?.shop_name ?: ""
                                    capturesItem.shop_id = deviceBean?.shop_id ?: ""
                                    mAllPicData.add(capturesItem)
                                }
                                captureGroup.add(captures)
                            }
                            captureGroup
                        }


                        // allSize is now the total held: 60 enables load more, 47 disables it.
                        val loadMoreEnable = allSize % mPageSize == 0 && allSize > 0
                        loadMoreEnable(loadMoreEnable, isRemote = true)

                        // When nothing is held at all, the remote load is ended and the empty
                        // state is shown; otherwise the new groups go to the screen.
                        if (mAllPicData.isEmpty()) {
                            setRefreshAndLoadFinish(true)
                            showNoData()
                        } else {
                            _remoteScreenShotList.trySend(capturesGroups)
                        }
                    }
                } ?: setRefreshAndLoadFinish(true)
            }
            EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_OK -> {
                showLoading(false)
                val response = msg.obj as? MediaListResponse
                response?.let {
                    // Both cursors come from this response and feed the next combined request.
                    captureLastId = it.captureLastId
                    videoLastId = it.videoLastId
                    if (it.mediaEntityData != null) {
                        // Load more stays on only for a non-empty page whose size is a multiple of
                        // mPageSize, such as 30 items. A null list or a partial page turns it off.
                        loadMoreEnable(it.mediaEntityData?.isNotEmpty() == true && it.mediaEntityData!!.size % mPageSize == 0, isRemote = true)
                    } else {
                        loadMoreEnable(false, isRemote = true)
                    }
                    viewModelScope.launch {
                        // Converting the entities into groups runs on the default dispatcher. A
                        // null entity list yields null, and the empty state is shown.
                        val mediaGroup = withContext(Dispatchers.Default) {
                            it.mediaEntityData?.asMediaGroupMediaEntityData()
                        }
                        if (mediaGroup != null) {
                            _remoteMediaList.trySend(mediaGroup)
                        } else {
                            showNoData()
                        }
                    }
                } ?: showLoading(false)
            }
            // All three error events hide loading, end the remote refresh or load and hand the
            // message on to the cloud tab. The cursors and loaded data stay as they were.
            EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL,
            EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_FAIL,
            EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_FAIL,
            -> {
                showLoading(false)
                setRefreshAndLoadFinish(true)
                // A payload that is not a String is emitted as null.
                resultMessage.tryEmit(msg.obj as? String)
            }
        }

    }


    fun refresh() {
        // This only sends the refresh signal; no request is made here.
        _refreshEvent.trySend(Unit)
    }

    fun resetStatus() {
        // Returns the paging and type state to its defaults. sourceType -1 matches no source, so
        // assigning isRefresh afterwards requests nothing until a source type is set again.
        // offset, start, end and the held lists are left as they are.
        this.sourceType = -1
        this.remoteMediaType = 0
        localMediaType = 0
        autoScreenShotStatus = 0
        this.mPageIndex = 0
        this.videoLastId = ""
        this.captureLastId = ""
    }

    fun stopPlay() {
        // The play state is a StateFlow, so a screen that starts collecting later still sees
        // whether playback should be stopped.
        _stopEvent.value = MediaUIState.StopPlayEvent(true)
    }

    fun resumePlay() {
        _stopEvent.value = MediaUIState.StopPlayEvent(false)
    }

    /**
     * The type values are compared with remoteMediaType and localMediaType, and 0 (all) is the
     * default for both.
     */
    enum class MediaTypeEnum(val type: Int, val desc: String) {
        All(0, "全部"), VideoRecord(1, "录屏"), Screenshots(2, "截屏")
    }

    /**
     * Cloud is 0, the default sourceType. Refresh and load more act only for Cloud and Local.
     */
    enum class SourceTypeEnum(val type: Int, val desc: String) {
        Event(2, "事件"), Local(1, "本地资源"), Cloud(0, "云端资源"), Point(3, "预制位")
    }

    companion object {
        /**
         * The page size the local callback compares against; it equals mPageSize and the fixed 30
         * passed for local and combined requests.
         */
        const val PAGE_SIZE = 30
    }
}
