/*
 * Hosts one camera's time-rule video player inside the online inspection detail activity,
 * switching it between live view and playback and turning screenshots and recordings into saved
 * inspection records or uploads. The host calls setData (and usually setDeviceBean) before
 * initData. initData then attaches a pooled or new player, creates a P2P or RTSP stream source
 * from the config, wires the player and source callbacks, and requests the day's recording
 * segments and the playback days. Those results come back as UI events in handleUIEvent, whose
 * listeners are added in onVisible and removed in onInvisible. The videoType field gates
 * screenshot and recording: 1 while loading, 2 once the decoder is ready, 3 after a stream error
 * or no data.
 */
package im.whale.isd.task.ui.fragment

import android.app.Activity
import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.FileUtil
import com.tellalor.base.utils.ImageUtils
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.utils.DataTool
import im.whale.isd.common.utils.PhotoUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.video.VideoRecordManage
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.FragmentTaskEvaluationOnlineInspectionDetailVideoBinding
import im.whale.isd.db.VideoInspectionEntity
import im.whale.isd.db.VideoRecord
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.task.data.VideoInspectionRepository
import im.whale.isd.task.ui.activity.ImgDoodleActivity
import im.whale.isd.task.ui.activity.TaskEvaluationOnlineInspectionDetailActivity
import im.whale.isd.task.widget.TaskOnlineInspectionCheckItemCaptureDialog
import im.whale.isd.videoDevice.bean.CameraVideoHistoryList
import im.whale.isd.videoDevice.bean.PlaybackDaysBean
import im.whale.isd.videoDevice.bean.StreamConfig
import im.whale.isd.videoDevice.engine.CameraEngine
import im.whale.isd.videoDevice.engine.request.CameraVideoHistoryRequest
import im.whale.isd.videoDevice.engine.request.GetHasPlaybackDaysReq
import im.whale.isd.videoDevice.engine.response.HasPlaybackDaysResponse
import im.whale.isd.videoDevice.ext.GBStreamCallback
import im.whale.isd.videoDevice.trace.VideoTrackUtil
import im.whale.isd.videoDevice.utils.P2PVideoPlayerPools
import im.whale.isd.videoDevice.widget.p2p.P2PVideoParams
import im.whale.isd.videoDevice.widget.p2p.P2PVideoView
import im.whale.isd.videoDevice.widget.p2p.PortraitNormalTimeRuleVideoPlayer
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.wos.WosManager
import im.whale.stream.common.SourceManager
import im.whale.stream.common.StreamSource
import im.whale.wos.WosUploadCallback
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TaskEvaluationOnlineInspectionDetailVideoFragment :
    BFragment<FragmentTaskEvaluationOnlineInspectionDetailVideoBinding>(), UIEventListener {
    /**
     * Set only through setData; initData, the callbacks and both play-state methods read it, and
     * onProgress dereferences it with !!, so setData must come first.
     */
    var config: StreamConfig? = null
        private set
    /**
     * Created once by showCapture and reused for every later screenshot.
     */
    private var dialog: TaskOnlineInspectionCheckItemCaptureDialog? = null
    /**
     * Path of the screenshot most recently shown in the capture dialog; the dialog's edit action
     * opens this file.
     */
    private var captureFilePath: String = ""
    /**
     * Becomes true at the start of initData; until then the public setters only cache their
     * values, and initP2PVideoParams pushes the cached values to the player.
     */
    var isFinishedInit = false
    private var selectTime: Long = 0
    /**
     * Gate for screenShot, screenShotLocal and startVideoRecord: 1 shows a wait tip, 2 allows the
     * action, 3 shows an unavailable tip.
     */
    private var videoType = 1
    /**
     * Lets onSuccess open the player menu only on the first successful decode.
     */
    private var isFristShowMenu = true

    /**
     * Updated by onSwitchScreen and passed to the activity's record mask.
     */
    private var isVerticalScreen = true //屏幕方向，是否为竖屏
    private var source: StreamSource? = null
    private var deviceBean: VideoDeviceBean? = null
    /**
     * When true, initP2PSource takes the player from P2PVideoPlayerPools and clears the flag.
     */
    private var isReusable = false

    var textCover: TextView? = null

    /**
     * Called from onProgress with the player's relative timestamp and config.startTime.
     */
    var onTimeChangeListener: ((relativeTimestamp: Int, startTime: Long) -> Unit)? = null
    /**
     * Quality levels; -1 means unset. setData seeds both from the config, and onBitrate maps a
     * choice to live/history 0/1 for the HD string or 1/2 for anything else.
     */
    private var aliveLevel = -1
    private var historyLevel = -1
    /**
     * A reused player instance; getP2PVideoPlayer prefers it over p2PVideoPlayerNew.
     */
    internal var p2PVideoPlayer: PortraitNormalTimeRuleVideoPlayer? = null

    /**
     * Replaces the cached segments, so null leaves the cache empty. The player only gets the list
     * here after initData; otherwise initP2PVideoParams hands it over.
     */
    fun setRecordedTimeList(data: List<PortraitNormalTimeRuleVideoPlayer.RecordTime>?) {
        recordedList.clear()
        data?.let { dataNonNull ->
            recordedList.addAll(dataNonNull)
        }
        if (isFinishedInit) {
            getP2PVideoPlayer()?.setRecordedTimeList(recordedList)
        }
    }

    /**
     * Copy-on-write, so the player can iterate it while this fragment clears and refills it.
     */
    var recordedList = CopyOnWriteArrayList<PortraitNormalTimeRuleVideoPlayer.RecordTime>()
    /**
     * Cached and forwarded with the same before/after-init rule as setRecordedTimeList.
     */
    fun setEventListener(listener: PortraitNormalTimeRuleVideoPlayer.onEventListener) {
        this.listener = listener
        if (isFinishedInit) {
            getP2PVideoPlayer()?.setEventListener(listener)
        }
    }

    var listener: PortraitNormalTimeRuleVideoPlayer.onEventListener? = null

    /**
     * 设置是否显示直播的界面
     */
    fun setLiveViewVisibility(isVisible: Boolean) {
        // Before initData this call is dropped, not cached.
        if (isFinishedInit) {
            getP2PVideoPlayer()?.setLiveViewVisibility(isVisible)
        }
    }

    fun hideTimeCover() {
        textCover?.let { it.setVisibility(false) }
    }

    /**
     * Cached so initP2PVideoParams can apply it if the player is not ready yet.
     */
    fun setSelectTime(timeInMillis: Long) {
        this.selectTimeInMillis = timeInMillis
        if (isFinishedInit) {
            getP2PVideoPlayer()?.setSelectTime(timeInMillis)
        }
    }

    fun setSelectDate(dateInMillis: Long) {
        this.selectDateInMillis = dateInMillis
        if (isFinishedInit) {
            getP2PVideoPlayer()?.setSelectDate(dateInMillis)
        }
    }

    /**
     * Order matters: initP2PSource creates or attaches the player, which the params, the text
     * cover and the history requests then use. getVideoList(0) loads today's segments, and
     * getDataHistory asks for three months of playback days ending now, in seconds.
     */
    override fun initData() {
        isFinishedInit = true
        initP2PSource()
        initP2PVideoParams()
        initTextCover()
        getVideoList(0)
        config?.sn?.let {
            getDataHistory(it, System.currentTimeMillis() / 1000, 3)
        }
    }

    /**
     * Configures the player from permissions and the cached selections, then installs the listener
     * that routes progress, screenshots, quality, speed and recording events back into this
     * fragment.
     */
    private fun initP2PVideoParams() {
        getP2PVideoPlayer()?.setVideoParams(P2PVideoParams().apply {
            setHasPreview(true)//是否开启预览录制功能
            videoScale = 2
        })
        // Default record cap; startVideoRecord replaces it with its own max before each recording.
        getP2PVideoPlayer()?.setMaxRecordTime(120)
        // Recording, screenshot and audio controls follow the user's business permissions.
        getP2PVideoPlayer()?.setCanRecordVideo(bizPermission.checkPermission(BizPermEnum.VIActionRecording))

        getP2PVideoPlayer()?.setCanScreenshot(bizPermission.checkPermission(BizPermEnum.VIActionScreenshots))

        getP2PVideoPlayer()?.setCanPlayAudio(bizPermission.checkPermission(BizPermEnum.VIActionAudio))

        getP2PVideoPlayer()?.setSupportScalable(true)
        // Pushes the values the setters cached before initialization.
        getP2PVideoPlayer()?.setRecordedTimeList(recordedList)
        getP2PVideoPlayer()?.setSelectTime(selectTimeInMillis)
        getP2PVideoPlayer()?.setSelectDate(selectDateInMillis)
        getP2PVideoPlayer()?.setEventListener(listener)
        getP2PVideoPlayer()?.setVideoListener(object : P2PVideoView.VideoListener {
            override fun onProgress(relativeTimestamp: Int) {
                XLog.d("p2p onProgress==== ")
                onTimeChangeListener?.invoke(relativeTimestamp, config!!.startTime)
            }

            override fun onScreenShot(bitmap: Bitmap) {
                saveBitmapToLocal(bitmap)
            }


            override fun onVoice(isOpen: Boolean) {
                getP2PVideoPlayer()?.setSilence(!isOpen)
            }

            // Example: choosing the HD label gives aliveLevel 0 and historyLevel 1, while any
            // other label gives 1 and 2. Both are written into config, and changeP2PConfig
            // restarts the stream while loading is shown.
            override fun onBitrate(bitrate: String) {
                aliveLevel =
                    if (TextUtils.equals(bitrate, getString(R.string.video_bitrate_hd))) 0 else 1
                historyLevel =
                    if (TextUtils.equals(bitrate, getString(R.string.video_bitrate_hd))) 1 else 2
                getP2PVideoPlayer()?.hideHintView()
                getP2PVideoPlayer()?.showLoading()
                getP2PVideoPlayer()?.resetStartTime()
                if (aliveLevel != -1) {
                    config?.let { config ->
                        config.aliveLevel = aliveLevel
                    }
                }
                if (historyLevel != -1) {
                    config?.let { config ->
                        config.level = historyLevel
                    }
                }
                getP2PVideoPlayer()?.changeP2PConfig(config)
                activity?.let {
                }
            }

            override fun onSwitchScreen(isVerticalScreen: Boolean) {
                this@TaskEvaluationOnlineInspectionDetailVideoFragment.isVerticalScreen =
                    isVerticalScreen
            }

            // Builds a VideoRecord from the finished clip and asks VideoRecordManage to mix audio
            // and video. It then uploads through the activity or saves a local inspection record,
            // depending on the onCurrentVideoState flag.
            override fun onRecordFinish(
                preIDRTime: Long,
                recordStartTime: Long,
                recordEndTime: Long,
                videoFilePath: String?,
                videoType: Int,
                audioFilePath: String?,
                audioFileType: Int,
                avgFps: Int
            ) {
                recordConfirmDialog?.dismissAllowingStateLoss()
                recordingDialog?.dismissAllowingStateLoss()
                val act =
                    activity as? TaskEvaluationOnlineInspectionDetailActivity
                val videoRecord = VideoRecord()
                videoRecord.id = UUID.randomUUID().toString()
                videoRecord.audioFilePath = audioFilePath
                // java.io.File rejects a null path, so a null audioFilePath means no audio.
                // hasAudio is true only for an existing, non-empty file.
                val audioFile = audioFilePath?.let { File(it) }
                videoRecord.hasAudio = audioFile != null && audioFile.exists() && audioFile.length() > 0
                // Times are divided by 1000 for the VideoRecord, while extensions keep the raw
                // values; e.g. a start of 10000 and an end of 70000 are stored as 10 and 70.
                videoRecord.preIDRTime = preIDRTime / 1000
                videoRecord.recordStartTime = recordStartTime / 1000
                videoRecord.recordEndTime = recordEndTime / 1000
                videoRecord.avgFps = avgFps
                videoRecord.videoFilePath = videoFilePath
                videoRecord.audioType = audioFileType
                videoRecord.videoType = videoType

                // LinkedHashMap keeps the keys in insertion order for the saved record.
                val extensions: MutableMap<String, String> = LinkedHashMap()
                extensions["audioFilePath"] = audioFilePath ?: ""
                extensions["preIDRTime"] = preIDRTime.toString()
                extensions["recordStartTime"] = recordStartTime.toString()
                extensions["recordEndTime"] = recordEndTime.toString()
                extensions["audioType"] = audioFileType.toString()
                extensions["videoType"] = videoType.toString()
                config?.let {
                    videoRecord.cameraName = it.getCameraName()
                    videoRecord.cameraSn = it.sn
                    extensions.put("configName",it.getCameraName() ?: "")
                    extensions.put("configCameraSn",it.sn)
                }
                deviceBean?.let {
                    videoRecord.shopId = it.shop_id
                    videoRecord.shopName = it.shop_name
                    extensions.put("shop_id",it.shop_id)
                    extensions.put("shop_name",it.shop_name)
                }
                // Session identity from DataCenter is copied into the record.
                videoRecord.uid = DataCenter.getInstance().uid
                videoRecord.companyId = DataCenter.getInstance().companyID
                videoRecord.token = DataCenter.getInstance().token
                // Keeps the directory of the video path, including the trailing slash:
                // "/a/b/v.mp4" gives "/a/b/", and a UUID-named .mp4 is added. videoFilePath must
                // not be null here because of the !!.
                val mixtureFilePath =
                    videoFilePath!!.substring(0, videoFilePath.lastIndexOf("/") + 1)
                videoRecord.mixtureFilePath =
                    mixtureFilePath + UUID.randomUUID().toString() + ".mp4"
                videoRecord.status = 1
                videoRecord.createTime = System.currentTimeMillis()
                videoRecord.updateTime = System.currentTimeMillis()
                // A false result means the mix was not set up, and only a toast is shown.
                val build =
                    VideoRecordManage.getInstance()
                        .audioVideoMixtureNoCache(videoRecord)
                act?.taskOnlineHideRecordMask()
                if (!build) {
                    ToastUtil.toastMsg(getString(R.string.task_online_max_error))
                } else {
                    // Flag value 1 means the activity uploads this clip to the cloud; the flag is
                    // reset to 0 so that only this one clip takes that path.
                    val onCurrentVideoState = MemoryCache.getInstance().getInt("onCurrentVideoState",0)
                    if (onCurrentVideoState == 1) {
                        MemoryCache.getInstance().set("onCurrentVideoState",0)
                        act?.uploadCurrentVideoCloud(videoRecord)
                    } else {
                        val mixtureFile = File(videoRecord.mixtureFilePath)
                        extensions["mixtureFilePath"] = videoRecord.mixtureFilePath
                        // Back in milliseconds from the second-based fields: with the example
                        // above, (70 - 10) * 1000 = 60000.
                        val duration = ((videoRecord.recordEndTime-videoRecord.recordStartTime)*1000).toInt()
                        // Saved as type 2 (a video); the success toast and RESULT_OK only apply
                        // while the fragment still has an activity.
                        saveRecord(2,duration, mixtureFile, extensions){
                            val activity = activity
                            if (activity != null) {
                                ToastUtil.toastMsg(getString(R.string.task_online_keep_success))
                                activity.setResult(Activity.RESULT_OK)
                            }
                        }
                    }
                }
            }

            // Stores the new speed in config and reapplies it with changeP2PConfig, which shows
            // loading first.
            override fun onSpeed(speed: Int) {
                this@TaskEvaluationOnlineInspectionDetailVideoFragment.getP2PVideoPlayer()?.hideHintView()
                this@TaskEvaluationOnlineInspectionDetailVideoFragment.getP2PVideoPlayer()?.showLoading()
                config?.let { config ->
                    config.speed = speed
                }
                getP2PVideoPlayer()?.changeP2PConfig(config)
            }

            override fun onTalk() {
            }

            override fun onMultiToSingle() {}
            override fun onDelete() {}
            // Covers the rest of the activity with the record mask and logs a type-2 operation for
            // tracking.
            override fun onStartRecord() {
                showRecordMask()
                config?.let {
                    VideoTrackUtil.logVideoOperateForInspection(2,it)
                }
            }

            // Closes both record dialogs and stops recording if the binding and player still
            // exist.
            override fun onRecordError(msg: String?) {
                recordConfirmDialog?.dismissAllowingStateLoss()
                recordingDialog?.dismissAllowingStateLoss()
                ToastUtil.toastMsg(msg)
                if (binding != null && getP2PVideoPlayer() != null) {
                    getP2PVideoPlayer()?.stopRecord()
                }
            }

            // Asks the user to confirm before the recording is stopped.
            override fun onRecordingStop() {
                showRecordConfirmDialog()
            }
        })
    }

    /**
     * Does nothing without a player, because the mask is sized from the player's height.
     */
    private fun showRecordMask() {
        val act = activity as? TaskEvaluationOnlineInspectionDetailActivity
        val height = getP2PVideoPlayer()?.height
        height?.let {
            act?.taskOnlineShowRecordMask(it, isVerticalScreen)
        }
    }

    /**
     * deviceBean supplies the shop fields for saved records and the cover image used in
     * initP2PSource, so it only reaches the cover when set before initData.
     */
    fun setDeviceBean(bean: VideoDeviceBean) {
        deviceBean = bean
        val act = activity as? TaskEvaluationOnlineInspectionDetailActivity
        act?.taskOnlineHideRecordMask()
    }

    /**
     * Tells the activity whether a recording is in progress and shows its recording dialog if so.
     */
    fun onFragmentBackPressed() {
        val activity = activity as? TaskEvaluationOnlineInspectionDetailActivity
        if (source?.isRecording == true) {
            activity?.showRecordingDialog()
            activity?.isRecording = true
        } else {
            activity?.isRecording = false
        }
    }


    /**
     * True when the player handled back itself, for example by leaving landscape.
     */
    fun isOnLandscapeBack(): Boolean {
        return getP2PVideoPlayer()?.onBackPressed() == true
    }

    /**
     * Skipped while the activity still reports isFirst; otherwise it stops playback and releases
     * the player.
     */
    fun p2pVideoStopPlay() {
        val activity = activity as? TaskEvaluationOnlineInspectionDetailActivity
        getP2PVideoPlayer()?.let {
            if (activity?.isFirst == true) {
                return
            }
            getP2PVideoPlayer()?.stopPlay()
            getP2PVideoPlayer()?.release()
        }
    }

    private var recordConfirmDialog: CommonDialog? = null
    private var recordingDialog: CommonDialog? = null
    /**
     * Built once and re-shown. The left button only dismisses; the right button stops recording
     * and removes the record mask.
     */
    private fun showRecordConfirmDialog() {
        if (recordConfirmDialog == null) {
            recordConfirmDialog = CommonDialog()
            recordConfirmDialog?.setTitle(getString(R.string.video_record_dialog_title_1), true, true)
            recordConfirmDialog?.setContent(getString(R.string.video_record_dialog_content_1), true)
            recordConfirmDialog?.setLeftText(getString(R.string.video_record_dialog_button_1), Color.parseColor("#A6000000")) {
                recordConfirmDialog?.dismissAllowingStateLoss()
            }
            recordConfirmDialog?.setRightText(getString(R.string.video_record_dialog_button_2), Color.parseColor("#006BD6")) {
                recordConfirmDialog?.dismissAllowingStateLoss()
                getP2PVideoPlayer()?.stopRecord()
                val act = activity as? TaskEvaluationOnlineInspectionDetailActivity
                act?.taskOnlineHideRecordMask()
            }
        }
        recordConfirmDialog?.show(requireFragmentManager(), "record_confirm")
    }


    /**
     * Built once and re-shown, with a single button that only dismisses.
     */
    private fun showRecordingDialog() {
        if (recordingDialog == null) {
            recordingDialog = CommonDialog()
            recordingDialog?.setTitle(getString(R.string.video_record_dialog_title_2), true, true)
            recordingDialog?.setContent(getString(R.string.video_record_dialog_content_2), true)
            recordingDialog?.setSingleButton(getString(R.string.video_record_dialog_button_3), Color.parseColor("#006BD6")) {
                recordingDialog?.dismissAllowingStateLoss()
            }
        }
        recordingDialog?.show(requireFragmentManager(), "recording")
    }


    /**
     * Attaches a player to rlVideo, creates a new stream source by device type, installs the
     * source callbacks and binds config plus source to the player.
     */
    private fun initP2PSource() {
        if (isReusable) {
            isReusable = false
            p2PVideoPlayer = P2PVideoPlayerPools.getInstance().player
        }
        if (p2PVideoPlayer != null) {
            (p2PVideoPlayer?.getContext() as MutableContextWrapper).setBaseContext(context)
            p2PVideoPlayer?.let {
                // A view can only have one parent, and addView throws if the player is still
                // attached elsewhere.
                val parent = it.getParent()
                if (parent != null) {
                    (parent as ViewGroup).removeView(it)
                }
            }
            source = p2PVideoPlayer?.source
            binding.rlVideo.addView(p2PVideoPlayer)
            p2PVideoPlayer?.setEnableMenu(true)
            p2PVideoPlayer?.showMenu()
        }
        if (p2PVideoPlayer == null) {
            // New players are wrapped in MutableContextWrapper so that a later reuse can swap the
            // context as above.
            p2PVideoPlayerNew = PortraitNormalTimeRuleVideoPlayer(MutableContextWrapper(context))
            p2PVideoPlayerNew?.layoutParams = android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT
            )
            binding.rlVideo.addView(p2PVideoPlayerNew)
        }
        getP2PVideoPlayer()?.shouldHideRecordWhenPortrait(true)
        getP2PVideoPlayer()?.setShouldHideRecordWhenPortrait()
        MemoryCache.getInstance().remove("reusable_video_player")
        // device_type 3 selects a P2P source and every other type an RTSP source.
        if (config?.device_type == 3) {
            source = SourceManager.getInstance().createSource(SourceManager.SourceType.TYPE_P2P)
        } else {
            source = SourceManager.getInstance().createSource(SourceManager.SourceType.TYPE_RTSP)
        }
        source?.setCallback(object : GBStreamCallback(config?.sn) {
            // Any error first sets videoType to 3. Codes 0 and 440 stop there; other codes stop
            // recording on the UI thread. Only codes that getHintStr maps to a string show a hint,
            // set videoType back to 1 and stop the activity's hour meter.
            override fun onError(resultCode: Int, vararg objects: Any?) {
                super.onError(resultCode, *objects)
                videoType = 3
                XLog.d("p2p onError=== : $resultCode")
                if (resultCode == 0 || resultCode == 440) {
                    return
                }
                if (getP2PVideoPlayer() == null) {
                    return
                }
                getP2PVideoPlayer()?.post {
                    getP2PVideoPlayer()?.stopRecord() //stop record
                    val strId = getHintStr(resultCode)
                    if (strId != 0) {
                        getP2PVideoPlayer()?.playEndNextAction(resultCode)
                        videoType = 1
                        getP2PVideoPlayer()?.showHintView(getString(strId), resultCode == 3)
                        getP2PVideoPlayer()?.hideMenuView()
                        (activity as? TaskEvaluationOnlineInspectionDetailActivity)?.apply {
                            isPlayback = false
                            stopHourMeter()
                        }
                    }
                }
            }

            // Code 441 refreshes the GB RTSP token on the player's config and resumes. Any other
            // code counts as playable only once the codec player has a MediaCodec: videoType
            // becomes 2, play is allowed again, and the UI hides hint and loading.
            override fun onSuccess(resultCode: Int, vararg objects: Any?) {
                XLog.d("p2p onSuccess==== : $resultCode")
                if (resultCode == 441) {
                    val config = getP2PVideoPlayer()?.config ?: return
                    config.gb_rtsp_config?.token = DataCenter.getInstance().gbRtspToken
                    getP2PVideoPlayer()?.resumePlay()
                } else {
                    if (getP2PVideoPlayer() == null) {
                        return
                    }
                    if (getP2PVideoPlayer()?.videoCodeCPlayer != null && getP2PVideoPlayer()?.videoCodeCPlayer?.mediaCodec != null) {
                        videoType = 2
                        setCanStartPlay(true)
                        getP2PVideoPlayer()?.post {
                            val act = activity as? TaskEvaluationOnlineInspectionDetailActivity
                            act?.startHourMeter(true)
                            getP2PVideoPlayer()?.hideHintView()
                            getP2PVideoPlayer()?.hideLoading()
                            if (isFristShowMenu) {
                                isFristShowMenu = false
                                getP2PVideoPlayer()?.showMenu()
                            }
                        }
                    }
                }
            }
        })
        // The device's latest capture becomes the cover before the source is bound.
        if (config != null) {
            deviceBean?.let {
                config?.coverUrl = it.latest_capture
            }
            getP2PVideoPlayer()?.setSource(config, source)
        }
        getP2PVideoPlayer()?.setPageType("TaskEvaluationOnlineInspectionDetailVideoFragment")
    }


    /**
     * isAlive is false only for device_type 3. A new PlaybackDaysBean is keyed to this sn, which
     * drops months collected for an earlier camera.
     */
    fun setData(config: StreamConfig) {
        this.config = config
        this.config!!.isAlive = config.device_type != 3
        this.aliveLevel = this.config!!.getAliveLevelWithDefault()
        this.historyLevel = this.config!!.getLevelWithDefault()
        playbackDaysBean = PlaybackDaysBean().apply {
            sn = this@TaskEvaluationOnlineInspectionDetailVideoFragment.config?.sn
        }
    }

    fun setConfigSilence() {
    }

    private var p2PVideoPlayerNew: PortraitNormalTimeRuleVideoPlayer? = null
    /**
     * Created on first use; the lazy block runs at most once across threads.
     */
    private val bizPermission: IBizPermission by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BizPermissionProvider() as IBizPermission
    }

    /**
     * Read by onVisible, which restarts play only when true, and by setHistoryPlayState.
     */
    fun setCanStartPlay(isCan: Boolean) {
        this.canstartplay = isCan
    }

    private var canstartplay = true

    /**
     * Returns early before initData. It resets config to live with zeroed start/end and the cached
     * levels, rebinds and starts the player, and marks the activity as last live. The host must be
     * TaskEvaluationOnlineInspectionDetailActivity because of the !!. The date and time selection
     * then move to now.
     */
    fun setStartAlivePlayState() {
        if (!isFinishedInit) return
        if (getP2PVideoPlayer() != null) {
            videoType = 1
            val activity = activity as? TaskEvaluationOnlineInspectionDetailActivity
            config?.apply {
                isAlive = device_type != 3
                startTime = 0
                endTime = 0
            }
            if (historyLevel != -1) {
                config?.apply {
                    level = historyLevel
                }
            }
            if (aliveLevel != -1) {
                config?.apply {
                    aliveLevel = this@TaskEvaluationOnlineInspectionDetailVideoFragment.aliveLevel
                }
            }
            getP2PVideoPlayer()?.setSource(config, source)
            getP2PVideoPlayer()?.hideHintView()
            getP2PVideoPlayer()?.hideVoice()
            getP2PVideoPlayer()?.showLoading()
            getP2PVideoPlayer()?.setLiveViewVisibility(false)
            XLog.d("startAlivePlay $config")

            if (activity!!.isFirst) {
                activity.isFirst = false
            }
            getP2PVideoPlayer()?.startPlay()
            activity.lastIsAlive = true
        }
        val currentTimeMillis = System.currentTimeMillis()
        this.setSelectDate(currentTimeMillis)
        this.setSelectTime(currentTimeMillis)
        this.setCanStartPlay(true)
    }

    /**
     * Switches config to playback of [startTimes, endTimes] at level 1. Inside apply, videoType is
     * the config's String field, not this fragment's Int gate, which is set to 1 separately. The
     * selection jumps to startTimes.
     */
    fun setHistoryPlayState(startTimes: Long, endTimes: Long, type: String) {
        val activity = activity as? TaskEvaluationOnlineInspectionDetailActivity
        textCover?.visibility = View.GONE
        if (getP2PVideoPlayer() != null) {
            videoType = 1
            getP2PVideoPlayer()?.setLiveViewVisibility(true)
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
            activity?.lastIsAlive = false
        }

        this.setSelectDate(startTimes)
        this.setSelectTime(startTimes)
        //如果回放播放界面已经stop了，没有startplay就把它start一下
        if (!canstartplay) {
            getP2PVideoPlayer()?.startPlay()
        }
        this.setCanStartPlay(true)
    }

    /**
     * 截屏显示弹窗
     */
    fun screenShot() {
         when (videoType) {
             1 -> {
                 ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_7))
             }

             2 -> {
                 GlobalScope.launch(Dispatchers.IO) {
                     config?.let {
                         VideoTrackUtil.logVideoOperateForInspection(
                             1,
                             it
                         )
                     }
                     val bitmap = getP2PVideoPlayer()?.screenshot() ?: return@launch
                     TaskEvaluationOnlineInspectionDetailActivity.isUploadLoadingImg = true
                     XLog.d("GlobalScopeGlobalScope")
                     val filePath =
                         PhotoUtils.saveBitmap2file(bitmap, System.currentTimeMillis().toString())
                     GlobalScope.launch(Dispatchers.Main) {
                         if (isAdded) {
                             showCapture(filePath ?: "", bitmap)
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
     * 截屏保存本地
     */
    fun screenShotLocal() {
        when (videoType) {
            1 -> {
                ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_7))
            }
            2 -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        getP2PVideoPlayer()?.screenshot()?.let { saveBitmapToLocal(it) }
                    }
                }
            }

            3 -> {
                ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_8))
            }
        }

    }

    /**
     * Only state 2 records; max replaces the default cap from initP2PVideoParams.
     */
    fun startVideoRecord(max: Long) {
        when (videoType) {
            1 -> {
                ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_17))
            }
            2 -> {
                getP2PVideoPlayer()?.setMaxRecordTime(max)
                getP2PVideoPlayer()?.startRecord()
            }
            3 -> {
                ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_18))
            }
        }
    }

    /**
     * 初始化文字显示控件
     */
    private fun initTextCover() {
        // Inflated without a parent and added to the player only once; onDestroy removes it.
        if (textCover == null) {
            textCover = layoutInflater.inflate(R.layout.cover_video_text, null)
                .findViewById(R.id.tv_video_time)
            getP2PVideoPlayer()?.addView(textCover)
        }
    }


    /**
     * Both default to the time the fragment was created until a setter replaces them.
     */
    private var selectTimeInMillis = System.currentTimeMillis()
    private var selectDateInMillis = System.currentTimeMillis()
    fun setTextCoverTime(time: String) {
        if (getP2PVideoPlayer() != null) {
            getP2PVideoPlayer()?.hideHintView()
            getP2PVideoPlayer()?.hideMenuView()
            val activity = activity as TaskEvaluationOnlineInspectionDetailActivity
        }
    }

    fun setTextVisibility() {
        textCover?.visibility = View.GONE
    }

    /**
     * Queries segments for the whole local day of currentSelectTime, or today when it is 0 or
     * negative. Setting hours, minutes and seconds keeps the milliseconds, so /1000*1000 trims
     * them. With a midnight M in ms, start_time is M/1000 and end_time is M/1000 + 86399. A
     * non-null result is broadcast as EVENT_GET_CAMERA_HISTORY_LIST_OK.
     */
    fun getVideoList(currentSelectTime: Long) {
        selectTime = currentSelectTime
        val nowTimeS = if (currentSelectTime > 0) Date(currentSelectTime) else Date()
        nowTimeS.hours = 0
        nowTimeS.minutes = 0
        nowTimeS.seconds = 0
        val selectTime = nowTimeS.time / 1000 * 1000
        val request = CameraVideoHistoryRequest()
        config?.let {
            request.camera_sn = it.sn
            request.end_time = (selectTime + 86400 * 1000L) / 1000 - 1
            request.start_time = selectTime / 1000
            XLog.d(request.toString())
            CameraEngine.getInstance().getCameraVideoHistoryList(request)?.let {
                XApp.sendEvent(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK, it.list)
            }
        }
    }

    /**
     * Mirrors onVisible's registrations, then stops and releases playback and any recording.
     */
    override fun onInvisible() {
        super.onInvisible()
        XApp.self().eventController.apply {
            removeUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_OK, this@TaskEvaluationOnlineInspectionDetailVideoFragment)
            removeUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_FAIL, this@TaskEvaluationOnlineInspectionDetailVideoFragment)
            removeUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK, this@TaskEvaluationOnlineInspectionDetailVideoFragment)
            removeUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL, this@TaskEvaluationOnlineInspectionDetailVideoFragment)
            removeUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK, this@TaskEvaluationOnlineInspectionDetailVideoFragment)
            removeUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL, this@TaskEvaluationOnlineInspectionDetailVideoFragment)
        }
        getP2PVideoPlayer()?.stopPlay()
        getP2PVideoPlayer()?.releasePlayer()
        getP2PVideoPlayer()?.stopRecord()
    }

    /**
     * 跳转到指定视频录制
     * @time 时间毫秒
     * @sn 摄像头sn码
     */
    private var jumpToVideoRecordTime:Long = 0L
    private var jumpToVideoRecordSN:String? = null
    /**
     * Set by jumpToVideoRecord(time, sn); the next history-list event for the same sn performs the
     * seek once and clears it.
     */
    private var needJumpToVideoRecord:Boolean = false
    /**
     * Loads that day's segments first; the seek happens in handleUIEvent once the list has
     * arrived.
     */
    fun jumpToVideoRecord(time:Long,sn:String) {
        getVideoList(time)
        jumpToVideoRecordTime = time
        jumpToVideoRecordSN = sn
        needJumpToVideoRecord = true
    }

    fun jumpToVideoRecord(time:Long) {
        getP2PVideoPlayer()?.jumpToVideoRecord(time)

    }

    /**
     * Registers for the six events removed in onInvisible and restarts play with a 500 delay
     * unless showNoDataView blocked it.
     */
    override fun onVisible() {
        super.onVisible()
        XApp.self().eventController.apply {
            addUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_OK, this@TaskEvaluationOnlineInspectionDetailVideoFragment)
            addUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_FAIL, this@TaskEvaluationOnlineInspectionDetailVideoFragment)
            addUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK, this@TaskEvaluationOnlineInspectionDetailVideoFragment)
            addUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL, this@TaskEvaluationOnlineInspectionDetailVideoFragment)
            addUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK, this@TaskEvaluationOnlineInspectionDetailVideoFragment)
            addUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL, this@TaskEvaluationOnlineInspectionDetailVideoFragment)
        }
        if (canstartplay) {
            getP2PVideoPlayer()?.startPlay(500)
        }
    }

    /**
     * Also clears the pooled player so a later fragment does not reuse this one.
     */
    override fun onDestroy() {
        getP2PVideoPlayer()?.removeView(textCover)
        getP2PVideoPlayer()?.removeListener()
        getP2PVideoPlayer()?.closeP2P()
        p2PVideoPlayerNew?.release()
        listener = null
        recordedList.clear()
        source?.clear()
        source?.stopHistory()
        p2PVideoPlayer = null
        P2PVideoPlayerPools.getInstance().setPlayer(null)
        super.onDestroy()
    }

    /**
     * Returns 0 when a code has no hint text. For code 3 during playback, the text depends on
     * whether the player has a next segment; in live view it is the plain ended text.
     */
    private fun getHintStr(resultCode: Int): Int {
        return when (resultCode) {
            1 -> R.string.cam_busy_retry
            2, 506 -> R.string.nvr_error
            3 -> {
                if (getP2PVideoPlayer()?.config != null && !getP2PVideoPlayer()?.config!!.isPlayAlive()) {
                    if (getP2PVideoPlayer()?.getNextRecordTime() != null) {
                        R.string.end_play_play_next
                    } else {
                        R.string.end_play_to_live
                    }
                } else {
                    R.string.play_ended
                }
            }
            500 -> R.string.cam_play_failed
            501 -> {
                if (this.config != null && this.config!!.isPlayAlive()) {
                    R.string.cam_play_failed
                } else {
                    R.string.cam_replay_failed
                }
            }
            502 -> R.string.cam_login_failed
            503 -> R.string.cam_connect_failed
            504 -> R.string.p2p_disconnected
            1001 -> R.string.media_codec_error
            else -> 0

        }
    }

    /**
     * 显示截图弹窗
     */
    internal fun showCapture(filePath: String, bitmap: Bitmap) {
        if (dialog == null) {
            dialog = TaskOnlineInspectionCheckItemCaptureDialog()
            dialog!!.mListener = object : TaskOnlineInspectionCheckItemCaptureDialog.OnListener {
                override fun onImgEdit() {
                    dialog?.dismissAllowingStateLoss()
                    ImgDoodleActivity.startActivity(
                        requireActivity(),
                        File(captureFilePath),
                        config?.sn,
                        config?.getCameraName(),
                        "spot-check-center",
                        "Inspection_Center"
                    )
                }

                // Uploads the file and reports the result through the save-capture events, which
                // handleUIEvent uses to close the loading dialog.
                override fun onSavePhoto(filePath: String?) {
                    filePath?.let {
                        dialog?.dismissAllowingStateLoss()
                        (activity as TaskEvaluationOnlineInspectionDetailActivity).showLoadingDialog()
                        TaskEvaluationOnlineInspectionDetailActivity.isUploadLoadingImg = true
                        WosManager.asyncUploadFile(
                            "spot-check-center",
                            "Inspection_Center",
                            File(filePath),
                            object : WosUploadCallback {
                                override fun onSuccess(url: String?) {
                                    XApp.sendEvent(EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK, url)
                                }

                                override fun onProgress(currentSize: Long, totalSize: Long) {}

                                override fun onFail(errorCode: Int, msg: String?) {
                                    XApp.sendEvent(EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL, msg)
                                }
                            }
                        )
                    }
                }

            }
        }
        captureFilePath = filePath
        dialog?.setImgPath(filePath)
        dialog?.show(requireFragmentManager(), "task_img_capture")
    }

    /**
     * 截屏保存到本地
     */
    internal fun saveBitmapToLocal(bitmap: Bitmap) {
        val saveFilePath = String.format(
            "%s/%d_capture.jpg",
            FileUtil.getCommonPath("capture"),
            System.currentTimeMillis()
        )
        ImageUtils.writeBitmap2File(bitmap, saveFilePath)
        saveRecord(1, 0, File(saveFilePath), mapOf()){
            ToastUtil.toastMsg(getString(R.string.task_img_save_success))
        }
    }


    /**
     * Runs on the event controller's dispatch for the events registered in onVisible.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK -> {
                val activity = activity
                if (activity != null) {
                    (activity as TaskEvaluationOnlineInspectionDetailActivity).dismissLoadingDialog()
                    ToastUtil.toastMsg(R.string.capture_ok)
                }
            }
            EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL -> {
                val activity = activity
                if (activity != null) {
                    (activity as TaskEvaluationOnlineInspectionDetailActivity).dismissLoadingDialog()
                    ToastUtil.toastMsg(R.string.capture_fail)
                }
            }

            // Segment seconds are converted to ms and then to the player's relative time; an empty
            // result passes null, which clears the timeline. The midnight Date here is only
            // logged.
            EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK -> {
                val dateTime = Date()
                dateTime.hours = 0
                dateTime.minutes = 0
                dateTime.seconds = 0
                XLog.d("selectDateTime ::: ${dateTime.time / 1000 * 1000} ${dateTime.time / 1000 * 1000}")
                val timeDataList = msg.obj as List<CameraVideoHistoryList.History>
                var list: List<PortraitNormalTimeRuleVideoPlayer.RecordTime>? = null
                if (timeDataList.isNotEmpty()) {
                    list = arrayListOf()
                    timeDataList.forEach {
                        list.add(
                            PortraitNormalTimeRuleVideoPlayer.RecordTime(
                                DataTool.getRelativeTime(it.start_time * 1000),
                                DataTool.getRelativeTime(it.end_time * 1000),
                                it.videoEncode
                            )
                        )
                    }
                }
                getP2PVideoPlayer()?.setRecordedTimeList(list)
                if (needJumpToVideoRecord && config?.sn == jumpToVideoRecordSN) {
                    needJumpToVideoRecord = false
                    jumpToVideoRecord(jumpToVideoRecordTime)
                }
            }
            // Clears the timeline, but a pending jump still runs so the seek is not lost.
            EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL -> {
                val dateTime = Date()
                dateTime.hours = 0
                dateTime.minutes = 0
                dateTime.seconds = 0
                XLog.d("selectDateTime ::: ${dateTime.time / 1000 * 1000} ${dateTime.time / 1000 * 1000}")
                getP2PVideoPlayer()?.setRecordedTimeList(null)
                if (needJumpToVideoRecord && config?.sn == jumpToVideoRecordSN) {
                    needJumpToVideoRecord = false
                    jumpToVideoRecord(jumpToVideoRecordTime)
                }
            }
            // Ignored unless it is for the current camera. Each month is stored under "year-month"
            // with a 1-based month, replacing any earlier entry for that month, and the whole bean
            // is then pushed to the calendar.
            EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_OK -> {
                (msg.obj as HasPlaybackDaysResponse?)?.also {
                    Log.d("xwlTs", it.toString())
                    if (it.sn == config?.sn) {
                        it.months.forEach { item ->
                            val playbackBean = getPlaybackBeanByMonthStart(item)
                            playbackDaysBean.map["${playbackBean.year}-${playbackBean.month}"] =
                                playbackBean
                        }
                        onPlaybackDaysResponse()
                    }
                }
            }
            EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_FAIL -> {
                //不用做处理
            }
        }
    }

    /**
     * Shop id and sn come from deviceBean and become empty strings when it is unset.
     */
    fun saveRecord(type: Int, duration: Int, file: File, extensions: Map<String, String>, callBack: ((VideoInspectionEntity) -> Unit)) {
        VideoInspectionRepository.save(
            deviceBean?.shop_id ?: "",
            deviceBean?.sn ?: "",
            type,
            duration,
            file,
            extensions,
            callBack
        )
    }

    override fun initView() {
    }

    companion object {
        fun newInstance(): TaskEvaluationOnlineInspectionDetailVideoFragment {
            return TaskEvaluationOnlineInspectionDetailVideoFragment()
        }
    }

    /**
     * The JVM name keeps this function apart from the getter generated for p2PVideoPlayer.
     */
    @JvmName("resolveP2PVideoPlayer")
    internal fun getP2PVideoPlayer(): PortraitNormalTimeRuleVideoPlayer? {
        return if (p2PVideoPlayer != null) p2PVideoPlayer else p2PVideoPlayerNew
    }


    fun initVideoControlType(){
        getP2PVideoPlayer()?.initVideoControlType()
    }

    /**
     * Shows the no-video hint; screenshots and recording are blocked (videoType 3) and the next
     * onVisible does not start play.
     */
    fun showNoDataView() {
        getP2PVideoPlayer()?.let {
            videoType = 3
            it.hideLoading()
            it.stopPlay()
            it.hideMenuView()
            it.hideIvCover()
            it.showHintView(getString(R.string.no_video_data))
            setCanStartPlay(false)
        }
    }

    fun refreshLayout(){
        getP2PVideoPlayer()?.refreshLayout()
    }

    /**
     * 0 when there is no player.
     */
    fun getCurrentTime(): Long {
        return getP2PVideoPlayer()?.getCurrentTime() ?: 0L
    }

    /**
     * Falls back to now when there is no player.
     */
    fun getSelectDate(): Long {
        return getP2PVideoPlayer()?.getSelectDate() ?: System.currentTimeMillis()
    }

    private var playbackDaysBean = PlaybackDaysBean()
    /**
     * The answer comes back as the playback-days events, not as a return value.
     */
    private fun getDataHistory(sn: String, endDate: Long, queryMonth: Int) {
        GetHasPlaybackDaysReq().apply {
            this.sn = sn
            this.rightmost_date_0clock = endDate
            this.query_months = queryMonth
        }.let {
            CameraEngine.getInstance().getHasPlaybackDays(it)
        }
    }

    /**
     * Only the two playback-day listeners are removed here; onInvisible removes all six.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        XApp.self().eventController.apply {
            removeUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_OK, this@TaskEvaluationOnlineInspectionDetailVideoFragment)
            removeUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_FAIL, this@TaskEvaluationOnlineInspectionDetailVideoFragment)
        }
    }

    /**
     * MonthStart is in seconds, read in the default time zone; Calendar.MONTH starts at 0, hence
     * the +1.
     */
    private fun getPlaybackBeanByMonthStart(item: HasPlaybackDaysResponse.MonthHasDaysBean): PlaybackDaysBean.PlaybackBean {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = item.MonthStart.toLong() * 1000
        }
        return PlaybackDaysBean.PlaybackBean().apply {
            this.year = calendar.get(Calendar.YEAR)
            this.month = calendar.get(Calendar.MONTH) + 1
            item.HasPlaybackDays?.also {
                days.addAll(it)
            }
        }
    }

    /**
     * The host must be TaskEvaluationOnlineInspectionDetailActivity; the update is skipped when it
     * has no calendar or calendar fragment.
     */
    private fun onPlaybackDaysResponse() {
        (activity as TaskEvaluationOnlineInspectionDetailActivity).whaleCalendar?.fragment?.updatePlaybackData(
            playbackDaysBean
        )
    }

    fun getPlaybackDaysBean() = playbackDaysBean

    /**
     * Asks for three months of playback days ending at endTime, only when a camera sn is set.
     */
    fun requestNewPlaybackDays(endTime: Long) {
        config?.sn?.also {
            getDataHistory(it, endTime, 3)
        }
    }


}
