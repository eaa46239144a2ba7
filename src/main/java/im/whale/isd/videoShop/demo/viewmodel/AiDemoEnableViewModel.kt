/*
 * Serves as the state holder for a demo screen that shows AI abilities and AI events for two demo
 * cameras, built from a bundled JSON file rather than from network calls. The Context must be set
 * before initData() or requestRuleType() and requestDeviceAiActorEventList() have nothing to read.
 * Those two methods filter each device by comparing its sn with two fixed strings, then publish
 * through StateFlows according to selectDevicePosition (0 is the first camera, 1 the second,
 * anything else an empty result). One-off UI events go through Channels exposed as Flows. Most
 * channels are conflated, so a late collector sees only the newest undelivered event.
 */
package im.whale.isd.videoShop.demo.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.aienable.mode.AiEnableRequest
import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.common.utils.XLog
import im.whale.isd.task.widget.calendar.resetTime
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.engine.response.VideoShopResponse
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import java.util.Date

/**
 * 智慧引擎
 */
class AiDemoEnableViewModel : ViewModel() {

    /**
     * Filled by initData() from the bundled JSON; stays null until then, and the request methods
     * do nothing with a null value.
     */
    var dataShopResponse: VideoShopResponse? = null
    internal var deviceBean: VideoDeviceBean? = null

    /**
     * Needed only by initData() to read the bundled file; if it is null, initData() returns
     * without loading anything.
     */
    var mContext: Context? = null

    // 页面状态
    var selectDevicePosition = 0

    // ai行为类型
    var type: AiEnableResponse.RuleType? = null

    // 创建任务的事件
    var createTaskEvent: AiEnableResponse.AiActorEvent? = null

    /**
     * -----------------------------------状态定义-----------------------------------
     */
    sealed interface AiDemoEnableUiStat {
        /**
         * Starting value of every StateFlow here, so collectors can tell the "nothing published
         * yet" state from a real result.
         */
        object AiEnableLoading : AiDemoEnableUiStat

        data class SnChangeEvent(val deviceBean: VideoDeviceBean) : AiDemoEnableUiStat

        // Ai能力列表配置
        data class AiEnableRuleTypeList(
            val isSuccess: Boolean,
            val list: List<AiEnableResponse.RuleType>?,
            val code: Int,
            val msg: String? = null,
            val time: Long = System.currentTimeMillis(),
        ) : AiDemoEnableUiStat

        // Ai事件列表
        data class AiActorEventList(
            val isSuccess: Boolean,
            val list: Map<Long, List<AiEnableResponse.AiActorEvent>>?,
            val code: Int,
            val msg: String? = null,
            val time: Long = System.currentTimeMillis(),
        ) : AiDemoEnableUiStat

        // 加载更多开关
        data class LoadMoreEnableEvent(val isEnable: Boolean) : AiDemoEnableUiStat

        // 列表显示加载
        data class LoadingEvent(val isShowLoading: Boolean, val content: Int) : AiDemoEnableUiStat

        // 抓拍列表加载
        data class CaptureListEvent(
            val isSuccess: Boolean,
            val captureMap: Map<String, AiEnableResponse.DeviceCapture>?,
            val code: Int,
            val msg: String? = null,
        ) : AiDemoEnableUiStat

        /**
         * list is a var inside a data class, so changing it after sending also changes the object
         * a collector already holds.
         */
        data class CheckResultEvent(
            val isSuccess: Boolean,
            val code: Int,
            val msg: String? = null,
            var list: List<AiEnableResponse.TaskStatus>? = null,
        ) : AiDemoEnableUiStat

        // tab是否展开
        data class TabOpenEvent(val isOpen: Boolean) : AiDemoEnableUiStat

        // toast
        data class ShowToastEvent(val content: String) : AiDemoEnableUiStat

        /**
         * Carries the playback position time with the process and event ids, so a collector can
         * seek or highlight the matching event.
         */
        data class ProcChangeEvent(
            val time: Long,
            val procId: String,
            val eventId: Int,
        ) : AiDemoEnableUiStat

        // 切换类型
        data class TypeChangeEvent(val type: String) : AiDemoEnableUiStat

        // 反馈无效
        data class FeedBackResultEvent(
            val success: Boolean,
            val event: AiEnableResponse.AiActorEvent,
            val message: String?,
        ) : AiDemoEnableUiStat

        // 屏幕反转
        data class ChangeOrientationEvent(
            val isHorizontal: Boolean,
        ) : AiDemoEnableUiStat
    }

    // 任务配置
    private val _ruleTypeList = MutableStateFlow<AiDemoEnableUiStat>(AiDemoEnableUiStat.AiEnableLoading)
    /**
     * Each emitted AiEnableRuleTypeList gets its own time stamp, so two results with the same list
     * still differ and StateFlow does not drop the second one as a duplicate.
     */
    val ruleTypeList: StateFlow<AiDemoEnableUiStat> = _ruleTypeList

    // Ai事件列表
    private val _aiActorList = MutableStateFlow<AiDemoEnableUiStat>(AiDemoEnableUiStat.AiEnableLoading)
    val aiActorList: StateFlow<AiDemoEnableUiStat> = _aiActorList

    // 加载更多事件
    private val _loadMoreEnableEvent =
        Channel<AiDemoEnableUiStat>(Channel.CONFLATED)
    /**
     * The CONFLATED capacity means trySend never waits, and an undelivered older value is replaced
     * by the newer one.
     */
    val loadMoreEnableEvent = _loadMoreEnableEvent.receiveAsFlow()

    private val _showLoadingEvent = Channel<AiDemoEnableUiStat>(Channel.CONFLATED)
    val showLoadingEvent = _showLoadingEvent.receiveAsFlow()

    /**
     * Internal so other code in the module can send capture results directly.
     */
    internal val _captureListEvent = Channel<AiDemoEnableUiStat>(Channel.CONFLATED)
    val captureListEvent = _captureListEvent.receiveAsFlow()
    var lastId: String = ""

    private val _setTabOpenEvent = MutableStateFlow<AiDemoEnableUiStat>(AiDemoEnableUiStat.AiEnableLoading)
    val setTabOpenEvent: StateFlow<AiDemoEnableUiStat> = _setTabOpenEvent

    // toast
    private val _showToastEvent = Channel<AiDemoEnableUiStat>(Channel.CONFLATED)
    val showToastEvent = _showToastEvent.receiveAsFlow()

    // 能力是否开启
    internal val _checkResultEvent = Channel<AiDemoEnableUiStat>(Channel.CONFLATED)
    val checkResultEvent = _checkResultEvent.receiveAsFlow()

    /**
     * Carries no data; the signal itself is the request, and repeated signals merge into one until
     * a collector reads it.
     */
    private val _refreshEvent = Channel<Unit>(Channel.CONFLATED)
    val refreshEvent = _refreshEvent.receiveAsFlow()

    // 过程id回调
    private val _procChangeEvent = Channel<AiDemoEnableUiStat>(Channel.CONFLATED)
    val procChangeEvent = _procChangeEvent.receiveAsFlow()

    // 切换类型
    private val _typeChangeEvent = Channel<AiDemoEnableUiStat>(Channel.CONFLATED)
    val typeChangeEvent = _typeChangeEvent.receiveAsFlow()

    // 播放中的 eventId
    private val _playVideoEvent = MutableStateFlow<Int>(-1)
    /**
     * Starts at -1, which stands for no playing event. Emitting the same id twice does not notify
     * collectors again.
     */
    val playVideoEvent = _playVideoEvent.asStateFlow()

    // 用于控制反馈事件的显示
    internal val _showFeedbackEvent =
        Channel<AiEnableResponse.AiActorEvent>(Channel.Factory.RENDEZVOUS)
    /**
     * RENDEZVOUS capacity: send suspends until a collector takes the event, which is why
     * showFeedbackEvent sends from a coroutine.
     */
    val showFeedbackEvent = _showFeedbackEvent.receiveAsFlow()

    // 用于发送反馈结果的事件
    internal val _feedbackResultEvent =
        Channel<AiDemoEnableUiStat>(Channel.CONFLATED)
    val feedbackResultEvent = _feedbackResultEvent.receiveAsFlow()

    //切屏
    private val _changeOrientationEvent =
        Channel<AiDemoEnableUiStat>(Channel.CONFLATED)
    val changeOrientationEvent = _changeOrientationEvent.receiveAsFlow()

    /**
     * The start of the query range comes from the resetTime() extension applied to the current
     * date-time.
     */
    var startTime: LocalDateTime? = LocalDateTime.now().resetTime()
    /**
     * Assigned in init and again in resetTime() and resetRequestPrams(true) with the same formula.
     */
    var endTime: LocalDateTime?
    var carNumbers: List<String> = arrayListOf()

    @Deprecated(message = "use carNumbers")
    var carNumber: String = ""
    var pedId: String = ""

    //换页码的标识
    var isRefresh: Boolean = true
    /**
     * This field is separate from the local rule in feedbackInvalid, which shadows it.
     */
    var rule: String = ""
    /**
     * Read only by showCurrentFeedbackEvent. updatePlayingId emits on _playVideoEvent and does not
     * change this value.
     */
    var currentPlayingId: Int = -1
    /**
     * Grouped event maps keyed by createDay (local midnight in millis), rebuilt on each
     * updateActorList call for the selected camera.
     */
    private var mapCamera1: Map<Long, List<AiEnableResponse.AiActorEvent>> =
        mutableMapOf()
    private var mapCamera2: Map<Long, List<AiEnableResponse.AiActorEvent>> =
        mutableMapOf()
    private val camera1RuleList = arrayListOf<AiEnableResponse.RuleType>()
    private val camera2RuleList = arrayListOf<AiEnableResponse.RuleType>()
    private val listCamera1 = arrayListOf<AiEnableResponse.AiActorEvent>()
    private val listCamera2= arrayListOf<AiEnableResponse.AiActorEvent>()
    val list = arrayListOf<AiEnableResponse.RuleType>()
    /**
     * Ids of events already offered for feedback. It is never cleared here, so each id is offered
     * at most once for the life of the ViewModel.
     */
    private val playHistory = ArrayList<Int>()
    /**
     * Device sns collected while walking the shops. initData appends to it, and requestRuleType
     * clears and refills it.
     */
    private val snList= ArrayList<String>()
    init {
        // End of today: local midnight of tomorrow minus 1000 ms. For example, if today is day D,
        // the value is 23:59:59 on day D in the default zone.
        endTime =
            LocalDateTime(LocalDateTime.now().toLocalDate().plusDays(1).toDate().time - 1000 * 1)
    }

    /**
     * tryEmit on a MutableStateFlow always succeeds, so no coroutine is needed.
     */
    fun updatePlayingId(id: Int) {
        XLog.d("updatePlayingId==========" + id)
        _playVideoEvent.tryEmit(id)
    }

    // 显示反馈事件 (排除已播放和无效事件)
    fun showFeedbackEvent(event: AiEnableResponse.AiActorEvent) {
        // An event is handled only once: an id that is already in playHistory returns early,
        // whether or not it was shown before.
        if (playHistory.contains(event.id)) {
            Log.d(TAG, "showFeedbackEvent: ${event.id} already played")
            return
        }
        // The id is recorded before the invalid check, so invalid events are also marked as played
        // and are not checked again.
        playHistory.add(event.id)
        if (event.isInvalid()) {
            return
        }

        // send suspends until the UI collects it, so the coroutine can wait for a collector
        // without blocking the caller.
        viewModelScope.launch {
            _showFeedbackEvent.send(event)
        }
    }


    // 屏幕旋转事件
    fun changeOrientation(orientation: AiDemoEnableUiStat.ChangeOrientationEvent) {
        _changeOrientationEvent.trySend(orientation)
    }

    /**
     * Once set, it blocks every later showCurrentFeedbackEvent call until a caller sets it back to
     * false.
     */
    var currentEventFeedbackShown = false

    // 显示当前事件回调
    fun showCurrentFeedbackEvent(event: AiEnableResponse.AiActorEvent) {
        // Both conditions must pass: the feedback has not been shown yet, and the event is the one
        // currently playing according to currentPlayingId.
        if (currentEventFeedbackShown || event.id != currentPlayingId) return
        currentEventFeedbackShown = true
        showFeedbackEvent(event)

    }




    //获取数据
    fun initData() {
        // Parses demo.json through the given Context. Each call appends to list and snList without
        // clearing them, so a second call adds duplicates.
        mContext?.let {
            dataShopResponse = VideoShopResponse.getData(
                ResourceUtil.getJson("demo.json", it),
                VideoShopResponse::class.java
            )
           // When the file gives no shops or an empty list, nothing is added and dataShopResponse
           // keeps the parsed (possibly empty) result.
           dataShopResponse?.shops?.let{ shops ->
                if (shops.isNotEmpty()) {
                    for (shop in dataShopResponse!!.shops) {
                        for (devices in shop.devices) {
                            val rules = devices.ai_ablities
                            if (!rules.isNullOrEmpty()) {
                                for (rule in rules) {
                                   val type=AiEnableResponse.RuleType(rule.event_name,rule.if_user_set_up,rule.rule,false)
                                    list.add(type)
                                }
                            }
                         // Every device's sn is recorded, even when it has no abilities.
                         snList.add(devices.sn)
                        }
                    }
                }
            }
        }
    }

    //能力列表
    fun requestRuleType() {
        val list = LinkedHashMap<Int, AiEnableResponse.RuleType>()
        // The two per-camera lists and snList are cleared first, so calling this again rebuilds
        // them instead of appending.
        camera1RuleList.clear()
        camera2RuleList.clear()
        snList.clear()
        dataShopResponse?.let{
            if (!it.shops.isNullOrEmpty()) {
                for (shop in dataShopResponse!!.shops) {
                    for (devices in shop.devices) {
                        val rules = devices.ai_ablities
                        if (!rules.isNullOrEmpty()) {
                            for (rule in  rules){
                                val type=AiEnableResponse.RuleType(rule.event_name,rule.if_user_set_up,rule.rule,false)
                                XLog.d("devicesn====" + devices.sn)
                                // 按设备 sn 区分摄像头
                                if (devices.sn=="https://media.example/demo/camera1.mp4"){
                                    // Only devices whose sn matches one of the two fixed strings
                                    // add rule types. Other devices add only their sn.
                                    camera1RuleList.add(type)
                                }

                               if (devices.sn=="https://media.example/demo/camera2.mp4"){
                                    camera2RuleList.add(type)
                               }

                            }
                        }
                        snList.add(devices.sn)
                    }
                }
            }

        }
       // Runs even when dataShopResponse is null. The lists are then empty, so positions 0 and 1
       // leave the StateFlow unchanged.
       updateEventTab()
    }



    /**
     * Picks the rule list for selectDevicePosition. For 0 or 1, an empty list emits nothing and
     * the previous value stays. Any other position emits an empty success list.
     */
    private fun updateEventTab() {
        XLog.d("updateEventTab===" + selectDevicePosition)
        when (selectDevicePosition) {
            0 -> {
                viewModelScope.launch {
                    if (camera1RuleList.isNotEmpty()) {
                        _ruleTypeList.value = AiDemoEnableUiStat.AiEnableRuleTypeList(
                            true,
                            camera1RuleList,
                            10000
                        )
                    }

                }

            }

            1 -> {
                viewModelScope.launch {
                    if (camera2RuleList.isNotEmpty()) {
                        _ruleTypeList.value = AiDemoEnableUiStat.AiEnableRuleTypeList(
                        true,
                        camera2RuleList,
                        10000
                      )
                    }

                }
            }

            else -> {
                // Only this branch emits an empty list, so the UI clears the tabs for an unknown
                // position.
                viewModelScope.launch {
                    _ruleTypeList.value = AiDemoEnableUiStat.AiEnableRuleTypeList(
                        true,
                        arrayListOf(),
                        10000
                    )
                }
            }
        }
    }

    fun requestCaptureList(request: AiEnableRequest.AiCaptureListReq) {
        viewModelScope.launch {

            // Always reports success with an empty capture map and code 10000.
            _captureListEvent.send(AiDemoEnableUiStat.CaptureListEvent(true, emptyMap(), 10000))

        }
    }

    /**
     * Always reports that the check succeeded, with code 10000 and no task status list.
     */
    fun checkIsCreated(request: AiEnableRequest.ReftypeReq) {
        viewModelScope.launch {
           _checkResultEvent.send(AiDemoEnableUiStat.CheckResultEvent(true, 10000))
        }
    }

    fun procChange(time: Long, procId: String, eventId: Int) {

        // trySend on a conflated channel does not wait; if a newer change arrives before
        // collection, only that newer change is delivered.
        _procChangeEvent.trySend(AiDemoEnableUiStat.ProcChangeEvent(time, procId, eventId))
    }

    fun requestDeviceAiActorEventList() {
        listCamera1.clear()
        listCamera2.clear()
        // Both camera lists are cleared first. Nothing is published when dataShopResponse is null,
        // so aiActorList keeps its last value.
        dataShopResponse?.let { data ->
            data.shops?.let { shops ->
                if (shops.isNotEmpty()) {
                    for (shop in data.shops) {
                        for (devices in shop.devices) {
                            val rules = devices.ai_ablities
                            // Events are read only from devices that list at least one ability. A
                            // device with events but no abilities adds nothing.
                            if (!rules.isNullOrEmpty()) {
                                val listEvent = devices.ai_actor_events
                                if (!listEvent.isNullOrEmpty()) {
                                    for (event in listEvent) {
                                        XLog.d("aiActorEvents=====" + event.image_address.path)
                                        val eventImageAddress =
                                            AiEnableResponse.ImageAddress(event.image_address.format, event.image_address.path)

                                        if (devices.sn=="https://media.example/demo/camera1.mp4") {
                                            // Every converted event for the first camera gets id
                                            // 9999 and every one for the second gets 8888. Because
                                            // playHistory keys on id, only the first event per
                                            // camera passes showFeedbackEvent.
                                            val onceEvent = AiEnableResponse.AiActorEvent(
                                                "",
                                                event.event_name,
                                                9999,
                                                eventImageAddress,
                                                "",
                                                "",
                                                "",
                                                event.sn,
                                                "",
                                                0,
                                                event.time,
                                                0L,
                                                0,
                                                "",
                                                0,
                                            )
                                            listCamera1.add(onceEvent)
                                        }
                                        if (devices.sn=="https://media.example/demo/camera2.mp4") {
                                            val secondEvent = AiEnableResponse.AiActorEvent(
                                                "",
                                                event.event_name,
                                                8888,
                                                eventImageAddress,
                                                "",
                                                "",
                                                "",
                                                event.sn,
                                                "",
                                                0,
                                                event.time,
                                                0L,
                                                0,
                                                "",
                                                0,
                                            )
                                            listCamera2.add(secondEvent)
                                        }

                                    }

                                }
                            }
                        }


                    }
                }
            }

            // createDay becomes the local midnight of the event's day. For example, two events at
            // 08:00 and 21:00 on the same day get the same key and end up in one group.
            for (item in listCamera1) {
                val start = item.time
                val startDate: Date = Date(start)
                item.createDay = LocalDate.fromDateFields(startDate).toDate().time
            }
            for (item in listCamera2) {
                val start = item.time
                val startDate: Date = Date(start)
                item.createDay = LocalDate.fromDateFields(startDate).toDate().time
            }
            // Publishing happens after both lists are filled and stamped, so grouping always sees
            // createDay set.
            updateActorList()


        }
    }

    /**
     * groupBy keeps keys in the order their first event appears and keeps the event order within
     * each day. Any position other than 0 or 1 publishes an empty map.
     */
    private fun updateActorList() {
        when (selectDevicePosition) {
            0 -> {
                mapCamera1 = mutableMapOf()
                mapCamera1 = listCamera1.groupBy {
                    it.createDay
                }
                _aiActorList.value = AiDemoEnableUiStat.AiActorEventList(true, mapCamera1, 10000)
            }

            1-> {
                mapCamera2 = mutableMapOf()
                mapCamera2 = listCamera2.groupBy {
                    it.createDay
                }
                _aiActorList.value = AiDemoEnableUiStat.AiActorEventList(true, mapCamera2, 10000)
            }

            else -> {
                _aiActorList.value = AiDemoEnableUiStat.AiActorEventList(true, LinkedHashMap(), 10000)
            }
        }
    }

    fun changeType(type: String) {
        _typeChangeEvent.trySend(AiDemoEnableUiStat.TypeChangeEvent(type))
    }

    /**
     * lastId, carNumbers and isRefresh are reset every time. The date range returns to today only
     * when isIncludeDate is true, so a filter change can keep the chosen dates.
     */
    fun resetRequestPrams(isIncludeDate: Boolean) {
        lastId = ""
        if (isIncludeDate) {
            startTime = LocalDateTime.now().resetTime()
            endTime = LocalDateTime(
                LocalDateTime.now().toLocalDate().plusDays(1).toDate().time - 1000 * 1
            )
        }
        carNumbers = arrayListOf()
        isRefresh = true
    }

    fun resetTime() {
        startTime = LocalDateTime.now().resetTime()
        endTime =
            LocalDateTime(LocalDateTime.now().toLocalDate().plusDays(1).toDate().time - 1000 * 1)
    }

    fun showToast(content: String) {
        _showToastEvent.trySend(AiDemoEnableUiStat.ShowToastEvent(content))
    }

    /**
     * Returns an empty string when no device bean has been set.
     */
    fun getDeviceSn(): String {
        return deviceBean?.sn ?: ""
    }

    fun setDeviceBean(bean: VideoDeviceBean) {
        deviceBean = bean
    }

    fun refresh() {
        _refreshEvent.trySend(Unit)
    }

    fun getDeviceBean(): VideoDeviceBean? {
        return deviceBean
    }

    /**
     * contentId defaults to 0 for callers that pass no text resource.
     */
    fun showLoading(b: Boolean, contentId: Int = 0) {
        _showLoadingEvent.trySend(AiDemoEnableUiStat.LoadingEvent(b, contentId))
    }


    override fun onCleared() {
        super.onCleared()
    }

    fun setTabOpen(b: Boolean) {
        _setTabOpenEvent.value = AiDemoEnableUiStat.TabOpenEvent(b)
    }


    /**
     * Any event with a non-null rule produces a success FeedBackResultEvent with no message,
     * whether or not it is already invalid.
     */
    fun feedbackInvalid(event:  AiEnableResponse.AiActorEvent) {
        // Without a rule, the method only logs and returns, and no result event is sent.
        val rule = event.rule ?: run {
            Log.w(TAG, "feedbackInvalid: rule is null")
            return
        }

        if (event.isInvalid()) {
            Log.w(TAG, "feedbackInvalid: event is already invalid")
            _feedbackResultEvent.trySend(
                AiDemoEnableUiStat.FeedBackResultEvent(
                    true,
                    event, null
                )
            )
        } else {
            // send on a conflated channel does not suspend, so this branch delivers the same
            // result as the trySend branch.
            viewModelScope.launch {
                _feedbackResultEvent.send(AiDemoEnableUiStat.FeedBackResultEvent(true, event, null))
            }
        }
    }

    companion object {
        const val TAG = "AiEnableViewModel"
        const val PAGE_SIZE = 30
    }
}
