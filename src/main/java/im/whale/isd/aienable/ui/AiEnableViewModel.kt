/*
 * Holds the query state for an AI-enable screen (device, time range, paging cursor, car and rule
 * filters) and exposes results and one-shot UI events to that screen. Each request method launches
 * on viewModelScope and passes this ViewModel itself to an action or callback object. Because the
 * underscored flows and channels are public, those objects can read the parameters here and write
 * results back. Lasting state uses StateFlow, which replays its latest value to new collectors.
 * One-off events use conflated channels, where only the newest unread value is kept. Feedback
 * prompts use rendezvous channels, where a send is dropped unless a collector is already waiting.
 */
package im.whale.isd.aienable.ui

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import im.whale.isd.aienable.mode.AiEnableRequest
import im.whale.isd.aienable.domain.AiEnableUsecase
import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.task.widget.calendar.resetTime
import im.whale.isd.videoShop.bean.VideoDeviceBean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import org.joda.time.LocalDateTime

class AiEnableViewModel : ViewModel() {
    companion object {
        const val TAG = "AiEnableViewModel"
        const val PAGE_SIZE = 30
    }

    /**
     * States and events sent through this ViewModel's flows. The result classes default `time` to
     * the current clock, so two otherwise identical results are still unequal, and a StateFlow,
     * which skips equal values, still emits the repeat.
     */
    sealed interface AiEnableUiStat {

        /**
         * Starting value of every StateFlow here until a real state is set.
         */
        object AiEnableLoading : AiEnableUiStat

        /**
         * 规则类型列表
         */
        data class AiEnableRuleTypeList(
            val isSuccess: Boolean,
            val list: List<AiEnableResponse.RuleType>?,
            val code: Int,
            val msg: String? = null,
            val time: Long = System.currentTimeMillis()
        ) : AiEnableUiStat

        /**
         * 任务列表
         */
        data class AiActorEventList(
            val isSuccess: Boolean,
            val list: Map<Long, List<AiEnableResponse.AiActorEvent>>?,
            val code: Int,
            val msg: String? = null,
            val time: Long = System.currentTimeMillis()
        ) : AiEnableUiStat

        /**
         * 是否能加载更多
         */
        data class LoadMoreEnableEvent(
            val isEnable: Boolean,
        ) : AiEnableUiStat

        /**
         * 抓图列表
         */
        data class CaptureListEvent(
            val isSuccess: Boolean,
            val captureMap: Map<String, AiEnableResponse.DeviceCapture>?,
            val code: Int,
            val msg: String? = null
        ) : AiEnableUiStat

        /**
         * 是否有规则已经在执行
         */
        data class CheckResultEvent(
            val isSuccess: Boolean,
            val code: Int,
            val msg: String? = null,
            var list: List<AiEnableResponse.TaskStatus>? = null
        ) : AiEnableUiStat

        /**
         * 打开动态tab
         */
        data class TabOpenEvent(
            val isOpen: Boolean
        ) : AiEnableUiStat

        /**
         * 显示悬浮窗
         */
        data class ShowToastEvent(
            val content: String
        ) : AiEnableUiStat

        /**
         * 流程变化
         */
        data class ProcChangeEvent(
            val time: Long,
            val procId: String,
            val eventId: Int
        ) : AiEnableUiStat


        /**
         * 类型变化
         */
        data class TypeChangeEvent(
            val type: String
        ) : AiEnableUiStat

        /**
         * `content` is the contentId passed to showLoading, 0 by default.
         */
        data class LoadingEvent(
            val isShowLoading: Boolean,
            val content: Int
        ) : AiEnableUiStat

        /**
         * Carries a device in place of the one held by this ViewModel.
         */
        data class SnChangeEvent(
            val deviceBean: VideoDeviceBean
        ) : AiEnableUiStat

        /**
         * 反馈结果
         */
        data class FeedBackResultEvent(
            val success: Boolean,
            val event: AiEnableResponse.AiActorEvent,
            val message: String?
        ) : AiEnableUiStat

        /**
         * Sent only through changeOrientation.
         */
        data class ChangeOrientationEvent(
            val isHorizontal: Boolean
        ) : AiEnableUiStat

        /**
         * Sent by the Int overload of showFeedbackEvent, after its 200 ms check.
         */
        data class ShowFeedbackByEventIdEvent(
            val eventId: Int
        ) : AiEnableUiStat

    }


    /**
     * 规则列表
     */
    val _ruleTypeList = MutableStateFlow<AiEnableUiStat>(AiEnableUiStat.AiEnableLoading)
    /**
     * Read-only view of _ruleTypeList for the screen to collect.
     */
    val ruleTypeList: StateFlow<AiEnableUiStat> = _ruleTypeList

    /**
     * 一级回报列表
     */
    val _aiActorList = MutableStateFlow<AiEnableUiStat>(AiEnableUiStat.AiEnableLoading)
    val aiActorList: StateFlow<AiEnableUiStat> = _aiActorList

    /**
     * 是否能加载更多
     */
    val _loadMoreEnableEvent = Channel<AiEnableUiStat>(Channel.CONFLATED)
    /**
     * receiveAsFlow gives each value to only one collector. With CONFLATED, an unread value is
     * replaced by a newer one.
     */
    val loadMoreEnableEvent = _loadMoreEnableEvent.receiveAsFlow()

    /**
     * 显示加载中
     */
    private val _showLoadingEvent = Channel<AiEnableUiStat>(Channel.CONFLATED)
    val showLoadingEvent = _showLoadingEvent.receiveAsFlow()

    /**
     * 抓图列表Map
     */
    val _captureListEvent = Channel<AiEnableUiStat>(Channel.CONFLATED)
    val captureListEvent = _captureListEvent.receiveAsFlow()

    /**
     * 展开动态tab
     */
    private val _setTabOpenEvent = MutableStateFlow<AiEnableUiStat>(AiEnableUiStat.AiEnableLoading)
    val setTabOpenEvent: StateFlow<AiEnableUiStat> = _setTabOpenEvent

    /**
     * 悬浮窗
     */
    private val _showToastEvent = Channel<AiEnableUiStat>(Channel.CONFLATED)
    val showToastEvent = _showToastEvent.receiveAsFlow()

    /**
     * 查询结果
     */
    val _checkResultEvent = Channel<AiEnableUiStat>(Channel.CONFLATED)
    val checkResultEvent = _checkResultEvent.receiveAsFlow()

    /**
     * 刷新
     */
    private val _refreshEvent = Channel<Unit>(Channel.CONFLATED)
    val refreshEvent = _refreshEvent.receiveAsFlow()

    /**
     * 流程变化
     */
    private val _procChangeEvent = Channel<AiEnableUiStat>(Channel.CONFLATED)
    val procChangeEvent = _procChangeEvent.receiveAsFlow()

    /**
     * 类型变化
     */
    private val _typeChangeEvent = Channel<AiEnableUiStat>(Channel.CONFLATED)
    val typeChangeEvent = _typeChangeEvent.receiveAsFlow()

    /**
     * 要播放的事件id
     */
    private val _playVideoEvent = MutableStateFlow(-1)
    /**
     * -1 means no event is selected for playback.
     */
    val playVideoEvent: StateFlow<Int> = _playVideoEvent.asStateFlow()

    /**
     * tryEmit on a MutableStateFlow always succeeds and replaces the value, but collectors see
     * nothing if the id is unchanged. It does not touch currentPlayingId, which the delayed
     * feedback checks read.
     */
    fun updatePlayingId(id: Int) {
        _playVideoEvent.tryEmit(id)
    }

    /**
     * Example: the first call for event 5 records 5, then after 2 s sends the event only if
     * currentPlayingId is still 5. Any later call for 5 returns here, even if the first prompt was
     * skipped or dropped. An invalid event is still recorded before it returns.
     */
    fun showFeedbackEvent(event: AiEnableResponse.AiActorEvent) {
        if (playHistory.contains(event.id)) {
            Log.d(TAG, "showFeedbackEvent: ${event.id} already played")
            return
        }
        playHistory.add(event.id)

        if (event.isInvalid()) {
            return
        }

        viewModelScope.launch {
            // Jobs on viewModelScope are cancelled when the ViewModel is cleared. The feedback is
            // offered only if the event is still playing two seconds later.
            delay(2 * 1000L)
            // trySend on the rendezvous channel delivers only if a collector is suspended waiting;
            // otherwise the event is lost.
            if (event.id == currentPlayingId) {
                _showFeedbackEvent.trySend(event)
            }
        }

    }

    /**
     * Shares playHistory with the event overload, so an id shown by either is never prompted
     * again. It waits 200 ms and does not check isInvalid.
     */
    fun showFeedbackEvent(id: Int) {
        if (playHistory.contains(id)) {
            return
        }
        playHistory.add(id)
        viewModelScope.launch {
            delay(200)
            if (id == currentPlayingId) {
                _showFeedbackByEventIdEvent.trySend(AiEnableUiStat.ShowFeedbackByEventIdEvent(id))
            }
        }
    }

    /**
     * No buffer: nothing is queued for a collector that is not currently collecting.
     */
    val _showFeedbackEvent = Channel<AiEnableResponse.AiActorEvent>(Channel.RENDEZVOUS)

    val showFeedbackEvent = _showFeedbackEvent.receiveAsFlow()

    /**
     * Also rendezvous, with the same drop-if-nobody-waits behaviour.
     */
    val _showFeedbackByEventIdEvent =
        Channel<AiEnableUiStat.ShowFeedbackByEventIdEvent>(Channel.RENDEZVOUS)

    val showFeedbackByEventIdEvent = _showFeedbackByEventIdEvent.receiveAsFlow()

    /**
     * 反馈无效
     */
    val _feedbackResultEvent = Channel<AiEnableUiStat>(Channel.CONFLATED)
    /**
     * Receives FeedBackResultEvent from feedbackInvalid, and possibly from FeedbackInvalidAction.
     */
    val feedbackResultEvent = _feedbackResultEvent.receiveAsFlow()

    /**
     * 改变屏幕方向
     */
    private val _changeOrientationEvent = Channel<AiEnableUiStat>(Channel.CONFLATED)
    val changeOrientationEvent = _changeOrientationEvent.receiveAsFlow()

    fun changeOrientation(orientation: AiEnableUiStat.ChangeOrientationEvent) {
        _changeOrientationEvent.trySend(orientation)
    }

    var isRefresh = true


    var createTaskEvent: AiEnableResponse.AiActorEvent? = null

    var currentEventFeedbackShown = false

    /**
     * Marks the feedback as shown only when the event is the one playing. Nothing in this class
     * sets the flag back to false.
     */
    fun showCurrentFeedbackEvent(event: AiEnableResponse.AiActorEvent) {
        if (currentEventFeedbackShown) return
        if (event.id == currentPlayingId) {
            currentEventFeedbackShown = true
        }
    }

    /**
     * Paging cursor, emptied by resetRequestPrams so the next list request starts over.
     */
    var lastId = ""

    var rule: String = ""

    var orderIds: MutableList<String> = mutableListOf()

    var type: AiEnableResponse.RuleType? = null

    /**
     * Set directly by callers, separate from playVideoEvent. The delayed feedback checks compare
     * against this field.
     */
    var currentPlayingId = -1

    /**
     * Ids already offered feedback, kept for the ViewModel's lifetime and never cleared here.
     */
    private val playHistory = mutableListOf<Int>()

    private var deviceBean: VideoDeviceBean? = null

    var startTime: LocalDateTime? = LocalDateTime.now().resetTime()

    /**
     * Midnight at the start of tomorrow minus 1000 ms, in the default time zone. For day D this
     * gives D 23:59:59, so the range ends on the last whole second of today.
     */
    var endTime: LocalDateTime? = LocalDateTime(LocalDateTime.now().toLocalDate().plusDays(1).toDate().time - 1000L)

    @Deprecated("use carNumbers")
    var carNumber: String = ""

    var pedId: String = ""

    /**
     * List form of the car filter. resetRequestPrams replaces it with a new empty list.
     */
    var carNumbers: MutableList<String> = mutableListOf()
    /**
     * The ViewModel is handed to RuleTypeListCallback so the response can be reported back through
     * it.
     */
    fun requestRuleType(req: AiEnableRequest.RuleList) {
        viewModelScope.launch {
            AiEnableUsecase.requestRuleType(120100, req, RuleTypeListCallback(this@AiEnableViewModel))
        }
    }

    /**
     * The action is built and invoked at once inside the launched coroutine.
     */
    fun requestCaptureList(request: AiEnableRequest.AiCaptureListReq) {
        viewModelScope.launch {
            CaptureListAction(request, this@AiEnableViewModel)()
        }
    }

    fun checkIsCreated(request: AiEnableRequest.ReftypeReq) {
        viewModelScope.launch {
            CheckIsCreatedAction(request, this@AiEnableViewModel)()
        }
    }

    fun procChange(time: Long, procId: String, eventId: Int) {
        _procChangeEvent.trySend(AiEnableUiStat.ProcChangeEvent(time, procId, eventId))
    }

    /**
     * Invoking the action reads its parameters from `request` and this ViewModel.
     */
    fun requestDeviceAiActorEventList(request: AiEnableRequest.AiActorEventListReq) {
        viewModelScope.launch {
            AiActorEventListAction(request, this@AiEnableViewModel)()
        }
    }

    fun changeType(type: String) {
        _typeChangeEvent.trySend(AiEnableUiStat.TypeChangeEvent(type))
    }

    /**
     * Always clears the cursor and car filter and marks the next load as a refresh. With
     * isIncludeDate false, the chosen time range is kept. Example: after picking last week and
     * calling this with false, the range stays last week. pedId, rule, orderIds and type are left
     * as they are.
     */
    fun resetRequestPrams(isIncludeDate: Boolean) {
        lastId = ""
        if (isIncludeDate) {
            startTime = LocalDateTime.now().resetTime()
            endTime =
                LocalDateTime(LocalDateTime.now().toLocalDate().plusDays(1).toDate().time - 1000L)
        }
        // Assigning a new list means any reference held to the old list keeps its contents.
        carNumbers = mutableListOf()
        isRefresh = true
    }

    /**
     * Same today-only range as the field defaults and resetRequestPrams.
     */
    fun resetTime() {
        startTime = LocalDateTime.now().resetTime()
        endTime = LocalDateTime(LocalDateTime.now().toLocalDate().plusDays(1).toDate().time - 1000L)
    }

    fun showToast(content: String) {
        _showToastEvent.trySend(AiEnableUiStat.ShowToastEvent(content))
    }



    /**
     * Returns an empty string until setDeviceBean has been called.
     */
    fun getDeviceSn(): String {
        return deviceBean?.sn ?: ""
    }

    fun setDeviceBean(bean: VideoDeviceBean) {
        deviceBean = bean
    }

    /**
     * Conflated, so several refresh calls made before the screen collects arrive as one.
     */
    fun refresh() {
        _refreshEvent.trySend(Unit)
    }

    fun getDeviceBean(): VideoDeviceBean? {
        return deviceBean
    }

    /**
     * contentId 0 is the default when no content id is given.
     */
    fun showLoading(isShowLoading: Boolean, contentId: Int = 0) {
        _showLoadingEvent.trySend(AiEnableUiStat.LoadingEvent(isShowLoading, contentId))
    }

    override fun onCleared() {
        super.onCleared()
    }

    fun setTabOpen(isOpen: Boolean) {
        // Setting the same isOpen twice gives an equal value, so collectors are not notified
        // again.
        _setTabOpenEvent.value = AiEnableUiStat.TabOpenEvent(isOpen)
    }

    /**
     * A missing rule ends here with no result event. An already-invalid event is reported as a
     * success with no message, without running FeedbackInvalidAction. Any other event runs that
     * action on viewModelScope.
     */
    fun feedbackInvalid(event: AiEnableResponse.AiActorEvent) {
        val rule = event.rule
        if (rule == null) {
            Log.w(TAG, "feedbackInvalid: rule is null")
            return
        }

        if (event.isInvalid()) {
            Log.w(TAG, "feedbackInvalid: event is already invalid")
            _feedbackResultEvent.trySend(
                AiEnableUiStat.FeedBackResultEvent(
                    true,
                    event,
                    null
                )
            )
            return
        }

        viewModelScope.launch {
            FeedbackInvalidAction(event, rule, this@AiEnableViewModel)()
        }
    }

}
