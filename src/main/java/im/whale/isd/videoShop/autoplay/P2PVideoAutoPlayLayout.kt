/*
 * Shows one camera in a list row: a cover view drawn over an embedded stream player, with the row
 * kept at a 16:9 height. Callers use the VideoPlayController methods, usually setVideoDeviceData
 * first and then updateVideoState or cancelVideoPlay. The device is turned into a StreamConfig,
 * cached by sn, and handed to the player together with a fresh StreamSource whose callback reports
 * results. updateVideoState is the single state machine, and each transition starts or tears down
 * playback and updates the cover. Delayed runnables and callback results all run on one
 * main-looper handler, so state changes happen on the UI thread.
 */
package im.whale.isd.videoShop.autoplay

import android.content.Context
import android.content.MutableContextWrapper
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.tellalor.XApp

import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.videoDevice.bean.StreamConfig
import im.whale.isd.videoDevice.ext.EquityStreamCallback
import im.whale.isd.videoDevice.ext.GBStreamCallback
import im.whale.isd.videoDevice.trace.VideoScenes
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity
import im.whale.isd.videoDevice.widget.CoverAnimationView
import im.whale.isd.videoDevice.widget.p2p.P2PVideoParams
import im.whale.isd.videoDevice.widget.p2p.PortraitNormalTimeRuleVideoPlayer
import im.whale.isd.videoDevice.widget.video.ImpStreamTrackKt
import im.whale.isd.videoDevice.widget.video.PlayerMode
import im.whale.isd.videoShop.bean.AIEventClickBean
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.engine.VideoShopEngine
import im.whale.p2p.P2PConnect
import im.whale.stream.common.SourceManager
import im.whale.stream.common.StreamSource

import java.text.SimpleDateFormat
import java.util.Date

class P2PVideoAutoPlayLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), VideoAutoPlayHelper.VideoPlayController {

    /**
     * Declared as var because the Connect branch of updateVideoState can replace this player with
     * a new instance.
     */
    var autoPlayer: PortraitNormalTimeRuleVideoPlayer? = null

    //视频信息
    private var videoDeviceBean: VideoDeviceBean? = null

    //P2p配置缓存
    private val cameraP2PConfigMap: MutableMap<String, StreamConfig> by lazy {
        // Keyed by device sn and kept for the life of this view, so each sn's config is built at
        // most once.
        mutableMapOf()
    }
    private var p2PSource: StreamSource? = null

    private var p2pSourceCallback: GBStreamCallback? = null
    private var p2pSourceCallbackSn: String? = null
    /**
     * Stays null until the first updateVideoState call, and is written only at the end of that
     * method.
     */
    private var currentState: VideoState? = null
    private var startConnectTime = 0L
    private var coverClickListener:OnClickListener? = null
    internal var videoPlayFinishedCallback: VideoAutoPlayHelper.OnVideoPlayFinishedCallback? = null

    //播放器状态上报
    private val streamTrackListener: ImpStreamTrackKt by lazy {
        // Reports stream success and error codes, and the config in use, in list-playback mode.
        ImpStreamTrackKt().apply {
            updatePlayMode(PlayerMode.VideoList)
        }
    }
    private fun getVideoDeviceCacheBySn(videoDeviceSN: String?): StreamConfig? {
        // A null sn yields null without a map lookup.
        return videoDeviceSN?.let {
            cameraP2PConfigMap[it]
        }
    }

    private fun putVideoDeviceCache(p2pConfig: StreamConfig?) {
        p2pConfig?.let {
            val sn = it.sn
            // A config whose sn is null or empty is never cached, so createP2PConfig rebuilds it
            // on every call.
            if (!sn.isNullOrEmpty()) {
                cameraP2PConfigMap[sn] = it
            }

        }

    }

    private fun stopAndReleasePlayer() {
        Log.d(TAG, "stop and release player resource")
        autoPlayer?.stopPlay()
        autoPlayer?.releasePlayer()

    }

    private var videoCoverView: CoverAnimationView? = null

    init {
        setupView()
    }

    fun setOnCoverClickListener(listener: OnClickListener) {
        coverClickListener = listener
    }

    /**
     * 设置input data
     */
    fun setVideoDeviceData(videoDevice: VideoDeviceBean?) {
        // setAIData runs on every call, but the state and cover image change only when the bean
        // differs by equals from the current one. A bean with alive_status 1 gets a config and the
        // Init state; any other value gives DeviceUnavailable.
        videoDevice?.run {
            setAIData(this)
            if (this != videoDeviceBean) {
                if (this.alive_status == 1) {
                    Log.d(TAG, "create p2p video device")
                    videoDeviceBean = this
                    createP2PConfig()
                    updateVideoState(VideoState.Init)
                } else {
                    videoDeviceBean = this
                    updateVideoState(VideoState.DeviceUnavailable)
                }
                //设置封面图
                videoCoverView?.setCoverImage(latest_capture)
            }
        }
    }

    private fun setAIData(videoDevice: VideoDeviceBean) {
        videoCoverView?.also {
            it.refreshUI()
            // The AI branch runs only when ai_ablities is non-empty. A null or empty list clears
            // both cover lists and marks the camera as not AI.
            if (videoDevice.ai_ablities != null && videoDevice.ai_ablities!!.size > 0) {
                val eventsList = ArrayList<CoverAnimationView.AIEventBean>()
                val actorList = ArrayList<CoverAnimationView.AIEnableType>()
                videoDevice.ai_actor_events?.let {
                    // Date takes event.time as epoch milliseconds and formats it as HH:mm:ss in
                    // the default locale and time zone. For example, a value that falls at
                    // 14:05:09 local time becomes "14:05:09".
                    it.forEach() { event ->
                        val date = Date(event.time)
                        val df = SimpleDateFormat("HH:mm:ss")
                        val dateStr: String = df.format(date)
                        eventsList.add(
                            CoverAnimationView.AIEventBean(
                                event.image_address.path,
                                dateStr,
                                event.time,
                                event.rule,
                                event.app_icon,
                                event.id
                            )
                        )
                    }
                }
                videoDevice.ai_ablities!!.forEach {
                    actorList.add(CoverAnimationView.AIEnableType(it.rule, it.app_icon))
                }

                it.setAIEnableList(actorList)
                it.setAIEventList(eventsList)
                it.setIsAICamera(true)
                // Each AI event click records a tracking event, broadcasts the device sn and event
                // id, and opens the single-camera screen at the event time.
                it.setAIEventOnClickListener(object : CoverAnimationView.AIEventOnClickListener {
                    override fun onClick(timeInM: Long, eventRule: String, eventId: Long) {
                        //埋点
                        VideoShopEngine.getInstance().sendAIActorEventClickEvent(
                            eventId,
                            eventRule
                        )
                        XApp.sendEvent(
                            EventConst.EVENT_START_GET_AI_EVENTS, AIEventClickBean(
                                videoDevice.sn,
                                eventId
                            )
                        )

                        VideoInspectionSingleScreenActivity.openCameraActivity(
                            context,
                            videoDevice.sn,
                            videoDevice.shop_id,
                            timeInM,
                            false,
                            eventRule,
                            eventId.toInt()
                        )

                    }

                })
                // An AI camera with at least one event passes false here; one with no events
                // passes true.
                if (eventsList.size > 0) {
                    it.changeAiIconStatus(false)
                } else {
                    it.changeAiIconStatus(true)
                }
            } else {
                it.changeAiIconStatus(false)
                it.setIsAICamera(false)
                it.setAIEnableList(ArrayList())
                it.setAIEventList(ArrayList())
            }

        }
    }

    override fun cancelVideoPlay() {
        // Clears pending runnables and the connect timeout. A finished item keeps its PlayFinish
        // state; every other state moves to Init, which releases the player only when coming from
        // Connect or PlayVideo.
        removeAllRunnable()
        autoPlayHandler.removeCallbacks(autoCancelConnectRunnable)
        if (currentState != VideoState.PlayFinish) {
            updateVideoState(VideoState.Init)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is always derived from the width. For example, a width of 1080 gives 1080 * 9
        // / 16 = 607 after integer division, whatever height the parent asked for.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 9 / 16, MeasureSpec.EXACTLY)
        )
    }

    override fun getVideoPlayerView(): View {
        // The whole layout, cover included, serves as the player view.
        return this
    }

    private fun connectAndPlayVideo() {
        // Only a device with alive_status 1 is connected. The play runnable is posted 500 ms
        // later, so a cancel or a cover click within that window can still remove it.
        videoDeviceBean?.takeIf {
            it.alive_status == 1
        }?.run {
            Log.d(
                TAG,
                "camera[${sn ?: "null"} connect P2P"
            )
            autoPlayHandler.postDelayed(videoPlayRunnable, 500)
        }
    }

    /**================================================================视频播放相关===================================================================**/
    companion object {
        const val TAG = "p2p-auto-player"
    }

    private val autoPlayHandler: Handler by lazy {
        // Every runnable and every callback repost goes through this main-looper handler, so
        // removing them from here is how pending work is cancelled.
        Handler(Looper.getMainLooper())
    }

    override fun getVideoState(): VideoState? {
        return currentState
    }

    override fun getVideoDevice(): VideoDeviceBean? {
        return videoDeviceBean
    }

    override fun setVideoPlayFinishedCallback(callback: VideoAutoPlayHelper.OnVideoPlayFinishedCallback?) {
        // The callback is stored only when it changes.
        if (videoPlayFinishedCallback != callback) {
            videoPlayFinishedCallback = callback
        }
    }

    override fun updateVideoState(newState: VideoState?) {
        newState?.run {
            currentState?.run {
                // States count as equal by their state field. A repeat request is dropped, which
                // also skips the teardown in that state's branch.
                if (this.state == newState?.state) {
                    Log.d(TAG, "update state failed, is same to current ${currentState?.name}")
                    return
                }
            }
            Log.d(TAG, "update state from ${currentState?.name ?: "null"} to $name")
            when (this) {
                VideoState.Init -> {
                    if (currentState != null) {
                        // Only Connect and PlayVideo own a live player, so only they need their
                        // runnables cleared and the player stopped when going back to Init.
                        if (currentState == VideoState.Connect || currentState == VideoState.PlayVideo) {
                            removeAllRunnable()
                            stopAndReleasePlayer()
                        }
                    }
                    videoCoverView?.showPlayable()
                }
                VideoState.Connect -> {
                    P2PConnect.getInstance().setKeepConnect("")
                    // The player was built on a MutableContextWrapper, so its base context is
                    // pointed back at this layout's context before it is shown here.
                    autoPlayer?.also {
                        (it.context as MutableContextWrapper).baseContext = context
                        if (it.parent != null) {
                            val parent = it.parent as ViewGroup
                            // If the player sits in a different ViewGroup, it is removed from
                            // there and its source's history is stopped. A new player is then
                            // created for this row, and createP2PConfig attaches a source to it.
                            // The old player is not added back here.
                            if (parent != this@P2PVideoAutoPlayLayout) {
                                parent.removeView(autoPlayer)
                                autoPlayer?.source?.also { source ->
                                    source.timeForEnterPage = System.currentTimeMillis()
                                    source.stopHistory()
                                }
                                autoPlayer = PortraitNormalTimeRuleVideoPlayer(
                                    MutableContextWrapper(
                                        context
                                    )
                                ).apply {
                                    layoutParams = ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                    )
                                }
                                createP2PConfig()
                                autoPlayer?.setIsDetachedToRemove(false)
                                autoPlayer?.enableMenu = false
                                autoPlayer?.hideMenuView()
                                addView(autoPlayer, 0)
                            }
                        } else {
                            autoPlayer?.setIsDetachedToRemove(false)
                            autoPlayer?.enableMenu = false
                            autoPlayer?.hideMenuView()
                            addView(autoPlayer, 0)
                        }
                        Log.e(
                            TAG,
                            "========${it.parent},${it.context}"
                        )

                    }
                    // currentState still holds the previous state here. Returning early skips the
                    // assignment at the end, so an offline device stays DeviceUnavailable and a
                    // playing one stays PlayVideo, even though the player has been re-added.
                    if (currentState == VideoState.DeviceUnavailable) {
                        return
                    }
                    if (currentState == VideoState.PlayVideo) {
                        return
                    }
                    connectAndPlayVideo()
                }
                VideoState.PlayVideo -> {
                    // Reaching PlayVideo cancels the 10-second connect timeout.
                    autoPlayHandler.removeCallbacks(autoCancelConnectRunnable)
                    videoCoverView?.animAtVideoStartPlay()
                }
                VideoState.PauseVideo -> {
                    // An offline device ignores pause. Returning here leaves its state as
                    // DeviceUnavailable.
                    if (currentState == VideoState.DeviceUnavailable) {
                        return
                    }
                    removeAllRunnable()
                    autoPlayHandler.removeCallbacks(autoCancelConnectRunnable)
                    stopAndReleasePlayer()
                    videoCoverView?.showPlayable()
                }
                VideoState.PlayFinish -> {
                    // Unlike PauseVideo, this branch does not remove the connect timeout itself.
                    removeAllRunnable()
                    stopAndReleasePlayer()
                    videoCoverView?.animAtVideoStopPlay()
                }
                VideoState.PlayFailed -> {
                    removeAllRunnable()
                    stopAndReleasePlayer()
                    videoCoverView?.showPlayable()
                }
                VideoState.DeviceUnavailable -> {
                    // Nothing is torn down here. Only the cover switches to its offline look.
                    videoCoverView?.showDeviceOffline()
                }
                VideoState.PlayFailedByEquity -> {
                    // An equity failure clears everything, including the timeout, and hides the
                    // play affordance instead of offering a retry.
                    removeAllRunnable()
                    autoPlayHandler.removeCallbacks(autoCancelConnectRunnable)
                    stopAndReleasePlayer()
                    videoCoverView?.hidePlayable()
                }
                else -> {}
            }
            currentState = this
        }
    }

    private fun removeAllRunnable() {
        // Does not remove autoCancelConnectRunnable. Callers that must stop the timeout remove it
        // separately.
        Log.d(TAG, "remove all play runnable")
        autoPlayHandler.removeCallbacks(videoPlayRunnable)
        autoPlayHandler.removeCallbacks(videoPlayFinishedAndStopRunnable)
        autoPlayHandler.removeCallbacks(runErrorInEquityPlayNum)
        autoPlayHandler.removeCallbacks(runErrorInEquityConcurrency)
    }


    /**================================================================视频播放相关===================================================================**/


    private val videoPlayRunnable: Runnable by lazy {
        Runnable {
            videoCoverView?.animAtConnectStart()
            // Playback starts only when the player's config has a pid. Otherwise the row goes to
            // PauseVideo, which releases the player and shows the playable cover.
            autoPlayer?.config?.getPid()?.run {
                p2PSource?.timeForEnterPage = System.currentTimeMillis()
                Log.d(TAG, "p2p config pid not null, start play")
                startConnectTime = System.currentTimeMillis()
                autoPlayer?.startPlay()
                // This is the connect timeout. If PlayVideo has not been reached within 10 s,
                // autoCancelConnectRunnable moves the item to PlayFailed. It is removed on
                // PlayVideo, PauseVideo and PlayFailedByEquity, in cancelVideoPlay and on a cover
                // click.
                autoPlayHandler.postDelayed(autoCancelConnectRunnable, 10 * 1000)
            } ?: run {
                Log.d(TAG, "p2p config pid is null, stop play")
                updateVideoState(VideoState.PauseVideo)
            }
        }
    }

    private val autoCancelConnectRunnable: Runnable by lazy {
        // Runs 10 s after startPlay if no success code has arrived. It releases the player and
        // moves to PlayFailed, which shows the playable cover again.
        Runnable {
            removeAllRunnable()
            stopAndReleasePlayer()
            updateVideoState(VideoState.PlayFailed)
        }
    }
    private val videoPlayFinishedAndStopRunnable: Runnable by lazy {
        Runnable {
            stopAndReleasePlayer()
            updateVideoState(VideoState.PlayFinish)
            videoPlayFinishedCallback?.onVideoPlayFinished(this, videoDeviceBean)
            videoCoverView?.animAtVideoStopPlay()
        }
    }

    //等效设备不足
    val runErrorInEquityPlayNum = Runnable {
        // Posted from the source callback on an equity device-count failure. It shows the hint on
        // the player, then moves to PlayFailedByEquity. Any exception is only printed.
        try {
            autoPlayer?.showHintView(XApp.app().getString(R.string.insufficient_device_access))
            updateVideoState(VideoState.PlayFailedByEquity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //等效并发不足
    val runErrorInEquityConcurrency = Runnable {
        // The same as runErrorInEquityPlayNum, but it shows the concurrency hint.
        try {
            autoPlayer?.showHintView(XApp.app().getString(R.string.insufficient_concurrent_number))
            updateVideoState(VideoState.PlayFailedByEquity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**============================================================视频连接相关及回调======================================================================================**/

    /**
     * 创建p2p配置对象
     */
    private fun createP2PConfig() {
        // create p2p config
        var p2pConfig = getVideoDeviceCacheBySn(videoDeviceBean?.sn)
        // On a cache miss the config is derived from the current bean and cached, provided it has
        // a non-empty sn.
        if (p2pConfig == null) {
            p2pConfig =
                VideoAutoPlayHelper.videoDeviceBeanToP2PConfig(videoDeviceBean)
            putVideoDeviceCache(p2pConfig)
        }
        // Without a pid nothing is attached to the player. videoPlayRunnable later sees the
        // missing pid and pauses.
        if (p2pConfig?.getPid() == null) {
            Log.d(TAG, "p2pConfig pid is null, ${p2pConfig?.shopName} - ${p2pConfig?.sn}")
            videoCoverView?.showPlayable()
        } else {
            // With a pid, the config is locked, given to the tracker, and attached to the player
            // with a new source. autoPlay is turned off so that streaming begins from startPlay in
            // videoPlayRunnable.
            p2pConfig.hasLock = true
            streamTrackListener.setP2PConfig(p2pConfig)
            autoPlayer?.apply {
                setPageType("VideoShopFragment")
                setSource(p2pConfig, createP2PSource(p2pConfig))
                autoPlay = false
                this.setVideoParams(P2PVideoParams().apply {
                    setHasPreview(true)
                    setVideoScale(2)
                })
            }
        }
    }

    /**
     * 创建P2P播放源
     */
    private fun createP2PSource(p2pConfig: StreamConfig): StreamSource {
        // device_type 3 gets a P2P source, and any other value, for example 1, gets an RTSP
        // source. A new source is created on each call and replaces p2PSource.
        if (p2pConfig.device_type != 3) {
            p2PSource = SourceManager.getInstance().createSource(SourceManager.SourceType.TYPE_RTSP)
        } else {
            p2PSource = SourceManager.getInstance().createSource(SourceManager.SourceType.TYPE_P2P)
        }
        // The callback is reused for later sources of the same sn and rebuilt when the sn
        // changes, so it always carries the sn of the current config.
        if (p2pSourceCallback == null || p2pSourceCallbackSn != p2pConfig.sn) {
            p2pSourceCallbackSn = p2pConfig.sn
            p2pSourceCallback = object : EquityStreamCallback(p2pConfig.sn) {
                override fun onError(resultCode: Int, vararg objects: Any?) {
                    super.onError(resultCode, *objects)
                    // After the base class handles them, codes 440 and 0 are ignored. Every other
                    // code is tracked and moves the row to PauseVideo on the main thread.
                    if (resultCode == 440 || resultCode == 0) {
                        return
                    }
                    streamTrackListener.onError(resultCode, *objects)
                    Log.e(TAG, "p2p onError, result code is $resultCode")
                    autoPlayHandler.post {
                        updateVideoState(VideoState.PauseVideo)
                    }
                }

                override fun onSuccess(resultCode: Int, vararg objects: Any?) {
                    super.onSuccess(resultCode, *objects)
                    // Code 441 only copies the token from DataCenter into the config's
                    // gb_rtsp_config and resumes the player. It is not tracked and does not change
                    // state.
                    if (resultCode == 441) {
                        //成功获取到token
                        autoPlayer?.apply {
                            config?.apply {
                                gb_rtsp_config?.apply {
                                    token = DataCenter.getInstance().gbRtspToken
                                }
                                this@P2PVideoAutoPlayLayout.autoPlayer?.resumePlay()
                            }
                        }
                        return
                    }
                    // Any other success code is tracked and posted as PlayVideo, which also
                    // cancels the connect timeout.
                    streamTrackListener.onSuccess(resultCode, *objects)
                    Log.d(TAG, "p2p onSuccess, result code is $resultCode")
                    autoPlayHandler.post {
                        videoCoverView?.animAtVideoStartPlay()
                        updateVideoState(VideoState.PlayVideo)
                    }
                }

                override fun onErrorInEquityPlayNum() {
                    autoPlayHandler.post(runErrorInEquityPlayNum)
                }

                override fun onErrorInEquityConcurrency() {
                    autoPlayHandler.post(runErrorInEquityConcurrency)
                }

                override fun onEquitySuccess() {
                    // Called on the callback's thread, without posting to the handler.
                    autoPlayer?.startEquityHeart()
                }

            }
        }
        p2PSource?.setCallback(p2pSourceCallback)
        val stream = p2pSourceCallback
        // Only EquityStreamCallback instances are ever assigned, so this check mainly guards
        // against null. The equity manager is taken from the current autoPlayer on every call,
        // because Connect may have replaced the player.
        if (stream is EquityStreamCallback) {
            autoPlayer?.apply {
                stream.setEquityManager(equityManager)
            }
        }
        // p2PSource was assigned at the top of this method, so it is non-null here.
        return p2PSource!!
    }

    private fun setupView() {
        LayoutInflater.from(context)
            .inflate(R.layout.view_p2p_video_auto_player_coverage, this)
            .run {
               // The cover view is optional in the layout. Without it, every cover call in this
               // class is skipped.
               this.findViewById<CoverAnimationView>(R.id.auto_player_cover_view)?.let {
                   videoCoverView = it
                   it.setShowInListView(true)
               }
        }

        autoPlayer = PortraitNormalTimeRuleVideoPlayer(
            MutableContextWrapper(
                context
            )
        )
            .apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

            }
        // Index 0 puts the player first in drawing order, beneath the inflated cover, which then
        // shows on top until playback animates it away.
        this.addView(autoPlayer, 0)
        autoPlayer?.setIsDetachedToRemove(false)
        autoPlayer?.setTraceScenes(object : VideoScenes {
            override fun getScenesName(): String {
                return "tab_video_list"
            }

            override fun getScenesTraceParams(): MutableMap<String, String>? {
                return null
            }
        })
        autoPlayer?.enableMenu = false
        videoCoverView?.setOnClickListener {
            // A cover click drops every pending callback and message on the handler before
            // forwarding the click. That includes the delayed play start, the timeout and any
            // posted state changes.
            autoPlayHandler.removeCallbacksAndMessages(null)
            coverClickListener?.onClick(it)
        }

    }

    override fun onDetachedFromWindow() {
        // Only the play and equity runnables are removed on detach. The connect timeout is left
        // pending.
        super.onDetachedFromWindow()
        removeAllRunnable()
    }
}
