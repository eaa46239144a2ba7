/*
 * Hosts one camera stream for video inspection inside a VideoInspectionSingleScreenActivity and
 * wires it to a timeline player that shows live video, playback, recording, screenshots and talk.
 * The host sets things up in a fixed order: setData and, optionally, setIsReusable run before
 * initData. initData then builds or takes over the player, attaches a StreamSource whose callback
 * drives the videoType state (1 starting, 2 playing, 3 failed or no data), and pushes settings the
 * host stored earlier. Timeline data reaches the player through the setters: recorded spans come
 * from the host, AI capture spans from the view models, and calendar playback days from UI events.
 * Recordings and screenshots are saved through VideoInspectionRepository.
 */
package im.whale.isd.task.ui.fragment

import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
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
import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.aienable.ui.AiEnableViewModel
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.launchAndRepeatWithViewLifecycle
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.utils.AppNetworkUtils
import im.whale.isd.common.utils.DataTool
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.video.VideoRecordManage
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.FragmentVideoInspectionSingleScreenBinding
import im.whale.isd.db.VideoRecord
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
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity
import im.whale.isd.videoDevice.utils.P2PVideoPlayerPools
import im.whale.isd.videoDevice.utils.VideoTalkPlayer
import im.whale.isd.videoDevice.widget.p2p.P2PConfig
import im.whale.isd.videoDevice.widget.p2p.P2PVideoParams
import im.whale.isd.videoDevice.widget.p2p.P2PVideoView
import im.whale.isd.videoDevice.widget.p2p.PortraitNormalTimeRuleVideoPlayer
import im.whale.isd.videoDevice.widget.p2p.PortraitNormalTimeRuleVideoPlayer.AIEventTime
import im.whale.isd.videoDevice.widget.p2p.PortraitNormalTimeRuleVideoPlayer.RecordTime
import im.whale.isd.videoDevice.widget.video.ImpStreamTrackKt
import im.whale.isd.videoDevice.widget.video.PlayerMode
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.wos.WosManager
import im.whale.p2p.P2PConnect
import im.whale.stream.common.SourceManager
import im.whale.stream.common.StreamSource
import im.whale.wos.WosUploadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collectLatest
import org.koin.android.ext.android.inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Implements UIEventListener only to receive the playback-days result events, which are registered
 * in onVisible and unregistered in onInvisible and onDestroyView.
 */
class VideoInspectionSingleScreenFragment :
    BFragment<FragmentVideoInspectionSingleScreenBinding>(), UIEventListener {
    private val TAG = "VideoInSSFragment"
    /**
     * Both view models are scoped to the activity, so capture-list state and AI rule types are
     * shared with sibling screens of the same activity.
     */
    internal val viewModel: MediaViewModel by activityViewModels()
    internal val aiEnableViewModel: AiEnableViewModel by activityViewModels()

    private var p2PVideoPlayer: PortraitNormalTimeRuleVideoPlayer? = null
    /**
     * Returns the pooled, reused player when one was taken in initP2PSource, otherwise the player
     * built here; every player call in this class goes through this getter, so both paths behave
     * the same way.
     */
    internal val activePlayer: PortraitNormalTimeRuleVideoPlayer?
        get() = if (p2PVideoPlayer != null) p2PVideoPlayer else p2PVideoPlayerNew.also {
            it?.isPaved
        }
    private var p2PVideoPlayerNew: PortraitNormalTimeRuleVideoPlayer? = null
    var textCover: TextView? = null
    private var source: StreamSource? = null
    /**
     * Drives screenShot and startVideoRecord. It is set to 1 when live or playback play starts, to
     * 2 when the stream reports success (or when a reused player is adopted), and to 3 on a stream
     * error, a quota error or showNoDataView.
     */
    private var videoType = 1
    /**
     * Set first thing in initData. Before that, the setters below only store their values, and
     * initP2PVideoParams later pushes the stored values into the player.
     */
    var isFinishedInit = false
    /**
     * Consumed once by initP2PSource: when true, the player is taken from P2PVideoPlayerPools
     * instead of being created.
     */
    private var isReusable = false
    /**
     * Makes the player menu appear only on the first successful stream start in this fragment.
     */
    private var isFristShowMenu = true
    internal var config: StreamConfig? = null
    private var deviceBean: VideoDeviceBean? = null
    private var listener: PortraitNormalTimeRuleVideoPlayer.onEventListener? = null
    private var controlListener: PortraitNormalTimeRuleVideoPlayer.ControlListener? = null
    private var isVerticalScreen = true
    /**
     * These hold stream quality levels copied into config. They are first filled in setData and
     * then overwritten by onBitrate, and setStartAlivePlayState reapplies them when live play
     * restarts.
     */
    private var aliveLevel = -1
    private var historyLevel = -1
    /**
     * Lazily created play-tracking helper; it receives the config in setData and the play mode and
     * result on every stream success or error.
     */
    private val impStreamTrack by lazy { ImpStreamTrackKt() }

    private val bizPermission: IBizPermission by inject()

    /**
     * Capture preview dialog, built on the first showCapture and reused afterwards.
     */
    private var dialog: TaskOnlineInspectionCheckItemCaptureDialog? = null
    /**
     * Path of the most recent capture; onImgEdit reads this field and not the path the dialog
     * listener was built with.
     */
    private var captureFilePath: String = ""
    /**
     * AI rule name used for capture-list requests. While empty, a day change in setSelectDate does
     * not request a new list.
     */
    internal var selectAIEventName = ""
    /**
     * These lists are filled in place by setRecordedTimeList and setAIEVentTimeList and handed to
     * the player once initialised.
     */
    private var recordedList = CopyOnWriteArrayList<RecordTime>()
    private var aIEventList = CopyOnWriteArrayList<AIEventTime>()
    /**
     * These start at creation time and are pushed to the player in initP2PVideoParams;
     * selectDateInMillis also sets the day window of capture-list requests.
     */
    private var selectTimeInMillis: Long = System.currentTimeMillis()
    private var selectDateInMillis: Long = System.currentTimeMillis()
    fun getOnTimeChangeListener(): ((Int, Long) -> Unit)? {
        return onTimeChangeListener
    }

    fun setOnTimeChangeListener(onTimeChangeListener: ((Int, Long) -> Unit)?) {
        this.onTimeChangeListener = onTimeChangeListener
    }

    /**
     * Called with the player's progress value and config.startTime on every onProgress.
     */
    private var onTimeChangeListener: ((Int, Long) -> Unit)? = null
    /**
     * Stays -1 until setPlayEventId is called. When it is not -1, each stream success sends
     * EVENT_MSG_CENTER_VIDEO_PLAY_SUCCESS with this id.
     */
    private var currentPlayEventId = -1

    /**
     * Kept as a field so the same instance can be posted to the player by the source callback and
     * removed again with removeCallbacks in onDestroy. It marks the stream failed (videoType 3),
     * stops play and shows the device-access hint.
     */
    private val runErrorInEquityPlayNum = Runnable {
        try {
            videoType = 3
            activePlayer?.apply {
                stopPlay()
                showHintView(getString(R.string.insufficient_device_access))
                hideMenuView()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Same pattern as runErrorInEquityPlayNum, but for the concurrency limit; the instance
     * identity matters for removeCallbacks in onDestroy.
     */
    private val runErrorInEquityConcurrency = Runnable {
        try {
            videoType = 3
            activePlayer?.apply {
                stopPlay()
                showHintView(getString(R.string.insufficient_concurrent_number))
                hideMenuView()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Cleared only by showNoDataView. setHistoryPlayState starts play explicitly only while it is
     * false, and resumePlay starts play only while it is true.
     */
    private var canstartplay = true
    /**
     * The order matters: the source must be attached to a player before the params and listeners
     * are pushed to it, and the text cover is added to whichever player is active. The
     * playback-days query covers three months up to now, with the time in seconds.
     */
    override fun initData() {
        isFinishedInit = true
        initP2PSource()
        initP2PVideoParams()
        initAIRuleType()
        initTextCover()
        config?.sn?.let { getDataHistory(it, System.currentTimeMillis() / 1000, 3) }
    }

    /**
     * Starts two collectors. The first reacts to the AI rule type list and, when the
     * online-inspection rule is present, stores it and requests that day's capture list. The
     * second turns every capture-list event into timeline spans.
     */
    private fun initAIRuleType() {
        launchAndRepeatWithViewLifecycle(Lifecycle.State.CREATED) {
            aiEnableViewModel.ruleTypeList.collectLatest {
                (it as? AiEnableViewModel.AiEnableUiStat.AiEnableRuleTypeList)?.list?.forEach { item ->
                    if (item.rule == AiEnableResponse.RuleType.AI_RULE_ONLINE_INSPECTION) {
                        setSelectAIEventName(item.rule)
                    }
                }
            }
        }
        launchAndRepeatWithViewLifecycle(Lifecycle.State.CREATED) {
            viewModel.captureListEvent.collectLatest {
                if (it is MediaUIState.CaptureListEvent) {
                    onGetAIEventList(it)
                }
            }
        }
    }

    /**
     * Takes only the entry keyed by the current device serial. Each capture's start and end go
     * through DataTool.getRelativeTime into an AIEventTime. When the map or the entry is missing,
     * an empty list is passed on, which clears the AI spans.
     */
    internal fun onGetAIEventList(it: MediaUIState.CaptureListEvent) {
        val newDataCaptureList = mutableListOf<AIEventTime>()

        it.captureMap?.get(viewModel.deviceSn)?.list?.forEach { aiEvent ->
            newDataCaptureList.add(
                AIEventTime(
                    DataTool.getRelativeTime(aiEvent.start_time),
                    DataTool.getRelativeTime(aiEvent.end_time)
                )
            )
        }
        setAIEVentTimeList(newDataCaptureList)
    }

    /**
     * Storing the name first lets later day changes in setSelectDate re-request with the same
     * rule.
     */
    private fun setSelectAIEventName(selectAIEventName: String) {
        this.selectAIEventName = selectAIEventName
        requestCaptureList(selectAIEventName)
    }

    /**
     * Builds a request for this single device with display, shop and store names from the view
     * model's device bean (empty strings when null). The time window covers the selected day.
     */
    private fun requestCaptureList(selectAIEventName: String) {
        val mediaViewModel = viewModel

        val sns = mutableListOf<AiEnableRequest.Sns>()
        mediaViewModel.let {
            listOf(it.deviceSn).forEach { item ->
                sns.add(
                    AiEnableRequest.Sns(
                        item,
                        mediaViewModel.deviceBean?.display_name ?: "",
                        mediaViewModel.deviceBean?.spName ?: "",
                        mediaViewModel.deviceBean?.shop_name ?: "",
                        mediaViewModel.deviceBean?.shop_id ?: ""
                    )
                )
            }
            val start_time =
                DataTool.getStartTimeOfDay(selectDateInMillis, "")
            // The end is 86,400,000 − 1,000 ms after the day start, so a day starting at T ends at
            // T + 86,399,000, one second before the next day's start.
            val end_time = DataTool.getStartTimeOfDay(selectDateInMillis, "") + 1000 * 60 * 60 * 24 - 1000
            mediaViewModel.requestCaptureList(
                AiEnableRequest.AiCaptureListReq(
                    end_time,
                    selectAIEventName,
                    sns,
                    start_time
                )
            )
        }
    }

    fun getRecordedList(): CopyOnWriteArrayList<RecordTime> {
        return recordedList
    }

    fun setRecordedList(recordedList: CopyOnWriteArrayList<RecordTime>) {
        this.recordedList = recordedList
    }

    /**
     * Does nothing while the fragment has no context. A null list on a connected network with a
     * config is logged as an empty-playback event. In either case the existing list object is
     * refilled in place, and a null list leaves it empty.
     */
    fun setRecordedTimeList(recordTimeList: List<RecordTime>?) {
        try {
            if (getContext() != null) {
                val context = getContext()
                val isNetWork = context != null &&
                    (AppNetworkUtils.isMobileConnect(context) || AppNetworkUtils.isWifiConnect(
                        context
                    ))
                Log.e("======", "======isAvailable:$isNetWork")
                // Only a null list counts as empty playback; an empty non-null list is not logged.
                if (recordTimeList == null && config != null && isNetWork) {
                    Log.e("======", "======logViewPlaybackEmpty")
                    VideoTrackUtil.logViewPlaybackEmpty(config)
                }
                recordedList.clear()
                recordTimeList?.forEach {
                    recordedList.add(
                        it
                    )
                }
                // Before initData, the list is only stored; initP2PVideoParams hands it to the
                // player later.
                if (isFinishedInit) {
                    activePlayer?.setRecordedTimeList(recordedList)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun getAIEventList(): CopyOnWriteArrayList<AIEventTime> {
        return aIEventList
    }

    fun setAIEventList(aIEventList: CopyOnWriteArrayList<AIEventTime>) {
        this.aIEventList = aIEventList
    }

    /**
     * Refills the same list instance in place; a null argument clears the AI spans. The player is
     * updated only after initData.
     */
    fun setAIEVentTimeList(aiEVentTimeList: List<AIEventTime>?) {
        aIEventList.clear()
        aiEVentTimeList?.forEach { aIEventList.add(it) }
        if (isFinishedInit) {
            activePlayer?.setAIEVentTimeList(aIEventList)
        }
    }

    fun getListener(): PortraitNormalTimeRuleVideoPlayer.onEventListener? {
        return listener
    }

    fun setListener(listener: PortraitNormalTimeRuleVideoPlayer.onEventListener?) {
        this.listener = listener
    }

    /**
     * Unlike setListener, this also forwards to the player once initialised. Before that,
     * initP2PVideoParams installs the stored listener.
     */
    fun setEventListener(listener: PortraitNormalTimeRuleVideoPlayer.onEventListener) {
        this.listener = listener
        if (isFinishedInit) {
            activePlayer?.setEventListener(listener)
        }
    }

    fun setLiveViewVisibility(visibility: Boolean) {
        if (isFinishedInit) {
            activePlayer?.setLiveViewVisibility(visibility)
        }
    }

    /**
     * Stored and forwarded once initialised; setStartAlivePlayState and setHistoryPlayState call
     * this with now or with the playback start.
     */
    fun setSelectTime(selectTime: Long) {
        selectTimeInMillis = selectTime
        if (isFinishedInit) {
            activePlayer?.setSelectTime(selectTime)
        }
    }

    /**
     * Days are compared by their local start of day, the same one used for the capture-list
     * window. The capture list is re-requested only when that day changes and an AI rule name is
     * known.
     */
    fun setSelectDate(selectDate: Long) {
        val task = DataTool.getStartTimeOfDay(selectDateInMillis, "")
        val newDate = DataTool.getStartTimeOfDay(selectDate, "")
        val isDiffDay = task != newDate
        // The previous day was computed from the old value before this assignment, so the
        // comparison sees the old day against the new one.
        selectDateInMillis = selectDate
        if (isFinishedInit) {
            if (isDiffDay && selectAIEventName.isNotEmpty()) {
                requestCaptureList(selectAIEventName)
            }
            activePlayer?.setSelectDate(selectDate)
        }
    }

    /**
     * Runs once from initData after the source is attached. It applies the stored state and the
     * per-action permissions to the player, then installs the video and status listeners that link
     * player events back to this fragment and its activity.
     */
    private fun initP2PVideoParams() {
        val params = P2PVideoParams()
        params.setHasPreview(true)
        // The scale value 2 and the preview flag are passed through unchanged to P2PVideoParams.
        params.setVideoScale(2)
        activePlayer?.apply {
            setVideoParams(params)
            setSupportScalable(true)
            // VIDEO_RECORD_TIME is 10 * 60 = 600 and is passed as the player's maximum record
            // time.
            setMaxRecordTime(VIDEO_RECORD_TIME)
            setRecordedTimeList(recordedList)
            setSelectTime(selectTimeInMillis)
            setSelectDate(selectDateInMillis)
            setAIEVentTimeList(aIEventList)
            setEventListener(listener)
            setControlListener(controlListener)
            setIsShowTalk(true)
            // Each player capability is enabled only if the matching business permission passes,
            // so the same player hides audio, recording, screenshots, PTZ, presets, resolution
            // switch or speed play for users without them.
            setCanPlayAudio(
                bizPermission.checkPermission(
                    BizPermEnum.VIActionAudio
                )
            )
            setCanRecordVideo(
                bizPermission.checkPermission(BizPermEnum.VIActionRecording)
            )
            setCanScreenshot(
                bizPermission.checkPermission(BizPermEnum.VIActionScreenshots)
            )
            setIsShowControl(
                bizPermission.checkPermission(BizPermEnum.DevicePTZControl)
            )
            setIsShowPresetControl(
                bizPermission.checkPermission(BizPermEnum.DevicePresetControl)
            )
            setIsShowHighStandardDefinition(
                bizPermission.checkPermission(BizPermEnum.VideoChangeResolution)
            )
            setIsShowSpeedPlay(
                bizPermission.checkPermission(BizPermEnum.VideoPlayback)
            )
        }

        activePlayer?.setVideoListener(object : P2PVideoView.VideoListener {
            override fun onScreenShot(bitmap: Bitmap) {
                saveBitmapToLocal(bitmap)
            }

            override fun onProgress(current: Int) {
                XLog.d("p2p onProgress==== ")
                // config is dereferenced with !! here, so progress events require that setData has
                // already run.
                onTimeChangeListener?.invoke(current, config!!.startTime)
            }


            // Only recorded here; no code in this class reads isVerticalScreen.
            override fun onSwitchScreen(isV: Boolean) {
                isVerticalScreen = isV
            }

            // While recording, the host activity's pager and dragging are disabled and its mask is
            // shown; onRecordFinish, onRecordError and the confirm dialog's stop button undo this.
            override fun onStartRecord() {
                val parentActivity = activity
                val mActivity =
                    if (parentActivity is VideoInspectionSingleScreenActivity) parentActivity else null
                mActivity?.apply {
                    setViewPagerCanScrollable(false)
                    setDraggable(false)
                    showHideMask(true)
                }
            }

            // The player reporting a stop goes through the confirm dialog, where the user either
            // keeps recording or really stops.
            override fun onRecordingStop() {
                showRecordConfirmDialog()
            }

            override fun onTalk() {
                val parentActivity = activity
                val mActivity =
                    if (parentActivity is VideoInspectionSingleScreenActivity) parentActivity else null

                if (mActivity != null) {
                    // talkType 0 asks the activity for the talk permissions, 1 ends an active
                    // talk, and any other value does nothing. Nothing happens when the activity is
                    // of another type.
                    when (activePlayer?.talkType) {
                        0 -> {
                            mActivity.requestPermissions()
                        }
                        1 -> {
                            stopTalk()
                        }
                    }
                }
            }

            // Builds a VideoRecord from the raw recording, mixes audio and video into a new mp4
            // next to the video file, and saves the mix as a type-2 record. Both record dialogs
            // are dismissed and the activity's pager, drag and mask are restored first, whatever
            // the result.
            override fun onRecordFinish(
                preIDRTime: Long,
                recordStartTime: Long,
                recordEndTime: Long,
                videoFilePath: String?,
                videoType: Int,
                audioFilePath: String?,
                audioType: Int,
                avgFps: Int
            ) {
                recordConfirmDialog?.dismissAllowingStateLoss()
                recordingDialog?.dismissAllowingStateLoss()
                val parentActivity = activity
                val mActivity =
                    if (parentActivity is VideoInspectionSingleScreenActivity) parentActivity else null
                mActivity?.apply {
                    showHideMask(false)
                    setViewPagerCanScrollable(true)
                    setDraggable(true)
                }
                val extMap = mutableMapOf<String, String?>()

                val record = VideoRecord()
                record.id = UUID.randomUUID().toString()
                record.audioFilePath = audioFilePath
                record.audioType = audioType
                // hasAudio is true only when an audio path was given and the file exists with a
                // non-zero length.
                val file = audioFilePath?.let { File(it) }
                record.hasAudio = (file != null && file.exists() && file.length() > 0)
                record.videoType = videoType
                // The three times are divided by 1000 for the record, while extMap keeps the
                // undivided values as strings.
                record.preIDRTime = preIDRTime / 1000
                record.recordStartTime = recordStartTime / 1000
                record.recordEndTime = recordEndTime / 1000
                record.audioType = audioType
                record.videoType = videoType
                record.avgFps = avgFps

                record.videoFilePath = videoFilePath
                extMap["audioFilePath"] = audioFilePath ?: ""
                extMap["preIDRTime"] = "$preIDRTime"
                extMap["recordStartTime"] = "$recordStartTime"
                extMap["recordEndTime"] = "$recordEndTime"
                extMap["audioType"] = "$audioType"
                extMap["videoType"] = "$videoType"

                // Camera and shop fields are filled only when config and deviceBean are present;
                // otherwise they keep their defaults.
                if (config != null) {
                    record.cameraName = config!!.getCameraName()
                    record.cameraSn = config!!.sn
                    extMap["configName"] = config!!.getCameraName() ?: ""
                    extMap["configCameraSn"] = config!!.sn
                }

                if (deviceBean != null) {
                    record.shopId = deviceBean!!.shop_id
                    record.shopName = deviceBean!!.shop_name
                    extMap["shop_id"] = deviceBean!!.shop_id
                    extMap["shop_name"] = deviceBean!!.shop_name
                }
                record.uid = DataCenter.getInstance().uid
                record.companyId =
                    DataCenter.getInstance().companyID
                record.token = DataCenter.getInstance().token

                // videoFilePath must not be null here because of the !!. The folder keeps
                // everything up to and including the last slash, so "/a/b/c.mp4" gives "/a/b/" and
                // a mixture path of "/a/b/<random uuid>.mp4".
                val folder = videoFilePath!!.substring(
                    0,
                    videoFilePath.lastIndexOf("/") + 1
                )
                record.mixtureFilePath = "$folder${UUID.randomUUID()}.mp4"
                record.status = 1
                record.createTime = System.currentTimeMillis()
                record.updateTime = System.currentTimeMillis()
                // The loading dialog shown here is dismissed on mix failure just below, or by the
                // saveRecord callback after upload.
                mActivity?.showLoadingDialog()
                val mixSuc: Boolean =
                    VideoRecordManage.getInstance().audioVideoMixtureNoCache(record)
                // When mixing fails, no record is saved, and the error toast replaces the success
                // toast.
                if (!mixSuc) {
                    mActivity?.dismissLoadingDialog()
                    ToastUtil.toastMsg(getString(R.string.task_online_max_error))
                    return
                }
                val mixFile = File(record.mixtureFilePath)
                extMap["mixtureFilePath"] = record.mixtureFilePath
                // Recovers the duration from the truncated times, so it is a multiple of 1000: a
                // start of 5,000,500 and an end of 65,000,900 become 5000 and 65000, giving 60000.
                val duration =
                    ((record.recordEndTime - record.recordStartTime) * 1000).toInt()

                saveRecord(2, duration, mixFile, extMap)
                ToastUtil.toastMsg(getString(R.string.video_record_success))
            }

            // Both dialogs are dismissed and the activity's lock is released just as on finish;
            // stopRecord is called only while the binding and a player exist.
            override fun onRecordError(msg: String?) {
                if (recordConfirmDialog != null) {
                    recordConfirmDialog!!.dismissAllowingStateLoss()
                }
                if (recordingDialog != null) {
                    recordingDialog!!.dismissAllowingStateLoss()
                }
                val parentActivity = activity
                val mActivity =
                    if (parentActivity is VideoInspectionSingleScreenActivity) parentActivity else null
                mActivity?.apply {
                    showHideMask(false)
                    setViewPagerCanScrollable(true)
                    setDraggable(true)
                }
                ToastUtil.toastMsg(msg)
                if (binding != null && activePlayer != null) {
                    activePlayer?.stopRecord()
                }

            }

            override fun onDelete() {
            }

            override fun onMultiToSingle() {
            }

            override fun onVoice(isOpen: Boolean) {
                activePlayer?.setSilence(!isOpen)
            }

            // The HD label maps to live level 0 and playback level 1; any other label maps to 1
            // and 2. Both are written into config, and changeP2PConfig restarts the stream with
            // them while the hint is hidden and loading is shown.
            override fun onBitrate(bitrateStr: String) {
                aliveLevel =
                    if (TextUtils.equals(bitrateStr, getString(R.string.video_bitrate_hd))) {
                        0
                    } else {
                        1
                    }
                historyLevel =
                    if (TextUtils.equals(bitrateStr, getString(R.string.video_bitrate_hd))) {
                        1
                    } else {
                        2
                    }
                activePlayer?.apply {
                    hideHintView()
                    showLoading()
                    resetStartTime()
                }
                if (aliveLevel != -1) {
                    config?.aliveLevel = aliveLevel
                }
                if (historyLevel != -1) {
                    config?.level = historyLevel
                }
                activePlayer?.changeP2PConfig(config)
                val parentActivity = activity
                val mActivity =
                    if (parentActivity is VideoInspectionSingleScreenActivity) parentActivity else null
                mActivity?.apply {
                }
            }

            // Speed only changes config.speed and re-applies the config; the player is shown as
            // loading until the stream reports back.
            override fun onSpeed(speed: Int) {
                activePlayer?.hideHintView()
                activePlayer?.showLoading()
                config?.speed = speed
                activePlayer?.changeP2PConfig(config)
            }

        })

        // Start and stop both refresh the activity's talk button state, and only while a player
        // exists.
        activePlayer?.setVideoStatusListener(object : VideoTalkPlayer.VideoStatusListener {
            override fun onPlayStart() {
                val parentActivity = activity
                val mActivity =
                    if (parentActivity is VideoInspectionSingleScreenActivity) parentActivity else null
                if (activePlayer != null) {
                    mActivity?.apply {
                        refreshTalkStatus()
                    }
                }
            }

            override fun onPlayStop() {
                val parentActivity = activity
                val mActivity =
                    if (parentActivity is VideoInspectionSingleScreenActivity) parentActivity else null
                if (activePlayer != null) {
                    mActivity?.apply {
                        refreshTalkStatus()
                    }
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
    }

    override fun initView() {
    }

    /**
     * Collects capture-list events with launchAndRepeatWithViewLifecycle at the CREATED state and
     * passes each event to onGetAIEventList.
     */
    private fun initViewModel() {
        launchAndRepeatWithViewLifecycle(minActiveState = Lifecycle.State.CREATED) {
            // A capture list goes to one collector of the channel: each of them marks it.
            viewModel.captureListEvent.collectLatest { state ->
                if (state is MediaUIState.CaptureListEvent) onGetAIEventList(state)
            }
        }
    }

    /**
     * Besides storing the device, this clears the activity's mask. The stored bean supplies the
     * shop data and serial for saved records, and onDestroy reads its serial.
     */
    fun setDeviceBean(deviceBean: VideoDeviceBean) {
        this.deviceBean = deviceBean
        val parentActivity = activity
        val mActivity =
            if (parentActivity is VideoInspectionSingleScreenActivity) parentActivity else null
        mActivity?.showHideMask(false)
    }

    /**
     * While the source is recording, back is consumed and a dialog asks to stop first; the dialog
     * is shown only inside VideoInspectionSingleScreenActivity, yet back is consumed either way.
     * Otherwise the player decides, and false is returned when there is no player.
     */
    fun onFragmentBackPressed(): Boolean {
        val parentActivity = activity
        val mActivity =
            if (parentActivity is VideoInspectionSingleScreenActivity) parentActivity else null
        if (source != null && source!!.isRecording) {
            if (mActivity != null) showRecordingDialog()
            return true
        }
        return activePlayer != null && activePlayer!!.onBackPressed()
    }

    /**
     * Stops and releases the active player but leaves the source attached; stopPlay uses
     * releasePlayer instead and also ends recording.
     */
    fun p2pVideoStopPlay() {
        if (activePlayer != null) {
            activePlayer!!.stopPlay()
            activePlayer!!.release()
        }
    }

    private var recordConfirmDialog: CommonDialog? = null

    /**
     * Resets the language on the activity and on the application context before reading strings,
     * so the dialog text follows the app's chosen language. The dialog is built once, and later
     * calls only show it again.
     */
    private fun showRecordConfirmDialog() {
        MultiLanguages.resetDefaultLanguage(requireActivity())
        MultiLanguages.resetDefaultLanguage(XApp.app().applicationContext)

        if (recordConfirmDialog == null) {
            recordConfirmDialog = CommonDialog()
            recordConfirmDialog!!.setTitle(getString(R.string.video_record_dialog_title_1), true, true)
            if (recordConfirmDialog != null) {
                recordConfirmDialog!!.setContent(getString(R.string.video_record_dialog_content_1), true)
            }
            if (recordConfirmDialog != null) {
                recordConfirmDialog!!.setLeftText(
                    getString(R.string.video_record_dialog_button_1),
                    Color.parseColor("#A6000000")
                ) {
                    recordConfirmDialog?.dismissAllowingStateLoss()
                }
            }
            if (recordConfirmDialog != null) {
                // The right button is the only path in this dialog that stops recording and
                // releases the activity lock that onStartRecord set.
                recordConfirmDialog!!.setRightText(
                    getString(R.string.video_record_dialog_button_2),
                    Color.parseColor("#006BD6")
                ) {
                    recordConfirmDialog?.dismissAllowingStateLoss()
                    activePlayer?.stopRecord()
                    val parentActivity = activity
                    val mActivity =
                        if (parentActivity is VideoInspectionSingleScreenActivity) parentActivity else null
                    if (mActivity != null) {
                        mActivity.showHideMask(false)
                        mActivity.setViewPagerCanScrollable(true)
                        mActivity.setDraggable(true)
                    }
                }
            }
        }
        if (recordConfirmDialog != null) {
            recordConfirmDialog!!.show(requireFragmentManager(), "record_confirm")
        }
    }

    private var recordingDialog: CommonDialog? = null
    /**
     * Unlike the confirm dialog, the title, content and button are set again on every call, and
     * the single button only dismisses.
     */
    private fun showRecordingDialog() {
        MultiLanguages.resetDefaultLanguage(requireActivity())
        MultiLanguages.resetDefaultLanguage(XApp.app().applicationContext)

        if (recordingDialog == null) {
            recordingDialog = CommonDialog()
        }
        recordingDialog?.setTitle(getString(R.string.video_record_dialog_title_2), true, true)
        recordingDialog?.setContent(getString(R.string.video_record_dialog_content_2), true)
        recordingDialog?.setSingleButton(
            getString(R.string.video_record_dialog_button_3),
            Color.parseColor("#006BD6")
        ) {
            recordingDialog?.dismissAllowingStateLoss()
        }
        if (recordingDialog != null) {
            recordingDialog!!.show(requireFragmentManager(), "recording")
        }
    }

    fun setPlayEventId(id: Int) {
        currentPlayEventId = id;
    }

    /**
     * Either adopts the pooled player or builds a new one, wraps its context so it can be
     * re-based, picks or reuses a StreamSource, installs the callback that moves videoType and the
     * UI on stream results, and binds the source to the player when a config exists.
     */
    private fun initP2PSource() {
        //复用
        if (isReusable) {
            // The flag is cleared here, so a second initData in the same fragment builds a new
            // player.
            isReusable = false
            p2PVideoPlayer = P2PVideoPlayerPools.getInstance().player
        }
        if (p2PVideoPlayer != null) {
            (p2PVideoPlayer?.context as MutableContextWrapper).baseContext = context
            val parent = p2PVideoPlayer?.parent
            parent?.apply { (parent as ViewGroup).removeView(p2PVideoPlayer) }
            source = p2PVideoPlayer?.source
            binding.rlVideo.addView(p2PVideoPlayer)
            p2PVideoPlayer?.setEnableMenu(true)
            p2PVideoPlayer?.showMenu()
            p2PVideoPlayer?.setLiveViewVisibility(false)
            // An adopted player counts as playing (2) without waiting for a new success callback.
            videoType = 2
        }
        if (p2PVideoPlayer == null) {
            // New players are also wrapped in a MutableContextWrapper, which keeps them adoptable
            // by a later fragment through the pool.
            p2PVideoPlayerNew =
                PortraitNormalTimeRuleVideoPlayer(MutableContextWrapper(context))
            p2PVideoPlayerNew?.apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            binding.rlVideo.addView(p2PVideoPlayerNew)
        }

        activePlayer?.apply {
            shouldHideRecordWhenPortrait(true)
            setShouldHideRecordWhenPortrait()
        }
        // The memory-cache entry is removed whether or not a player was reused.
        MemoryCache.getInstance().remove("reusable_video_player")
        // A reused player's source is kept. Otherwise device_type 3 gets a P2P source and every
        // other type, including a missing config, gets an RTSP source.
        if (source == null) {
            source =
                if (config != null && config!!.device_type == 3) {
                    SourceManager.getInstance().createSource(SourceManager.SourceType.TYPE_P2P)
                } else {
                    SourceManager.getInstance().createSource(SourceManager.SourceType.TYPE_RTSP)
                }
        }
        // The callback is replaced even on a reused source, so results from then on reach this
        // fragment's player and state.
        if (source != null) {
            source!!.callback = object : EquityStreamCallback(
                config?.sn
            ) {
                override fun onSuccess(resultCode: Int, vararg objects: Any?) {
                    super.onSuccess(resultCode, *objects)
                    XLog.d("p2p onSuccess==== : $resultCode")
                    // 441: the RTSP address changed, refresh the token and resume
                    if (resultCode == 441) {
                        // Only the token of the player's RTSP config is refreshed before resuming;
                        // nothing else in the success path runs for this code.
                        val playerConfig = activePlayer?.config
                        if (playerConfig != null) {
                            val rtspConfig = playerConfig.gb_rtsp_config
                            rtspConfig?.token = DataCenter.getInstance().gbRtspToken
                            activePlayer?.resumePlay()
                        }
                        return
                    }
                    // A success that arrives before the player's decoder exists is ignored, so
                    // videoType stays unchanged and no menu or auto shot happens.
                    if (activePlayer == null || activePlayer!!.videoCodeCPlayer == null || activePlayer!!.videoCodeCPlayer
                            .mediaCodec == null
                    ) {
                        return
                    }
                    videoType = 2
                    setCanStartPlay(true)
                    if (currentPlayEventId != -1) {
                        XApp.sendEvent(EventConst.EVENT_MSG_CENTER_VIDEO_PLAY_SUCCESS, currentPlayEventId)
                    }
                    // UI work is posted to the player's thread: tracking gets the current portrait
                    // or full-screen mode, the connection is kept alive for the config's pid,
                    // loading is hidden only for live play, and the menu appears on the first
                    // success only.
                    activePlayer?.post {
                        val playerMode =
                            if (activePlayer?.isPortrait == true) PlayerMode.NormalScreen else PlayerMode.Fullscreen
                        impStreamTrack.updatePlayMode(playerMode)
                        impStreamTrack.onSuccess(resultCode, objects)
                        activePlayer?.hideHintView()
                        if (config != null) {
                            P2PConnect.getInstance().setKeepConnect(config!!.getPid())
                            if (config!!.isPlayAlive()) {
                                activePlayer?.hideLoading()
                            }
                        }
                        if (isFristShowMenu) {
                            isFristShowMenu = false
                            activePlayer?.showMenu()
                        }
                    }
                    // For live play, unless the auto screenshot status is 1, any pending auto-shot
                    // event is removed before a new one is sent with a 2000 ms delay, so several
                    // quick successes leave a single pending shot.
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

                // videoType becomes 3 for every error, even the two codes that return right after.
                override fun onError(resultCode: Int, vararg objects: Any?) {
                    super.onError(resultCode, *objects)
                    videoType = 3
                    XLog.d("p2p onError=== : $resultCode")
                    if (resultCode == 0 || resultCode == 440) {
                        return
                    }
                    if (activePlayer != null) {
                        activePlayer?.post {
                            val playerMode =
                                if (activePlayer?.isPortrait == true) PlayerMode.NormalScreen else PlayerMode.Fullscreen
                            impStreamTrack.updatePlayMode(playerMode)
                            impStreamTrack.onError(resultCode, objects)
                            activePlayer?.stopRecord()
                            // getHintStr returns 0 for codes it does not list; for those, the
                            // hint, menu hiding and end-of-play action are skipped, while tracking
                            // and stopRecord still run.
                            val id = getHintStr(resultCode)
                            if (id != 0) {
                                activePlayer?.playEndNextAction(resultCode)
                                activePlayer?.videoState(5)
                                activePlayer?.showHintView(
                                    XApp.app().getString(id),
                                    resultCode == 3
                                )
                                activePlayer?.hideMenuView()
                            }
                        }
                    }
                }

                override fun onErrorInEquityPlayNum() {
                    activePlayer?.post(runErrorInEquityPlayNum)
                }

                override fun onErrorInEquityConcurrency() {
                    activePlayer?.post(runErrorInEquityConcurrency)
                }

                override fun onEquitySuccess() {
                    activePlayer?.startEquityHeart()
                }
            }
            // Gives the callback the player's equity manager. Without a player, the callback keeps
            // none.
            if (source!!.callback is EquityStreamCallback) {
                if (activePlayer != null) {
                    val cb = source!!.callback as EquityStreamCallback
                    cb.setEquityManager(
                        activePlayer!!.equityManager
                    )
                }
            }
        }
        try {
            // For an adopted player whose source is already playing, the equity state is cleared
            // and the success path is replayed with code 0, so the UI reacts as if the stream had
            // just started. Any exception here is only printed.
            if (p2PVideoPlayer != null && p2PVideoPlayer!!.source.isPlaying) {
                if (source?.callback is EquityStreamCallback) {
                    val cb = source!!.callback as EquityStreamCallback
                    cb.equityManager.removeState()
                    cb.onSuccess(0, null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Without a config, the source is never bound to the player here; setStartAlivePlayState
        // or setHistoryPlayState bind it later.
        if (config != null) {
            activePlayer?.setIsShowHighStandardDefinition(
                bizPermission.checkPermission(BizPermEnum.VideoChangeResolution)
            )
            activePlayer?.setSource(config, source)
        }
        activePlayer?.setPageType("VideoInspectionSingleScreenFragment")
    }

    fun getRunErrorInEquityPlayNum(): Runnable {
        return runErrorInEquityPlayNum
    }

    fun getRunErrorInEquityConcurrency(): Runnable {
        return runErrorInEquityConcurrency
    }

    /**
     * Must run before initData. Live play is chosen for every device_type except 3, and the stored
     * levels start from the config's defaults. A new PlaybackDaysBean for this serial replaces any
     * months received before.
     */
    fun setData(config: StreamConfig) {
        this.config = config
        config.isAlive = config.device_type != 3
        aliveLevel = config.getAliveLevelWithDefault()
        historyLevel = config.getLevelWithDefault()
        impStreamTrack.setP2PConfig(config)
        playbackDaysBean = PlaybackDaysBean()
        playbackDaysBean.sn = config.sn
    }

    fun setIsReusable(isReusable: Boolean) {
        this.isReusable = isReusable
    }

    /**
     * Called with true after every play start or stream success; only showNoDataView passes false.
     */
    fun setCanStartPlay(bool: Boolean) {
        canstartplay = bool
    }

    /**
     * Ignored until initData has run. Switches the config back to live: isAlive follows the device
     * type, the start and end times are zeroed, and the stored levels are reapplied. After that
     * the source is rebound and play starts. The selected date and time move to now even without a
     * player.
     */
    fun setStartAlivePlayState() {
        if (!isFinishedInit) {
            return
        }
        if (activePlayer != null) {
            videoType = 1
            if (config != null) {
                config!!.isAlive = config!!.device_type != 3
                config!!.startTime = 0L
                config!!.endTime = 0L
            }
            if (historyLevel != -1) {
                config?.level = historyLevel
            }
            if (aliveLevel != -1) {
                config?.aliveLevel = aliveLevel
            }
            activePlayer!!.setSource(config, source)
            activePlayer!!.hideHintView()
            activePlayer!!.hideVoice()
            activePlayer!!.showLoading()
            XLog.d("startAlivePlay $config")
            activePlayer!!.startPlay()
            activePlayer!!.setLiveViewVisibility(false)
        }
        val currentTimeMillis = System.currentTimeMillis()
        setSelectDate(currentTimeMillis)
        setSelectTime(currentTimeMillis)
        setCanStartPlay(true)
    }

    //选择播放某一个历史视频流
    fun setHistoryPlayState(startTimes: Long, endTimes: Long, type: String) {
        val parentActivity = activity
        val mActivity =
            if (parentActivity is VideoInspectionSingleScreenActivity) parentActivity else null
        textCover?.visibility = View.GONE
        if (activePlayer != null) {
            videoType = 1
            if (config != null) {
                config!!.isAlive = false
                config!!.startTime = startTimes
                config!!.endTime = endTimes
                config!!.videoType = type
                config!!.level = 1
            }
            activePlayer!!.setSource(config, source)
            activePlayer!!.hideHintView()
            activePlayer!!.showLoading()
            activePlayer!!.hideVoice()
            activePlayer!!.changeP2PConfig(config)
            activePlayer!!.setLiveViewVisibility(true)
        }
        // The timeline moves to the playback start; setSelectDate may request a new capture list
        // if the day changes.
        setSelectDate(startTimes)
        setSelectTime(startTimes)
        if (!canstartplay) {
            activePlayer?.startPlay()
        }
        setCanStartPlay(true)
    }

    /**
     * Only a playing stream (videoType 2) is captured; states 1 and 3 show their own toasts. The
     * grab runs on the IO dispatcher and the file write and dialog on the main one, tied to the
     * view lifecycle. The loading dialog is dismissed whether or not a bitmap came back.
     */
    fun screenShot() {
        activity?.let { MultiLanguages.resetDefaultLanguage(it) }
        MultiLanguages.resetDefaultLanguage(XApp.app())

        when (videoType) {
            1 -> {
                ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_7))
            }
            2 -> {
                (activity as? VideoInspectionSingleScreenActivity)?.run {
                    showLoadingDialog(getString(R.string.upload_capture))
                }
                viewLifecycleOwner.lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        val bitmap: Bitmap? = activePlayer?.screenshotAuto()
                        withContext(Dispatchers.Main) {
                            if (bitmap != null) {
                                // File names use the current time in milliseconds under the common
                                // "capture" folder, for example "<capture
                                // folder>/1700_capture.jpg" for a time of 1700.
                                val destPath = String.format(
                                    "%s/%d_capture.jpg",
                                    FileUtil.getCommonPath("capture"),
                                    System.currentTimeMillis()
                                )
                                ImageUtils.writeBitmap2File(bitmap, destPath)
                                showCapture(destPath, bitmap)
                            } else {
                                ToastUtil.toastMsg(R.string.capture_fail)
                            }
                            (activity as? VideoInspectionSingleScreenActivity)?.run {
                                dismissLoadingDialog()
                            }
                        }
                    }
                }

            }
            3 -> {
                ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_8))
            }
        }
    }

    /**
     * Builds the local-day window around the given time, or around now when the time is 0 or less,
     * then queries the camera history synchronously through CameraEngine on the calling thread. A
     * non-null result is broadcast as EVENT_GET_CAMERA_HISTORY_LIST_OK, even when its list is
     * null.
     */
    fun getVideoList(currentSelectTime: Long) {
        val cal: Date = if (currentSelectTime > 0) {
            Date(currentSelectTime)
        } else {
            Date()
        }
        // The deprecated Date setters clear the hours, minutes and seconds but leave the
        // milliseconds, so the start drops them with / 1000 * 1000.
        cal.hours = 0
        cal.minutes = 0
        cal.seconds = 0
        val startTime = cal.time / 1000 * 1000
        val endTime = cal.time + 1000 * 60 * 60 * 24
        if (config != null) {
            val historyRequest = CameraVideoHistoryRequest()
            historyRequest.camera_sn = config!!.sn
            // The request is in seconds and ends one second before the next midnight. A midnight
            // at T ms with 345 ms left over gives start T/1000 and end T/1000 + 86399.
            historyRequest.end_time = endTime / 1000 - 1
            historyRequest.start_time = startTime / 1000
            val list = CameraEngine.getInstance().getCameraVideoHistoryList(
                historyRequest
            )
            if (list != null) {
                if (list.list != null) {
                    val iterator = list.list.iterator()
                    while (iterator.hasNext()) {
                        val temp = iterator.next()
                        Log.i(TAG, "<<history: $temp")
                    }
                } else {
                    XLog.d(TAG, "<<list.list is null")
                }
                Log.i(
                    TAG,
                    "sendEvent_EVENT_GET_CAMERA_HISTORY_LIST_OK: " + list.list?.getOrNull(0).toString()
                )
                XApp.sendEvent(
                    EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK,
                    list.list
                )
            } else {
                XLog.d(TAG, "<<list is null")
            }
        }
    }

    fun jumpToVideoRecord(startTime: Long) {
        activePlayer?.jumpToVideoRecord(startTime)
    }

    /**
     * Hiding the fragment also stops its stream, so only the visible page plays.
     */
    override fun onInvisible() {
        super.onInvisible()
        XApp.self().eventController.removeUIEventListener(
            EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_OK,
            this
        )
        XApp.self().eventController.removeUIEventListener(
            EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_FAIL,
            this
        )
        stopPlay()
    }

    /**
     * Stops play, releases the decoder and ends any recording, in that order; the source stays set
     * so resumePlay can start again.
     */
    fun stopPlay() {
        if (p2PVideoPlayer != null || p2PVideoPlayerNew != null) {
            activePlayer?.stopPlay()
            activePlayer?.releasePlayer()
            activePlayer?.stopRecord()
        }
    }

    override fun onVisible() {
        super.onVisible()
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_OK,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_FAIL,
            this
        )
        resumePlay()
    }

    /**
     * The first resume after a player was handed over with its reuse flag set only clears the
     * flag, so the already running stream is not restarted. Otherwise play restarts after 500
     * unless showNoDataView disabled it.
     */
    fun resumePlay() {
        if (activePlayer?.isReusable == true) {
            activePlayer?.isReusable = false
        } else {
            if (canstartplay) {
                activePlayer?.startPlay(500)
            }
        }
    }

    /**
     * Tears down in order: pending quota runnables and the text cover are removed from the player
     * before P2P is closed. Next, the built player is released, the lists cleared, and the source
     * closed and cleared. Finally the pooled reference is dropped so no later fragment adopts this
     * player.
     */
    override fun onDestroy() {
        Log.d(TAG, "onDestroy")
        activePlayer?.apply {
            removeCallbacks(runErrorInEquityPlayNum)
            removeCallbacks(runErrorInEquityConcurrency)
            removeView(textCover)
            removeListener()
            closeP2P()
            setEventListener(null)
        }

        p2PVideoPlayerNew?.release()
        listener = null
        recordedList.clear()
        aIEventList.clear()
        deviceBean?.apply {
            sn?.apply {
                // The device itself is closed only for serials beginning with "PTW".
                if (startsWith("PTW")) source?.closeDevice()
            }
        }
        source?.apply {
            clear()
            stopHistory()
        }
        p2PVideoPlayer = null
        P2PVideoPlayerPools.getInstance().player = null
        stopTalk()
        super.onDestroy()
    }

    /**
     * Maps a stream error code to the hint string shown over the video; 0 means no hint. Code 501
     * depends on whether live play is active. Code 3 shows play-next or back-to-live text during
     * playback, depending on whether a next record exists, and the generic ended text otherwise.
     */
    private fun getHintStr(code: Int): Int {
        return when (code) {
            500 -> R.string.cam_play_failed
            501 -> if (config?.isPlayAlive() == true) R.string.cam_play_failed else R.string.cam_replay_failed
            502 -> R.string.cam_login_failed
            503 -> R.string.cam_connect_failed
            504 -> R.string.p2p_disconnected
            486 -> R.string.cam_busy_retry
            1001 -> R.string.media_codec_error
            3 -> {
                if (activePlayer != null && activePlayer!!.config != null && !activePlayer!!.config.isPlayAlive()) {
                    if (activePlayer?.nextRecordTime != null) R.string.end_play_play_next else R.string.end_play_to_live
                } else R.string.play_ended
            }
            2, 506 -> R.string.nvr_error
            1 -> R.string.cam_busy_retry
            else -> 0
        }
    }

    /**
     * The dialog and its listener are built on the first call only, while the path is updated on
     * every call. Edit opens the doodle screen with the latest path, and save dismisses the
     * dialog, writes another copy of the bitmap on IO and uploads the chosen file.
     */
    private fun showCapture(filePath: String, bitmap: Bitmap) {
        if (dialog == null) {
            dialog = TaskOnlineInspectionCheckItemCaptureDialog()
            dialog?.mListener = object : TaskOnlineInspectionCheckItemCaptureDialog.OnListener {
                override fun onSavePhoto(filePath: String?) {
                    filePath?.let {
                        dialog?.dismissAllowingStateLoss()

                        (activity as VideoInspectionSingleScreenActivity).showLoadingDialog()
                        // This write is launched and not awaited; the upload below runs on the
                        // given path independently.
                        GlobalScope.launch(Dispatchers.IO) {
                            ImageUtils.writeBitmap2File(
                                bitmap,
                                String.format(
                                    "%s/%d_capture.jpg",
                                    FileUtil.getCommonPath("capture"),
                                    System.currentTimeMillis()
                                )
                            )
                        }

                        // The loading dialog shown just before is dismissed on upload success or
                        // failure; the returned url is not used.
                        val uploadCallback = object : WosUploadCallback {
                            override fun onSuccess(url: String?) {
                                (activity as? VideoInspectionSingleScreenActivity)?.run {
                                    dismissLoadingDialog()
                                }
                            }

                            override fun onProgress(currentSize: Long, totalSize: Long) {}

                            override fun onFail(errorCode: Int, msg: String?) {
                                (activity as? VideoInspectionSingleScreenActivity)?.run {
                                    dismissLoadingDialog()
                                }
                            }
                        }
                        val saveFile = File(filePath)
                        WosManager.asyncUploadFile("", "", saveFile, uploadCallback)
                    }
                }

                override fun onImgEdit() {
                    dialog?.dismissAllowingStateLoss()
                    ImgDoodleActivity.startActivity(
                        requireActivity(),
                        File(captureFilePath), config?.sn, config?.getCameraName()
                    )
                }

            }
        }
        captureFilePath = filePath
        dialog?.setImgPath(filePath)
        if (dialog != null) {
            dialog!!.show(requireFragmentManager(), "task_img_capture")
        }
    }

    /**
     * Writes the player's screenshot into the capture folder and saves it as a type-1 record with
     * duration 0, the counterpart of the type-2 video record saved in onRecordFinish.
     */
    internal fun saveBitmapToLocal(bitmap: Bitmap) {
        val destPath = String.format(
            "%s/%d_capture.jpg",
            FileUtil.getCommonPath("capture"),
            System.currentTimeMillis()
        )
        ImageUtils.writeBitmap2File(bitmap, destPath)
        activity?.let {
            MultiLanguages.resetDefaultLanguage(it)
            ToastUtil.toastMsg(it.getString(R.string.capture_ok))
        }
        saveRecord(1, 0, File(destPath), emptyMap())
    }

    private fun saveBitmapToRemote(bitmap: Bitmap?, picPath: String, config: P2PConfig?) {
        if (bitmap != null) {
            TemporaryThreadManager.get().start {
                try {
                    ImageUtils.writeBitmap2File(bitmap, picPath)
                    XLog.d(picPath)
                    WosManager.asyncUploadFile("", "", File(picPath), object : WosUploadCallback {
                        override fun onSuccess(url: String?) {
                            XLog.d("$picPath ${config?.pid}")
                        }

                        override fun onProgress(currentSize: Long, totalSize: Long) {}

                        override fun onFail(errorCode: Int, msg: String?) {}
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    if (bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                    (activity as? VideoInspectionSingleScreenActivity)?.dismissLoadingDialog()
                }
            }
        } else {
            ToastUtil.toastMsg(R.string.capture_fail)
        }
    }

    /**
     * Inflated once without a parent and added to the player in initData; onDestroy removes it
     * from the player.
     */
    private fun initTextCover() {
        if (textCover == null) {
            val v = layoutInflater.inflate(R.layout.cover_video_text, null)
            textCover = v.findViewById<View>(R.id.tv_video_time) as TextView
            activePlayer?.addView(textCover)
        }
    }

    /**
     * A paused player blocks recording. Otherwise, as with screenShot, only videoType 2 starts
     * recording, and states 1 and 3 show a toast.
     */
    fun startVideoRecord() {
        activity?.let { MultiLanguages.resetDefaultLanguage(it) }
        MultiLanguages.resetDefaultLanguage(XApp.app())
        if (activePlayer != null && activePlayer!!.isPause) {
            ToastUtil.toastMsg(getString(R.string.video_record_tip_1))
            return
        }
        when (videoType) {
            1 -> {
                ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_17))
            }
            2 -> {
                activePlayer?.startRecord()
            }
            3 -> {
                ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_18))
            }
        }
    }

    /**
     * Showing the time text also hides the player's hint and menu so they do not overlap it.
     */
    fun setTextCoverTime(time: String) {
        textCover?.text = time
        textCover?.visibility = View.VISIBLE
        if (activePlayer != null) {
            activePlayer!!.hideHintView()
            activePlayer!!.hideMenuView()
        }
    }

    fun setTextVisibility() {
        textCover?.visibility = View.GONE
    }

    /**
     * Mutes only a live config; playback configs stay unchanged.
     */
    fun setConfigSilence() {
        if (config != null && config!!.isAlive) {
            config!!.isSilence = true
        }
    }

    /**
     * Marks the stream as failed (3), stops play and shows the no-data hint. Clearing canstartplay
     * keeps resumePlay from restarting and makes the next setHistoryPlayState start play
     * explicitly.
     */
    fun showNoDataView() {
        if (activePlayer != null) {
            videoType = 3
            activePlayer!!.hideLoading()
            activePlayer!!.stopPlay()
            activePlayer!!.hideMenuView()
            activePlayer!!.hideIvCover()
            activePlayer!!.showHintView(getString(R.string.no_video_data))
            setCanStartPlay(false)
        }
    }

    fun getScreenShotBitmap(): Bitmap? {
        return if (activePlayer != null) {
            activePlayer!!.screenshotAuto()
        } else null
    }

    fun hideTimeCover() {
        textCover?.setVisibility(false)
    }

    /**
     * Returns the raw videoType: 1 starting, 2 playing, 3 failed or no data.
     */
    fun getVideoPlayStatus(): Int {
        return videoType
    }

    fun isVideoPlayPause(): Boolean {
        return if (activePlayer != null) {
            activePlayer!!.isPause
        } else false
    }

    /**
     * True only when the player's config is in live mode and the source is currently playing.
     */
    fun isCanAddPreset(): Boolean {
        if (activePlayer != null) {
            val config = activePlayer!!.config
            if (config != null) {
                if (config.isPlayAlive()) {
                    val source = source
                    if (source != null && source.isPlaying) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Saves through VideoInspectionRepository under the device's shop id and serial, using empty
     * strings when no device was set and turning null extra values into empty strings. When the
     * save callback runs, the loading dialog is dismissed, and in portrait orientation the view
     * model is flagged to refresh.
     */
    private fun saveRecord(
        type: Int,
        duration: Int,
        file: File,
        extMap: Map<String, String?>
    ) {
        VideoInspectionRepository.apply {
            save(
                this@VideoInspectionSingleScreenFragment.deviceBean?.shop_id ?: "",
                this@VideoInspectionSingleScreenFragment.deviceBean?.sn ?: "",
                type,
                duration,
                file,
                extMap.mapValues { it.value.orEmpty() }
            ) {
                this@VideoInspectionSingleScreenFragment.activity?.apply {
                    (this as? VideoInspectionSingleScreenActivity)?.run {
                        dismissLoadingDialog()
                    }
                    if (ScreenUtils.isScreenOriatationPortrait(this)) {
                        viewModel.isRefresh = true
                    }
                }
            }
        }
    }

    fun getP2PConfig(): StreamConfig? {
        return config
    }

    fun initVideoControlType() {
        activePlayer?.initVideoControlType()
    }

    fun refreshLayout() {
        activePlayer?.refreshLayout()
    }

    /**
     * Returns 0 when no player exists.
     */
    fun getCurrentTime(): Long {
        var time: Long = 0
        activePlayer?.apply {
            time = currentTime
        }
        return time
    }

    /**
     * Falls back to now when no player exists or the player reports no date.
     */
    fun getSelectDate(): Long {
        val currentTimeMillis = System.currentTimeMillis()
        return activePlayer?.selectDate ?: currentTimeMillis
    }

    /**
     * Only sends the query; the result arrives as EVENT_GET_CAMERA_PLAYBACK_DAYS_OK and is handled
     * in handleUIEvent. The date argument is passed unchanged, and initData gives it the current
     * time in seconds.
     */
    private fun getDataHistory(sn: String, rightmost_date_0clock: Long, months: Int) {
        val req = GetHasPlaybackDaysReq()
        req.sn = sn
        req.rightmost_date_0clock = rightmost_date_0clock
        req.query_months = months
        CameraEngine.getInstance().getHasPlaybackDays(req)
    }

    companion object {
        private const val VIDEO_RECORD_TIME = 10 * 60L

        fun newInstance(): VideoInspectionSingleScreenFragment {
            return VideoInspectionSingleScreenFragment()
        }
    }

    /**
     * Unregisters the same two events as onInvisible, so no listener stays registered after the
     * view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        XApp.self().eventController.removeUIEventListener(
            EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_OK,
            this
        )
        XApp.self().eventController.removeUIEventListener(
            EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_FAIL,
            this
        )
    }

    /**
     * Only the success event is handled, and only for a response whose serial matches this config,
     * since other fragments may have queried too. Each month is stored under a "year-month" key,
     * replacing an earlier entry for the same month, before the calendar is refreshed.
     */
    override fun handleUIEvent(msg: Message?) {
        if (msg != null && msg.what == EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_OK) {
            msg.obj?.let {
                val response: HasPlaybackDaysResponse = it as HasPlaybackDaysResponse
                Log.d("PlaybackTs", response.toString())
                if (response.sn == (config?.sn)) {
                    response.months.forEach { item ->
                        val bean = getPlaybackBeanByMonthStart(item)
                        playbackDaysBean.map["${bean.year}-${bean.month}"] =
                            bean
                    }
                    onPlaybackDaysResponse()
                }

            }
        }
    }

    /**
     * MonthStart is treated as seconds and read in the local time zone. Calendar months are
     * zero-based, so a month index of 0 is stored as 1, giving keys such as "2024-1" for year
     * 2024. A null day list leaves the bean's day set empty.
     */
    private fun getPlaybackBeanByMonthStart(item: HasPlaybackDaysResponse.MonthHasDaysBean): PlaybackDaysBean.PlaybackBean {
        val cal = Calendar.getInstance()
        cal.timeInMillis = item.MonthStart.toLong() * 1000L
        val playbackBean = PlaybackDaysBean.PlaybackBean()
        playbackBean.year = cal[Calendar.YEAR]
        playbackBean.month = cal[Calendar.MONTH] + 1
        val hasPlaybackDays: ArrayList<Int>? = item.HasPlaybackDays

        hasPlaybackDays?.let {
            playbackBean.days.addAll(it)
        }
        return playbackBean
    }

    private var playbackDaysBean = PlaybackDaysBean()
    fun getPlaybackDaysBean(): PlaybackDaysBean {
        return playbackDaysBean
    }

    /**
     * Queries three more months up to the given time, for the calendar to page further.
     */
    fun requestNewPlaybackDays(nextMonthLast0Clock: Long) {
        config?.sn?.let { getDataHistory(it, nextMonthLast0Clock, 3) }
    }

    /**
     * Casts the activity to VideoInspectionSingleScreenActivity directly and updates its calendar
     * fragment when one exists.
     */
    private fun onPlaybackDaysResponse() {
        val mActivity = activity as VideoInspectionSingleScreenActivity
        mActivity.mWhaleCalendar?.fragment?.updatePlaybackData(playbackDaysBean)
    }

    /**
     * The elvis operator binds tighter than &&, so the result is true only when a config exists,
     * it supports control and the PTZ permission passes; the preset check below works the same
     * way.
     */
    fun canSupportDeviceControl(): Boolean {
        return config?.canSupportDeviceControl() ?: false &&
                bizPermission.checkPermission(BizPermEnum.DevicePTZControl)
    }

    fun canSupportAddPreset(): Boolean {
        return config?.canSupportAddPreset() ?: false &&
                bizPermission.checkPermission(BizPermEnum.DevicePresetControl)
    }

    /**
     * Unlike canSupportAddPreset, this reports only the device's ability and ignores the user's
     * permission.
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
     * Stored for initP2PVideoParams and also forwarded at once when a player exists.
     */
    fun setControlListener(controlListener: PortraitNormalTimeRuleVideoPlayer.ControlListener) {
        this.controlListener = controlListener
        activePlayer?.setControlListener(controlListener)
    }

    /**
     * Reads 0 when no player exists, the same value onTalk treats as not talking.
     */
    val talkType: Int get() = activePlayer?.talkType ?: 0

    /**
     * Returns 0 when no player exists; otherwise returns the player's result.
     */
    fun startTalk(audioReplayCallback: StreamSource.AudioReplayCallback): Int {
        return activePlayer?.startTalk(audioReplayCallback) ?: 0
    }

    fun stopTalk() {
        activePlayer?.stopTalk()
    }
}
