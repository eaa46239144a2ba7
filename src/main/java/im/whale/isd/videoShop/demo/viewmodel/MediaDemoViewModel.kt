/*
 * Drives a media preview screen that lists cloud media from per-device responses read as JSON
 * through ResourceUtil, and local media paged from VideoInspectionRepository. initData parses four
 * MediaListResponse objects and derives per-device video-record and capture responses from them.
 * refreshMediaSource posts the response that matches selectDevicePosition through XApp.sendEvent,
 * while loadMoreMediaSource asks ShopEngine or VideoDeviceEngine for further pages. Every result
 * comes back through handleUIEvent, registered in init for six event ids, which groups items by
 * day off the main thread and pushes them into the conflated channels and StateFlows the screen
 * collects. Paging cursors and accumulated lists are shared by these paths, so mContext must be
 * set before requestRuleType or initData, and initData must run before a cloud refresh.
 */
package im.whale.isd.videoShop.demo.viewmodel

import android.content.Context
import android.os.Message
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import im.whale.isd.common.EventConst
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.aienable.mode.AiEnableRequest
import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.common.http.RestResponse
import im.whale.isd.common.utils.XLog
import im.whale.isd.task.data.VideoInspectionRepository
import im.whale.isd.videoDevice.bean.VideoRecordGroup
import im.whale.isd.videoDevice.engine.VideoDeviceEngine
import im.whale.isd.videoDevice.engine.request.VideoRecordListRequest
import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse
import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse.VideoRecordItem
import im.whale.isd.videoShop.api.engine.ShopEngine
import im.whale.isd.videoShop.api.entitys.CapturesGroup
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.api.entitys.ImageMediasSources
import im.whale.isd.videoShop.api.entitys.MediaGroup
import im.whale.isd.videoShop.api.entitys.MediaSource
import im.whale.isd.videoShop.api.entitys.MediasSources
import im.whale.isd.videoShop.api.entitys.ResVideoCapture
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.engine.response.MediaListResponse
import im.whale.isd.videoShop.engine.response.VideoShopResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

/**
 * Description：多媒体预览页面的ViewModel
 */
class MediaDemoViewModel : ViewModel(), UIEventListener {

    /**
     * Used only to read JSON in requestRuleType and initData; while it is null both return without
     * doing anything.
     */
    var mContext: Context? = null

    /**
     * Each conflated channel keeps only the latest value not yet received, so trySend never
     * suspends and an unread value is replaced by a newer one. receiveAsFlow hands each value to a
     * single collector, so these act as one-shot events rather than replayed state.
     */
    private val _refreshEvent = Channel<Unit>(Channel.CONFLATED)
    val refreshEvent = _refreshEvent.receiveAsFlow()
    /**
     * Unlike the channels, a StateFlow keeps its last value and gives it to every new collector;
     * this one starts as MediaUIStateLoading until stopPlay or resumePlay sets a StopPlayEvent.
     */
    private val _stopEvent = MutableStateFlow<MediaUIDemoState>(MediaUIDemoState.MediaUIStateLoading)
    val stopEvent: StateFlow<MediaUIDemoState> = _stopEvent
    private val _expandEvent = MutableStateFlow<MediaUIDemoState>(MediaUIDemoState.MediaUIStateLoading)
    val expandEvent: StateFlow<MediaUIDemoState> = _expandEvent
    /**
     * Remote and local lists keep separate load-more flags and finish signals, chosen by the
     * isRemote argument of loadMoreEnable and setRefreshAndLoadFinish.
     */
    private val _loadRemoteMoreEnableEvent = Channel<MediaUIDemoState.LoadMoreEnableEvent>(Channel.CONFLATED)
    val loadRemoteMoreEnableEvent = _loadRemoteMoreEnableEvent.receiveAsFlow()
    private val _loadLocalMoreEnableEvent = Channel<MediaUIDemoState.LoadMoreEnableEvent>(Channel.CONFLATED)
    val loadLocalMoreEnableEvent = _loadLocalMoreEnableEvent.receiveAsFlow()
    private val _finishRemoteRefreshAndLoadEvent = Channel<Unit>(Channel.CONFLATED)
    val finishRemoteRefreshAndLoadEvent = _finishRemoteRefreshAndLoadEvent.receiveAsFlow()
    private val _finishLocalRefreshAndLoadEvent = Channel<Unit>(Channel.CONFLATED)
    val finishLocalRefreshAndLoadEvent = _finishLocalRefreshAndLoadEvent.receiveAsFlow()
    private val _showNoDataEvent = Channel<Unit>(Channel.CONFLATED)
    val showNoDataEvent = _showNoDataEvent.receiveAsFlow()
    private val _updateSelectEvent = Channel<Unit>(Channel.CONFLATED)
    val updateSelectEvent = _updateSelectEvent.receiveAsFlow()
    /**
     * Carries the capture groups built from one response in handleUIEvent; on later pages it holds
     * only the new groups, not the whole list.
     */
    private val _remoteScreenShotList = Channel<List<CapturesGroup>>(Channel.CONFLATED)
    val remoteScreenShotList = _remoteScreenShotList.receiveAsFlow()
    private val _remoteVideoRecordList = Channel<List<VideoRecordGroup>>(Channel.CONFLATED)
    val remoteVideoRecordList = _remoteVideoRecordList.receiveAsFlow()
    private val _remoteMediaList = Channel<List<MediaGroup>>(Channel.CONFLATED)
    val remoteMediaList = _remoteMediaList.receiveAsFlow()
    private val _localAllList = Channel<MediaUIDemoState.LocalMediaList>(Channel.CONFLATED)
    val localAllList = _localAllList.receiveAsFlow()
    /**
     * Fed by showLoading; handled response events send a hide request, failures included.
     */
    private val _showLoadingEvent = Channel<MediaPreViewUiStateDemo>(Channel.CONFLATED)
    val showLoadingEvent = _showLoadingEvent.receiveAsFlow()
    private val _showDeviceControl = Channel<Boolean>(Channel.CONFLATED)
    val showDeviceControl = _showDeviceControl.receiveAsFlow()
    /**
     * Holds the rule types for the selected device, published by updateEventTab; it stays at
     * MediaUIStateLoading until updateEventTab first runs.
     */
    private val _ruleTypeList = MutableStateFlow<MediaUIDemoState>(MediaUIDemoState.MediaUIStateLoading)
    val ruleTypeList: StateFlow<MediaUIDemoState> = _ruleTypeList

    /**
     * One prepared video-record response per device position 0 to 3, filled by
     * getMediaListResponse and sent unchanged by refreshMediaSource. Until filled, each holds
     * whatever VideoRecordListResponse() starts with.
     */
    private val videoRecordListResponse1: VideoRecordListResponse = VideoRecordListResponse()
    private val videoRecordListResponse2: VideoRecordListResponse = VideoRecordListResponse()
    private val videoRecordListResponse3: VideoRecordListResponse = VideoRecordListResponse()
    private val videoRecordListResponse4: VideoRecordListResponse = VideoRecordListResponse()
    /**
     * Capture counterparts of the video-record responses, filled by getVideoCapture and sent by
     * refreshMediaSource for the screenshot filter.
     */
    private val resVideoCapture1: ResVideoCapture = ResVideoCapture()
    private val resVideoCapture2: ResVideoCapture = ResVideoCapture()
    private val resVideoCapture3: ResVideoCapture = ResVideoCapture()
    private val resVideoCapture4: ResVideoCapture = ResVideoCapture()
    internal val _captureListEvent = Channel<MediaUIDemoState>(Channel.CONFLATED)
    val captureListEvent = _captureListEvent.receiveAsFlow()
    /**
     * Rule types for the two devices matched in requestRuleType; updateEventTab shows the first
     * for position 0 and the second for position 1. They are reused objects, cleared and refilled
     * on each call.
     */
    private val camera1RuleList = arrayListOf<AiEnableResponse.RuleType>()
    private val camera2RuleList = arrayListOf<AiEnableResponse.RuleType>()
    /**
     * Keyed by device sn; the values are the rule lists themselves, so clearing those lists in a
     * later requestRuleType call also empties the map entries. The map itself is never cleared in
     * this class.
     */
    private val ruleMap = mutableMapOf<String, ArrayList<AiEnableResponse.RuleType>>()
    /**
     * Serial numbers of every device in the parsed response, in shop and device order, including
     * devices without AI abilities.
     */
    private var snList = arrayListOf<String>()
    /**
     * Parsed from camera1.json to camera4.json in initData and mapped to device positions 0 to 3.
     * They are public and settable, but the derived video and capture responses are rebuilt only
     * when initData runs.
     */
    var mediaListResponse1: MediaListResponse? = null
    var mediaListResponse2: MediaListResponse? = null
    var mediaListResponse3: MediaListResponse? = null
    var mediaListResponse4: MediaListResponse? = null
    /**
     * Source of the sn used by local queries and engine requests, and of the device and shop names
     * stamped onto each received video record; null gives an empty sn.
     */
    internal var deviceBean: VideoDeviceBean? = null
    private var videoShopResponse: VideoShopResponse? = null
    /**
     * Only 0 to 3 select a prepared response in refreshMediaSource, and only 0 and 1 have rule
     * lists in updateEventTab; other values send nothing or an empty rule list.
     */
    var selectDevicePosition: Int = 0 //设备列表
    var remoteMediaType: Int = 0 //多媒体筛选
    var localMediaType: Int = 0 //多媒体筛选
    /**
     * Compared with SourceTypeEnum types: Cloud is 0 and Local is 1. Event, Point or the -1 set by
     * resetStatus match neither branch, so refresh and load-more then load nothing.
     */
    var sourceType: Int = 0 //本地、云端资源
    /**
     * Any assignment, true or false, resets all paging cursors and then reloads the current list
     * from its first page.
     */
    var isRefresh: Boolean = false
        set(value) {
            field = value
            resetRequestParams()
            refreshMediaSource()
        }
    var autoScreenShotStatus: Int = 0 //定时截屏
    /**
     * Day bounds in seconds since the epoch, set by setSelectLocalTime and 0 when no day is
     * chosen. loadMoreMediaSource passes them as seconds to the media-list and capture calls but
     * converts them to milliseconds for the video-record request.
     */
    private var start: Long = 0//开始时间
    private var end: Long = 0 //结束时间
    private var curShopId: String = "" //店铺ID
    /**
     * Equal to PAGE_SIZE; used as the request limit for video records and captures, while the
     * media-list request passes the literal 30.
     */
    private val mPageSize = 30
    /**
     * Cursors taken from the last cloud response and sent with the next load-more request; an
     * empty string marks the first page.
     */
    private var videoLastId: String = ""
    private var captureLastId: String = ""
    /**
     * Zero means the next cloud response is a first page, and the video-record and capture
     * handlers then clear the accumulated lists before adding. loadMoreMediaSource increments it;
     * every refresh or reset sets it back to zero.
     */
    internal var mPageIndex = 0
    /**
     * All captures received since the last first-page response, in index order. Its size is the
     * next capture index and also the offset sent by the screenshot load-more request.
     */
    val mAllPicData = arrayListOf<CapturesItem>()
    /**
     * Replaced by the caller's list in setAdapterPicData, so clearing it on a first page empties
     * that same list object.
     */
    internal var mAdapterPicData = mutableListOf<CapturesGroup>()
    val mAllVideoData = arrayListOf<VideoRecordItem>()
    /**
     * The caller's list from setVideoAdapterData; the video-record handler clears it on a first
     * page and appends into its last group when a new page starts on the same day.
     */
    private var mAdapterVideoData = mutableListOf<VideoRecordGroup>()
    /**
     * Midnight of the current day: hour, minute and second are zeroed on the current local
     * date-time.
     */
    var startTime = LocalDateTime.now().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0)
    /**
     * One second before the next local midnight: the next day's start in milliseconds minus 1000,
     * which lands on 23:59:59 of today.
     */
    var endTime = LocalDateTime(LocalDateTime.now().toLocalDate().plusDays(1).toDate().time - 1000)
    /**
     * The day chosen for filtering; null makes requestLocalData pass -1 as the day and makes
     * setSelectLocalTime zero the cloud bounds.
     */
    private var selectedLocalTime: LocalDateTime? = null
    /**
     * Number of local items already received; each local page adds its size, and only
     * resetRequestParams sets it back to zero.
     */
    private var offset = 0 //本地资源分页

    fun getShopId(): String {
        return curShopId
    }

    fun setShopId(id: String) {
        curShopId = id
    }

    /**
     * Empty when no device is set, and the video-record and capture requests then send that empty
     * value.
     */
    fun getDeviceSn(): String = deviceBean?.sn ?: ""

    fun getShopName(): String = deviceBean?.shop_name ?: ""

    var rule: String = ""

    /**
     * Registers for the success and failure ids of the three cloud list types; responses posted
     * with XApp.sendEvent under these ids arrive in handleUIEvent. onCleared removes exactly the
     * same six.
     */
    init {
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, this);
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL, this);
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK, this);
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_FAIL, this);
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_OK, this);
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_FAIL, this);
    }


    /**
     * Builds the rule tabs from demo.json. Each device with AI abilities gets one RuleType per
     * ability with the last argument false, added to camera1RuleList or camera2RuleList when its
     * sn equals one of two fixed strings. The result is published through updateEventTab, which
     * also runs when parsing yields no shops.
     */
    fun requestRuleType() {
        mContext?.let {
            val json = ResourceUtil.getJson("demo.json", it)
            videoShopResponse = VideoShopResponse.getData(json, VideoShopResponse::class.java)
            // Clearing first keeps repeated calls from duplicating entries, and also empties the
            // lists already stored in ruleMap.
            camera1RuleList.clear()
            camera2RuleList.clear()
            snList.clear()
            videoShopResponse?.let {
                it.shops?.let {
                    if (it.isNotEmpty()) {
                        videoShopResponse?.shops?.forEach { store ->
                            store.devices.forEach { device ->
                                if (!device.ai_ablities.isNullOrEmpty()) {
                                    device.ai_ablities?.forEach { ruleType ->
                                        val ruleTypes = AiEnableResponse.RuleType(ruleType.event_name, ruleType.if_user_set_up, ruleType.rule, false)
                                        XLog.d("devicesn====" + device.sn)
                                        // An sn matching neither fixed string is logged, but its
                                        // rule types are added to neither list.
                                        if (device.sn == "https://media.example/demo/camera1.mp4") {
                                            camera1RuleList.add(ruleTypes)
                                        }
                                        if (device.sn == "https://media.example/demo/camera2.mp4") {
                                            camera2RuleList.add(ruleTypes)
                                        }
                                    }

                                    // The key is the current device's sn. When both lists hold
                                    // entries, the second put replaces the first for that key.
                                    if (!camera1RuleList.isNullOrEmpty()) {
                                        ruleMap.put(device.sn, camera1RuleList)
                                    }
                                    if (!camera2RuleList.isNullOrEmpty()) {
                                        ruleMap.put(device.sn, camera2RuleList)
                                    }
                                }
                                // Added for every device, whether or not it has abilities.
                                snList.add(device.sn)
                            }
                        }
                    }
                }
            }
            // Runs even when the response is null or has no shops, so the tab then shows the lists
            // just emptied.
            updateEventTab()
        }


    }

    /**
     * 切换设备更新tab
     */
    fun updateEventTab() {
        XLog.d("selectDevicePosition====" + selectDevicePosition + "===camera1RuleList==" + camera1RuleList + "==camera2RuleList==" + camera2RuleList)
        // Position 0 shows camera1RuleList and position 1 camera2RuleList; any other position
        // publishes a fresh empty list. For 0 and 1 the same list objects are published again on
        // each call.
        when (selectDevicePosition) {
            0 -> {
                _ruleTypeList.value = MediaUIDemoState.AiEnableRuleTypeList(true, camera1RuleList, 10000)
            }
            1 -> {
                _ruleTypeList.value = MediaUIDemoState.AiEnableRuleTypeList(true, camera2RuleList, 10000)
            }
            else -> {
                _ruleTypeList.value = MediaUIDemoState.AiEnableRuleTypeList(true, arrayListOf(), 10000)
            }
        }


    }

    /**
     * Reads and parses the four camera responses, then derives the video-record responses before
     * the capture responses. Each cast to MediaListResponse throws when getData returns null or
     * another type, which stops the remaining steps.
     */
    fun initData() {
        val context = mContext ?: return
        val json1 = ResourceUtil.getJson("camera1.json", context)
        mediaListResponse1 = RestResponse.getData(json1, MediaListResponse::class.java) as MediaListResponse
        val json2 = ResourceUtil.getJson("camera2.json", context)
        mediaListResponse2 = RestResponse.getData(json2, MediaListResponse::class.java) as MediaListResponse
        val json3 = ResourceUtil.getJson("camera3.json", context)
        mediaListResponse3 = RestResponse.getData(json3, MediaListResponse::class.java) as MediaListResponse
        val json4 = ResourceUtil.getJson("camera4.json", context)
        mediaListResponse4 = RestResponse.getData(json4, MediaListResponse::class.java) as MediaListResponse
        getMediaListResponse()
        getVideoCapture()
    }

    /**
     * For each of the four responses with entries and a positive captureCount, copies every
     * content_type 1 entry that has a capture into a single CapturesGroup stored in the matching
     * resVideoCapture. Entries without a capture are skipped, and a response failing the check
     * leaves its capture response unchanged. The remaining constructor arguments are fixed as 0
     * and empty strings; indices are assigned later in the capture handler.
     */
    private fun getVideoCapture() {
        mediaListResponse1?.apply {
            if (mediaEntityData.isNullOrEmpty().not() && captureCount > 0) {
                val captureGroup = mutableListOf<CapturesGroup>()
                val group = CapturesGroup()
                // A fixed key; the capture handler regroups every item by its own creation day, so
                // this key only affects the first sort there.
                group.sort_key = "2023-7-10"
                val list = arrayListOf<CapturesItem>()
                this?.mediaEntityData?.forEach {
                    if (it.content_type == 1) {
                        val captureItem: CapturesItem? = it.capture?.let { capture ->
                            CapturesItem(capture.id, capture.shop_id, capture.createTimeMillisecond, capture.sn, capture.url, capture.timestamp, 0, "", "", "")
                        }
                        captureItem?.let {
                            list.add(captureItem)
                        }
                    }
                }
                group.list = list
                captureGroup.add(group)
                resVideoCapture1.captures = captureGroup
            }
        }

        mediaListResponse2?.apply {
            if (mediaEntityData.isNullOrEmpty().not() && captureCount > 0) {
                val captureGroup = mutableListOf<CapturesGroup>()
                val group = CapturesGroup()
                group.sort_key = "2023-7-10"
                val list = arrayListOf<CapturesItem>()
                this?.mediaEntityData?.forEach {
                    if (it.content_type == 1) {
                        val captureItem: CapturesItem? = it.capture?.let { capture ->
                            CapturesItem(capture.id, capture.shop_id, capture.createTimeMillisecond, capture.sn, capture.url, capture.timestamp, 0, "", "", "")
                        }
                        captureItem?.let {
                            list.add(captureItem)
                        }
                    }
                }
                group.list = list
                captureGroup.add(group)
                resVideoCapture2.captures = captureGroup
            }
        }


        mediaListResponse3?.apply {
            if (mediaEntityData.isNullOrEmpty().not() && captureCount > 0) {
                val captureGroup = mutableListOf<CapturesGroup>()
                val group = CapturesGroup()
                group.sort_key = "2023-7-10"
                val list = arrayListOf<CapturesItem>()
                this?.mediaEntityData?.forEach {
                    if (it.content_type == 1) {
                        val captureItem: CapturesItem? = it.capture?.let { capture ->
                            CapturesItem(capture.id, capture.shop_id, capture.createTimeMillisecond, capture.sn, capture.url, capture.timestamp, 0, "", "", "")
                        }
                        captureItem?.let {
                            list.add(captureItem)
                        }
                    }
                }
                group.list = list
                captureGroup.add(group)
                resVideoCapture3.captures = captureGroup
            }
        }


        mediaListResponse4?.apply {
            if (mediaEntityData.isNullOrEmpty().not() && captureCount > 0) {
                val captureGroup = mutableListOf<CapturesGroup>()
                val group = CapturesGroup()
                group.sort_key = "2023-7-10"
                val list = arrayListOf<CapturesItem>()
                this?.mediaEntityData?.forEach {
                    if (it.content_type == 1) {
                        val captureItem: CapturesItem? = it.capture?.let { capture ->
                            CapturesItem(capture.id, capture.shop_id, capture.createTimeMillisecond, capture.sn, capture.url, capture.timestamp, 0, "", "", "")
                        }
                        captureItem?.let {
                            list.add(captureItem)
                        }
                    }
                }
                group.list = list
                captureGroup.add(group)
                resVideoCapture4.captures = captureGroup
            }
        }

    }

    /**
     * Converts the content_type 2 entries of each response into a VideoRecordItem list for the
     * matching videoRecordListResponse, provided the response has entries and a positive
     * videoCount. Each non-null assertion throws when video_record or its create_time, start_time,
     * end_time, status, video_address or image_address is null. download_address may be null,
     * which leaves path and format null.
     */
    private fun getMediaListResponse() {
        mediaListResponse1?.apply {
            if (mediaEntityData.isNullOrEmpty().not() && videoCount > 0) {
                val records = arrayListOf<VideoRecordItem>()
                records.clear()
                this?.mediaEntityData?.forEach {
                    if (it.content_type == 2) {
                        val videoItem = VideoRecordListResponse.VideoRecordItem()
                        videoItem.create_time = it.video_record?.create_time!!
                        videoItem.start_time = it.video_record?.start_time!!
                        videoItem.end_time = it.video_record?.end_time!!
                        videoItem.status = it.video_record?.status!!
                        videoItem.sn = it.video_record!!.sn
                        // VideoInfo is an inner class, so each instance is created through a new
                        // VideoRecordItem that is not kept.
                        val video_address = VideoRecordListResponse.VideoRecordItem().VideoInfo()
                        video_address.path = it.video_record?.video_address!!.path
                        video_address.format = it.video_record?.video_address!!.format
                        videoItem.video_address = video_address
                        val image_address = VideoRecordListResponse.VideoRecordItem().VideoInfo()
                        image_address.path = it.video_record?.image_address!!.path
                        image_address.format = it.video_record?.image_address!!.format
                        videoItem.image_address = image_address
                        videoItem.id = it.video_record!!.id
                        val download_address = VideoRecordListResponse.VideoRecordItem().VideoInfo()
                        download_address.path = it.video_record!!.download_address?.path
                        download_address.format = it.video_record!!.download_address?.format
                        videoItem.download_address = download_address
                        records.add(videoItem)
                    }
                }

                // When the check above fails, the earlier list of this response stays in place.
                videoRecordListResponse1.list = records
            }
        }

        mediaListResponse2?.apply {
            if (mediaEntityData.isNullOrEmpty().not() && videoCount > 0) {
                val records = arrayListOf<VideoRecordItem>()
                records.clear()
                this?.mediaEntityData?.forEach {
                    if (it.content_type == 2) {
                        val videoItem = VideoRecordListResponse.VideoRecordItem()
                        videoItem.create_time = it.video_record?.create_time!!
                        videoItem.start_time = it.video_record?.start_time!!
                        videoItem.end_time = it.video_record?.end_time!!
                        videoItem.status = it.video_record?.status!!
                        videoItem.sn = it.video_record!!.sn
                        val video_address = VideoRecordListResponse.VideoRecordItem().VideoInfo()
                        video_address.path = it.video_record?.video_address!!.path
                        video_address.format = it.video_record?.video_address!!.format
                        videoItem.video_address = video_address
                        val image_address = VideoRecordListResponse.VideoRecordItem().VideoInfo()
                        image_address.path = it.video_record?.image_address!!.path
                        image_address.format = it.video_record?.image_address!!.format
                        videoItem.image_address = image_address
                        videoItem.id = it.video_record!!.id
                        val download_address = VideoRecordListResponse.VideoRecordItem().VideoInfo()
                        download_address.path = it.video_record!!.download_address?.path
                        download_address.format = it.video_record!!.download_address?.format
                        videoItem.download_address = download_address
                        records.add(videoItem)
                    }
                }
                videoRecordListResponse2.list = records
            }
        }

        mediaListResponse3?.apply {
            if (mediaEntityData.isNullOrEmpty().not() && videoCount > 0) {
                val records = arrayListOf<VideoRecordItem>()
                records.clear()
                this?.mediaEntityData?.forEach {
                    if (it.content_type == 2) {
                        val videoItem = VideoRecordListResponse.VideoRecordItem()
                        videoItem.create_time = it.video_record?.create_time!!
                        videoItem.start_time = it.video_record?.start_time!!
                        videoItem.end_time = it.video_record?.end_time!!
                        videoItem.status = it.video_record?.status!!
                        videoItem.sn = it.video_record!!.sn
                        val video_address = VideoRecordListResponse.VideoRecordItem().VideoInfo()
                        video_address.path = it.video_record?.video_address!!.path
                        video_address.format = it.video_record?.video_address!!.format
                        videoItem.video_address = video_address
                        val image_address = VideoRecordListResponse.VideoRecordItem().VideoInfo()
                        image_address.path = it.video_record?.image_address!!.path
                        image_address.format = it.video_record?.image_address!!.format
                        videoItem.image_address = image_address
                        videoItem.id = it.video_record!!.id
                        val download_address = VideoRecordListResponse.VideoRecordItem().VideoInfo()
                        download_address.path = it.video_record!!.download_address?.path
                        download_address.format = it.video_record!!.download_address?.format
                        videoItem.download_address = download_address
                        records.add(videoItem)
                    }
                }
                videoRecordListResponse3.list = records
            }
        }

        mediaListResponse4?.apply {
            if (mediaEntityData.isNullOrEmpty().not() && videoCount > 0) {
                val records = arrayListOf<VideoRecordItem>()
                records.clear()
                this?.mediaEntityData?.forEach {
                    if (it.content_type == 2) {
                        val videoItem = VideoRecordListResponse.VideoRecordItem()
                        videoItem.create_time = it.video_record?.create_time!!
                        videoItem.start_time = it.video_record?.start_time!!
                        videoItem.end_time = it.video_record?.end_time!!
                        videoItem.status = it.video_record?.status!!
                        videoItem.sn = it.video_record!!.sn
                        val video_address = VideoRecordListResponse.VideoRecordItem().VideoInfo()
                        video_address.path = it.video_record?.video_address!!.path
                        video_address.format = it.video_record?.video_address!!.format
                        videoItem.video_address = video_address
                        val image_address = VideoRecordListResponse.VideoRecordItem().VideoInfo()
                        image_address.path = it.video_record?.image_address!!.path
                        image_address.format = it.video_record?.image_address!!.format
                        videoItem.image_address = image_address
                        videoItem.id = it.video_record!!.id
                        val download_address = VideoRecordListResponse.VideoRecordItem().VideoInfo()
                        download_address.path = it.video_record!!.download_address?.path
                        download_address.format = it.video_record!!.download_address?.format
                        videoItem.download_address = download_address
                        records.add(videoItem)
                    }
                }
                videoRecordListResponse4.list = records
            }
        }

    }

    /**
     * Runs on viewModelScope, so the work is cancelled when the ViewModel is cleared; the request
     * is handled by the two-argument requestCaptureList, which receives this view model.
     */
    fun requestCaptureList(request: AiEnableRequest.AiCaptureListReq) {
        viewModelScope.launch {
            requestCaptureList(request, this@MediaDemoViewModel)
        }
    }

    /**
     * Unregisters the same six ids added in init, so the event controller no longer holds this
     * listener once the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, this);
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL, this);
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK, this);
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_FAIL, this);
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_OK, this);
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_FAIL, this);
    }

    /**
     * Restarts the current list from its first page. Local data is requested with isRefresh true.
     * Cloud data is not fetched but posted from the prepared responses under the success event id,
     * so it passes through handleUIEvent like an engine result. For example, sourceType 0,
     * remoteMediaType 1 and position 2 send videoRecordListResponse3 under
     * EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK. Positions outside 0 to 3 and unknown media types send
     * nothing.
     */
    fun refreshMediaSource() {
        mPageIndex = 0
        videoLastId = ""
        // captureLastId and offset are left as they are here; the isRefresh setter resets them
        // through resetRequestParams before calling this method.
        _updateSelectEvent.trySend(Unit)
        when (sourceType) {
            SourceTypeEnum.Local.type -> requestLocalData(true, PAGE_SIZE)
            SourceTypeEnum.Cloud.type -> when (remoteMediaType) {
                MediaTypeEnum.All.type -> {
                    if (selectDevicePosition == 0) {
                        XApp.sendEvent(EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_OK, mediaListResponse1)
                    } else if (selectDevicePosition == 1) {
                        XApp.sendEvent(EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_OK, mediaListResponse2)
                    } else if (selectDevicePosition == 2) {
                        XApp.sendEvent(EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_OK, mediaListResponse3)
                    } else if (selectDevicePosition == 3) {
                        XApp.sendEvent(EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_OK, mediaListResponse4)
                    }
                }
                MediaTypeEnum.VideoRecord.type -> if (selectDevicePosition == 0) {
                    XApp.sendEvent(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK, videoRecordListResponse1)
                } else if (selectDevicePosition == 1) {
                    XApp.sendEvent(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK, videoRecordListResponse2)
                } else if (selectDevicePosition == 2) {
                    XApp.sendEvent(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK, videoRecordListResponse3)
                } else if (selectDevicePosition == 3) {
                    XApp.sendEvent(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK, videoRecordListResponse4)
                }
                MediaTypeEnum.Screenshots.type -> {
                    if (selectDevicePosition == 0) {
                        XApp.sendEvent(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, resVideoCapture1)
                    } else if (selectDevicePosition == 1) {
                        XApp.sendEvent(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, resVideoCapture2)
                    } else if (selectDevicePosition == 2) {
                        XApp.sendEvent(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, resVideoCapture3)
                    } else if (selectDevicePosition == 3) {
                        XApp.sendEvent(EventConst.EVENT_LIST_VIDEO_CAPTURE_OK, resVideoCapture4)
                    }
                }
            }

        }
    }

    /**
     * Fetches the next page of the current list. The page counter rises first so the handlers
     * append instead of clearing. Unlike refresh, cloud pages come from ShopEngine or
     * VideoDeviceEngine using the cursors and day bounds, and the all-media request is skipped
     * when no device sn is set.
     */
    fun loadMoreMediaSource() {
        mPageIndex++
        when (sourceType) {
            SourceTypeEnum.Local.type -> {
                requestLocalData(false, PAGE_SIZE)
            }
            SourceTypeEnum.Cloud.type -> when (remoteMediaType) {
                MediaTypeEnum.All.type -> deviceBean?.sn?.let { ShopEngine.getInstance().getMediaList(it, start, end, captureLastId, videoLastId, 30) }
                MediaTypeEnum.VideoRecord.type -> {
                    val request = VideoRecordListRequest()
                    request.limit = mPageSize
                    request.sn = getDeviceSn()
                    request.last_id = videoLastId
                    // start and end are seconds, so they are scaled to milliseconds here: a start
                    // of 86400 becomes 86400000.
                    request.date_start = start * 1000
                    request.date_stop = end * 1000
                    VideoDeviceEngine.getInstance().getVideoRecordList(request)
                }
                // The offset is the count of captures already held, so after two full pages of 30
                // the request asks from offset 60.
                MediaTypeEnum.Screenshots.type -> ShopEngine.getInstance().getVideoCapture(getDeviceSn(), mPageSize, mAllPicData.size, start_time = start, end_time = end)
                else -> {}
            }
        }
    }

    /**
     * resId defaults to 0; the event carries both values unchanged.
     */
    fun showLoading(isLoading: Boolean, resId: Int = 0) {
        _showLoadingEvent.trySend(MediaPreViewUiStateDemo.LoadingEvent(isLoading, resId))
    }

    /**
     * Loads the next local page. The local filter maps to the repository's media type: All gives
     * 0, VideoRecord 2 and Screenshots 1, matching the content_type codes used for cloud entries.
     * Unknown filters keep 0. The isRefresh parameter shadows the property, so the property's
     * setter is not triggered here.
     */
    private fun requestLocalData(isRefresh: Boolean, pageSize: Int) {
        XLog.d("requestLocalData==================")
        var mediaType = 0
        when (localMediaType) {
            MediaTypeEnum.All.type -> mediaType = 0
            MediaTypeEnum.VideoRecord.type -> mediaType = 2
            MediaTypeEnum.Screenshots.type -> mediaType = 1
        }
        // The day filter is the chosen day's midnight in milliseconds, or -1 with no day chosen.
        // In the callback, offset advances by the page size and load-more stays on only for a full
        // page: 30 items move offset from 30 to 60 and keep it on, while 12 items turn it off.
        VideoInspectionRepository.findAllMediaByDay(mediaType, deviceBean?.sn ?: "", offset, pageSize, selectedLocalTime?.toLocalDate()?.toDate()?.time ?: -1) {
            offset += it.size
            setRefreshAndLoadFinish(false)
            loadMoreEnable(it.size >= PAGE_SIZE, false)
            _localAllList.trySend(MediaUIDemoState.LocalMediaList(isRefresh, it))
        }
    }

    /**
     * Remote and local lists finish independently, so the flag picks which channel is signalled.
     */
    private fun setRefreshAndLoadFinish(isRemote: Boolean) {
        if (isRemote) {
            _finishRemoteRefreshAndLoadEvent.trySend(Unit)
        } else {
            _finishLocalRefreshAndLoadEvent.trySend(Unit)
        }
    }

    fun setExpand(isExpand: Boolean) {
        _expandEvent.value = MediaUIDemoState.ExpandEvent(isExpand)
    }

    private fun showNoData() {
        _showNoDataEvent.trySend(Unit)
    }

    fun showDeviceControl(b: Boolean) {
        _showDeviceControl.trySend(b)
    }

    fun loadMoreEnable(isLoadMoreEnable: Boolean, isRemote: Boolean) {
        if (isRemote) {
            _loadRemoteMoreEnableEvent.trySend(MediaUIDemoState.LoadMoreEnableEvent(isLoadMoreEnable))
        } else {
            _loadLocalMoreEnableEvent.trySend(MediaUIDemoState.LoadMoreEnableEvent(isLoadMoreEnable))
        }
    }

    fun setDeviceBean(deviceBean: VideoDeviceBean) {
        this.deviceBean = deviceBean
    }

    fun getDeviceBean(): VideoDeviceBean? {
        return deviceBean
    }

    /**
     * Keeps the caller's list itself, so the clearing done by the capture handler on a first page
     * shows in the caller's list.
     */
    fun setAdapterPicData(picData: MutableList<CapturesGroup>) {
        mAdapterPicData = picData
    }

    /**
     * Shares the list the same way: the video-record handler clears this object and appends to its
     * last group.
     */
    fun setVideoAdapterData(group: MutableList<VideoRecordGroup>) {
        mAdapterVideoData = group
    }

    /**
     * Launches on viewModelScope and leaves the counting to downloadCount, which is handed the
     * callback.
     */
    fun getDownloadCount(callBack: (count: Int) -> Unit) {
        viewModelScope.launch {
            downloadCount(callBack)
        }
    }


    /**
     * Dispatches on msg.what and ignores a null message. Success events from refreshMediaSource
     * and from the engines land here alike.
     */
    override fun handleUIEvent(msg: Message?) {
        msg?.let {
            when (msg.what) {
                // Stores both cursors for the next all-media request. Load-more is on when the
                // entry count is a non-zero multiple of 30: 60 entries turn it on, 45 or 0 turn it
                // off, and missing entries turn it off.
                EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_OK -> {
                    val result: MediaListResponse? = msg.obj as? MediaListResponse
                    result?.let { response ->
                        captureLastId = response.captureLastId
                        videoLastId = response.videoLastId
                        response.mediaEntityData?.let { data ->
                            loadMoreEnable((data.size % PAGE_SIZE == 0) && data.isNotEmpty(), true)
                        } ?: loadMoreEnable(false, true)
                        // Grouping runs on Dispatchers.Default and the result is sent afterwards
                        // from the coroutine. Each entry goes into the group titled with its day,
                        // taken from the capture's creation time for content_type 1 and from the
                        // video record's otherwise; an entry with both a video record and a
                        // capture adds to both lists of its group.
                        viewModelScope.launch {
                            val group = withContext(Dispatchers.Default) {
                                val gson = Gson()
                                var videoGroup = MediaGroup()
                                var allMediaGroup = mutableListOf<MediaGroup>()
                                response.mediaEntityData?.forEach {
                                    // The pattern gives a zero-padded year, month and day, so
                                    // sorting titles as strings orders them by day.
                                    val format = SimpleDateFormat("yyyy?MM?dd日", Locale.SIMPLIFIED_CHINESE)
                                    val mediaTime = if (it.content_type == 1) format.format(it.capture?.createTimeMillisecond) else format.format(it.video_record?.create_time)
                                    var isGroupData = false
                                    val videoMediaSources = mutableListOf<MediaSource>()
                                    val imageMediaSources = mutableListOf<MediaSource>()
                                    // A linear search for a group with the same title; when found,
                                    // videoGroup points to it and the entry is appended in the
                                    // else branch below.
                                    allMediaGroup.forEach { item ->
                                        if (item.title == mediaTime) {
                                            isGroupData = true
                                            videoGroup = item
                                        }
                                    }
                                    if (!isGroupData) {
                                        val mediaGroup = MediaGroup()
                                        mediaGroup.title = mediaTime
                                        mediaGroup.isCurrStartDay = ""
                                        if (it.video_record != null) {
                                            // The video record is copied into a new MediaSource by
                                            // a Gson round trip, and the copy is also stored on
                                            // the entry.
                                            it.mediasSources = MediasSources()
                                            //转一次String然后在转数组，防止修改data数据源
                                            it.mediasSources!!.videoMediaSource = gson.fromJson(gson.toJson(it.video_record), object : TypeToken<MediaSource?>() {}.type)
                                            it.mediasSources!!.videoMediaSource!!.contentType = it.content_type
                                            videoMediaSources.add(it.mediasSources!!.videoMediaSource!!)
                                        }
                                        if (it.capture != null) {
                                            it.imageMediasSources = ImageMediasSources()
                                            //转一次String然后在转数组，防止修改data数据源
                                            it.imageMediasSources!!.captureMediaSource = gson.fromJson(gson.toJson(it.capture), object : TypeToken<MediaSource?>() {}.type)
                                            it.imageMediasSources!!.captureMediaSource!!.contentType = it.content_type
                                            imageMediaSources.add(it.imageMediasSources!!.captureMediaSource!!)
                                        }
                                        mediaGroup.mediaList = videoMediaSources
                                        mediaGroup.captureList = imageMediaSources
                                        allMediaGroup.add(mediaGroup)
                                    } else {
                                        if (it.video_record != null) {
                                            it.mediasSources = MediasSources()
                                            it.mediasSources!!.videoMediaSource = gson.fromJson(gson.toJson(it.video_record), object : TypeToken<MediaSource?>() {}.type)
                                            it.mediasSources!!.videoMediaSource!!.contentType = it.content_type
                                            videoMediaSources.add(it.mediasSources!!.videoMediaSource!!)
                                        }
                                        if (it.capture != null) {
                                            it.imageMediasSources = ImageMediasSources()
                                            it.imageMediasSources!!.captureMediaSource = gson.fromJson(gson.toJson(it.capture), object : TypeToken<MediaSource?>() {}.type)
                                            it.imageMediasSources!!.captureMediaSource!!.contentType = it.content_type
                                            imageMediaSources.add(it.imageMediasSources!!.captureMediaSource!!)
                                        }
                                        videoGroup.mediaList.addAll(videoMediaSources)
                                        videoGroup.captureList.addAll(imageMediaSources)
                                        allMediaGroup.forEachIndexed { mIndex, item ->
                                            if (item.title == mediaTime) {
                                                allMediaGroup[mIndex] = videoGroup
                                            }
                                        }
                                    }
                                }
                                // Groups sort by title ascending and each group's lists by
                                // mediaTimeStamp; isCurrStartDay gets today's title on every
                                // group.
                                allMediaGroup.sortBy { it.title}
                                allMediaGroup.forEach {
                                    it.isCurrStartDay = SimpleDateFormat("yyyy?MM?dd日", Locale.SIMPLIFIED_CHINESE).format(LocalDate.now().toDate())
                                    it.mediaList.sortBy { it.mediaTimeStamp }
                                    it.captureList.sortBy { it.mediaTimeStamp }
                                }
                                allMediaGroup
                            }
                            if (group != null) {
                                // An empty or missing entry list produces an empty group list,
                                // which is still sent.
                                _remoteMediaList.trySend(group)
                            } else {
                                showNoData()
                            }
                        }

                    }
                    ?: run {
                        // A missing or wrong-typed result only hides the loading indicator;
                        // cursors and load-more stay as they were.
                        showLoading(false)
                    }
                }
                // Failures of the all-media and video-record requests end the remote refresh or
                // load-more without touching the lists.
                EventConst.EVENT_TASK_IMG_BROWSER_MEDIA_LIST_FAIL, EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_FAIL -> {
                    showLoading(false)
                    setRefreshAndLoadFinish(true)
                }
                EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK -> {
                    showLoading(false)
                    val result: VideoRecordListResponse? = msg.obj as? VideoRecordListResponse
                    // An empty page clears held data only on a first page, turns load-more off and
                    // ends the refresh. Its return leaves handleUIEvent itself, because let is
                    // inline.
                    result?.let { response ->
                        if (response.list.size == 0) {
                            if (mPageIndex == 0) {
                                mAdapterVideoData.clear()
                                mAllVideoData.clear()
                            }
                            loadMoreEnable(false, true)
                            if (mPageIndex == 0) {
                                showNoData()
                            }
                            setRefreshAndLoadFinish(true)
                            return
                        }
                        // The cursor moves only for a non-empty page; a null last_id becomes
                        // empty.
                        videoLastId = response.last_id ?: ""
                        if (mPageIndex == 0) {
                            mAdapterVideoData.clear()
                            mAllVideoData.clear()
                        }
                        // Consecutive items on the same day, compared as yyyy-MM-dd in the default
                        // time zone, share a group, and a change of day starts a new one. Only
                        // neighbours merge, so days A, A, B, A yield groups of 2, 1 and 1. Indices
                        // continue from the held count: with 30 held, five new items get 30 to 34.
                        val selectData = mutableListOf<VideoRecordGroup>()
                        var videoGroup = VideoRecordGroup()
                        videoGroup.createTime = response.list[0].create_time
                        selectData.add(videoGroup)
                        var index = mAllVideoData.size
                        val format = SimpleDateFormat("yyyy-MM-dd")
                        // Device and shop fields come from deviceBean and are empty strings when
                        // no device is set.
                        response.list.forEach {
                            it.deviceName = deviceBean?.spName ?: ""
                            it.deviceId = deviceBean?.id ?: ""
                            it.shopName = deviceBean?.shop_name ?: ""
                            it.shopId = deviceBean?.shop_id ?: ""
                            if (format.format(videoGroup.createTime) == format.format(it.create_time)) {
                                it.index = index++
                                videoGroup.list.add(it)
                            } else {
                                videoGroup = VideoRecordGroup()
                                videoGroup.createTime = it.create_time
                                it.index = index++
                                videoGroup.list.add(it)
                                selectData.add(videoGroup)
                            }
                            mAllVideoData.add(it)
                        }
                        if (mAdapterVideoData.isNullOrEmpty().not() && selectData.isNullOrEmpty().not() &&
                            format.format(mAdapterVideoData[mAdapterVideoData.size - 1].createTime) == format.format(selectData[0].createTime)) {
                            // A later page's first day group is merged into the last group already
                            // shown when both fall on the same day. On page 0 the adapter list was
                            // just cleared, so nothing merges.
                            mAdapterVideoData[mAdapterVideoData.size - 1].list.addAll(selectData[0].list)
                            selectData.removeAt(0)
                        }
                        // Based on the running total, not this page: 60 held turns load-more on,
                        // 45 turns it off.
                        loadMoreEnable(mAllVideoData.size % PAGE_SIZE == 0 && mAllVideoData.size > 0, true)
                        if (mAllVideoData.size == 0) {
                            showNoData()
                        } else {
                            _remoteVideoRecordList.trySend(selectData)
                        }
                    }
                }
                EventConst.EVENT_LIST_VIDEO_CAPTURE_OK -> {
                    showLoading(false)
                    val capture: ResVideoCapture? = msg.obj as? ResVideoCapture
                    if (capture != null) {
                        // A first page clears the held captures and the caller's adapter list
                        // before anything is added; processing below continues even for an empty
                        // page.
                        if (mPageIndex == 0) {
                            mAdapterPicData.clear()
                            mAllPicData.clear()
                        }
                        if (capture.captures.size == 0) {
                            if (mPageIndex == 0) {
                                loadMoreEnable(mAllPicData.size % PAGE_SIZE == 0 && mAllPicData.size > 0, true)
                                setRefreshAndLoadFinish(true)
                                showNoData()
                            }
                        }
                        viewModelScope.launch {
                            // This is read on the main thread before the new captures are appended
                            // to mAllPicData, so numbering continues across pages. With 30
                            // captures already held, 10 new ones get indices 30 to 39.
                            var index = mAllPicData.size
                            // The groups are copied and sorted by sort_key, flattened, sorted by
                            // creation time, then grouped again by day title. groupBy keeps
                            // first-seen key order, so groups come out in ascending day order and
                            // indices follow that order. A failing sort is printed and leaves the
                            // order as it was.
                            val capturesGroup = withContext(Dispatchers.Default) {
                                val captureGroups = arrayListOf<CapturesGroup>().apply { addAll(capture.captures) }
                                try {
                                    captureGroups.sortBy { it.sort_key }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                val sourceData = mutableListOf<CapturesItem>()
                                captureGroups.forEach {
                                    it.list.forEach { s ->
                                        sourceData.add(s)
                                    }
                                }
                                try {
                                    sourceData.sortBy { it.createTimeMillisecond }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                try {
                                    sourceData.sortBy { it.createTimeMillisecond }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                val capturesGroups = arrayListOf<CapturesGroup>()
                                sourceData.groupBy {
                                    SimpleDateFormat("yyyy?MM?dd日", Locale.SIMPLIFIED_CHINESE).format(it.createTimeMillisecond)
                                }.forEach {
                                    val group = CapturesGroup()
                                    group.sort_key = it.key
                                    group.list.addAll(it.value.onEach { item ->
                                        item.index = index++
                                    })
                                    capturesGroups.add(group)
                                }
                                capturesGroups
                            }
                            // The append runs back in the launching coroutine after the indices
                            // were assigned from the earlier size.
                            capturesGroup.forEach { mAllPicData.addAll(it.list) }
                            // The first term counts the captures of this page: 30 captures over 2
                            // days give 30 % 30 == 0, so load-more is on. It turns on only when the
                            // page holds a multiple of 30 captures and at least one capture has
                            // ever been indexed.
                            loadMoreEnable((capturesGroup.sumOf { it.list.size } % PAGE_SIZE == 0) && index > 0, true)
                            // No captures held at all shows the no-data state instead of sending a
                            // list.
                            if (mAllPicData.size == 0) {
                                setRefreshAndLoadFinish(true)
                                showNoData()
                            } else {
                                _remoteScreenShotList.trySend(capturesGroup)
                            }
                        }
                    } else {

                        // Reached when the message object is not a ResVideoCapture; loading was
                        // already hidden above.
                        setRefreshAndLoadFinish(true)
                    }

                }
                EventConst.EVENT_LIST_VIDEO_CAPTURE_FAIL -> {
                    showLoading(false)
                    setRefreshAndLoadFinish(true)
                }
            }
        }

    }

    /**
     * Only signals the screen through refreshEvent; no data is loaded here.
     */
    fun refresh() {
        _refreshEvent.trySend(Unit)
    }

    /**
     * Sets sourceType to -1, which matches no SourceTypeEnum branch, so refresh and load-more load
     * nothing until a source is chosen. offset, the selected device and the day bounds are left
     * unchanged.
     */
    fun resetStatus() {
        sourceType = -1
        remoteMediaType = MediaTypeEnum.All.type
        localMediaType = MediaTypeEnum.All.type
        autoScreenShotStatus = 0
        mPageIndex = 0
        videoLastId = ""
        captureLastId = ""
    }

    /**
     * Clears all four paging cursors; the isRefresh setter calls this before refreshMediaSource.
     */
    fun resetRequestParams() {
        offset = 0
        videoLastId = ""
        captureLastId = ""
        mPageIndex = 0
    }

    /**
     * Stores the day and derives cloud bounds in seconds from its local midnight to the next,
     * normally 86400 apart. null clears both to 0, and requestLocalData then sends -1 as the day.
     */
    fun setSelectLocalTime(selectedLocalTime: LocalDateTime?) {
        this.selectedLocalTime = selectedLocalTime
        if (selectedLocalTime != null) {
            val localTime = selectedLocalTime.toLocalDate()
            start = localTime?.toDate()?.time!! / 1000
            end = (localTime.plusDays(1)).toDate().time / 1000
        } else {
            end = 0
            start = 0
        }
    }

    /**
     * The StateFlow holds the last play state, so a collector that starts later still sees the
     * stop.
     */
    fun stopPlay() {
        _stopEvent.value = MediaUIDemoState.StopPlayEvent(true)
    }

    fun resumePlay() {
        _stopEvent.value = MediaUIDemoState.StopPlayEvent(false)
    }

    /**
     * Decides load-more: a page or total that is a non-zero multiple of this keeps it on.
     */
    companion object {
        const val PAGE_SIZE = 30
    }

    /**
     * type values are what remoteMediaType and localMediaType hold; requestLocalData maps them to
     * the repository's own codes.
     */
    enum class MediaTypeEnum(val type: Int, val desc: String) {
        All(0, "全部"), VideoRecord(1, "录屏"), Screenshots(2, "截屏")
    }

    /**
     * Only Cloud and Local are handled in this class; Event and Point fall through every branch.
     */
    enum class SourceTypeEnum(val type: Int, val desc: String) {
        Event(2, "事件"), Local(1, "本地资源"), Cloud(0, "云端资源"), Point(3, "预制位")
    }


}
