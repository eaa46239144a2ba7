/*
 * Plays back the recorded clip behind one event message inside a P2P video player view. playVideo
 * builds a StreamConfig from the event's camera and time range, then runs two lookups: a cached
 * shop query (getCameraInfo) and the day's history list (getVideoList). Results come back either
 * at once from a cache or later as UI events routed through handleUIEvent. Both paths meet in
 * setConfigValue and checkAndStartPlay, which start playback only once config has been swapped for
 * the device's own play config and a history segment covers the start time. The stream callback
 * drives the player's hint, menu and recording state, and every failure ends in showNoDataView.
 */
package im.whale.isd.task.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache

import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.FragmentEventMessageVideoPlayBinding
import im.whale.isd.task.ui.activity.TaskEventMessageActivity
import im.whale.isd.task.ui.activity.TaskOnlineDeviceImageBrowserDeleteActivity
import im.whale.isd.videoDevice.bean.CameraVideoHistoryList
import im.whale.isd.videoDevice.bean.StreamConfig
import im.whale.isd.videoDevice.engine.CameraEngine
import im.whale.isd.videoDevice.engine.request.CameraVideoHistoryRequest
import im.whale.isd.videoDevice.ext.EquityStreamCallback
import im.whale.isd.videoDevice.widget.p2p.EventMessageVideoPlayer
import im.whale.isd.videoDevice.widget.p2p.P2PConfig
import im.whale.isd.videoDevice.widget.p2p.P2PVideoParams
import im.whale.isd.videoDevice.widget.p2p.P2PVideoView
import im.whale.isd.videoDevice.widget.video.ImpStreamTrackKt
import im.whale.isd.videoDevice.widget.video.PlayerMode
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.bean.VideoShopBean
import im.whale.isd.videoShop.engine.VideoShopEngine
import im.whale.isd.videoShop.engine.request.VideoShopRequest
import im.whale.isd.videoShop.engine.response.VideoShopResponse
import im.whale.p2p.P2PConnect
import im.whale.p2p.P2PSource
import im.whale.stream.common.StreamSource

import java.util.Date

/**
 * Listens for UI events only between onVisible and onInvisible. addEvent and removeEvent must stay
 * paired, since addEvent runs again on every onVisible.
 */
class TaskEventMessageVideoPlayFragment : BFragment<FragmentEventMessageVideoPlayBinding>(),
    UIEventListener {

    companion object {
        fun newInstance(): TaskEventMessageVideoPlayFragment {
            return TaskEventMessageVideoPlayFragment()
        }
    }

    /**
     * Changes hands several times: playVideo builds it from event data, setConfigValue replaces it
     * with the device's avp_play_config (null if the device has none), and showNoDataView replaces
     * it with an empty config.
     */
    private var config: StreamConfig? = null
    /**
     * Kept here so initP2PSource can apply a listener that was set before the view existed.
     */
    private var listener: EventMessageVideoPlayer.onPlayerClickListener? = null

    /**
     * Created at most once in initP2PSource and reused if the view is recreated; released in
     * onDestroy.
     */
    private var source: StreamSource? = null

    /**
     * Player params are set before the source and callback are wired, so the player is configured
     * before any stream event can reach it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initP2PVideoParams()
        initP2PSource()
    }

    private fun initP2PSource() {
        binding.p2pVideoPlayer.setPlayerClickListener(listener)
        binding.p2pVideoPlayer.shouldHideRecordWhenPortrait(true)
        binding.p2pVideoPlayer.setShouldHideRecordWhenPortrait()
        MemoryCache.getInstance().remove("reusable_video_player");

        if (source == null) source = P2PSource()

        // The callback is built with the serial number that config holds at the moment this runs,
        // which may still be null if playVideo has not been called yet.
        source?.setCallback(object : EquityStreamCallback(config?.sn) {
            override fun onError(resultCode: Int, vararg objects: Any?) {
                super.onError(resultCode, *objects)
                // The values this class uses are 1 when play is requested, 2 on a decoder-backed
                // success, and 3 on an error or an equity refusal.
                videoType = 3
                XLog.d("p2p onError=== : $resultCode")
                // Code 0 is only logged and passed to the base class; no UI change follows.
                if (resultCode == 0) return
                // Runs the UI work on the view's message queue, so it happens on the UI thread.
                binding.p2pVideoPlayer.post {
                    impStreamTrack.updatePlayMode(
                        if (binding.p2pVideoPlayer.isPortrait()) {
                            PlayerMode.NormalScreen
                        } else {
                            PlayerMode.Fullscreen
                        }
                    )
                    impStreamTrack.onError(
                        resultCode,
                        objects
                    )
                    binding.p2pVideoPlayer.stopRecord()
                    // getHintStr returns 0 for unmapped codes, so an unknown code stops recording
                    // and is tracked but leaves the player's view as it was. For example, 503
                    // shows the connect-failed hint, while 3 shows the play-end view.
                    val hintStr = getHintStr(resultCode)
                    if (hintStr != 0) {
                        binding.p2pVideoPlayer.videoState(5)
                        if (resultCode != 3) {
                            binding.p2pVideoPlayer.showHintView(getString(hintStr), true)
                        } else {
                            binding.p2pVideoPlayer.showPLayEnd()
                        }
                        binding.p2pVideoPlayer.hideMenuView()
                        // Rewinds the player to the event's original start and zeroes the elapsed
                        // time, so a later onInvisible does not add an offset on top of a finished
                        // or failed run.
                        if (binding.p2pVideoPlayer.config != null) {
                            val config = binding.p2pVideoPlayer.config
                            config!!.startTime = startTime_
                            binding.p2pVideoPlayer.currentTimeTmp = 0
                        }
                    }
                }
            }

            override fun onSuccess(resultCode: Int, vararg objects: Any?) {
                super.onSuccess(resultCode, *objects)
                XLog.d("p2p onSuccess==== : $resultCode")
                P2PConnect.getInstance().setKeepConnect("")
                // Success is acted on only when the player's codec player and its MediaCodec both
                // exist; otherwise nothing follows beyond the log line and the base-class call.
                if (binding.p2pVideoPlayer.videoCodeCPlayer != null && binding.p2pVideoPlayer.videoCodeCPlayer?.mediaCodec != null) {
                    videoType = 2
                    // Sends -1 as the id if setPlayEventId was never called.
                    XApp.sendEvent(EventConst.EVENT_MSG_CENTER_VIDEO_PLAY_SUCCESS, currentPlayEventId)

                    binding.p2pVideoPlayer.post {
                        impStreamTrack.updatePlayMode(
                            if (binding.p2pVideoPlayer.isPortrait()) {
                                PlayerMode.NormalScreen
                            } else {
                                PlayerMode.Fullscreen
                            }
                        )
                        impStreamTrack.onSuccess(
                            resultCode,
                            objects
                        )
                        binding.p2pVideoPlayer.hideHintView()
                        if (config != null && config!!.isPlayAlive()) {
                            binding.p2pVideoPlayer.hideLoading()
                        }
                        binding.p2pVideoPlayer.showMenu()
                    }
                }
            }

            // The runnables are fields rather than lambdas so that onDestroy can remove any that
            // are still pending.
            override fun onErrorInEquityPlayNum() {
                binding.p2pVideoPlayer.post(runErrorInEquityPlayNum)
            }

            override fun onErrorInEquityConcurrency() {
                binding.p2pVideoPlayer.post(runErrorInEquityConcurrency)
            }

            override fun onEquitySuccess() {
                binding.p2pVideoPlayer.startEquityHeart()
            }
        })

        // Gives the callback the player's equity manager; onEquitySuccess then starts the player's
        // equity heartbeat.
        if (source?.callback is EquityStreamCallback) {
            val equityCallback = source?.callback as EquityStreamCallback
            equityCallback.setEquityManager(binding.p2pVideoPlayer.equityManager)
        }
        // With no config yet, binding is left to playVideo and setData.
        if (config != null) binding.p2pVideoPlayer.setSource(config, source)
        binding.p2pVideoPlayer.setPageType("TaskEventMessageActivity")

    }

    /**
     * The event's requested start time, passed to playVideo, so the error path can rewind to it.
     */
    var startTime_ = 0L

    private fun initP2PVideoParams() {
        val videoParams = P2PVideoParams()
        videoParams.setHasPreview(true)
        videoParams.videoScale = 2
        binding.p2pVideoPlayer.setVideoParams(videoParams)
        binding.p2pVideoPlayer.setMaxRecordTime(600L)
        binding.p2pVideoPlayer.setSupportScalable(true)
        // With autoPlay off, playback begins only through startPlay: from onVisible, or from
        // checkAndStartPlay once data is ready.
        binding.p2pVideoPlayer.autoPlay = false

        // Only onVoice acts. Turning voice off mutes the player, and turning it on unmutes it.
        binding.p2pVideoPlayer.setVideoListener(object : P2PVideoView.VideoListener {

            override fun onDelete() {}

            override fun onVoice(isOpen: Boolean) {
                binding.p2pVideoPlayer.setSilence(!isOpen)
            }

            override fun onProgress(relativeTimestamp: Int) {}

            override fun onMultiToSingle() {}

            override fun onStartRecord() {}

            override fun onRecordingStop() {}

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
            }

            override fun onRecordError(msg: String?) {}

            override fun onTalk() {}

            override fun onBitrate(bitrate: String?) {}

            override fun onSpeed(speed: Int) {}

            override fun onScreenShot(bitmap: Bitmap?) {}

            override fun onSwitchScreen(isVerticalScreen: Boolean) {}

        })
    }

    /**
     * Maps stream result codes to hint strings, with 0 meaning no hint. Several codes share a
     * message: 1 and 486 both map to cam_busy_retry. Code 501 picks the live or the playback
     * failure text from config.isPlayAlive().
     */
    private fun getHintStr(resultCode: Int): Int {
        when (resultCode) {
            1 -> return R.string.cam_busy_retry
            2 -> return R.string.nvr_error
            3 -> return R.string.play_ended
            486 -> return R.string.cam_busy_retry
            506 -> return R.string.nvr_error
            1001 -> return R.string.media_codec_error
            500 -> return R.string.cam_play_failed
            501 -> return if (config != null && (config!!.isPlayAlive())) R.string.cam_play_failed else R.string.cam_replay_failed
            502 -> return R.string.cam_login_failed
            503 -> return R.string.cam_connect_failed
            504 -> return R.string.p2p_disconnected
            else -> return 0
        }
    }

    override fun initView() {

    }

    override fun initData() {
    }

    /**
     * The 500 passed to startPlay is a delay before playback starts. Playback is skipped while a
     * hint is showing, so an error or no-data state is not retried just by becoming visible again.
     */
    override fun onVisible() {
        super.onVisible()
        addEvent()
        if (binding != null && !binding.p2pVideoPlayer.isShowHint) {
            startPlay(500L)
        }
    }

    /**
     * Stores the position reached into config.startTime, so the next onVisible resumes from there.
     * For example, startTime 1,000,000 with currentTimeTmp 15,000 becomes 1,015,000, and the
     * elapsed time is reset to 0. When a hint is showing, nothing is saved or stopped.
     */
    override fun onInvisible() {
        super.onInvisible()
        removeEvent()
        if (binding != null && binding.p2pVideoPlayer.isShowHint) return
        if (binding.p2pVideoPlayer.config != null) {
            val config1 = binding.p2pVideoPlayer.config
            config1!!.startTime = config1.startTime + binding.p2pVideoPlayer.currentTimeTmp
            binding.p2pVideoPlayer.currentTimeTmp = 0
        }
        stopPlay()
    }

    fun addEvent() {
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_VIDEO_SHOP_OK_WITH_REQUEST,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_VIDEO_SHOP_FAIL_WITH_REQUEST,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK_WITH_REQUEST,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL_WITH_REQUEST,
            this
        )
    }

    fun removeEvent() {
        XApp.self().eventController.removeUIEventListener(
            EventConst.EVENT_GET_VIDEO_SHOP_OK_WITH_REQUEST,
            this
        )
        XApp.self().eventController.removeUIEventListener(
            EventConst.EVENT_GET_VIDEO_SHOP_FAIL_WITH_REQUEST,
            this
        )
        XApp.self().eventController.removeUIEventListener(
            EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK_WITH_REQUEST,
            this
        )
        XApp.self().eventController.removeUIEventListener(
            EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL_WITH_REQUEST,
            this
        )
    }

    /**
     * Created on first use. It receives the config in setData and play-mode and result updates
     * from the stream callback.
     */
    private val impStreamTrack by lazy {
        ImpStreamTrackKt()
    }

    /**
     * Called only after checkAndStartPlay has found a covering history segment, so the tracker and
     * the player always get the device's play config.
     */
    private fun setData(config: StreamConfig) {
        this.config = config
        impStreamTrack.setP2PConfig(config)
        binding.p2pVideoPlayer.setSource(config, source)
    }

    fun startPlay(time: Long) {
        videoType = 1
        binding.p2pVideoPlayer.startPlay(time)
    }

    fun stopPlay() {
        binding.p2pVideoPlayer.stopPlay()
    }

    private var currentPlayEventId = -1

    fun setPlayEventId(eventId: Int) {
        currentPlayEventId = eventId
    }

    private var coverImg = ""

    /**
     * Starts a new event: it drops old history, records the start for later rewinds, and builds a
     * playback (not live) config at level 1. The history list is cleared even when the view is
     * gone and the method returns early.
     */
    fun playVideo(
        startTime: Long,
        endTime: Long,
        cameraSn: String,
        url: String,
        shopId: String,
        shopName: String
    ) {
        data.clear()
        if (binding == null) return
        startTime_ = startTime
        config = StreamConfig()
        coverImg = url
         config?.apply {
             coverUrl = url;
             config?.sn = cameraSn
             config?.startTime = startTime
             config?.endTime = endTime
             config?.isAlive = false
             config?.level = 1
             config?.shopId = shopId
             config?.shopName = shopName
         }


        // Binds the event-built config at once. setConfigValue later replaces it with the device
        // config, if the shop is found.
        if (config != null && source != null) binding.p2pVideoPlayer.setSource(config, source)
        // The shop lookup runs first. If it hits the cache, setConfigValue calls checkAndStartPlay
        // while data is still empty, so nothing plays until the history list arrives.
        getCameraInfo()
        getVideoList(startTime)

        // The cover is loaded but kept hidden; showNoDataView later reveals this view, but with
        // the default drawable instead of the cover.
        Glide.with(binding.ivNoDate).load(coverImg)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(R.drawable.ic_video_device_defalut)
            .into(binding.ivNoDate)
        binding.ivNoDate.visibility = View.GONE
        binding.ivNoDate.setOnClickListener {
            val messageBean = ArrayList<CaptureBean>()
            val captureBean = CaptureBean()
            captureBean.url = coverImg
            messageBean.add(captureBean)
            // This needs the hosting activity to be TaskEventMessageActivity; with any other host
            // the cast throws.
            TaskOnlineDeviceImageBrowserDeleteActivity.startActivity(
                activity as TaskEventMessageActivity,
                messageBean,
                0,
                false,
                false
            )
        }

    }

    /**
     * History segments for the day of the requested start time, in the order the response gave
     * them.
     */
    private val data = mutableListOf<CameraVideoHistoryList.History>()

    /**
     * Queries only the cache. On a miss nothing happens here, and the shop arrives later through
     * EVENT_GET_VIDEO_SHOP_OK_WITH_REQUEST.
     */
    private fun getCameraInfo() {
        val request = VideoShopRequest()
        request.shop_id = arrayListOf()
        request.shop_id.add(config!!.shopId)
        request.alive_status = 0
        request.limit = -1
        request.offset = 0
        val shops =
            VideoShopEngine.getInstance().getShopsCacheWithRequest(request)
        if (shops != null) {
            setConfigValue(shops)
        }
    }

    private var videoType = 1
    /**
     * Each runnable stops playback and shows an equity hint. The try/catch guards against the
     * fragment's view no longer being usable when a posted runnable runs.
     */
    val runErrorInEquityPlayNum = Runnable {
        try {
            videoType = 3
            binding.p2pVideoPlayer.stopPlay()
            binding.p2pVideoPlayer.showHintView(
                getString(R.string.insufficient_device_access)
            )
            binding.p2pVideoPlayer.hideMenuView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val runErrorInEquityConcurrency = Runnable {
        try {
            videoType = 3
            binding.p2pVideoPlayer.stopPlay()
            binding.p2pVideoPlayer.showHintView(
                getString(R.string.insufficient_concurrent_number)
            )
            binding.p2pVideoPlayer.hideMenuView()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Finds the event's shop by id, then the camera by serial number. A missing shop or device
     * shows the no-data view. Every device of the shop gets the shop's country and a location such
     * as "31.2,121.4", built as latitude,longitude.
     */
    private fun setConfigValue(response: VideoShopResponse?) {
        var shopBean: VideoShopBean? = null
        if (response != null && response.shops != null)
            for (shop in response.shops) {
                if (shop.id == config?.shopId) {
                    shopBean = shop
                    break
                }
            }
        if (shopBean == null) {
            showNoDataView()
        }
        if (shopBean != null) {
            val location = "${shopBean.latitude},${shopBean.longitude}"
            for (videoDeviceBean in shopBean.devices) {
                videoDeviceBean.country = shopBean.country
                videoDeviceBean.location = location
            }

            var device: VideoDeviceBean? = null
            for (videoDeviceBean in shopBean.devices) {
                if (videoDeviceBean.sn == config?.sn) {
                    device = videoDeviceBean
                    break
                }
            }

            if (device == null) {
                showNoDataView()
                return
            }

            // The device's own play config receives the event's time range and cover and then
            // becomes config, so the later history filter and playback use the device's settings.
            // If avp_play_config is null, config becomes null and checkAndStartPlay does nothing.
            config?.let {
                device.avp_play_config?.startTime = it.startTime
                device.avp_play_config?.endTime = it.endTime
                device.avp_play_config?.coverUrl = coverImg
                device.avp_play_config?.country = shopBean.country
                device.avp_play_config?.countryCode = shopBean.country_code
                device.avp_play_config?.location = location
                config = device.avp_play_config
                binding.p2pVideoPlayer.setSpName(device.sp_name)
                checkAndStartPlay()
            }

        }
    }

    /**
     * Starts playback only for device_type 3 with a P2P config, or for types 1 and 2 with a
     * gb_rtsp_config, and only when history is loaded; any other case does nothing. The start time
     * is converted from ms to seconds, and the first segment with start_time <= st <= end_time is
     * taken. For example, with st = 350 and segments [100,200] and [300,400], the first segment is
     * skipped because it ended at 200, and the second one is used.
     */
    private fun checkAndStartPlay() {
        if (config?.device_type == 3 && this.config?.getP2PConfig() != null && !data.isNullOrEmpty()) {
            val st = this.config!!.startTime / 1000
            var history: CameraVideoHistoryList.History? = null
            for (i in data) {
                if (i.start_time > st) continue
                if (i.end_time >= st) {
                    history = i
                    break
                }
            }

            if (history != null) {
                setData(this.config!!)
                startPlay(0L)
            } else {
                showNoDataView()
            }
        } else if ((config?.device_type == 1 || config?.device_type == 2) && config?.gb_rtsp_config != null && !data.isNullOrEmpty()) {
            val st = config!!.startTime / 1000
            var history: CameraVideoHistoryList.History? = null
            for (i in data) {
                if (i.start_time > st) continue
                if (i.end_time >= st) {
                    history = i
                    break
                }
            }
            if (history != null) {
                setData(config!!)
                startPlay(0L)
            } else {
                showNoDataView()
            }
        }
    }

    /**
     * Finds the local midnight of the selected day and requests that whole day in seconds. For
     * example, a midnight of 1,000,000 s gives start_time 1,000,000 and end_time 1,086,399, the
     * day's last second.
     */
    private fun getVideoList(currentSelectTime: Long) {
        val date = Date(currentSelectTime)
        date.hours = 0
        date.minutes = 0
        date.seconds = 0
        val startTime = date.time / 1000 * 1000
        val endTime = startTime + 86400 * 1000
        if (config != null) {
            val request = CameraVideoHistoryRequest()
            request.camera_sn = config!!.sn
            request.end_time = (endTime / 1000 - 1)
            request.start_time = (startTime / 1000)
            XLog.d(request.toString())
            val response =
                CameraEngine.getInstance().getCameraVideoHistoryListWithRequest(request)
            // A cached response is sent as the same event that an async result would raise, so
            // both paths are handled in handleUIEvent.
            if (response != null) XApp.sendEvent(
                EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK_WITH_REQUEST,
                response
            )
        }
    }

    /**
     * Works before and after the view exists; initP2PSource applies the stored value if the view
     * is created later.
     */
    fun setPlayerClickListener(listener: EventMessageVideoPlayer.onPlayerClickListener) {
        this.listener = listener
        if (binding != null) binding.p2pVideoPlayer.setPlayerClickListener(listener)
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_GET_VIDEO_SHOP_OK_WITH_REQUEST -> {
                val response = msg.obj as? VideoShopResponse
                // Only responses whose request included this config's shop id are used, so results
                // for other fragments' requests are ignored.
                if (config?.shopId != null && response?.request?.shop_id?.contains(config?.shopId) == true) {
                    setConfigValue(response)
                }
            }
            EventConst.EVENT_GET_VIDEO_SHOP_FAIL_WITH_REQUEST -> {
                // Unlike the success branch, this cast and the request access are unchecked.
                val response = msg.obj as VideoShopResponse
                if (config?.shopId == null || !response.request.shop_id.contains(config?.shopId)) return
                showNoDataView()
            }
            EventConst.EVENT_GET_CAMERA_HISTORY_LIST_OK_WITH_REQUEST -> {
                if (msg.obj == null) return
                val response = msg.obj as CameraVideoHistoryList
                // A history response is accepted only if it is for this camera and its requested
                // range contains the start time in seconds. The list then replaces data
                // completely.
                if (config == null || response.request == null || !(response.request.camera_sn == (config?.sn) && response.request.start_time <= (config!!.startTime / 1000) && response.request.end_time >= (config!!.startTime / 1000))) return
                val list = response.list
                data.clear()
                if (list.isNotEmpty()) {
                    data.addAll(list)
                    checkAndStartPlay()
                } else {
                    showNoDataView()
                }
            }
            // Any history failure shows the no-data view; no request filter is applied here.
            EventConst.EVENT_GET_CAMERA_HISTORY_LIST_FAIL_WITH_REQUEST -> {
                showNoDataView()
            }
        }
    }

    /**
     * Serials starting with "PTW" get a hint inside the player, which also blocks auto-restart in
     * onVisible. Other serials show the default image instead. Clearing data and resetting config
     * afterwards stops a late response from starting playback with stale settings.
     */
    private fun showNoDataView() {
        if (config != null && config?.sn != null && config?.sn!!.startsWith("PTW")) {
            binding.p2pVideoPlayer.showHintView(getString(R.string.no_video_data1))
        } else {
            Glide.with(binding.ivNoDate).load(R.drawable.ic_video_device_defalut)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.ic_video_device_defalut)
                .into(binding.ivNoDate)
            binding.ivNoDate.visibility = View.VISIBLE
        }
        data.clear()
        config = StreamConfig().apply {
            setP2PConfig(P2PConfig())
        }
    }

    fun refreshLayout() {
        binding.p2pVideoPlayer.refreshLayout()
    }

    fun onBackPressed(): Boolean {
        return binding.p2pVideoPlayer.onBackPressed()
    }


    /**
     * Pending equity runnables are removed first so they cannot touch a released player. Then the
     * player is stopped and released, and "PTW" devices also get closeDevice on the source before
     * it is cleared.
     */
    override fun onDestroy() {
        binding.p2pVideoPlayer.removeCallbacks(runErrorInEquityConcurrency)
        binding.p2pVideoPlayer.removeCallbacks(runErrorInEquityPlayNum)
        binding.p2pVideoPlayer.stopPlay()
        binding.p2pVideoPlayer.releasePlayer()
        binding.p2pVideoPlayer.removeListener()
        binding.p2pVideoPlayer.closeP2P()
        binding.p2pVideoPlayer.release()
        if (config != null && config?.sn != null && config?.sn!!.startsWith("PTW")) {
            source?.closeDevice()
        }
        source?.clear()
        source?.stopHistory()
        super.onDestroy()
    }
}
