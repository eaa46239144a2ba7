/*
 * Shows one camera's live or recorded video inside an inspection detail screen, using either a
 * player view taken from a shared pool or a newly built one, both reached through the
 * p2PVideoPlayer getter. The host activity calls setData, and optionally setDeviceBean,
 * setEventListener, setRecordedTimeList, setSelectTime and setSelectDate, before initData runs.
 * Values given before that are only cached and are replayed onto the player once isFinishedInit is
 * true. initP2PSource creates the stream source, and its callbacks move videoType between loading,
 * playing and no data; that state decides whether screenshots and recordings are allowed. History
 * segments and playback days are requested through CameraEngine, and results reach handleUIEvent
 * as app events while the fragment is visible. Screenshots and finished recordings are stored
 * through VideoInspectionRepository.
 */
package im.whale.isd.task.ui.fragment

import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.utils.DataTool
import im.whale.isd.common.utils.PhotoUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.video.VideoRecordManage
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.FragmentTaskOnlineInspectionDetailVideoBinding
import im.whale.isd.db.VideoInspectionEntity
import im.whale.isd.db.VideoRecord
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.task.data.VideoInspectionRepository
import im.whale.isd.task.ui.activity.ImgDoodleActivity
import im.whale.isd.task.ui.activity.TaskOnlineInspectionDetailActivity
import im.whale.isd.task.widget.TaskOnlineInspectionCheckItemCaptureDialog
import im.whale.isd.task.widget.calendar.WhaleCalendar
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
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * Implements UIEventListener so handleUIEvent receives app events, but only while registered:
 * onVisible adds the listeners and onInvisible removes them.
 */
class TaskOnlineInspectionDetailVideoFragment : BFragment<FragmentTaskOnlineInspectionDetailVideoBinding>(), UIEventListener {

    /**
     * Created in initP2PSource and handed to the player together with config on every setSource
     * call. onFragmentBackPressed also asks it whether a recording is in progress.
     */
    private var source: StreamSource? = null
    /**
     * Assigned by setData and then changed in place by the live, history, bitrate and speed paths,
     * so the player and this fragment keep working on the same StreamConfig object.
     */
    internal var config: StreamConfig? = null
    var recordVideoType: Int = 0
    private var deviceBean: VideoDeviceBean? = null
    /**
     * 0 saves a screenshot straight to the local inspection records; any other value writes it to
     * a file and opens the capture dialog for editing or uploading.
     */
    var takePhotoType = 0
    // 1：加载中，2：播放中，3：无数据
    private var videoType = 1
    /**
     * Lets the first successful stream start show the player menu once; later successes leave the
     * menu as it is.
     */
    private var isFristShowMenu = true
    /**
     * The SN, time and flag below are set together by jumpToVideoRecord(time, sn) and consumed in
     * handleUIEvent when a history list arrives for the same SN.
     */
    private var jumpToVideoRecordSN: String? = null
    private var jumpToVideoRecordTime: Long = 0
    private var needJumpToVideoRecord: Boolean = false
    /**
     * Updated by onSwitchScreen and passed to the activity's record mask so the overlay matches
     * the current orientation.
     */
    private var isVerticalScreen = true
    /**
     * -1 means unset for both levels. setData seeds them from the config defaults, and onBitrate
     * sets them to 0 and 1 for the HD label or to 1 and 2 for any other label.
     */
    private var aliveLevel = -1
    private var historyLevel = -1
    var isFinishedInit: Boolean = false               //是否初始化完成
    /**
     * Holds the recorded segments given before or after init, so initP2PVideoParams can hand them
     * to the player once the player exists.
     */
    var recordedList = CopyOnWriteArrayList<PortraitNormalTimeRuleVideoPlayer.RecordTime>()
    /**
     * The selected time and date default to the moment the fragment is built and are replayed onto
     * the player in initP2PVideoParams.
     */
    private var selectTimeInMillis: Long = System.currentTimeMillis()
    private var selectDateInMillis: Long = System.currentTimeMillis()
    private var selectTime: Long = 0
    /**
     * When true, initP2PSource takes one player from P2PVideoPlayerPools and clears the flag, so a
     * later call builds a new player instead.
     */
    private var isReusable: Boolean = false

    /**
     * Built on first use in showRecordConfirmDialog and reused afterwards. onRecordFinish and
     * onRecordError dismiss it along with recordingDialog.
     */
    private var recordConfirmDialog: CommonDialog? = null
    private var recordingDialog: CommonDialog? = null

    // 从播放器池中复用的播放器
    private var pooledP2PVideoPlayer: PortraitNormalTimeRuleVideoPlayer? = null
    /**
     * Prefers the pooled player and falls back to the newly built one. Every player call in this
     * class goes through here, so the code works the same whichever path initP2PSource took.
     */
    private val p2PVideoPlayer: PortraitNormalTimeRuleVideoPlayer?
        get() {
            return pooledP2PVideoPlayer ?: p2PVideoPlayerNew
        }

    /**
     * Kept so initP2PVideoParams can attach it when the listener was set before the player
     * existed.
     */
    var listener: PortraitNormalTimeRuleVideoPlayer.onEventListener? = null
    /**
     * Inflated once by initTextCover and added as a child of the player view.
     */
    var textCover: TextView? = null

    /**
     * Built once in showCapture. captureFilePath is updated on every call so the edit callback,
     * created only once, always opens the newest capture.
     */
    private var dialog: TaskOnlineInspectionCheckItemCaptureDialog? = null
    private var captureFilePath: String = ""

    /**
     * Called from the player's onProgress with the relative timestamp and the config's startTime,
     * letting the host map progress back to absolute time.
     */
    var onTimeChangeListener: ((relativeTimestamp: Int, startTime: Long) -> Unit)? = null

    companion object {

        fun newInstance(): TaskOnlineInspectionDetailVideoFragment =
                TaskOnlineInspectionDetailVideoFragment()

    }

    /**
     * Resolved from Koin on first use. Its checks decide whether the player offers recording,
     * screenshots and audio.
     */
    private val bizPermission: IBizPermission by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(IBizPermission::class.java)
    }

    /**
     * Only built by initP2PSource when no pooled player is available.
     */
    private var p2PVideoPlayerNew: PortraitNormalTimeRuleVideoPlayer? = null

    /**
     * Replaced with a fresh bean for the new SN in setData. It is filled month by month from
     * playback-days events, and only this class can assign it.
     */
    var playbackDaysBean = PlaybackDaysBean()
        private set

    /**
     * Left empty because all player setup depends on config and listeners that the host supplies
     * before initData.
     */
    override fun initView() {}


    /**
     * 设置视频历史数据
     */
    fun setRecordedTimeList(data: List<PortraitNormalTimeRuleVideoPlayer.RecordTime>?) {
        recordedList.clear()
        data?.let {
            for (time in it) {
                recordedList.add(time)
            }
        }
        if (isFinishedInit) {
            p2PVideoPlayer?.run { this.setRecordedTimeList(recordedList) }
        }
    }

    /*
    委托方法
     */
    fun setEventListener(listener: PortraitNormalTimeRuleVideoPlayer.onEventListener) {
        // Same caching pattern as setRecordedTimeList: kept now, and applied to the player now
        // only if init has already run.
        this.listener = listener
        if (isFinishedInit) {
            p2PVideoPlayer?.run { this.setEventListener(listener) }
        }
    }

    /**
     * Unlike the other setters this value is not cached, so a call made before initData has no
     * effect.
     */
    fun setLiveViewVisibility(isVisible: Boolean) {
        if (isFinishedInit) {
            p2PVideoPlayer?.setLiveViewVisibility(isVisible)
        }
    }


    /**
     * 隐藏时间覆盖层
     */
    fun hideTimeCover() {
        textCover?.run { this.setVisibility(false) }
    }


    /**
     * 设置指定选择时间
     * @param timeInMillis 选择时间，单位为毫秒
     */
    fun setSelectTime(timeInMillis: Long) {
        // Cached so initP2PVideoParams can replay it. The player receives it now only after init.
        this.selectTimeInMillis = timeInMillis
        if (isFinishedInit) {
            p2PVideoPlayer?.run { this.setSelectTime(timeInMillis) }
        }
    }

    /**
     * 设置指定日期
     * @param dateInMillis 选择时间，单位为毫秒
     */
    fun setSelectDate(dateInMillis: Long) {
        // Cached the same way as the select time.
        this.selectDateInMillis = dateInMillis
        if (isFinishedInit) {
            p2PVideoPlayer?.run { this.setSelectDate(dateInMillis) }
        }
    }

    /**
     * Order matters: the flag is set first so the setters forward to the player, then the player
     * and source are built before their parameters and the text cover are applied to them. After
     * that come today's history segments (0 selects today) and the playback days for three months
     * ending now, with the end given in seconds.
     */
    override fun initData() {
        isFinishedInit = true
        initP2PSource()
        initP2PVideoParams()
        initTextCover()
        getVideoList(0)
        config?.run {
            sn?.let {
                getDataHistory(it, System.currentTimeMillis() / 1000L, 3)
            }
        }

    }


    /**
     * Applies preview mode, scale, recording limit, permission-based features, the cached time
     * data and the event listener, then installs the video callbacks that react to user actions on
     * the player.
     */
    private fun initP2PVideoParams() {
        val activity: TaskOnlineInspectionDetailActivity? =
                activity as? TaskOnlineInspectionDetailActivity
        // 设置视频模式
        p2PVideoPlayer?.run {
            this.setVideoParams(P2PVideoParams().apply {
                this.setHasPreview(true)
                this.setVideoScale(2)
            })
        }

        p2PVideoPlayer?.setMaxRecordTime(120L) //设置最大录制时长

        // 设置是否能录像，是能截屏，是能播放音频
        p2PVideoPlayer?.setCanRecordVideo(bizPermission.checkPermission(BizPermEnum.VIActionRecording))
        p2PVideoPlayer?.setCanScreenshot(bizPermission.checkPermission(BizPermEnum.VIActionScreenshots))
        p2PVideoPlayer?.setCanPlayAudio(bizPermission.checkPermission(BizPermEnum.VIActionAudio))

        // 是否支持设备旋转进入全屏
        p2PVideoPlayer?.setSupportScalable(true)

        // 设置录像时间段及选中的时间、日期
        p2PVideoPlayer?.setRecordedTimeList(recordedList)
        p2PVideoPlayer?.setSelectTime(this.selectTimeInMillis)
        p2PVideoPlayer?.setSelectDate(this.selectDateInMillis)

        // 设置监听
        p2PVideoPlayer?.setEventListener(listener)

        // 设置进度监听
        p2PVideoPlayer?.setVideoListener(object : P2PVideoView.VideoListener {
            // Example: the HD label sets live level 0 and history level 1; any other label sets 1
            // and 2. The player then shows loading, resets its start time and reconnects with the
            // changed config.
            override fun onBitrate(bitrate: String) {
                if (TextUtils.equals(bitrate, getString(R.string.video_bitrate_hd))) {
                    aliveLevel = 0
                    historyLevel = 1
                } else {
                    aliveLevel = 1
                    historyLevel = 2
                }
                p2PVideoPlayer?.hideHintView()
                p2PVideoPlayer?.showLoading()
                p2PVideoPlayer?.resetStartTime()
                // Both levels are written into the shared config before changeP2PConfig so the new
                // stream uses them.
                if (aliveLevel != -1) {
                    config?.aliveLevel = aliveLevel
                }
                if (historyLevel != -1) {
                    config?.level = historyLevel
                }
                p2PVideoPlayer?.changeP2PConfig(config)
            }

            override fun onVoice(isOpen: Boolean) {
                // The player's flag is the inverse of the UI toggle, so an open voice button means
                // silence false.
                p2PVideoPlayer?.setSilence(!isOpen)
            }

            // A speed change rewrites only config.speed and reconnects with the changed config,
            // showing loading meanwhile.
            override fun onSpeed(speed: Int) {
                p2PVideoPlayer?.hideHintView()
                p2PVideoPlayer?.showLoading()
                config?.speed = speed
                p2PVideoPlayer?.changeP2PConfig(config)
            }

            override fun onTalk() {
            }

            // Reports the recording start through VideoTrackUtil when a config exists, then covers
            // the page with the activity's record mask sized to the player.
            override fun onStartRecord() {
                //开始录屏
                config?.let {
                    VideoTrackUtil.logVideoOperateForInspection(2, it)
                }
                showRecordMask()

            }

            override fun onRecordingStop() {
                // Stopping asks for confirmation first; the recording only ends when the dialog's
                // right button calls stopRecord.
                showRecordConfirmDialog()
            }

            override fun onDelete() {
            }

            // Builds a VideoRecord from the raw files, mixes audio and video into one mp4, then
            // either hands it to the activity for cloud upload or saves it locally as inspection
            // type 2.
            override fun onRecordFinish(preIDRTime: Long, recordStartTime: Long, recordEndTime: Long, videoFilePath: String?, videoType: Int,
                       audioFilePath: String?, audioFileType: Int, avgFps: Int) {
                //录屏结束
                recordConfirmDialog?.dismissAllowingStateLoss()
                recordingDialog?.dismissAllowingStateLoss()

                val record = VideoRecord()
                record.id = UUID.randomUUID().toString()
                record.audioFilePath = audioFilePath
                val audio = audioFilePath?.let { File(it) }
                // Audio counts as present only if the path is non-null and the file exists with a
                // non-zero length.
                record.hasAudio = audio != null && audio.exists() && audio.length() > 0
                // The three timestamps are divided by 1000 with integer truncation. Example: start
                // 1_000_000_000_500 and end 1_000_000_030_200 become 1_000_000_000 and
                // 1_000_000_030.
                record.preIDRTime = preIDRTime / 1000
                record.recordStartTime = recordStartTime / 1000
                record.recordEndTime = recordEndTime / 1000
                record.avgFps = avgFps
                record.videoFilePath = videoFilePath
                record.audioType = audioFileType
                record.videoType = videoType

                //日志记录所需参数
                val map: MutableMap<String, String> = mutableMapOf()
                map.put("audioFilePath", audioFilePath ?: "")
                map.put("preIDRTime", preIDRTime.toString())
                map.put("recordStartTime", recordStartTime.toString())
                map.put("recordEndTime", recordEndTime.toString())
                map.put("audioType", audioFileType.toString())
                map.put("videoType", videoType.toString())

                config?.let {
                    record.cameraName = it.getCameraName()
                    record.cameraSn = it.sn

                    map.put("configName", it.getCameraName() ?: "")
                    map.put("configCameraSn", it.sn)
                }

                deviceBean?.let {
                    record.shopId = it.shop_id
                    record.shopName = it.shop_name

                    map.put("shop_id", it.shop_id)
                    map.put("shop_name", it.shop_name)
                }
                record.uid = DataCenter.getInstance().uid
                record.companyId = DataCenter.getInstance().getCompanyID()
                record.token = DataCenter.getInstance().token
                // The mixed file goes into the raw video's folder under a random name. Example:
                // "/a/b/v.h264" gives "/a/b/" plus a UUID plus ".mp4". A path with no slash gives
                // index 0 and a bare file name.
                val result = videoFilePath!!.substring(
                        0,
                        videoFilePath.lastIndexOf("/") + 1
                )
                record.mixtureFilePath = result + UUID.randomUUID() + ".mp4"
                record.status = 1
                record.createTime = System.currentTimeMillis()
                record.updateTime = System.currentTimeMillis()
                // A false result ends handling with a toast, and nothing is uploaded or saved.
                val ret = VideoRecordManage.getInstance().audioVideoMixtureNoCache(record)

                // The mask is hidden before the result is checked, so it disappears even when
                // mixing fails.
                activity?.taskOnlineHideRecordMask()
                if (!ret) {
                    ToastUtil.toastMsg(getString(R.string.task_online_max_error))
                    return
                }

                // 当前视频需直接上传云端
                val onCurrentVideoState = MemoryCache.getInstance().getInt("onCurrentVideoState", 0)
                if (onCurrentVideoState == 1) {
                    MemoryCache.getInstance().set("onCurrentVideoState", 0)
                    activity?.uploadCurrentVideoCloud(record)
                    return
                }

                val mixtureFile = File(record.mixtureFilePath)
                //日志记录
                val mixtureFilePath = record.mixtureFilePath
                map.put("mixtureFilePath", mixtureFilePath)

                // Turns the truncated record times back into milliseconds. For the example above:
                // (1_000_000_030 − 1_000_000_000) × 1000 = 30000.
                val videoLengths = ((record.recordEndTime - record.recordStartTime) * 1000L).toInt()

                saveRecord(2, videoLengths, mixtureFile, map) {
                    (this@TaskOnlineInspectionDetailVideoFragment.activity as? TaskOnlineInspectionDetailActivity)?.dismissLoadingDialog()
                }

            }

            // Closes both record dialogs, shows the player's message and stops recording so the
            // player leaves the recording state.
            override fun onRecordError(msg: String?) {
                if (recordConfirmDialog != null) {
                    recordConfirmDialog!!.dismissAllowingStateLoss()
                }
                if (recordingDialog != null) {
                    recordingDialog!!.dismissAllowingStateLoss()
                }
                ToastUtil.toastMsg(msg)
                if (binding != null && p2PVideoPlayer != null) {
                    p2PVideoPlayer?.stopRecord()
                }
            }

            override fun onMultiToSingle() {

            }

            override fun onScreenShot(bitmap: Bitmap) {
                //截屏
                saveBitmapToLocal(bitmap)
            }

            override fun onProgress(relativeTimestamp: Int) {
                // Forwards the progress together with the playback start time held in config.
                XLog.d("p2p onProgress==== ")
                onTimeChangeListener?.invoke(relativeTimestamp, config!!.startTime)
            }

            // Only the flag is stored here; showRecordMask reads it when recording starts.
            override fun onSwitchScreen(isVerticalScreen: Boolean) {
                //竖屏 -- true
                //横屏 -- false
                this@TaskOnlineInspectionDetailVideoFragment.isVerticalScreen = isVerticalScreen
            }

        })
    }

    /**
     * Seeks the current player directly, without reloading the day's segments.
     */
    fun jumpToVideoRecord(time: Long) {
        p2PVideoPlayer?.jumpToVideoRecord(time)
    }

    /**
     * Loads the segments of the day containing time, then marks a pending jump that handleUIEvent
     * performs once a history list arrives while the config's SN equals sn.
     */
    fun jumpToVideoRecord(time: Long, sn: String) {
        getVideoList(time)
        jumpToVideoRecordTime = time
        jumpToVideoRecordSN = sn
        needJumpToVideoRecord = true
    }

    /**
     * Uses the device bean's shop id and SN, or empty strings when no bean was set, and closes the
     * activity's loading dialog when the save completes.
     */
    private fun saveRecord(type: Int, duration: Int, file: File, map: Map<String, String>) {
        VideoInspectionRepository.save(
                this.deviceBean?.shop_id ?: "",
                this.deviceBean?.sn ?: "",
                type, duration, file, map) {
            (activity as? TaskOnlineInspectionDetailActivity)?.dismissLoadingDialog()
        }
    }

    /**
     * Callers in this class pass type 1 for screenshots (duration 0) and type 2 for recordings
     * (duration in milliseconds). A missing device bean gives empty shop id and SN.
     */
    fun saveRecord(type: Int, duration: Int, file: File, extensions: Map<String, String>,
                   callBack: (VideoInspectionEntity) -> Unit) {
        VideoInspectionRepository.save(
                this.deviceBean?.shop_id ?: "",     //店铺Id
                this.deviceBean?.sn ?: "",       //设备sn
                type,                                  //记录类型
                duration,                                              //时长
                file,                                                //文件
                extensions, callBack)                                           //扩展信息
    }

    /**
     * The mask needs the player's current height and orientation; nothing is shown when there is
     * no player.
     */
    private fun showRecordMask() {
        val activity = getActivity() as? TaskOnlineInspectionDetailActivity
        p2PVideoPlayer?.let {
            val height = it.getHeight()
            activity?.taskOnlineShowRecordMask(height, isVerticalScreen)
        }
    }

    /**
     * Also clears any record mask left on the activity, since a new device is being shown.
     */
    fun setDeviceBean(bean: VideoDeviceBean) {
        this.deviceBean = bean
        (activity as? TaskOnlineInspectionDetailActivity)?.taskOnlineHideRecordMask()
    }

    /**
     * Tells the activity whether a recording is running so it can decide how to handle back; while
     * recording, a warning dialog is shown as well.
     */
    fun onFragmentBackPressed() {
        val activity: TaskOnlineInspectionDetailActivity? =
                activity as? TaskOnlineInspectionDetailActivity
        if (source?.isRecording() == true) {
            activity?.showRecordingDialog()
            activity?.isRecording = true
        } else {
            activity?.isRecording = false
        }
    }

    /**
     * True when the player itself handled back, for example by leaving landscape; false when there
     * is no player.
     */
    fun isOnLandscapeBack(): Boolean {
        return p2PVideoPlayer?.onBackPressed() ?: false
    }

    /**
     * Stops and releases the player only after the activity has cleared its isFirst flag.
     */
    fun p2pVideoStopPlay() {
        val activity = activity as? TaskOnlineInspectionDetailActivity
        if (p2PVideoPlayer != null && !activity!!.isFirst) {
            p2PVideoPlayer?.stopPlay()
            p2PVideoPlayer?.release()
        }
    }

    /**
     * The dialog is built once. The left button only closes it, so recording goes on; the right
     * button closes it, stops the recording and hides the mask.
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
                p2PVideoPlayer?.stopRecord()
                (activity as? TaskOnlineInspectionDetailActivity)?.taskOnlineHideRecordMask()
            }
        }
        recordConfirmDialog?.show(requireFragmentManager(), "record_confirm")
    }

    private fun showRecordingDialog() {
        val activity = this.requireActivity()
        // The language is reset before the strings below are read, so the dialog text follows the
        // app's language setting.
        MultiLanguages.resetDefaultLanguage(activity) //重设语言
        if (recordingDialog == null) {
            recordingDialog = CommonDialog()
        }
        recordingDialog?.setTitle(getString(R.string.video_record_dialog_title_2), true, true)
        recordingDialog?.setContent(getString(R.string.video_record_dialog_content_2), true)
        recordingDialog?.setSingleButton(getString(R.string.video_record_dialog_button_3), Color.parseColor("#006BD6")) {
            recordingDialog?.dismissAllowingStateLoss()
        }
        recordingDialog?.show(requireFragmentManager(), "recording")
    }

    /**
     * Attaches a player view to rlVideo, either a pooled one moved out of its old parent or a new
     * one, then creates the stream source and hands it to the player with config.
     */
    private fun initP2PSource() {
        if (isReusable) {
            isReusable = false
            pooledP2PVideoPlayer = P2PVideoPlayerPools.getInstance().getPlayer()
        }
        pooledP2PVideoPlayer?.let {
            (it.getContext() as MutableContextWrapper).baseContext = this.context
            // A View can have only one parent, and addView throws IllegalStateException if the old
            // parent still holds it.
            pooledP2PVideoPlayer?.parent?.run { (this as ViewGroup).removeView(pooledP2PVideoPlayer) }
            source = pooledP2PVideoPlayer?.source

            binding.rlVideo.addView(pooledP2PVideoPlayer)
            pooledP2PVideoPlayer?.setEnableMenu(true)
            pooledP2PVideoPlayer?.showMenu()
        }
        if (pooledP2PVideoPlayer == null) {
            // Built on a MutableContextWrapper as well, so this player's context can be swapped in
            // the same way later.
            p2PVideoPlayerNew = PortraitNormalTimeRuleVideoPlayer(MutableContextWrapper(context))
            p2PVideoPlayerNew?.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            binding.rlVideo.addView(p2PVideoPlayerNew)
        }
        p2PVideoPlayer?.shouldHideRecordWhenPortrait(true)
        p2PVideoPlayer?.setShouldHideRecordWhenPortrait()
        // Clears the pooled-player key in MemoryCache once a player has been attached.
        MemoryCache.getInstance().remove("reusable_video_player")

        // 创建数据源
        source = if (config != null && config!!.device_type == 3) {
            SourceManager.getInstance().createSource(SourceManager.SourceType.TYPE_P2P)
        } else {
            SourceManager.getInstance().createSource(SourceManager.SourceType.TYPE_RTSP)
        }
        source?.run {
            // 设置消息回调
            this.setCallback(object : GBStreamCallback(this@TaskOnlineInspectionDetailVideoFragment.config?.sn) {

                // When resultCode is not 441, the stream counts as playing only once the player's
                // decoder has a MediaCodec. The UI work is posted to the player view so it runs on
                // the main thread.
                override fun onSuccess(resultCode: Int, vararg params: Any) {
                    XLog.d("p2p onSuccess==== : $resultCode")
                    if (resultCode == 441) {
                        p2PVideoPlayer?.run {
                            this.config
                                ?.run {
                                    // 错误码为441时更新token后恢复播放
                                    this.gb_rtsp_config?.token = DataCenter.getInstance().gbRtspToken
                                    p2PVideoPlayer?.resumePlay()
                                }
                        }
                    } else {
                        if (p2PVideoPlayer != null && p2PVideoPlayer?.videoCodeCPlayer != null) {
                            var videoCodeCPlayerMedicCodec = p2PVideoPlayer?.videoCodeCPlayer?.mediaCodec
                            if (videoCodeCPlayerMedicCodec != null) {
                                videoType = 2
                                setCanStartPlay(true)
                                p2PVideoPlayer?.post {
                                    val activity = activity as TaskOnlineInspectionDetailActivity
                                    activity.startHourMeter(true)
                                    p2PVideoPlayer?.hideHintView()
                                    p2PVideoPlayer?.hideLoading()
                                    if (isFristShowMenu) {
                                        isFristShowMenu = false
                                        p2PVideoPlayer?.showMenu()
                                    }
                                }
                            }
                        }
                    }
                }

                // Every error first sets the state to no data. Codes 0 and 440 stop there. Other
                // codes stop recording on the UI thread and, when getHintStr knows the code, show
                // its hint and put the state back to loading.
                override fun onError(resultCode: Int, vararg params: Any?) {
                    super.onError(resultCode, *params)
                    videoType = 3
                    XLog.d("p2p onError=== : $resultCode")
                    if (resultCode == 0 || resultCode == 440) {
                        return
                    }
                    if (p2PVideoPlayer != null) {
                        p2PVideoPlayer?.post {
                            p2PVideoPlayer?.stopRecord()
                            val hintStrId: Int = getHintStr(resultCode)
                            // Codes that getHintStr does not know return 0, so only the stopRecord
                            // above runs and the current view stays as it is.
                            if (hintStrId != 0) {
                                p2PVideoPlayer?.playEndNextAction(resultCode)
                                videoType = 1
                                p2PVideoPlayer?.videoState(5)
                                p2PVideoPlayer?.showHintView(getString(hintStrId), resultCode == 3)
                                p2PVideoPlayer?.hideMenuView()

                                val activity = activity as TaskOnlineInspectionDetailActivity
                                activity.isPlayback = false
                                activity.stopHourMeter()
                            }
                        }
                    }
                }
            })
        }


        this.config?.run {
            this@TaskOnlineInspectionDetailVideoFragment.deviceBean?.let {
                // The device's latest capture becomes the cover image before the config is handed
                // to the player.
                this.coverUrl = it.latest_capture
            }
            p2PVideoPlayer?.setSource(this@TaskOnlineInspectionDetailVideoFragment.config, source)
        }
        p2PVideoPlayer?.setPageType("TaskOnlineInspectionDetailVideoFragment")
    }

    /**
     * Sets the live flag (every device_type except 3), seeds both quality levels from the config's
     * defaults, and starts a new playback-days bean for this SN, dropping months loaded for an
     * earlier device.
     */
    fun setData(config: StreamConfig) {
        this.config = config
        // 是否直播
        config.isAlive = config.device_type != 3
        aliveLevel = config.getAliveLevelWithDefault()
        historyLevel = config.getLevelWithDefault()

        playbackDaysBean = PlaybackDaysBean()
        playbackDaysBean.sn = config.sn
    }

    fun setCanStartPlay(isCan: Boolean) {
        this.canstartplay = isCan
    }

    /**
     * Defaults to true. onVisible only starts playback while it is true, showNoDataView clears it,
     * and setHistoryPlayState starts play itself only when it is false.
     */
    private var canstartplay = true
    /**
     * 开启直播流播放
     */
    fun setStartAlivePlayState() {
        if (!isFinishedInit) {
            return
        }
        if (p2PVideoPlayer != null) {
            videoType = 1
            val activity = activity as TaskOnlineInspectionDetailActivity
            config?.run {
                this.isAlive = this.device_type != 3
                this.startTime = 0
                this.endTime = 0
            }
            if (historyLevel != -1) {
                config?.level = historyLevel
            }
            if (aliveLevel != -1) {
                config?.aliveLevel = aliveLevel
            }


            p2PVideoPlayer?.setSource(config, source)
            p2PVideoPlayer?.hideHintView()
            p2PVideoPlayer?.hideVoice()
            p2PVideoPlayer?.showLoading()
            XLog.d("startAlivePlay $config")
            if (activity.isFirst) {
                activity.isFirst = false
            }
            p2PVideoPlayer?.startPlay()
            activity.lastIsAlive = true
        }
        val selectDateTime: Long = System.currentTimeMillis()
        setSelectDate(selectDateTime)
        setSelectTime(selectDateTime)
        setCanStartPlay(true)
    }

    /**
     * 开启历史记录流播放
     */
    fun setHistoryPlayState(startTimes: Long, endTimes: Long, type: String) {
        val activity: TaskOnlineInspectionDetailActivity? =
                activity as? TaskOnlineInspectionDetailActivity
        textCover?.run { this.visibility = View.GONE }
        if (p2PVideoPlayer != null) {
            videoType = 1
            p2PVideoPlayer?.setLiveViewVisibility(true)
            config?.run {
                this.isAlive = false
                this.startTime = startTimes
                this.endTime = endTimes
                this.videoType = type
                this.level = 1
            }
            p2PVideoPlayer?.setSource(config, source)
            p2PVideoPlayer?.hideHintView()
            p2PVideoPlayer?.showLoading()
            p2PVideoPlayer?.hideVoice()
            p2PVideoPlayer?.changeP2PConfig(config)
            activity?.lastIsAlive = false
        }
        setSelectDate(startTimes)
        setSelectTime(startTimes)

        // startPlay is called here only when play was disabled, for example after showNoDataView,
        // because otherwise changeP2PConfig above has already restarted the stream.
        if(!canstartplay) {
            p2PVideoPlayer?.startPlay()
        }
        setCanStartPlay(true)
    }

    /**
     * Only the playing state (2) takes a screenshot; the other states show a tip. Capture and file
     * writing run on the IO dispatcher, and the dialog is shown from a Main coroutine because
     * fragment dialogs must be shown on the main thread.
     */
    fun screenShot() {
        when (videoType) {
            3 -> ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_8))
            1 -> ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_7))
            2 -> GlobalScope.launch(Dispatchers.IO) {
                config?.let {
                    VideoTrackUtil.logVideoOperateForInspection(1, it)
                }
                p2PVideoPlayer?.screenshot()?.run {
                    if (takePhotoType == 0) {
                        this@TaskOnlineInspectionDetailVideoFragment.saveBitmapToLocal(this)
                    } else {
                        TaskOnlineInspectionDetailActivity.isUploadLoadingImg = true
                        XLog.d("GlobalScopeGlobalScope")
                        // The file is named after the current milliseconds. A null path is passed
                        // to showCapture as an empty string.
                        val path = PhotoUtils.saveBitmap2file(this, System.currentTimeMillis().toString())

                        GlobalScope.launch(Dispatchers.Main) {
                            showCapture(path ?: "", this@run)
                        }

                    }
                }
            }
        }
    }

    /**
     * Asks for one local calendar day of segments, in seconds. Example: if midnight is
     * 1_000_000_000_000 ms, start_time is 1_000_000_000 and end_time is (1_000_000_000_000 +
     * 86_400_000) / 1000 − 1 = 1_000_086_399.
     */
    fun getVideoList(currentSelectTime: Long) {
        this.selectTime = currentSelectTime
        val selectDateTime =
                if (currentSelectTime > 0) Date(currentSelectTime) else Date()
        // 获取日期0点的时间戳，切记，机子上的时间戳是13位的，传过去服务器的时间戳是10位的，所以取出来后传给服务器要/1000
        selectDateTime.hours = 0
        selectDateTime.minutes = 0
        selectDateTime.seconds = 0

        // Setting hours, minutes and seconds keeps the milliseconds of the original time; dividing
        // by 1000 and multiplying back removes them.
        val beginTime = selectDateTime.time / 1000L * 1000
        if (config != null) {
            val request = CameraVideoHistoryRequest()
            request.camera_sn = config!!.sn
            // 注意 endTime不能设成beginTime+24*60*60做结束时间，这样会将第二天0点0分0秒的数据也拿出去
            request.end_time = (beginTime + 24 * 60 * 60 * 1000) / 1000L - 1
            request.start_time = beginTime / 1000L
            XLog.d(request.toString())
            // The request runs on the calling thread. A non-null result is broadcast as the OK
            // event, and a null result sends no event.
            CameraEngine
                    .getInstance()
                    .getCameraVideoHistoryList(request)?.let {
                        XApp.sendEvent(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK, it.list)
                    }
        }
    }


    /**
     * Removes all six event registrations made in onVisible, then stops playback, releases the
     * player and stops any recording while the page is hidden.
     */
    override fun onInvisible() {
        super.onInvisible()
        XApp.self().getEventController()
                .removeUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_OK, this)
        XApp.self().getEventController()
                .removeUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_FAIL, this)

        XApp.self().getEventController()
                .removeUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK, this)
        XApp.self().getEventController()
                .removeUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL, this)

        XApp.self().getEventController()
                .removeUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK, this)
        XApp.self().getEventController()
                .removeUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL, this)
        p2PVideoPlayer?.stopPlay()
        p2PVideoPlayer?.releasePlayer()
        p2PVideoPlayer?.stopRecord()
    }

    override fun onVisible() {
        super.onVisible()
        XApp.self().getEventController()
                .addUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_OK, this)
        XApp.self().getEventController()
                .addUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_FAIL, this)

        XApp.self().getEventController()
                .addUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK, this)
        XApp.self().getEventController()
                .addUIEventListener(EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL, this)

        XApp.self().getEventController()
                .addUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK, this)
        XApp.self().getEventController()
                .addUIEventListener(EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL, this)


        // Playback resumes automatically, with 500 passed to startPlay, unless showNoDataView has
        // disabled it.
        if (canstartplay) {
            p2PVideoPlayer?.startPlay(500)
        }
    }

    override fun onDestroy() {
        // The P2P connection is closed and the player released before the base class destroys the
        // fragment.
        p2PVideoPlayer?.closeP2P()
        p2PVideoPlayer?.release()
        super.onDestroy()
    }

    /**
     * Maps an error code to a hint string, or 0 when no hint applies. Code 3 depends on the
     * player's config: in playback it offers the next segment if one exists, otherwise live; in
     * live it reports that play ended. Code 501 picks live or replay failure from this fragment's
     * config.
     */
    private fun getHintStr(resultCode: Int): Int {
        when (resultCode) {
            1 -> return R.string.cam_busy_retry
            2, 506 -> return R.string.nvr_error
            3 -> {
                val playerConfig = p2PVideoPlayer?.config
                if (playerConfig != null && !playerConfig.isPlayAlive()) {
                    return if (p2PVideoPlayer?.nextRecordTime != null) {
                        R.string.end_play_play_next
                    } else {
                        R.string.end_play_to_live
                    }
                } else {
                    return R.string.play_ended
                }
            }
            1001 -> return R.string.media_codec_error
            500 -> return R.string.cam_play_failed
            501 -> if (config != null && config!!.isPlayAlive()) {
                return R.string.cam_play_failed
            } else {
                return R.string.cam_replay_failed
            }
            502 -> return R.string.cam_login_failed
            503 -> return R.string.cam_connect_failed
            504 -> return R.string.p2p_disconnected
        }
        return 0
    }


    /**
     * 展示并获取截图
     *
     * @param bitmap
     */
    fun showCapture(filePath: String, bitmap: Bitmap?) {
        if (dialog == null) {
            dialog = TaskOnlineInspectionCheckItemCaptureDialog()
            dialog?.mListener = object : TaskOnlineInspectionCheckItemCaptureDialog.OnListener {
                override fun onImgEdit() {
                    dialog?.dismissAllowingStateLoss()
                    ImgDoodleActivity.startActivity(requireActivity(), File(captureFilePath), this@TaskOnlineInspectionDetailVideoFragment.config?.sn, this@TaskOnlineInspectionDetailVideoFragment.config?.getCameraName(), "spot-check-center", "Inspection_Center")
                }

                override fun onSavePhoto(filePath2Wos: String?) {
                    filePath2Wos?.run {
                        dialog?.dismissAllowingStateLoss()
                        (this@TaskOnlineInspectionDetailVideoFragment.activity as TaskOnlineInspectionDetailActivity).showLoadingDialog()

                        TaskOnlineInspectionDetailActivity.isUploadLoadingImg = true
                        WosManager.asyncUploadFile("spot-check-center", "Inspection_Center", File(this), object : WosUploadCallback {
                            override fun onSuccess(url: String?) {
                                (this@TaskOnlineInspectionDetailVideoFragment.activity as? TaskOnlineInspectionDetailActivity)?.dismissLoadingDialog()
                                ToastUtil.toastMsg(R.string.capture_ok)
                            }

                            override fun onProgress(currentSize: Long, totalSize: Long) {}

                            override fun onFail(errorCode: Int, msg: String?) {
                                (this@TaskOnlineInspectionDetailVideoFragment.activity as? TaskOnlineInspectionDetailActivity)?.dismissLoadingDialog()
                                ToastUtil.toastMsg(R.string.capture_fail)
                            }
                        })
                    }
                }
            }
        }
        captureFilePath = filePath
        dialog?.setImgPath(filePath)
        dialog?.show(requireFragmentManager(), "task_img_capture")
    }

    /**
     * 保存bitmap到本地
     */
    private fun saveBitmapToLocal(bitmap: Bitmap) {
        // Each screenshot gets a unique name from the current milliseconds inside the shared
        // capture folder.
        val filePath = String.format("%s/%d_capture.jpg",
                FileUtil.getCommonPath("capture"),
                System.currentTimeMillis())
        ImageUtils.writeBitmap2File(bitmap, filePath)
        // Stored as type 1 with duration 0 and no extensions; the success toast is shown from the
        // repository callback.
        saveRecord(1, 0, File(filePath), mapOf()) {
            ToastUtil.toastMsg(getString(R.string.task_img_save_success))
        }
    }

    /**
     * Handles the history, capture and playback-days events registered in onVisible. Both history
     * results also finish a pending jumpToVideoRecord for the matching SN.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK -> {      //请求视频历史
                val selectDateTime = Date()
                // 获取日期0点的时间戳，切记，机子上的时间戳是13位的，传过去服务器的时间戳是10位的，所以取出来后传给服务器要/1000
                selectDateTime.hours = 0
                selectDateTime.minutes = 0
                selectDateTime.seconds = 0
                XLog.d(
                        "selectDateTime=11= ::: " + selectDateTime.time / 1000L * 1000 + " " + selectDateTime.time / 1000L * 1000
                )

                //处理数据
                val beginTime = msg.obj as List<CameraVideoHistoryList.History>
                // Stays null for an empty or missing list, so the player receives null instead of
                // an empty list.
                var dateS: MutableList<PortraitNormalTimeRuleVideoPlayer.RecordTime>? = null

                if (!beginTime.isNullOrEmpty()) {
                    dateS = mutableListOf()
                    beginTime.forEach {
                        // Segment bounds come in seconds and are turned into milliseconds before
                        // DataTool.getRelativeTime converts them for the time ruler.
                        var time = PortraitNormalTimeRuleVideoPlayer.RecordTime(
                                DataTool.getRelativeTime(it.start_time * 1000), DataTool.getRelativeTime(it.end_time * 1000), it.getVideoEncode()
                        )
                        dateS.add(time)
                    }
                }

                //录像趋势数据
                p2PVideoPlayer?.run { setRecordedTimeList(dateS) }
                // The pending jump is kept when the SN differs, so a later list for the right
                // camera can still perform it.
                if (needJumpToVideoRecord) {
                    val sn = p2PConfig?.sn
                    if (sn == jumpToVideoRecordSN) {
                        needJumpToVideoRecord = false
                        jumpToVideoRecord(jumpToVideoRecordTime)
                    }
                }
            }
            EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL -> {
                val selectDateTime = Date()
                // 获取日期0点的时间戳，切记，机子上的时间戳是13位的，传过去服务器的时间戳是10位的，所以取出来后传给服务器要/1000
                selectDateTime.hours = 0
                selectDateTime.minutes = 0
                selectDateTime.seconds = 0
                XLog.d(
                        "selectDateTime ::: " + selectDateTime.time / 1000L * 1000 + " " + selectDateTime.time / 1000L * 1000
                )
                // On failure the ruler is cleared, but a pending jump for the matching SN still
                // runs.
                p2PVideoPlayer?.run { setRecordedTimeList(null) }
                if (needJumpToVideoRecord) {
                    val sn = p2PConfig?.sn
                    if (sn == jumpToVideoRecordSN) {
                        needJumpToVideoRecord = false
                        jumpToVideoRecord(jumpToVideoRecordTime)
                    }
                }
            }
            EventConst.EVENT_SAVE_VIDEO_CAPTURE_FAIL -> {      // 截图失败
                var ac = activity
                // The events can arrive after the fragment is detached, so a null activity skips
                // the dialog and the toast.
                if (ac != null) {
                    (ac as TaskOnlineInspectionDetailActivity).dismissLoadingDialog()
                    ToastUtil.toastMsg(R.string.capture_fail)
                }
            }
            EventConst.EVENT_SAVE_VIDEO_CAPTURE_OK -> {      // 截图成功
                var ac = activity
                if (ac != null) {
                    (ac as TaskOnlineInspectionDetailActivity).dismissLoadingDialog()
                    ToastUtil.toastMsg(R.string.capture_ok)
                }
            }
            EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_OK -> {    // 查询HasPlaybackDays成功
                if (msg.obj != null) {
                    val response = msg.obj as HasPlaybackDaysResponse
                    Log.d("PlaybackDays", response.toString())
                    // Replies for another camera are ignored. Each month is stored under year +
                    // "-" + month, with month as an unpadded number from 1 to 12, and a month
                    // already present is overwritten.
                    if (response.sn == config?.sn) {
                        for (item in response.months) {
                            val playbackBean = getPlaybackBeanByMonthStart(item)
                            playbackDaysBean.map[playbackBean.year.toString() + "-" + playbackBean.month] =
                                    playbackBean
                        }
                        onPlaybackDaysResponse()
                    }
                }
            }
        }
    }

    /**
     * Runs only once. The overlay is inflated without a parent and then added to the player view.
     */
    private fun initTextCover() {
        if (textCover == null) {
            val contentView: View = layoutInflater.inflate(R.layout.cover_video_text, null)
            textCover = contentView.findViewById(R.id.tv_video_time)
            p2PVideoPlayer?.addView(textCover)
        }
    }

    /**
     * Recording starts only in the playing state, and the given maximum replaces the default set
     * in initP2PVideoParams.
     */
    fun startVideoRecord(max: Long) {
        when (videoType) {
            3 -> ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_18))
            1 -> ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_17))
            2 -> {
                p2PVideoPlayer?.setMaxRecordTime(max)
                p2PVideoPlayer?.startRecord()
            }
        }

    }

    fun setTextCoverTime(time: String) {
        // Hides the player's hint and menu views.
        if (p2PVideoPlayer != null) {
            p2PVideoPlayer?.hideHintView()
            p2PVideoPlayer?.hideMenuView()
        }
    }

    fun setTextVisibility() {
        if (textCover != null) {
            textCover?.setVisibility(View.GONE)
        }
    }

    /**
     * Marks no data, so screenshots and recording are refused, and disables the automatic start in
     * onVisible until setStartAlivePlayState or setHistoryPlayState enables it again.
     */
    fun showNoDataView() {
        if (p2PVideoPlayer != null) {
            videoType = 3
            p2PVideoPlayer?.hideLoading()
            p2PVideoPlayer?.stopPlay()
            p2PVideoPlayer?.hideMenuView()
            p2PVideoPlayer?.hideIvCover()
            p2PVideoPlayer?.showHintView(getString(R.string.no_video_data))
            setCanStartPlay(false)
        }
    }

    fun initVideoControlType() {
        p2PVideoPlayer?.initVideoControlType()
    }

    fun refreshLayout() {
        p2PVideoPlayer?.refreshLayout()
    }

    fun setConfigSilence() {
    }

    /**
     * Falls back to 0 when no player exists; selectDate falls back to the current time.
     */
    val currentTime: Long
        get() = p2PVideoPlayer?.getCurrentTime() ?: 0

    val selectDate: Long
        get() = p2PVideoPlayer?.getSelectDate() ?: System.currentTimeMillis()

    val p2PConfig: StreamConfig?
        get() = config

    /**
     * endDate is in seconds (initData passes now / 1000), and months is 3 for every caller here.
     * The reply arrives as a playback-days event.
     */
    private fun getDataHistory(sn: String, endDate: Long, months: Int) {
        val req = GetHasPlaybackDaysReq()
        req.sn = sn
        req.rightmost_date_0clock = endDate
        req.query_months = months
        CameraEngine.getInstance().getHasPlaybackDays(req)
    }

    /**
     * Only the playback-days listeners are removed here; onInvisible already removes all six
     * registrations.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        XApp.self().getEventController()
                .removeUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_OK, this)
        XApp.self().getEventController()
                .removeUIEventListener(EventConst.EVENT_GET_CAMERA_PLAYBACK_DAYS_FAIL, this)

    }

    /**
     * MonthStart is in seconds and is multiplied by 1000 for Calendar. Calendar months start at 0,
     * hence the +1. The default time zone decides the year and month, and a null day list leaves
     * days empty.
     */
    private fun getPlaybackBeanByMonthStart(item: HasPlaybackDaysResponse.MonthHasDaysBean): PlaybackDaysBean.PlaybackBean {
        val instance: Calendar = Calendar.getInstance()
        instance.setTimeInMillis(item.MonthStart.toLong() * 1000)
        val bean = PlaybackDaysBean.PlaybackBean()
        bean.year = instance.get(Calendar.YEAR)
        bean.month = instance.get(Calendar.MONTH) + 1
        item.HasPlaybackDays?.let {
            bean.days.addAll(it)
        }
        return bean
    }

    /**
     * Loads three months of playback days ending at endTime, and only when config has an SN.
     */
    fun requestNewPlaybackDays(endTime: Long) {
        config?.run {
            this.sn?.let {
                getDataHistory(it, endTime, 3)
            }
        }
    }

    /**
     * Pushes the whole accumulated bean to the activity's calendar fragment when one exists.
     */
    private fun onPlaybackDaysResponse() {
        val activity = activity as TaskOnlineInspectionDetailActivity
        val calendar: WhaleCalendar? = activity.whaleCalendar
        calendar?.fragment?.updatePlaybackData(playbackDaysBean)
    }

}
