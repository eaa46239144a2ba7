/*
 * Shows a 16:9 video tile for one device, with a cover view on top of a player view, and drives
 * auto-play through a small state machine in updateVideoState. When a controller moves the tile to
 * Connect, a 500 ms delay runs the connect animation. Playback starts one second later, and a stop
 * is scheduled ten seconds after that, which ends in PlayFinish and the finished callback. All
 * timed steps go through one main-looper handler, and removeAllRunnable cancels them whenever the
 * state leaves a playing path. Stream callbacks from the P2P or RTSP source are posted onto that
 * same handler before they touch state or views.
 */
package im.whale.isd.videoShop.demo

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.videoDevice.bean.StreamConfig
import im.whale.isd.videoDevice.ext.EquityStreamCallback
import im.whale.isd.videoDevice.ext.GBStreamCallback
import im.whale.isd.videoDevice.widget.video.ImpStreamTrackKt
import im.whale.isd.videoDevice.widget.video.PlayerMode
import im.whale.isd.videoShop.autoplay.VideoAutoPlayHelper
import im.whale.isd.videoShop.autoplay.VideoState
import im.whale.isd.videoShop.bean.AIEventClickBean
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.common.utils.VideoDeviceBeanUtils
import im.whale.isd.videoShop.demo.ui.VideoInspectionSingleScreenDemoActivity
import im.whale.isd.videoShop.engine.VideoShopEngine
import im.whale.p2p.P2PConnect
import im.whale.stream.common.SourceManager
import im.whale.stream.common.StreamSource
import com.tellalor.XApp
import java.text.SimpleDateFormat
import java.util.Date

class P2PDemoVideoAutoPlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), VideoAutoPlayHelper.VideoPlayController {

    companion object {
        const val TAG = "p2p-auto-player"
    }

    /**
     * Added at child index 0 in setupView, so it sits beneath the cover view.
     */
    var autoPlayer: DemoAutoVideoPlay? = null

    /**
     * Compared through its state field, not by identity; null only before the first update.
     */
    private var currentState: VideoState? = null
    private var coverClickListener: OnClickListener? = null

    private var videoCoverView: CoverAnimationDemoView? = null
    private var videoDeviceBean: VideoDeviceBean? = null

    private var startConnectTime: Long = 0
    private var p2PSource: StreamSource? = null
    private var p2pSourceCallback: GBStreamCallback? = null
    /**
     * The sn that p2pSourceCallback was built for, used to decide whether the callback can be
     * reused.
     */
    private var p2pSourceCallbackSn: String? = null
    /**
     * Stream configs keyed by camera sn, so a device seen again reuses its config instead of
     * building a new one.
     */
    private val cameraP2PConfigMap = mutableMapOf<String, StreamConfig>()
    /**
     * Called only from videoPlayFinishedAndStopRunnable, after the state is already PlayFinish.
     */
    internal var videoPlayFinishedCallback: VideoAutoPlayHelper.OnVideoPlayFinishedCallback? =
        null
    private val streamTrackListener by lazy {
        ImpStreamTrackKt().apply {
            updatePlayMode(PlayerMode.VideoList)
        }
    }
    /**
     * Bound to the main looper, so every runnable and posted callback below runs on the UI thread,
     * even when a stream callback fires on another thread.
     */
    private val autoPlayHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    // 开始播放
    private val videoStartPlayRunnable by lazy {
        // Runs one second after videoPlayRunnable. It moves the state to PlayVideo, and that
        // transition also removes the connect timeout.
        Runnable {
            // 开始播放之前先seek视频到头
            autoPlayer?.resetSeek()
            autoPlayer?.startPlay()
            videoCoverView?.animAtVideoStartPlay()
            updateVideoState(VideoState.PlayVideo)
        }
    }

    // 链接与播放
    private val videoPlayRunnable by lazy {
        // Starts the two timers from the moment the connect animation begins: play at +1 s and
        // forced stop at +10 s. The forced stop therefore lands about nine seconds after playback
        // starts.
        Runnable {
            videoCoverView?.animAtConnectStart()
            autoPlayHandler.postDelayed(videoStartPlayRunnable, 1000.toLong())
            autoPlayHandler.postDelayed(videoPlayFinishedAndStopRunnable, 10 * 1000.toLong())
        }
    }

    // 超时失败
    private val autoCancelConnectRunnable by lazy {
        // Ends a connect attempt that took too long. It moves the state to PlayFailed, which shows
        // the cover as playable again.
        Runnable {
            removeAllRunnable()
            stopAndReleasePlayer()
            updateVideoState(VideoState.PlayFailed)
        }
    }

    // 播放结束
    private val videoPlayFinishedAndStopRunnable by lazy {
        // In a Kotlin lambda, this is the enclosing layout, so the callback receives this tile and
        // its device bean. The state is set to PlayFinish before the callback runs, so
        // getVideoState already reports it.
        Runnable {
            autoPlayer?.stopPlay()
            stopAndReleasePlayer()
            updateVideoState(VideoState.PlayFinish)
            videoPlayFinishedCallback?.onVideoPlayFinished(this, videoDeviceBean)
            videoCoverView?.animAtVideoStopPlay()
        }
    }

    private fun stopAndReleasePlayer() {
        Log.d(TAG, "stop and release player resource")
        autoPlayer?.stopPlay()
        autoPlayer?.releasePlayer()
    }

    /**
     * Posted by the stream callback, so it can be cancelled by removeAllRunnable like the other
     * timers; the try keeps a failure in the state update from escaping the handler.
     */
    val runErrorInEquityPlayNum = Runnable {
        try {
            updateVideoState(VideoState.PlayFailedByEquity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val runErrorInEquityConcurrency = Runnable {
        try {
            updateVideoState(VideoState.PlayFailedByEquity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    init {
        setupView()
    }

    fun setOnCoverClickListener(onClickListener: OnClickListener) {
        coverClickListener = onClickListener
    }

    /**
     * A null bean is ignored. AI data is refreshed on every call, but the state, cover image, name
     * and player URL change only when the bean differs by equality, so rebinding the same device
     * leaves playback alone.
     */
    fun setVideoDeviceData(videoDevice: VideoDeviceBean?) {
        videoDevice?.let {
            setAIData(videoDevice)
            if (it != videoDeviceBean) {
                videoDeviceBean = it
                // Only alive_status 1 counts as online. Any other value shows the offline cover,
                // and the stream config is not built.
                if (it.alive_status == 1) {
                    Log.d(TAG, "create p2p video device")
                    createP2PConfig()
                    updateVideoState(VideoState.Init)
                } else {
                    updateVideoState(VideoState.DeviceUnavailable)
                }
                videoCoverView?.setCoverImage(it.latest_capture)
                videoCoverView?.setItemSpName(it.sp_name)
                Log.d("===devTs===", "${videoDeviceBean?.sn} ${videoDeviceBean?.sp_name}")
                // The device sn is used as the player URL.
                videoDeviceBean?.sn?.let { videoDeviceSn ->
                    autoPlayer?.setUrl(videoDeviceSn)
                }
                autoPlayer?.loadCover(it.latest_capture)
            }
        }
    }

    private fun setAIData(videoDevice: VideoDeviceBean) {
        videoCoverView?.refreshUI()
        // A device counts as an AI camera only when ai_ablities is non-null and non-empty.
        if (videoDevice.ai_ablities != null && videoDevice.ai_ablities?.size!! > 0) { // AI设备
            val aIEventList = arrayListOf<CoverAnimationDemoView.AIEventBean>()
            val aIEnableList = arrayListOf<CoverAnimationDemoView.AIEnableType>()
            videoDevice.ai_actor_events?.forEach {
                val createTime = it.time
                // time is read as epoch milliseconds and formatted in the default time zone. For
                // example, 3 600 000 gives 01:00:00 in UTC.
                val date = Date(createTime)
                val format = SimpleDateFormat("HH:mm:ss")
                val createTimeFormat = format.format(date)
                aIEventList.add(
                    CoverAnimationDemoView.AIEventBean(
                        it.image_address.path,
                        createTimeFormat,
                        it.time,
                        it.rule,
                        it.app_icon,
                        it.id
                    )
                )
            }
            videoDevice.ai_ablities?.forEach {
                aIEnableList.add(CoverAnimationDemoView.AIEnableType(it.rule, it.app_icon))
            }
            videoCoverView?.setAIEnableList(aIEnableList)
            videoCoverView?.setAIEventList(aIEventList)
            videoCoverView?.setIsAICamera(true)
            videoCoverView?.setAIEventOnClickListener(object :
                CoverAnimationDemoView.AIEventOnClickListener {
                // Reports the click to the engine and the app event bus, then opens the
                // single-screen activity with the device bean, its shop_id as subAppID, and the
                // event id.
                override fun onClick(timeInM: Long, eventRule: String, eventId: Long) {
                    VideoShopEngine.getInstance().sendAIActorEventClickEvent(eventId, eventRule)
                    XApp.sendEvent(EventConst.EVENT_START_GET_AI_EVENTS, AIEventClickBean(videoDevice.sn, eventId))
                    val intent =
                        Intent(context, VideoInspectionSingleScreenDemoActivity::class.java)
                    VideoDeviceBeanUtils.putVideoDeviceBean(intent, "deviceBean", videoDevice)
                    intent.putExtra("subAppID", videoDevice.shop_id)
                    intent.putExtra("eventId", eventId)
                    context.startActivity(intent)
                }
            })
            // The icon flag is false when there are AI events and true when the camera has
            // abilities but no events.
            if (aIEventList.size > 0) {
                videoCoverView?.changeAiIconStatus(false)
            } else {
                videoCoverView?.changeAiIconStatus(true)
            }
        } else {
            videoCoverView?.changeAiIconStatus(false)
            videoCoverView?.setIsAICamera(false)
            videoCoverView?.setAIEnableList(ArrayList())
            videoCoverView?.setAIEventList(ArrayList())
        }
    }

    /**
     * Clears every pending timer, including the connect timeout. A finished tile keeps PlayFinish,
     * so its finished cover is not replaced by the playable one.
     */
    override fun cancelVideoPlay() {
        removeAllRunnable()
        autoPlayHandler.removeCallbacks(autoCancelConnectRunnable)
        // 播放结束状态下不轻易重置
        if (currentState != VideoState.PlayFinish) {
            updateVideoState(VideoState.Init)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Forces height to width × 9 / 16 with integer division; a 1080 px width gives 607 px. Any
        // height passed in is ignored.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(widthMeasureSpec) * 9 / 16,
                MeasureSpec.EXACTLY
            )
        )
    }

    override fun getVideoPlayerView(): View {
        return this
    }

    private fun connectAndPlayVideo() {
        // An offline device never schedules a connect, so the Connect state then stays idle.
        if (videoDeviceBean?.alive_status == 1) {
            Log.d(TAG, "camera[${videoDeviceBean?.sn ?: "null"} connect P2P")
            autoPlayHandler.postDelayed(videoPlayRunnable, 500.toLong())
        }
    }

    override fun getVideoState(): VideoState? {
        return currentState
    }

    override fun getVideoDevice(): VideoDeviceBean? {
        return videoDeviceBean
    }

    override fun setVideoPlayFinishedCallback(callback: VideoAutoPlayHelper.OnVideoPlayFinishedCallback?) {
        // Passing null clears the callback.
        if (videoPlayFinishedCallback != callback) {
            videoPlayFinishedCallback = callback
        }
    }

    override fun updateVideoState(newState: VideoState?) {
        newState?.run {
            // 状态变更
            if (currentState == null || state != currentState?.state) {
                Log.d(TAG, "update state from ${currentState?.name ?: "null"} to $name")
                when (newState) {
                    VideoState.Init -> {
                        // Leaving Connect or PlayVideo for Init must stop the timers and release
                        // the player, or the pending start or stop would fire on a reset tile.
                        if (currentState == VideoState.Connect || currentState == VideoState.PlayVideo) {
                            removeAllRunnable()
                            stopAndReleasePlayer()
                        }
                        videoCoverView?.showPlayable()
                    }
                    VideoState.PlayVideo -> {
                        autoPlayHandler.removeCallbacks(autoCancelConnectRunnable)
                        videoCoverView?.animAtVideoStartPlay()
                    }
                    VideoState.PauseVideo -> {
                        // 设备下线状态，快速滑动等待
                        if (currentState == VideoState.DeviceUnavailable) {
                            return
                        }
                        removeAllRunnable()
                        stopAndReleasePlayer()
                        videoCoverView?.showPlayable()
                    }
                    VideoState.Connect -> {
                        // This call runs on every change into Connect, even when the checks below
                        // return early and the state does not change.
                        P2PConnect.getInstance().setKeepConnect("")
                        if (currentState == VideoState.DeviceUnavailable || currentState == VideoState.PlayVideo) {
                            // 正在播放或者下线？
                            return
                        }
                        // Reached only from a state other than DeviceUnavailable and PlayVideo, so
                        // currentState becomes Connect after the delayed play is queued.
                        connectAndPlayVideo()
                    }
                    VideoState.PlayFailed -> {
                        removeAllRunnable()
                        stopAndReleasePlayer()
                        videoCoverView?.showPlayable()
                    }
                    VideoState.PlayFinish -> {
                        removeAllRunnable()
                        stopAndReleasePlayer()
                        videoCoverView?.animAtVideoStopPlay()
                    }
                    VideoState.DeviceUnavailable -> {
                        videoCoverView?.showDeviceOffline()
                    }
                    VideoState.PlayFailedByEquity -> {
                        removeAllRunnable()
                        stopAndReleasePlayer()
                        videoCoverView?.hidePlayable()
                    }
                    else -> {
                    }
                }
                // Skipped by the early returns in the PauseVideo and Connect branches, so those
                // requests leave the previous state in place.
                currentState = newState
            } else {
                Log.d(TAG, "update state failed, is same to current ${currentState?.name}")
            }
        }
    }

    /**
     * Does not remove autoCancelConnectRunnable; cancelVideoPlay and the PlayVideo branch remove
     * it themselves.
     */
    private fun removeAllRunnable() {
        Log.d(TAG, "remove all play runnable")
        autoPlayHandler.removeCallbacks(videoPlayRunnable)
        autoPlayHandler.removeCallbacks(videoStartPlayRunnable)
        autoPlayHandler.removeCallbacks(videoPlayFinishedAndStopRunnable)
        autoPlayHandler.removeCallbacks(runErrorInEquityPlayNum)
        autoPlayHandler.removeCallbacks(runErrorInEquityConcurrency)
    }

    private fun createP2PConfig() {
        // A cache miss builds the config from the current bean and stores it. Configs with a null
        // or empty sn are returned but not cached.
        val p2pConfig = getVideoDeviceCacheBySn(videoDeviceBean?.sn) ?: run {
            val item = VideoAutoPlayHelper
                .videoDeviceBeanToP2PConfig(videoDeviceBean)
            putVideoDeviceCache(item)
            item
        }
        // Without a pid the config is not handed to the stream track listener, and the cover just
        // shows as playable.
        if (p2pConfig?.getPid() == null) {
            Log.d(TAG, "p2pConfig pid is null, ${p2pConfig?.shopName} - ${p2pConfig?.sn}")
            videoCoverView?.showPlayable()
            return
        } else {
            // Marks the config as locked before giving it to the stream track listener, which runs
            // in VideoList mode.
            p2pConfig.hasLock = true
            streamTrackListener.setP2PConfig(p2pConfig)
        }
    }

    private fun getVideoDeviceCacheBySn(sn: String?): StreamConfig? {
        if (sn == null) return null
        return cameraP2PConfigMap[sn]
    }

    private fun putVideoDeviceCache(p2pConfig: StreamConfig?) {
        if (p2pConfig == null) {
            return
        }
        val cameraSn = p2pConfig.sn
        if (!cameraSn.isNullOrEmpty()) {
            cameraP2PConfigMap[cameraSn] = p2pConfig
        }
    }

    private fun createP2PSource(p2pConfig: StreamConfig): StreamSource {
        // device_type 3 uses P2P, every other type uses RTSP
        p2PSource = if (p2pConfig.device_type != 3) {
            SourceManager.getInstance()
                .createSource(SourceManager.SourceType.TYPE_RTSP)
        } else {
            SourceManager.getInstance()
                .createSource(SourceManager.SourceType.TYPE_P2P)
        }
        // The callback is reused for later sources of the same sn and rebuilt when the sn
        // changes, so it always carries the sn of the current config.
        if (p2pSourceCallback == null || p2pSourceCallbackSn != p2pConfig.sn) {
            p2pSourceCallbackSn = p2pConfig.sn
            p2pSourceCallback = object : EquityStreamCallback(p2pConfig.sn) {
                override fun onErrorInEquityPlayNum() {
                    // 超过单账号的最大拉流数量
                    autoPlayHandler.post(runErrorInEquityPlayNum)
                }

                override fun onErrorInEquityConcurrency() {
                    // 并发拉流错误
                    autoPlayHandler.post(runErrorInEquityConcurrency)
                }

                override fun onEquitySuccess() {
                }

                override fun onSuccess(resultCode: Int, vararg objects: Any?) {
                    super.onSuccess(resultCode, *objects)
                    // Result code 441 is passed to the base class, but nothing else happens: no
                    // state change and no stop timer.
                    if (resultCode == 441) {
                        return
                    }
                    streamTrackListener.onSuccess(resultCode, *objects)
                    Log.d(TAG, "p2p onSuccess, result code is $resultCode")
                    // The state change is posted to the main thread. The stop timer is scheduled
                    // from the callback thread, but it still runs on the main looper.
                    autoPlayHandler.post {
                        videoCoverView?.animAtVideoStartPlay()
                        updateVideoState(VideoState.PlayVideo)
                    }
                    autoPlayHandler.postDelayed(
                        videoPlayFinishedAndStopRunnable,
                        10 * 1000.toLong()
                    )
                }

                override fun onError(resultCode: Int, vararg objects: Any?) {
                    super.onError(resultCode, *objects)
                    // Codes 0 and 440 are ignored. Any other error pauses the tile, which also
                    // stops and releases the player.
                    if (resultCode != 0 && resultCode != 440) {
                        streamTrackListener.onError(resultCode, *objects)
                        Log.e(TAG, "p2p onError, result code is $resultCode")
                        autoPlayHandler.post { updateVideoState(VideoState.PauseVideo) }
                    }
                }
            }
        }
        p2PSource?.setCallback(p2pSourceCallback)
        // p2PSource was just assigned from createSource, so this assumes the source manager
        // returned a non-null source.
        return p2PSource!!
    }

    private fun setupView() {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_p2p_video_auto_player_coverage_demo, this)
        videoCoverView = view.findViewById(R.id.auto_player_cover_view_demo)
        // 设置是否在List中，悬浮窗不播放语音
        videoCoverView?.setShowInListView(true)
        autoPlayer = DemoAutoVideoPlay(context)

        // Index 0 places the player beneath the inflated cover, so the cover's animations can hide
        // or reveal it.
        addView(autoPlayer, 0)

        videoCoverView?.setOnClickListener {
            // Clears every pending callback and message on the handler, the connect timeout
            // included, before the click is passed on.
            autoPlayHandler.removeCallbacksAndMessages(null)
            coverClickListener?.onClick(it)
        }
    }

    /**
     * Pending timers are dropped when the tile leaves the window, so a recycled or removed tile
     * does not start or stop playback later.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeAllRunnable()
    }
}
