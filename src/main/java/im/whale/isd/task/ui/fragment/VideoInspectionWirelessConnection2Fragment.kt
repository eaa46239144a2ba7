/*
 * Hosts one camera video player on a device detail screen and switches it between live view and
 * recorded playback, with screenshots, recording, talk and playback-calendar data. Callers pass a
 * StreamConfig through setData and can mark the pooled player reusable. initData then builds or
 * adopts the player, creates the stream source and its callback, and replays the cached settings
 * into the player. Timeline data and listeners are cached in fields and reach the player only once
 * isFinishedInit is set, so they can be supplied before the view exists. Stream callbacks drive
 * the integer videoType state, which screenShot and startVideoRecord check before acting, and
 * playback-day results arrive as UI events that are pushed into the host activity's calendar.
 */
package im.whale.isd.task.ui.fragment

import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.FileUtil
import com.tellalor.base.utils.ImageUtils
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ScreenUtils
import com.tellalor.base.utils.TemporaryThreadManager
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.aienable.mode.AiEnableRequest
import im.whale.isd.aienable.ui.AiEnableViewModel
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.utils.AppNetworkUtils
import im.whale.isd.common.utils.DataTool
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.FragmentVideoInspectionSingleScreenBinding
import im.whale.isd.gimbalMachine.activity.WirelessConnection2DeviceDetailActivity
import im.whale.isd.media.MediaUIState
import im.whale.isd.media.MediaViewModel
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.task.data.VideoInspectionRepository
import im.whale.isd.task.ui.activity.ImgDoodleActivity
import im.whale.isd.task.widget.TaskOnlineInspectionCheckItemCaptureDialog
import im.whale.isd.videoDevice.bean.PlaybackDaysBean
import im.whale.isd.videoDevice.bean.StreamConfig
import im.whale.isd.videoDevice.engine.CameraEngine
import im.whale.isd.videoDevice.engine.request.CameraVideoHistoryRequest
import im.whale.isd.videoDevice.engine.request.GetHasPlaybackDaysReq
import im.whale.isd.videoDevice.engine.response.HasPlaybackDaysResponse
import im.whale.isd.videoDevice.ext.EquityStreamCallback
import im.whale.isd.videoDevice.trace.VideoTrackUtil
import im.whale.isd.videoDevice.utils.P2PVideoPlayerPools
import im.whale.isd.videoDevice.utils.VideoTalkPlayer
import im.whale.isd.videoDevice.widget.p2p.P2PConfig
import im.whale.isd.videoDevice.widget.p2p.P2PVideoParams
import im.whale.isd.videoDevice.widget.p2p.PortraitNormalTimeRuleVideoPlayer
import im.whale.isd.videoDevice.widget.video.ImpStreamTrackKt
import im.whale.isd.videoDevice.widget.video.PlayerMode
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.wos.WosManager
import im.whale.p2p.P2PConnect
import im.whale.stream.common.SourceManager
import im.whale.stream.common.StreamSource
import im.whale.wos.WosUploadCallback
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

/**
 * Implements UIEventListener to receive the playback-days results in handleUIEvent.
 */
class VideoInspectionWirelessConnection2Fragment : BFragment<FragmentVideoInspectionSingleScreenBinding>(), UIEventListener {
    private val TAG = "VideoInSSFragment"

    /**
     * Player taken from P2PVideoPlayerPools when the fragment is marked reusable. When it is set,
     * getP2PVideoPlayer returns it ahead of p2PVideoPlayerNew.
     */
    internal var p2PVideoPlayer: PortraitNormalTimeRuleVideoPlayer? = null
    /**
     * Player built by this fragment when no pooled player was adopted.
     */
    private var p2PVideoPlayerNew: PortraitNormalTimeRuleVideoPlayer? = null
    private var recordConfirmDialog: CommonDialog? = null
    private var recordingDialog: CommonDialog? = null
    internal val viewModel: MediaViewModel by activityViewModels()
    internal val aiEnableViewModel: AiEnableViewModel by activityViewModels()
    var textCover: TextView? = null
    var onTimeChangeListener: ((Int, Long) -> Unit)? = null
    /**
     * Fragment play state. It is 1 while a live or history play is being started, 2 once the
     * stream reports success or an already-running pooled player is adopted, and 3 after an error,
     * an equity failure or showNoDataView.
     */
    private var videoType = 1
    private var isFristShowMenu = true
    private var isVerticalScreen = true
    var listener: PortraitNormalTimeRuleVideoPlayer.onEventListener? = null
    private var controlListener: PortraitNormalTimeRuleVideoPlayer.ControlListener? = null
    var config: StreamConfig? = null
    /**
     * Levels captured from the config in setData. -1 means nothing was recorded, and
     * setStartAlivePlayState restores only values other than -1 when returning to live.
     */
    private var aliveLevel = -1
    private var historyLevel = -1
    /**
     * Stream source shared with the player. It is reused from a pooled player when one is adopted,
     * and otherwise created in initP2PSource.
     */
    private var source: StreamSource? = null
    private val impStreamTrack: ImpStreamTrackKt by lazy { ImpStreamTrackKt() }
    private val bizPermission: IBizPermission by inject()
    private var dialog: TaskOnlineInspectionCheckItemCaptureDialog? = null
    /**
     * Path of the capture last shown in the capture dialog. The dialog and its listener are built
     * only once, so the edit action reads this field rather than its own parameter.
     */
    private var captureFilePath: String = ""

    override fun initView() {
    }

    /**
     * isFinishedInit is raised first. The player must then exist before initP2PVideoParams runs,
     * because every setter there goes through getP2PVideoPlayer and does nothing on null. The
     * playback-days query passes the current time in seconds and covers three months.
     */
    override fun initData() {
        isFinishedInit = true
        initP2PSource()
        initP2PVideoParams()
        initAIRuleType()
        initTextCover()
        config?.sn?.let {
            getDataHistory(it, System.currentTimeMillis() / 1000, 3)
        }
    }

    private fun initAIRuleType() {
        try {
            // The AI-enable panel's rule type (its type-change event) picks the capture list's event.
            viewLifecycleOwner.lifecycleScope.launch { observeAiEnableTypeChanges(Lifecycle.State.CREATED) }
        } catch (e: IllegalStateException) {
            // viewLifecycleOwner throws IllegalStateException when no view lifecycle is available.
            // The exception is logged and the collector is simply not started.
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                toString()
            )
        }

        // Each capture list event replaces the AI event spans on the timeline for this device.
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.captureListEvent.collect {
                        if (it is MediaUIState.CaptureListEvent) {
                            onGetAIEventList(it)
                        }
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                toString()
            )
        }
    }

    /**
     * Only the captureMap entry keyed by viewModel.deviceSn is used. A missing map, entry or list
     * yields an empty list, which clears the AI spans on the timeline.
     */
    internal fun onGetAIEventList(aiEnableUiStat: MediaUIState.CaptureListEvent) {
        val list: MutableList<PortraitNormalTimeRuleVideoPlayer.AIEventTime> = ArrayList()
        aiEnableUiStat.captureMap?.get(viewModel.deviceSn)?.list?.forEach { data ->
            val start = DataTool.getRelativeTime(data.start_time)
            val end = DataTool.getRelativeTime(data.end_time)
            list.add(
                PortraitNormalTimeRuleVideoPlayer.AIEventTime(
                    start,
                    end
                )
            )
        }
        setAIEVentTimeList(list)
    }

    private var selectAIEventName = ""

    /**
     * Stores the event name so setSelectDate can request the list again when the day changes, then
     * requests it now.
     */
    internal fun setSelectAIEventName(name: String) {
        selectAIEventName = name
        requestCaptureList(name)
    }

    /**
     * Builds one Sns entry for the current device, filling absent device fields with empty
     * strings, and asks for captures across the whole selected day.
     */
    private fun requestCaptureList(name: String) {
        val deviceList = listOf(viewModel.deviceSn)

        val sns: List<AiEnableRequest.Sns> = deviceList.map {
            val data = viewModel.deviceBean
            val displayName = data?.display_name ?: ""
            val shopId = data?.shop_id ?: ""
            val shopName = data?.shop_name ?: ""
            val spName = data?.spName ?: ""
            AiEnableRequest.Sns(it, displayName, spName, shopName, shopId)
        }

        val startTime: Long
        val endTime: Long

        val startTime0 = DataTool.getStartTimeOfDay(selectDateInMillis, "")
        startTime = startTime0
        // The end is the last whole second of the day: start plus 86,400,000 ms minus 1,000 ms. A
        // day starting at T ms therefore ends at T + 86,399,000.
        endTime = DataTool.getStartTimeOfDay(
            selectDateInMillis,
            ""
        ) + 3600 * 24 * 1000L - 1000
        viewModel.requestCaptureList(
            AiEnableRequest.AiCaptureListReq(
                endTime,
                name,
                sns,
                startTime
            )
        )
    }

    /**
     * Set by setIsReusable before initData and consumed once in initP2PSource, which clears it
     * when it adopts the pooled player.
     */
    private var isReusable = false

    private var selectTimeInMillis: Long = System.currentTimeMillis()
    private var selectDateInMillis: Long = System.currentTimeMillis()


    /**
     * Cached timeline spans. The same list instances are handed to the player on every refresh.
     */
    var recordedList = CopyOnWriteArrayList<PortraitNormalTimeRuleVideoPlayer.RecordTime>()
    var aIEventList = CopyOnWriteArrayList<PortraitNormalTimeRuleVideoPlayer.AIEventTime>()
    /**
     * Becomes true at the start of initData. Until then the setters below only store their values,
     * and initP2PVideoParams replays them into the player.
     */
    var isFinishedInit = false

    fun setRecordedTimeList(data: List<PortraitNormalTimeRuleVideoPlayer.RecordTime>?) {
        try {
            // The whole update is skipped while detached, since the network check needs a context.
            if (context != null) {
                val isAvailable = context?.let {
                    AppNetworkUtils.isMobileConnect(it) || AppNetworkUtils.isWifiConnect(it)
                } == true
                Log.e("======", "======isAvailable:" + isAvailable)
                val p2PConfig = this.config
                // An empty playback is reported only when data is null, a config exists and a
                // mobile or Wi-Fi connection is up, so offline gaps are not logged as empty.
                if (data == null && p2PConfig != null && isAvailable) {
                    Log.e("======", "======logViewPlaybackEmpty")
                    VideoTrackUtil.logViewPlaybackEmpty(p2PConfig)
                }
                // The list is cleared in every case, so null data leaves the timeline with no
                // recorded spans.
                recordedList.clear()
                if (data != null) {
                    for (recordTime in data) {
                        recordedList.add(recordTime)
                    }
                }
                if (isFinishedInit) {
                    getP2PVideoPlayer()?.setRecordedTimeList(recordedList)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Same clear-and-refill as setRecordedTimeList, without the network check or the exception
     * guard.
     */
    fun setAIEVentTimeList(data: List<PortraitNormalTimeRuleVideoPlayer.AIEventTime>?) {
        aIEventList.clear()
        if (data != null) {
            for (recordTime in data) {
                aIEventList.add(recordTime)
            }
        }
        if (isFinishedInit) {
            getP2PVideoPlayer()?.setAIEVentTimeList(aIEventList)
        }
    }

    fun setEventListener(listener: PortraitNormalTimeRuleVideoPlayer.onEventListener) {
        this.listener = listener
        if (isFinishedInit) {
            getP2PVideoPlayer()?.setEventListener(listener)
        }
    }

    fun setLiveViewVisibility(isVisible: Boolean) {
        if (isFinishedInit) {
            getP2PVideoPlayer()?.setLiveViewVisibility(isVisible)
        }
    }

    fun setSelectTime(timeInMillis: Long) {
        selectTimeInMillis = timeInMillis
        if (isFinishedInit) {
            getP2PVideoPlayer()?.setSelectTime(timeInMillis)
        }
    }

    fun setSelectDate(dateInMillis: Long) {
        // Compares day numbers counted from the epoch in UTC, using integer division by 86,400,000
        // ms. For example, 1,700,000,000,000 and 1,700,003,000,000 are both day 19675, so no new
        // request is made. 1,700,010,000,000 is day 19676, so it triggers a request.
        val isUpdateList = selectDateInMillis / (3600 * 24 * 1000L) != dateInMillis / (3600 * 24 * 1000L)
        selectDateInMillis = dateInMillis
        if (isFinishedInit){
            // The capture list is fetched again only after init, on a day change, and when an AI
            // event name has already been chosen.
            if (isUpdateList&&selectAIEventName.isNotEmpty()){
                requestCaptureList(selectAIEventName)
            }
            getP2PVideoPlayer()?.setSelectDate(dateInMillis)
        }
    }


    /**
     * Pushes fixed view settings, the cached timeline, the listeners and permission-gated feature
     * flags into the player. Each feature flag comes from one bizPermission check.
     */
    private fun initP2PVideoParams() {
        val params = P2PVideoParams()
        params.setHasPreview(true)
        params.setVideoScale(2)
        getP2PVideoPlayer()?.setVideoParams(params)
        getP2PVideoPlayer()?.setSupportScalable(true)
        getP2PVideoPlayer()?.setMaxRecordTime(600L)
        recordedList?.let {
            getP2PVideoPlayer()?.setRecordedTimeList(it)
        }
        getP2PVideoPlayer()?.setSelectTime(selectTimeInMillis)
        getP2PVideoPlayer()?.setSelectDate(selectDateInMillis)
        getP2PVideoPlayer()?.setAIEVentTimeList(aIEventList)
        getP2PVideoPlayer()?.setEventListener(listener)
        getP2PVideoPlayer()?.setControlListener(controlListener)
        getP2PVideoPlayer()?.setIsShowTalk(true)
        getP2PVideoPlayer()?.setCanPlayAudio(bizPermission.checkPermission(BizPermEnum.VIActionAudio))
        getP2PVideoPlayer()?.setCanRecordVideo(bizPermission.checkPermission(BizPermEnum.VIActionRecording))
        getP2PVideoPlayer()?.setCanScreenshot(bizPermission.checkPermission(BizPermEnum.VIActionScreenshots))
        getP2PVideoPlayer()?.setIsShowControl(bizPermission.checkPermission(BizPermEnum.DevicePTZControl))
        getP2PVideoPlayer()?.setIsShowPresetControl(bizPermission.checkPermission(BizPermEnum.DevicePresetControl))
        getP2PVideoPlayer()?.setIsShowHighStandardDefinition(bizPermission.checkPermission(BizPermEnum.VideoChangeResolution))
        getP2PVideoPlayer()?.setIsShowSpeedPlay(bizPermission.checkPermission(BizPermEnum.VideoPlayback))
        // Both play start and play stop make the host refresh its talk controls, but only when the
        // host is a WirelessConnection2DeviceDetailActivity.
        getP2PVideoPlayer()?.setVideoStatusListener(object : VideoTalkPlayer.VideoStatusListener {
            override fun onPlayStart() {
                val activity = activity as? WirelessConnection2DeviceDetailActivity
                if (getP2PVideoPlayer() != null && activity != null) {
                    activity.refreshTalkStatus()
                }
            }

            override fun onPlayStop() {
                val activity = activity as? WirelessConnection2DeviceDetailActivity
                if (getP2PVideoPlayer() != null && activity != null) {
                    activity.refreshTalkStatus()
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
    }

    private fun initViewModel() {
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.protocolControlStatus.collect {
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                toString()
            )
        }
    }

    private var deviceBean: VideoDeviceBean? = null

    /**
     * The bean supplies the shop id and serial number that saveRecord stores with each capture.
     */
    fun setDeviceBean(bean: VideoDeviceBean) {
        this.deviceBean = bean
        val activity = activity as? WirelessConnection2DeviceDetailActivity
        activity?.showHideMask(false)
    }

    /**
     * Returns true to consume back. While the source is recording it shows the recording dialog
     * instead of leaving; otherwise the player decides.
     */
    fun onFragmentBackPressed(): Boolean {
        val activity = activity as? WirelessConnection2DeviceDetailActivity
        if (source?.isRecording == true) {
            if (activity != null) {
                showRecordingDialog()
            }
            return true
        }
        return getP2PVideoPlayer()?.onBackPressed() == true
    }

    /**
     * Stops and releases the player. Unlike stopPlay, it calls release instead of releasePlayer
     * and does not touch recording.
     */
    fun p2pVideoStopPlay() {
        if (getP2PVideoPlayer() != null) {
            getP2PVideoPlayer()?.stopPlay()
            getP2PVideoPlayer()?.release()
        }
    }

    /**
     * The language is reset on both the activity and application contexts so that getString below
     * resolves in the chosen app language. The dialog is built once and reused, and its confirm
     * action stops recording and lets the activity page, scroll and drag again.
     */
    private fun showRecordConfirmDialog() {
        MultiLanguages.resetDefaultLanguage(requireActivity())
        MultiLanguages.resetDefaultLanguage(XApp.app().applicationContext)

        if (recordConfirmDialog == null) {
            recordConfirmDialog = CommonDialog()
            recordConfirmDialog?.setTitle(
                getString(R.string.video_record_dialog_title_1),
                true, true
            )
            recordConfirmDialog?.setContent(
                getString(R.string.video_record_dialog_content_1),
                true
            )
            recordConfirmDialog?.setLeftText(
                getString(R.string.video_record_dialog_button_1),
                Color.parseColor("#A6000000")
            ) {
                recordConfirmDialog?.dismissAllowingStateLoss()
            }
            recordConfirmDialog?.setRightText(
                getString(R.string.video_record_dialog_button_2),
                Color.parseColor("#006BD6")
            ) {
                recordConfirmDialog?.dismissAllowingStateLoss()
                getP2PVideoPlayer()?.stopRecord()
                val activity = activity as? WirelessConnection2DeviceDetailActivity
                if (activity != null) {
                    activity.showHideMask(false)
                    activity.setViewPagerCanScrollable(true)
                    activity.setDraggable(true)
                }
            }
        }
        recordConfirmDialog?.show(requireFragmentManager(), "record_confirm")
    }

    /**
     * Only the instance is reused here; the title, content and button are reapplied on every call.
     */
    private fun showRecordingDialog() {
        MultiLanguages.resetDefaultLanguage(requireActivity())
        MultiLanguages.resetDefaultLanguage(XApp.app().applicationContext)

        if (recordingDialog == null) {
            recordingDialog = CommonDialog()
        }
        recordingDialog?.setTitle(getString(R.string.video_record_dialog_title_2), true, true)
        recordingDialog?.setContent(
            getString(R.string.video_record_dialog_content_2),
            true
        )
        recordingDialog?.setSingleButton(
            getString(R.string.video_record_dialog_button_3),
            Color.parseColor("#006BD6")
        ) {
            recordingDialog?.dismissAllowingStateLoss()
        }
        recordingDialog?.show(requireFragmentManager(), "recording")
    }

    /**
     * -1 means no event id. Otherwise onSuccess broadcasts EVENT_MSG_CENTER_VIDEO_PLAY_SUCCESS
     * carrying this id.
     */
    private var currentPlayEventId: Int = -1
    fun setPlayEventId(eventId: Int) {
        currentPlayEventId = eventId
    }


    /**
     * Either adopts the pooled player or creates a new one inside rlVideo. It then picks or keeps
     * the stream source, attaches the callback and binds the source to the player when a config is
     * present.
     */
    private fun initP2PSource() {
        if (isReusable) {
            isReusable = false
            p2PVideoPlayer = P2PVideoPlayerPools.getInstance().getPlayer()
        }
        if (p2PVideoPlayer != null) {
            // The pooled player's context is cast to MutableContextWrapper, and the cast throws
            // for any other context type. Its base is switched to this fragment's context so the
            // view works under the new host.
            val contextWrapper = p2PVideoPlayer!!.getContext() as MutableContextWrapper
            contextWrapper.setBaseContext(getContext())
            // A view can have only one parent, so the pooled player is detached from its old
            // container before it is added to rlVideo.
            val viewParent = p2PVideoPlayer!!.parent
            if (viewParent != null) {
                (viewParent as ViewGroup).removeView(p2PVideoPlayer as View?)
            }

            source = p2PVideoPlayer?.source
            binding.rlVideo.addView(p2PVideoPlayer as View?)
            p2PVideoPlayer?.setEnableMenu(false)
            p2PVideoPlayer?.setCanShowTime(false)
            p2PVideoPlayer?.setLiveViewVisibility(false)
            // An adopted player is already streaming, so the state starts as playing.
            videoType = 2
        }

        if (p2PVideoPlayer == null) {
            // Uses the same wrapper type that the reusable path above casts to.
            val contextWrapper = MutableContextWrapper(getContext())

            val player = PortraitNormalTimeRuleVideoPlayer(contextWrapper)
            p2PVideoPlayerNew = player
            // -1 and -1 are MATCH_PARENT for width and height.
            p2PVideoPlayerNew!!.setLayoutParams(
                ViewGroup.LayoutParams(
                    -1,
                    -1
                )
            )
            binding.rlVideo.addView(p2PVideoPlayerNew as View?)
            p2PVideoPlayerNew?.setCanShowTime(false)
        }


        getP2PVideoPlayer()?.shouldHideRecordWhenPortrait(true)
        getP2PVideoPlayer()?.setShouldHideRecordWhenPortrait()
        MemoryCache.getInstance().remove("reusable_video_player")
        // A source taken from the pooled player is kept. Otherwise device_type 3 gets a P2P
        // source, and every other type, including a null config, gets an RTSP source.
        if (source == null) {
            source = if (config != null && config!!.device_type == 3) {
                SourceManager.getInstance()
                    .createSource(SourceManager.SourceType.TYPE_P2P)
            } else {
                SourceManager.getInstance()
                    .createSource(SourceManager.SourceType.TYPE_RTSP)
            }
        }

        if (source != null) {
            // UI work inside this callback is posted onto the player view's queue.
            source!!.setCallback(object :
                EquityStreamCallback(config?.sn) {
                override fun onError(code: Int, vararg objects: Any?) {
                    super.onError(code, *objects)
                    videoType = 3
                    val resultCode = code
                    XLog.d("p2p onError=== : $resultCode")
                    // Codes 0 and 440 are ignored. For any other code, recording is stopped, but
                    // the stop action, state 5 and the hint are applied only when getHintStr
                    // returns a non-zero resource. For example, 504 shows p2p_disconnected, while
                    // an unmapped code only stops recording.
                    if (resultCode != 0 && resultCode != 440 && getP2PVideoPlayer() != null) {
                        getP2PVideoPlayer()?.post {
                            var i = getHintStr(resultCode)

                            impStreamTrack.let {
                                it.updatePlayMode(
                                    if (getP2PVideoPlayer()
                                            ?.isPortrait() == true
                                    ) PlayerMode.NormalScreen else PlayerMode.Fullscreen
                                )
                                // the whole argument array is handed over as a single element
                                it.onError(resultCode, objects)
                            }
                            getP2PVideoPlayer()?.stopRecord()
                            if (i != 0) {
                                getP2PVideoPlayer()?.playEndNextAction(resultCode)
                                getP2PVideoPlayer()?.videoState(5)
                                getP2PVideoPlayer()?.showHintView(
                                    XApp.app().getString(i),
                                    resultCode == 3
                                )
                                getP2PVideoPlayer()?.hideMenuView()
                            }
                        }
                    }
                }

                override fun onSuccess(code: Int, vararg objects: Any?) {
                    super.onSuccess(code, *objects)
                    val resultCode = code
                    XLog.d("p2p onSuccess==== : $resultCode")
                    // Code 441 copies the gb_rtsp token from DataCenter into the player's config
                    // and resumes the same play.
                    if (resultCode == 441) {
                        if (getP2PVideoPlayer()?.config != null) {
                            getP2PVideoPlayer()!!.config!!.gb_rtsp_config?.token =
                                DataCenter.getInstance().gbRtspToken
                            getP2PVideoPlayer()?.resumePlay()
                        }
                    } else {
                        // Any other code counts as a started stream only when the player's decoder
                        // already has a MediaCodec; otherwise nothing changes.
                        if (getP2PVideoPlayer() != null && getP2PVideoPlayer()?.videoCodeCPlayer != null && getP2PVideoPlayer()?.videoCodeCPlayer?.mediaCodec != null) {

                            videoType = 2
                            this@VideoInspectionWirelessConnection2Fragment.setCanStartPlay(true)
                            if (currentPlayEventId != -1) {
                                XApp.sendEvent(
                                    EventConst.EVENT_MSG_CENTER_VIDEO_PLAY_SUCCESS,
                                    currentPlayEventId
                                )
                            }
                            getP2PVideoPlayer()?.post {
                                impStreamTrack.let {
                                    it.updatePlayMode(
                                        if (getP2PVideoPlayer()
                                                ?.isPortrait() == true
                                        ) PlayerMode.NormalScreen else PlayerMode.Fullscreen
                                    )
                                    it.onSuccess(resultCode, objects)
                                }
                                getP2PVideoPlayer()?.hideHintView()
                                if (config != null) {
                                    P2PConnect.getInstance()
                                        .setKeepConnect(config!!.getPid())
                                    if (config!!.isPlayAlive()) {
                                        getP2PVideoPlayer()?.hideLoading()
                                    }
                                }
                                if (isFristShowMenu) {
                                    isFristShowMenu = false
                                }
                            }
                            // Unless auto-screenshot status is 1, a live play schedules
                            // EVENT_GET_CAMERA_SHOT_AUTO 2,000 ms later. Any pending one is
                            // removed first, so repeated successes leave a single scheduled event.
                            if (viewModel.getAutoScreenShotStatus() != 1) {
                                if (config != null && config!!.isPlayAlive()) {
                                    XApp.removeEvent(EventConst.EVENT_GET_CAMERA_SHOT_AUTO, null)
                                    XApp.sendEventDelayed(
                                        EventConst.EVENT_GET_CAMERA_SHOT_AUTO,
                                        "",
                                        2000L
                                    )
                                }
                            }
                        }
                    }
                }

                // Equity failures post the Runnable fields rather than lambdas so that onDestroy
                // can remove them with removeCallbacks.
                override fun onErrorInEquityPlayNum() {
                    getP2PVideoPlayer()?.post(runErrorInEquityPlayNum)
                }

                override fun onErrorInEquityConcurrency() {
                    getP2PVideoPlayer()?.post(runErrorInEquityConcurrency)
                }

                override fun onEquitySuccess() {
                    getP2PVideoPlayer()?.startEquityHeart()
                }
            })

            // Hands the player's equity manager to the callback so that equity results reach the
            // player.
            if (source!!.callback is EquityStreamCallback) {
                getP2PVideoPlayer()?.let { player ->
                    (source!!.callback as EquityStreamCallback).setEquityManager(
                        player.getEquityManager()
                    )
                }
            }
        }
        try {
            // When an adopted player's source is already playing, equity state is cleared and
            // onSuccess is called with code 0. That runs the normal success path: decoder check,
            // hint hiding and auto-screenshot scheduling.
            if (p2PVideoPlayer != null) {
                if (p2PVideoPlayer!!.source.isPlaying) {
                    val streamCallback = source?.callback
                    if (streamCallback is EquityStreamCallback) {
                        val equityStreamCallback = streamCallback as EquityStreamCallback
                        equityStreamCallback.equityManager.removeState()
                        equityStreamCallback.onSuccess(0, null)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Without a config, the source is never attached to the player.
        if (config != null) {

            getP2PVideoPlayer()?.setIsShowHighStandardDefinition(bizPermission.checkPermission(BizPermEnum.VideoChangeResolution))
            getP2PVideoPlayer()?.setSource(config, source)
        }
        getP2PVideoPlayer()?.setPageType("VideoInspectionSingleScreenFragment")
    }

    /**
     * Type-3 devices start as not live. The default levels are kept for setStartAlivePlayState,
     * and playbackDaysBean is replaced with an empty holder for this serial number.
     */
    fun setData(config: StreamConfig) {
        this.config = config
        config.isAlive = config.device_type != 3
        aliveLevel = config.getAliveLevelWithDefault()
        historyLevel = config.getLevelWithDefault()
        impStreamTrack.setP2PConfig(config)
        playbackDaysBean = PlaybackDaysBean().apply {
            sn = config.sn
        }
    }

    fun setIsReusable(isReusable: Boolean) {
        this.isReusable = isReusable
    }

    /**
     * Returns the pooled player when there is one, else the one built here. It is null until
     * initP2PSource has run.
     */
    @JvmName("resolveP2PVideoPlayer")
    internal fun getP2PVideoPlayer(): PortraitNormalTimeRuleVideoPlayer? {
        if (p2PVideoPlayer != null) {
            return p2PVideoPlayer
        } else {
            if (p2PVideoPlayerNew != null) {
                p2PVideoPlayerNew!!.isPaved
            }
            return p2PVideoPlayerNew
        }
    }

    /**
     * Refreshes the cached config and levels, then forwards the config to whichever player is
     * active.
     */
    fun changeP2PConfig(streamConfig: StreamConfig) {
        setData(streamConfig)
        if (p2PVideoPlayer != null) {
            p2PVideoPlayer!!.changeP2PConfig(streamConfig)
        } else {
            p2PVideoPlayerNew?.changeP2PConfig(streamConfig)
        }
    }

    /**
     * Gates automatic starts in resumePlay. showNoDataView clears it, and onSuccess and both
     * play-state switches set it again.
     */
    private var canstartplay = true

    fun setCanStartPlay(isCan: Boolean) {
        canstartplay = isCan
    }

    /**
     * Does nothing before init. It clears the time window to 0, restores the saved levels, rebinds
     * the source and starts live play, then moves the timeline selection to now.
     */
    fun setStartAlivePlayState() {
        if (!isFinishedInit) return

        getP2PVideoPlayer()?.let {
            videoType = 1
            config?.apply {
                isAlive = device_type != 3
                startTime = 0L
                endTime = 0L
            }
            historyLevel.takeIf { it != -1 }?.let {
                config?.level = it
            }
            aliveLevel.takeIf { it != -1 }?.let {
                config?.aliveLevel = it
            }
            getP2PVideoPlayer()?.setSource(config, source)
            getP2PVideoPlayer()?.hideHintView()
            getP2PVideoPlayer()?.hideVoice()
            getP2PVideoPlayer()?.showLoading()
            XLog.d("startAlivePlay $config")
            getP2PVideoPlayer()?.startPlay()
            getP2PVideoPlayer()?.setLiveViewVisibility(false)
        }
        val currentTimeMillis = System.currentTimeMillis()
        setSelectDate(currentTimeMillis)
        setSelectTime(currentTimeMillis)
        setCanStartPlay(true)
    }


    /**
     * Switches to recorded playback of startTimes to endTimes. Inside apply, videoType = type
     * assigns the config's own property, not the fragment's Int state, and level is forced to 1.
     */
    fun setHistoryPlayState(startTimes: Long, endTimes: Long, type: String) {
        textCover?.setVisibility(View.GONE)
        if (getP2PVideoPlayer() != null) {
            videoType = 1
            config?.apply {
                isAlive = false
                startTime = startTimes
                endTime = endTimes
                videoType = type
                level = 1
            }
            getP2PVideoPlayer()?.setSource(config, source)
            getP2PVideoPlayer()?.hideHintView()
            getP2PVideoPlayer()?.showLoading()
            getP2PVideoPlayer()?.hideVoice()
            getP2PVideoPlayer()?.changeP2PConfig(config)
            getP2PVideoPlayer()?.setLiveViewVisibility(true)


        }
        setSelectDate(startTimes)
        setSelectTime(startTimes)
        // startPlay is called here only when canstartplay was false, which showNoDataView causes.
        if (!canstartplay) {
            getP2PVideoPlayer()?.startPlay()
        }
        setCanStartPlay(true)
    }

    /**
     * Only state 2 captures; states 1 and 3 show toasts. The bitmap is grabbed on Dispatchers.IO
     * and named "<capture dir>/<millis>_capture.jpg" before saveBitmapToRemote writes and uploads
     * it.
     */
    fun screenShot() {
        activity?.let { MultiLanguages.resetDefaultLanguage(it) }
        MultiLanguages.resetDefaultLanguage(XApp.app())
        when (videoType) {
            0 -> {}
            1 -> ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_7))
            2 -> {
                val activity = activity as? WirelessConnection2DeviceDetailActivity
                activity?.showLoadingDialog(getString(R.string.upload_capture))
                viewLifecycleOwner.lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        val bitmap = getP2PVideoPlayer()?.screenshotAuto()
                        val picPath = String.format(
                            "%s/%d_capture.jpg",
                            FileUtil.getCommonPath("capture"),
                            System.currentTimeMillis()
                        )
                        saveBitmapToRemote(bitmap, picPath, config)
                    }
                }
            }
            3 -> ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_8))
        }
    }

    /**
     * Queries the local day containing currentSelectTime, or today when it is 0 or less. The
     * result list is broadcast with EVENT_GET_CAMERA_HISTORY_LIST_OK, and nothing is sent when
     * config or the response is null.
     */
    fun getVideoList(currentSelectTime: Long) {
        var currentTime = Date()
        if (currentSelectTime > 0) {
            currentTime = Date(currentSelectTime)
        }
        // The Date setters zero the local time of day, and / 1000 * 1000 then drops the leftover
        // milliseconds.
        currentTime.hours = 0
        currentTime.minutes = 0
        currentTime.seconds = 0
        val startTimes = currentTime.time / 1000 * 1000
        val endTimes = startTimes + 3600 * 1000 * 24

        val p2PConfig = config
        if (p2PConfig != null) {
            val request = CameraVideoHistoryRequest()
            request.camera_sn = p2PConfig.sn
            // Request times are in seconds and the end is inclusive. A start of 1,700,000,000,000
            // ms gives start_time 1,700,000,000 and end_time 1,700,086,399.
            request.end_time = endTimes / 1000 - 1
            request.start_time = startTimes / 1000

            val list =
                CameraEngine.getInstance().getCameraVideoHistoryList(request)
            if (list != null) {
                if (list.list != null) {
                    for (bean in list.list) {
                        Log.i(this@VideoInspectionWirelessConnection2Fragment.TAG, "<<history: $bean")
                    }
                } else {
                    XLog.d(this@VideoInspectionWirelessConnection2Fragment.TAG, "<<list.list is null")
                }
                Log.i(
                    this@VideoInspectionWirelessConnection2Fragment.TAG,
                    "sendEvent_EVENT_GET_CAMERA_HISTORY_LIST_OK: " + list.list?.firstOrNull()
                )
                XApp.sendEvent(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK, list.list)
            } else {
                XLog.d(this@VideoInspectionWirelessConnection2Fragment.TAG, "<<list is null")
            }
        }
    }


    fun jumpToVideoRecord(time: Long) {
        getP2PVideoPlayer()?.jumpToVideoRecord(time)
    }

    /**
     * Losing visibility unregisters the playback-days listeners and stops the stream; onVisible
     * reverses both.
     */
    override fun onInvisible() {
        super.onInvisible()
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_OK, this)
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_FAIL, this)
        stopPlay()
    }

    fun stopPlay() {
        if (p2PVideoPlayer != null || p2PVideoPlayerNew != null) {
            getP2PVideoPlayer()?.stopPlay()
            getP2PVideoPlayer()?.releasePlayer()
            getP2PVideoPlayer()?.stopRecord()
        }
    }

    override fun onVisible() {
        super.onVisible()
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_OK, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_FAIL, this)
        resumePlay()
    }


    /**
     * A player flagged reusable is already running, so one resume is skipped and the flag is
     * cleared. Otherwise startPlay(500) is called only when canstartplay allows it.
     */
    fun resumePlay() {
        getP2PVideoPlayer()?.let {
            if (it.getIsReusable()) {
                it.setIsReusable(false)
            } else if (canstartplay) {
                getP2PVideoPlayer()?.startPlay(500)
            }
        }

    }

    /**
     * Removes pending equity Runnables before tearing the player down, empties the cached lists,
     * stops the source's history and sets the pool's player to null.
     */
    override fun onDestroy() {
        getP2PVideoPlayer()?.removeCallbacks(runErrorInEquityPlayNum)
        getP2PVideoPlayer()?.removeCallbacks(runErrorInEquityConcurrency)
        getP2PVideoPlayer()?.removeView(textCover)
        getP2PVideoPlayer()?.removeListener()
        getP2PVideoPlayer()?.closeP2P()
        getP2PVideoPlayer()?.setEventListener(null)
        p2PVideoPlayerNew?.release()
        listener = null
        recordedList!!.clear()
        aIEventList!!.clear()
        source?.clear()
        source?.stopHistory()
        p2PVideoPlayer = null
        P2PVideoPlayerPools.getInstance().setPlayer(null)
        // p2PVideoPlayer is already null at this point, so this reaches only p2PVideoPlayerNew.
        stopTalk()
        super.onDestroy()
    }


    /**
     * Maps a stream code to a message resource, or to 0 for codes it does not list, which onError
     * treats as no hint. Codes 1 and 486 both give cam_busy_retry, and 2 and 506 both give
     * nvr_error.
     */
    private fun getHintStr(resultCode: Int): Int {
        when (resultCode) {
            1 -> {
                return R.string.cam_busy_retry
            }
            2 -> {
                return R.string.nvr_error
            }
            3 -> {
                // For code 3 during recorded play, the hint depends on whether a next record
                // exists. Live play, or a player without a config, gets play_ended.
                getP2PVideoPlayer()?.config?.let {
                    if (!it.isPlayAlive()) {
                        return if (getP2PVideoPlayer()?.nextRecordTime != null) R.string.end_play_play_next else R.string.end_play_to_live
                    }
                }
                return R.string.play_ended
            }
            486 -> {
                return R.string.cam_busy_retry
            }
            506 -> {
                return R.string.nvr_error
            }
            500 -> {
                return R.string.cam_play_failed
            }
            501 -> {
                // Code 501 reads the fragment's config, not the player's. Live play gives
                // cam_play_failed; playback or no config gives cam_replay_failed.
                config?.let {
                    if (it.isPlayAlive()) {
                        return R.string.cam_play_failed
                    }
                }
                return R.string.cam_replay_failed
            }
            502 -> {
                return R.string.cam_login_failed
            }
            503 -> {
                return R.string.cam_connect_failed
            }
            504 -> {
                return R.string.p2p_disconnected
            }
            1001 -> {
                return R.string.media_codec_error
            }
            else -> {
                //不处理
            }
        }
        return 0
    }

    /**
     * The dialog and its listener are created once. captureFilePath is updated on every call
     * before the dialog is shown.
     */
    private fun showCapture(capturePath: String, bitmap: Bitmap?) {
        if (dialog == null) {
            dialog = TaskOnlineInspectionCheckItemCaptureDialog()
            dialog!!.mListener = object : TaskOnlineInspectionCheckItemCaptureDialog.OnListener {
                override fun onImgEdit() {
                    dialog?.dismissAllowingStateLoss()
                    ImgDoodleActivity.startActivity(
                        requireActivity(),
                        File(captureFilePath),
                        config?.sn,
                        config?.getCameraName()
                    )
                }

                override fun onSavePhoto(capturePath: String?) {
                    capturePath?.let {
                        dialog?.dismissAllowingStateLoss()
                        (this@VideoInspectionWirelessConnection2Fragment.activity as WirelessConnection2DeviceDetailActivity).showLoadingDialog()
                        // The local copy is written on Dispatchers.IO while the upload call starts
                        // on the current thread.
                        GlobalScope.launch(Dispatchers.IO) { saveBitmapToLocal(bitmap) }
                        WosManager.asyncUploadFile("", "", File(capturePath),
                            object : WosUploadCallback {
                                override fun onProgress(currentSize: Long, totalSize: Long) {
                                }

                                override fun onSuccess(url: String?) {}

                                override fun onFail(errorCode: Int, msg: String?) {}
                            })
                    }
                }
            }
        }
        captureFilePath = capturePath
        dialog?.setImgPath(capturePath)
        dialog?.show(requireFragmentManager(), "task_img_capture")
    }

    /**
     * Writes the bitmap under a timestamped name in the capture directory, toasts capture_ok and
     * records it as type 1 with duration 0. saveRecord's callback then dismisses the loading
     * dialog.
     */
    internal fun saveBitmapToLocal(
        bitmap: Bitmap?,
    ) {
        val path: String =
            String.format("%s/%d_capture.jpg", FileUtil.getCommonPath("capture"), System.currentTimeMillis())
        ImageUtils.writeBitmap2File(bitmap, path)
        activity?.let { MultiLanguages.resetDefaultLanguage(it) }
        activity?.let { ToastUtil.toastMsg(it.getString(R.string.capture_ok)) }
        saveRecord(1, 0, File(path), mapOf())
    }

    /**
     * The write and the upload call run on a TemporaryThreadManager thread. The record is saved
     * only from the upload's onSuccess, and an upload failure toasts capture_fail on the UI
     * thread.
     */
    private fun saveBitmapToRemote(
        screenshot: Bitmap?,
        picPath: String,
        config: StreamConfig?,
    ) {
        if (screenshot != null) {
            TemporaryThreadManager.get().start {
                try {
                    val path: String = picPath
                    try {
                        ImageUtils.writeBitmap2File(screenshot, path)
                        XLog.d(picPath)
                        WosManager.asyncUploadFile("","",File(picPath),object :WosUploadCallback{
                            override fun onSuccess(url: String?) {
                                saveRecord(1, 0, File(picPath), mapOf())
                            }

                            override fun onFail(errorCode: Int, msg: String?) {
                                activity?.runOnUiThread { ToastUtil.toastMsg(R.string.capture_fail) }
                            }

                            override fun onProgress(currentSize: Long, totalSize: Long) {
                            }

                        })
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } finally {
                    // This block runs once writeBitmap2File and the upload call have returned, or
                    // after the write threw. It recycles the bitmap and dismisses the loading
                    // dialog.
                    if (!screenshot.isRecycled()) {
                        screenshot.recycle()
                    }
                    (activity as? WirelessConnection2DeviceDetailActivity)?.dismissLoadingDialog()
                }
            }
            return
        }
        // A null screenshot dismisses the loading dialog and shows capture_fail.
        activity?.runOnUiThread {
            (activity as? WirelessConnection2DeviceDetailActivity)?.dismissLoadingDialog()
            ToastUtil.toastMsg(R.string.capture_fail)
        }
    }


    /**
     * The overlay is inflated once without a parent and added to the player; later calls keep the
     * existing view.
     */
    private fun initTextCover() {
        if (textCover == null) {
            val view = layoutInflater.inflate(R.layout.cover_video_text, null, false)
            textCover = view.findViewById(R.id.tv_video_time)
            getP2PVideoPlayer()?.addView(textCover)
        }
    }

    /**
     * A paused player refuses to record. Otherwise only state 2 starts recording, and states 1 and
     * 3 show their own toasts.
     */
    fun startVideoRecord() {
        activity?.let { MultiLanguages.resetDefaultLanguage(it) }
        MultiLanguages.resetDefaultLanguage(XApp.app())
        if (getP2PVideoPlayer()?.isPause() == true) {
            ToastUtil.toastMsg(getString(R.string.video_record_tip_1))
            return
        }
        when (videoType) {
            0 -> {}
            1 -> ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_17))

            2 -> getP2PVideoPlayer()?.startRecord()

            3 -> ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_18))
        }
    }

    fun setTextCoverTime(time: String) {
        if (getP2PVideoPlayer() != null) {
            getP2PVideoPlayer()?.hideHintView()
            getP2PVideoPlayer()?.hideMenuView()
        }
    }

    fun setTextVisibility() {
        textCover?.visibility = View.GONE
    }

    /**
     * Only live configs are muted; a playback config keeps its setting.
     */
    fun setConfigSilence() {
        config?.let {
            if (it.isAlive) it.isSilence = true
        }
    }

    /**
     * Moves to state 3 and clears canstartplay. resumePlay will then not restart the player, and
     * setHistoryPlayState will call startPlay itself.
     */
    fun showNoDataView() {
        if (getP2PVideoPlayer() != null) {
            videoType = 3
            getP2PVideoPlayer()?.hideLoading()
            getP2PVideoPlayer()?.stopPlay()
            getP2PVideoPlayer()?.hideMenuView()
            getP2PVideoPlayer()?.hideIvCover()
            getP2PVideoPlayer()?.showHintView(getString(R.string.no_video_data))
            setCanStartPlay(false)
        }
    }

    fun getScreenShotBitmap(): Bitmap? {
        return getP2PVideoPlayer()?.screenshotAuto()
    }

    fun hideTimeCover() {
        textCover?.apply {
            setVisibility(false)
        }
    }

    /**
     * Posted by onErrorInEquityPlayNum. It is kept as a field so that onDestroy can remove this
     * exact instance.
     */
    val runErrorInEquityPlayNum = Runnable {
        try {
            videoType = 3
            getP2PVideoPlayer()?.stopPlay()
            getP2PVideoPlayer()?.showHintView(getString(R.string.insufficient_device_access))
            getP2PVideoPlayer()?.hideMenuView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same steps as runErrorInEquityPlayNum, with the concurrency-limit message.
     */
    val runErrorInEquityConcurrency = Runnable {
        try {
            videoType = 3
            getP2PVideoPlayer()?.stopPlay()
            getP2PVideoPlayer()?.showHintView(getString(R.string.insufficient_concurrent_number))
            getP2PVideoPlayer()?.hideMenuView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    val p2PConfig: StreamConfig?
        get() = this.config

    fun initVideoControlType() {
        getP2PVideoPlayer()?.initVideoControlType()
    }

    //横竖屏切换
    fun refreshLayout() {
        getP2PVideoPlayer()?.refreshLayout()
    }

    /**
     * Returns 0 when no player exists.
     */
    fun getCurrentTime(): Long {

        return getP2PVideoPlayer()?.currentTime ?: 0
    }

    /**
     * Falls back to the current time when there is no player or the player returns no date.
     */
    fun getSelectDate(): Long {
        val currentTimeMillis = System.currentTimeMillis()
        return getP2PVideoPlayer()?.getSelectDate() ?: currentTimeMillis

    }


    /**
     * Playback days for the current serial number, keyed by month. setData replaces it and
     * handleUIEvent fills it.
     */
    var playbackDaysBean: PlaybackDaysBean = PlaybackDaysBean()
        private set

    /**
     * Only sends the query. The answer arrives as EVENT_GET_CAMERA_PLAYBACK_DAYS_OK, which is
     * handled only while the listeners registered in onVisible are active.
     */
    private fun getDataHistory(sn: String, endDate: Long, months: Int) {
        val getHasPlaybackDaysReq = GetHasPlaybackDaysReq()
        getHasPlaybackDaysReq.sn = sn
        getHasPlaybackDaysReq.rightmost_date_0clock = endDate
        getHasPlaybackDaysReq.query_months = months

        CameraEngine.getInstance()
            .getHasPlaybackDays(getHasPlaybackDaysReq)

    }

    /**
     * The listeners are removed here as well, so no playback-days event is handled once the view
     * is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_OK, this)
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_FAIL, this)
    }

    /**
     * Only the OK event is acted on; FAIL is registered but produces no action. Responses for
     * another serial number are dropped, and each month overwrites any entry with the same key.
     */
    override fun handleUIEvent(msg: Message?) {
        if (msg != null && msg.what == EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_OK) {
            msg.obj?.apply {
                val obj = this as HasPlaybackDaysResponse
                Log.d("xwlTs", "$obj")
                if (obj.sn == config?.sn) {
                    obj.months.forEach { item ->
                        val playbackBean = getPlaybackBeanByMonthStart(item)
                        // The key is "<year>-<month>" with a 1-based, unpadded month, so calendar
                        // month index 2 gives "<year>-3".
                        this@VideoInspectionWirelessConnection2Fragment.playbackDaysBean.map[playbackBean.year.toString() + "-" + playbackBean.month] =
                            playbackBean

                    }
                    onPlaybackDaysResponse()
                }
            }
        }
    }

    /**
     * MonthStart is in seconds and is read in the device's default time zone.
     */
    private fun getPlaybackBeanByMonthStart(item: HasPlaybackDaysResponse.MonthHasDaysBean): PlaybackDaysBean.PlaybackBean {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = item.MonthStart.toLong() * 1000
        }
        val playbackBean = PlaybackDaysBean.PlaybackBean()
        playbackBean.year = calendar[Calendar.YEAR]
        playbackBean.month = calendar[Calendar.MONTH] + 1
        item.HasPlaybackDays?.let {
            playbackBean.days.addAll(item.HasPlaybackDays)
        }
        return playbackBean
    }

    fun requestNewPlaybackDays(endTime: Long) {
        config?.let {
            it.sn?.let { sn ->
                getDataHistory(sn, endTime, 3)
            }
        }
    }

    /**
     * The host is cast to WirelessConnection2DeviceDetailActivity. The update is skipped when it
     * has no calendar or no calendar fragment.
     */
    private fun onPlaybackDaysResponse() {
        val activity = activity as WirelessConnection2DeviceDetailActivity
        activity.mWhaleCalendar?.fragment?.updatePlaybackData(playbackDaysBean)

    }

    /**
     * Elvis binds tighter than &&, so the result is true only when a config exists, it reports
     * control support and DevicePTZControl is granted.
     */
    fun canSupportDeviceControl(): Boolean {
        return config?.canSupportDeviceControl()
            ?: false && bizPermission.checkPermission(BizPermEnum.DevicePTZControl)
    }

    /**
     * True only when a config exists, it supports presets and DevicePresetControl is granted.
     */
    fun canSupportAddPreset(): Boolean {
        return config?.canSupportAddPreset()
            ?: false && bizPermission.checkPermission(BizPermEnum.DevicePresetControl)
    }

    /**
     * Device ability alone, without the preset permission that canSupportAddPreset also checks.
     */
    fun getConfigAddPresetAbility(): Boolean {
        return config?.canSupportAddPreset() ?: false
    }

    fun canSupportZoom(): Boolean {
        return config?.canSupportZoom() ?: false
    }

    fun canSupportTalk(): Boolean {
        return config?.hasTalkAbility() ?: false
    }

    /**
     * Stored so initP2PVideoParams can apply it to a player created later, and also applied now
     * when a player exists.
     */
    fun setControlListener(controlListener: PortraitNormalTimeRuleVideoPlayer.ControlListener) {
        this.controlListener = controlListener
        getP2PVideoPlayer()?.setControlListener(controlListener)
    }

    /**
     * Returns 0 when no player exists.
     */
    fun startTalk(call: StreamSource.AudioReplayCallback): Int {
        return getP2PVideoPlayer()?.startTalk(call) ?: 0
    }

    fun stopTalk() {
        getP2PVideoPlayer()?.stopTalk()
    }

    val talkType: Int
        get() = getP2PVideoPlayer()?.talkType ?: 0

    /**
     * Returns the videoType state described on its field.
     */
    fun getVideoPlayStatus(): Int {
        return videoType
    }

    fun isVideoPlayPause(): Boolean {
        return getP2PVideoPlayer()?.isPause() ?: false
    }

    /**
     * Presets can be added only during live play while the source is playing.
     */
    fun isCanAddPreset(): Boolean {
        return getP2PVideoPlayer()?.config?.isPlayAlive() == true && source?.isPlaying == true
    }

    /**
     * Uses the bean from setDeviceBean, or empty strings when it is unset. On completion the
     * loading dialog is dismissed, and viewModel.isRefresh is set only in portrait.
     */
    private fun saveRecord(type: Int, duration: Int, file: File, map: Map<String, String>) {
        val deviceBean = this.deviceBean
        val shopId = deviceBean?.shop_id ?: ""
        val sn = deviceBean?.sn ?: ""
        VideoInspectionRepository.save(shopId, sn, type, duration, file, map) {
            activity?.let { activity ->
                (activity as? WirelessConnection2DeviceDetailActivity)?.dismissLoadingDialog()
                if (ScreenUtils.isScreenOriatationPortrait(activity)) {
                    viewModel.isRefresh = true
                }
            }
        }
    }

    companion object {
        fun newInstance(): VideoInspectionWirelessConnection2Fragment {
            return VideoInspectionWirelessConnection2Fragment()
        }
    }

}
