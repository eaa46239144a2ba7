/*
 * Plays one camera in a PortraitNormalTimeRuleVideoPlayer built in code, and turns its frames and
 * recordings into files. The host sets the stream config and device through setData and
 * setDeviceBean before initData. initData builds the player and source, applies the values that
 * setters stored earlier and asks for three months of playback days. Until then isFinishedInit
 * keeps setters from reaching the player. videoType follows the stream state from the source
 * callback and the play methods, and gates capture. Playback-day answers come through the app
 * event controller only while the panel is visible.
 */
package im.whale.isd.task.ui.fragment

import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.FileUtil
import com.tellalor.base.utils.ImageUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.video.VideoRecordManage
import im.whale.isd.databinding.FragmentTaskOnlineInspectionRefactorBinding
import im.whale.isd.db.VideoRecord
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.task.data.VideoInspectionRepository
import im.whale.isd.task.ui.activity.TaskOnlineInspectionRefactorActivity
import im.whale.isd.task.ui.activity.TaskScreenshotDoodleActivity
import im.whale.isd.task.widget.ScreenShotDialog
import im.whale.isd.task.widget.TaskOnlineInspectionCheckItemCaptureDialog
import im.whale.isd.videoDevice.bean.PlaybackDaysBean
import im.whale.isd.videoDevice.bean.StreamConfig
import im.whale.isd.videoDevice.engine.CameraEngine
import im.whale.isd.videoDevice.engine.request.GetHasPlaybackDaysReq
import im.whale.isd.videoDevice.engine.response.HasPlaybackDaysResponse
import im.whale.isd.videoDevice.ext.EquityStreamCallback
import im.whale.isd.videoDevice.widget.p2p.P2PVideoParams
import im.whale.isd.videoDevice.widget.p2p.P2PVideoView
import im.whale.isd.videoDevice.widget.p2p.PortraitNormalTimeRuleVideoPlayer
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.stream.common.SourceManager
import im.whale.stream.common.StreamSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import java.io.File
import java.util.Calendar
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * The camera panel of the online inspection screen (TaskOnlineInspectionRefactorActivity): one
 * shop camera, live or played back, with screenshots and recordings that go to the check item the
 * activity has chosen, or to the check-list matcher.
 */
class TaskOnlineInspectionRefactorFragment :
    BFragment<FragmentTaskOnlineInspectionRefactorBinding>(), UIEventListener {

    /**
     * Built in initData and cleared in onDestroy; every call goes through ?., so before and after
     * that it does nothing.
     */
    private var p2PVideoPlayer: PortraitNormalTimeRuleVideoPlayer? = null
    private var source: StreamSource? = null

    /** 1: play requested, 2: the stream plays, 3: error or no data. Only 2 allows capture. */
    private var videoType = 1
    /**
     * Becomes true at the start of initData. Before that, setters only store their values, and
     * initP2PVideoParams applies them.
     */
    private var isFinishedInit = false
    internal var config: StreamConfig? = null
    private var deviceBean: VideoDeviceBean? = null
    private var listener: PortraitNormalTimeRuleVideoPlayer.onEventListener? = null
    private val bizPermission: IBizPermission by inject()
    private var screenShotDialog: ScreenShotDialog? = null
    /**
     * Both hold the moment the fragment was created until a setter changes them.
     */
    private var selectTimeInMillis: Long = System.currentTimeMillis()
    private var selectDateInMillis: Long = System.currentTimeMillis()
    private var playbackDaysBean = PlaybackDaysBean()

    /** The played day; the player's own value once it exists. */
    var selectDate: Long
        get() = p2PVideoPlayer?.selectDate ?: selectDateInMillis
        set(value) {
            selectDateInMillis = value
            if (isFinishedInit) {
                p2PVideoPlayer?.setSelectDate(value)
            }
        }

    /** Seconds into the played day. */
    val currentTime: Long
        get() = p2PVideoPlayer?.currentTime ?: 0L

    override fun initView() {
    }

    override fun initData() {
        isFinishedInit = true
        // The order matters: the player has to exist before its parameters are set. The source is
        // attached only if setData already supplied a config.
        initP2PSource()
        initP2PVideoParams()
        // Asks for three months of days ending now, in seconds; handleUIEvent receives the answer.
        config?.sn?.let { getDataHistory(it, System.currentTimeMillis() / 1000, 3) }
    }

    fun setData(config: StreamConfig) {
        this.config = config
        // Device type 3 starts in playback mode (isAlive false); every other type starts live.
        config.isAlive = config.device_type != 3
        // A new bean drops any days collected for an earlier camera.
        playbackDaysBean = PlaybackDaysBean()
        playbackDaysBean.sn = config.sn
    }

    fun setDeviceBean(deviceBean: VideoDeviceBean) {
        this.deviceBean = deviceBean
    }

    fun getP2PVideoPlayer(): PortraitNormalTimeRuleVideoPlayer? = p2PVideoPlayer

    fun setEventListener(listener: PortraitNormalTimeRuleVideoPlayer.onEventListener) {
        this.listener = listener
        if (isFinishedInit) {
            p2PVideoPlayer?.setEventListener(listener)
        }
    }

    fun setLiveViewVisibility(visibility: Boolean) {
        if (isFinishedInit) {
            p2PVideoPlayer?.setLiveViewVisibility(visibility)
        }
    }

    fun setSelectTime(selectTime: Long) {
        selectTimeInMillis = selectTime
        if (isFinishedInit) {
            p2PVideoPlayer?.setSelectTime(selectTime)
        }
    }

    fun jumpToVideoRecord(startTime: Long) {
        p2PVideoPlayer?.jumpToVideoRecord(startTime)
    }

    /** Jumps only while this panel still shows the camera [sn]. */
    fun jumpToVideoRecord(startTime: Long, sn: String) {
        if (sn == config?.sn) {
            jumpToVideoRecord(startTime)
        }
    }

    private fun initP2PSource() {
        p2PVideoPlayer = PortraitNormalTimeRuleVideoPlayer(MutableContextWrapper(context)).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // The player fills the panel's video container.
        binding.rlVideo.addView(p2PVideoPlayer)
        // Device type 3 plays over P2P, every other type over RTSP.
        source = if (config?.device_type == 3) {
            SourceManager.getInstance().createSource(SourceManager.SourceType.TYPE_P2P)
        } else {
            SourceManager.getInstance().createSource(SourceManager.SourceType.TYPE_RTSP)
        }
        // On success the stream counts as playing and capture is allowed. post runs the view
        // changes on the player's thread, and loading is hidden there only for live play.
        source?.callback = object : EquityStreamCallback(config?.sn) {
            override fun onSuccess(resultCode: Int, vararg objects: Any?) {
                super.onSuccess(resultCode, *objects)
                videoType = 2
                p2PVideoPlayer?.post {
                    p2PVideoPlayer?.hideHintView()
                    if (config?.isPlayAlive() == true) {
                        p2PVideoPlayer?.hideLoading()
                    }
                }
            }

            override fun onError(resultCode: Int, vararg objects: Any?) {
                super.onError(resultCode, *objects)
                videoType = 3
                XLog.d("p2p onError=== : $resultCode")
            }

            // Both rights errors stop play with their own hint text.
            override fun onErrorInEquityPlayNum() {
                showEquityError(R.string.insufficient_device_access)
            }

            override fun onErrorInEquityConcurrency() {
                showEquityError(R.string.insufficient_concurrent_number)
            }

            override fun onEquitySuccess() {
                p2PVideoPlayer?.startEquityHeart()
            }
        }
        (source?.callback as? EquityStreamCallback)?.setEquityManager(p2PVideoPlayer?.equityManager)
        // Without a config the player gets no source here; setStartAlivePlayState or
        // setHistoryPlayState set it later.
        if (config != null) {
            p2PVideoPlayer?.setSource(config, source)
        }
        p2PVideoPlayer?.setPageType("TaskOnlineInspectionRefactorFragment")
    }

    /** Device rights used up: the panel stops and says why; capture stays refused. */
    private fun showEquityError(hint: Int) {
        videoType = 3
        p2PVideoPlayer?.post {
            p2PVideoPlayer?.stopPlay()
            p2PVideoPlayer?.showHintView(getString(hint))
        }
    }

    private fun initP2PVideoParams() {
        val params = P2PVideoParams()
        params.setHasPreview(true)
        params.setVideoScale(2)
        p2PVideoPlayer?.apply {
            // Values stored by the setters before initData are applied here. Recording,
            // screenshots, control and speed play are each enabled only when the user holds the
            // matching permission.
            setVideoParams(params)
            setSupportScalable(true)
            setMaxRecordTime(VIDEO_RECORD_TIME)
            setSelectTime(selectTimeInMillis)
            setSelectDate(selectDateInMillis)
            setEventListener(listener)
            setCanRecordVideo(bizPermission.checkPermission(BizPermEnum.VIActionRecording))
            setCanScreenshot(bizPermission.checkPermission(BizPermEnum.VIActionScreenshots))
            setIsShowControl(bizPermission.checkPermission(BizPermEnum.DevicePTZControl))
            setIsShowSpeedPlay(bizPermission.checkPermission(BizPermEnum.VideoPlayback))
        }
        p2PVideoPlayer?.setVideoListener(object : P2PVideoView.VideoListener {
            override fun onScreenShot(bitmap: Bitmap) {
                // The player's own screenshot button saves and matches the frame. It does not go
                // through screenShot().
                saveBitmapToLocal(bitmap)
            }

            override fun onProgress(current: Int) {
            }

            override fun onSwitchScreen(isV: Boolean) {
            }

            override fun onStartRecord() {
            }

            override fun onRecordingStop() {
                // When the player signals a stop, it is told to stop recording, which leads to
                // onRecordFinish.
                p2PVideoPlayer?.stopRecord()
            }

            override fun onTalk() {
            }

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
                // Milliseconds are converted to seconds inside saveRecordedVideo.
                saveRecordedVideo(recordStartTime, recordEndTime, videoFilePath, videoType, audioFilePath, audioType, avgFps, preIDRTime)
            }

            override fun onRecordError(msg: String?) {
                ToastUtil.toastMsg(msg)
                // On a recording error the message is shown and recording is stopped.
                p2PVideoPlayer?.stopRecord()
            }

            override fun onDelete() {
            }

            override fun onMultiToSingle() {
            }

            override fun onVoice(isOpen: Boolean) {
                // Sound on means silence off.
                p2PVideoPlayer?.setSilence(!isOpen)
            }

            override fun onBitrate(bitrateStr: String) {
            }

            override fun onSpeed(speed: Int) {
                // The speed is kept in config, so later calls that pass config to the player carry
                // it.
                config?.speed = speed
                p2PVideoPlayer?.changeP2PConfig(config)
            }
        })
    }

    /**
     * Mixes the recorded audio and video into one mp4. The host activity uploads it to the check
     * item it recorded for; the file is also kept with the shop's captures and offered to the
     * check-list matcher.
     */
    private fun saveRecordedVideo(
        recordStartTime: Long, recordEndTime: Long, videoFilePath: String?, videoType: Int,
        audioFilePath: String?, audioType: Int, avgFps: Int, preIDRTime: Long
    ) {
        val record = VideoRecord()
        record.id = UUID.randomUUID().toString()
        record.audioFilePath = audioFilePath
        record.audioType = audioType
        // hasAudio is false when there is no audio path or when the audio file is empty.
        record.hasAudio = audioFilePath != null && File(audioFilePath).length() > 0
        record.videoType = videoType
        // The times arrive in milliseconds and are stored in whole seconds; 125,900 ms becomes
        // 125.
        record.preIDRTime = preIDRTime / 1000
        record.recordStartTime = recordStartTime / 1000
        record.recordEndTime = recordEndTime / 1000
        record.avgFps = avgFps
        record.videoFilePath = videoFilePath
        record.cameraName = config?.getCameraName()
        record.cameraSn = config?.sn
        record.uid = DataCenter.getInstance().uid
        record.companyId = DataCenter.getInstance().companyID
        record.token = DataCenter.getInstance().token
        // The mixed file sits beside the recorded video. For a path such as /a/b/v.h264 the folder
        // is /a/b/ and the output is /a/b/<uuid>.mp4. With no "/" in the path, or no path at all,
        // only the file name is left.
        val folder = videoFilePath?.substring(0, videoFilePath.lastIndexOf("/") + 1) ?: ""
        record.mixtureFilePath = "$folder${UUID.randomUUID()}.mp4"
        record.status = 1
        record.createTime = System.currentTimeMillis()
        record.updateTime = System.currentTimeMillis()
        // If mixing fails nothing is uploaded or saved.
        if (!VideoRecordManage.getInstance().audioVideoMixtureNoCache(record)) {
            ToastUtil.toastMsg(getString(R.string.task_online_max_error))
            return
        }
        (activity as? TaskOnlineInspectionRefactorActivity)?.uploadCurrentVideoCloud(record)
        // The duration is rebuilt in milliseconds from the seconds; a start of 125 s and an end of
        // 140 s give 15,000.
        val duration = ((record.recordEndTime - record.recordStartTime) * 1000).toInt()
        // The shop id comes from the device first, then from config, else it is empty. Recordings
        // pass type 2 here, while saveBitmapToLocal passes 1 with a duration of 0.
        VideoInspectionRepository.save(
            deviceBean?.shop_id ?: config?.shopId ?: "", config?.sn ?: "", 2, duration,
            File(record.mixtureFilePath), emptyMap(), RecordFinishShowDialog(this)
        )
        ToastUtil.toastMsg(getString(R.string.video_record_success))
    }

    /** Same screenshot gate as recording: only a playing stream gives a frame. */
    fun screenShot() {
        // State 1 asks the user to wait. State 2 grabs a frame from the stream. Any other state
        // falls back to ScreenShotLocalTask.
        when (videoType) {
            1 -> ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_7))
            2 -> viewLifecycleOwner.lifecycleScope.launch {
                // The frame is grabbed and written on the IO dispatcher. The dialog is then shown
                // back on the scope's main thread, and the job stops with the view.
                val bitmap = withContext(Dispatchers.IO) { p2PVideoPlayer?.screenshotAuto() }
                if (bitmap == null) {
                    ToastUtil.toastMsg(R.string.capture_fail)
                    return@launch
                }
                val destPath = String.format(
                    "%s/%d_capture.jpg", FileUtil.getCommonPath("capture"), System.currentTimeMillis()
                )
                withContext(Dispatchers.IO) { ImageUtils.writeBitmap2File(bitmap, destPath) }
                ShowCaptureAction(this@TaskOnlineInspectionRefactorFragment, destPath, bitmap).run()
            }
            else -> ScreenShotLocalTask(this).run()
        }
    }

    fun startVideoRecord() {
        when (videoType) {
            1 -> ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_17))
            // Only a playing stream records. State 1 asks the user to wait; an error or no-data
            // state is refused with its own message.
            2 -> p2PVideoPlayer?.startRecord()
            else -> ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_18))
        }
    }

    /** The frame for the check item: save it to the item, or doodle on it first. */
    fun showCapture(filePath: String, bitmap: Bitmap) {
        // The reference exists before the dialog, so the listener built inside apply can reach the
        // same dialog once it is assigned.
        val dialog = Ref.ObjectRef<TaskOnlineInspectionCheckItemCaptureDialog?>()
        dialog.element = TaskOnlineInspectionCheckItemCaptureDialog().apply {
            mListener = ShowCaptureListener(dialog, this@TaskOnlineInspectionRefactorFragment, filePath)
            setImgPath(filePath)
        }
        dialog.element?.show(childFragmentManager, "task_img_capture")
    }

    /** Keeps the frame with the shop's captures, then offers it to the check-list matcher. */
    internal fun saveBitmapToLocal(bitmap: Bitmap) {
        val destPath = String.format(
            "%s/%d_capture.jpg", FileUtil.getCommonPath("capture"), System.currentTimeMillis()
        )
        ImageUtils.writeBitmap2File(bitmap, destPath)
        VideoInspectionRepository.save(
            deviceBean?.shop_id ?: config?.shopId ?: "", config?.sn ?: "", 1, 0, File(destPath), emptyMap()
        ) {
            lifecycleScope.launch { SaveBitmapToLocalTask(this@TaskOnlineInspectionRefactorFragment, destPath).run() }
        }
    }

    fun showScreenShotDialog(picPath: String?, isVideo: Boolean) {
        // Nothing shows without a path or an attached activity. An open dialog is closed before a
        // new one replaces it.
        val path = picPath ?: return
        val host = activity ?: return
        screenShotDialog?.dismiss()
        screenShotDialog = ScreenShotDialog()
        screenShotDialog?.showDialog(host, path, false, isVideo, object : ScreenShotDialog.ScreenShotDialogCallBack {
            override fun onImageClick(picPath: String, isVideo: Boolean) {
                openDoodle(picPath, isVideo)
            }

            override fun onMatchClick(picPath: String, isVideo: Boolean) {
                ScreenShotUploadTask(picPath, this@TaskOnlineInspectionRefactorFragment, isVideo).run()
            }

            override fun onEditClick(picPath: String, isVideo: Boolean) {
                // Edit always opens the image doodle, even for a video.
                openDoodle(picPath, false)
            }
        })
    }

    private fun openDoodle(picPath: String, isVideo: Boolean) {
        // Outside TaskOnlineInspectionRefactorActivity the doodle page gets an empty table.
        val table = (activity as? TaskOnlineInspectionRefactorActivity)?.onlineTableBean ?: ""
        TaskScreenshotDoodleActivity.startActivity(
            requireActivity(), if (isVideo) "TYPE_VIDEO" else "TYPE_IMG", picPath, table
        )
    }

    fun setStartAlivePlayState() {
        // Does nothing before initData. Config times are cleared, the player shows loading and
        // plays again, and the played day and time move to now.
        if (!isFinishedInit) return
        videoType = 1
        config?.apply {
            // Live mode is set again by device type, as in setData.
            isAlive = device_type != 3
            startTime = 0L
            endTime = 0L
        }
        p2PVideoPlayer?.apply {
            setSource(config, source)
            hideHintView()
            showLoading()
            startPlay()
            setLiveViewVisibility(false)
        }
        val now = System.currentTimeMillis()
        selectDate = now
        setSelectTime(now)
    }

    fun setHistoryPlayState(startTimes: Long, endTimes: Long, type: String) {
        // Inside apply below, videoType and level are the config's own fields. This fragment's
        // state is reset to 1 here.
        videoType = 1
        config?.apply {
            isAlive = false
            startTime = startTimes
            endTime = endTimes
            videoType = type
            level = 1
        }
        p2PVideoPlayer?.apply {
            setSource(config, source)
            hideHintView()
            showLoading()
            // Playback reaches the player through changeP2PConfig with the new start and end
            // times; the player is not restarted with startPlay.
            changeP2PConfig(config)
            setLiveViewVisibility(true)
        }
        // The played day and time follow the start of the chosen playback range.
        selectDate = startTimes
        setSelectTime(startTimes)
    }

    fun showNoDataView() {
        // State 3 sends later screenshots to ScreenShotLocalTask and makes recording refuse.
        videoType = 3
        p2PVideoPlayer?.apply {
            hideLoading()
            stopPlay()
            showHintView(getString(R.string.no_video_data))
        }
    }

    fun hideTimeCover() {
    }

    fun getPlaybackDaysBean(): PlaybackDaysBean = playbackDaysBean

    fun requestNewPlaybackDays(nextMonthLast0Clock: Long) {
        // The given moment becomes the right edge of another three-month query.
        config?.sn?.let { getDataHistory(it, nextMonthLast0Clock, 3) }
    }

    private fun getDataHistory(sn: String, rightmost_date_0clock: Long, months: Int) {
        val req = GetHasPlaybackDaysReq()
        req.sn = sn
        // The time is in seconds, as initData passes currentTimeMillis / 1000.
        req.rightmost_date_0clock = rightmost_date_0clock
        req.query_months = months
        CameraEngine.getInstance().getHasPlaybackDays(req)
    }

    fun onFragmentBackPressed(): Boolean {
        // True only when the player handled the back press.
        return p2PVideoPlayer?.onBackPressed() == true
    }

    override fun onVisible() {
        super.onVisible()
        // Playback-day answers are handled only while the panel is visible. Play restarts on the
        // same player object.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_OK, this)
        p2PVideoPlayer?.startPlay(500)
    }

    override fun onInvisible() {
        super.onInvisible()
        // Hiding stops play, releases the player and ends any recording; onVisible starts play
        // again.
        XApp.self().eventController.removeUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_OK, this)
        p2PVideoPlayer?.apply {
            stopPlay()
            releasePlayer()
            stopRecord()
        }
    }

    override fun onDestroy() {
        // The player and the source are torn down. The player and the listener are then cleared,
        // so later calls through ?. do nothing.
        p2PVideoPlayer?.apply {
            removeListener()
            closeP2P()
            setEventListener(null)
            release()
        }
        source?.apply {
            clear()
            stopHistory()
        }
        p2PVideoPlayer = null
        listener = null
        super.onDestroy()
    }

    /** Playback days for this camera; an answer for another camera is ignored. */
    override fun handleUIEvent(msg: Message?) {
        if (msg?.what != EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_OK) return
        // Other messages, or an answer without a response object, are ignored.
        val response = msg.obj as? HasPlaybackDaysResponse ?: return
        if (response.sn != config?.sn) return
        response.months.forEach { item ->
            val cal = Calendar.getInstance()
            // MonthStart is in seconds. Its calendar year and 1-based month form the key without
            // padding, so March gives a key ending in -3. A later answer for the same month
            // replaces the earlier entry.
            cal.timeInMillis = item.MonthStart.toLong() * 1000L
            val bean = PlaybackDaysBean.PlaybackBean()
            bean.year = cal[Calendar.YEAR]
            bean.month = cal[Calendar.MONTH] + 1
            item.HasPlaybackDays?.let { bean.days.addAll(it) }
            playbackDaysBean.map["${bean.year}-${bean.month}"] = bean
        }
        (activity as? TaskOnlineInspectionRefactorActivity)?.whaleCalendar?.fragment?.updatePlaybackData(playbackDaysBean)
    }

    companion object {
        /**
         * The limit passed to setMaxRecordTime, 10 * 60 = 600.
         */
        private const val VIDEO_RECORD_TIME = 10 * 60L

        fun newInstance(): TaskOnlineInspectionRefactorFragment {
            return TaskOnlineInspectionRefactorFragment()
        }
    }
}
