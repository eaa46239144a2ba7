/*
 * Turns stream player success and error callbacks into analytics events and camera connect and
 * play counters. setP2PConfig supplies the StreamConfig that holds the device and shop fields, and
 * should come before any callback: onSuccess does nothing without it, and several onError branches
 * dereference it with !!. Every event goes through track, which builds a map of common fields,
 * then session, page, duration, player mode, network status and serialized extras, and finally
 * lets a per-event block add or replace entries. lastErrorCode is shared between callbacks so that
 * back-to-back 506 errors are reported once.
 */
package im.whale.isd.videoDevice.widget.video

import android.util.Log
import com.google.gson.Gson
import im.whale.isd.common.trace.TraceManager
import im.whale.isd.common.utils.AppNetworkUtils
import im.whale.isd.common.utils.DeviceSNUtils
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.videoDevice.bean.StreamConfig
import im.whale.isd.videoDevice.trace.VideoTrackUtil

class ImpStreamTrackKt : StreamTrackListener {
    var config: StreamConfig? = null

    /**
     * Last reported error code. setP2PConfig and onSuccess reset it to 0, and only the 506 branch
     * reads it.
     */
    private var lastErrorCode: Int = 0

    /**
     * When non-empty it is added as "page" to every event and passed to the connect event.
     */
    private var trackPage:String?=null

    private val gson : Gson by lazy { Gson() }

    /**
     * -1 means no mode has been given; track adds player_mode only when it is 0 or more.
     */
    private var playerMode: Int = -1

    override fun updatePlayMode(mode: PlayerMode) {
        playerMode = mode.mode
    }

    override fun setP2PConfig(config: StreamConfig?) {
        this.config = config
        // Resetting here means the first 506 on a newly configured stream is always reported.
        lastErrorCode = 0
    }

    override fun onSuccess(resultCode: Int, vararg objects: Any?) {
        lastErrorCode = 0
        // With no config set, nothing is tracked for a success, not even the play count.
        val config = this.config ?: return

        // Only a Long first argument counts as the first-frame duration. An Int, null or missing
        // argument gives 0, and track then leaves duration out.
        val firstFrameDuration = objects.getOrNull(0) as? Long ?: 0L

        when (resultCode) {

            // 498 is always reported as live, while 499 picks live or replay from the config.
            498 -> {
                track(
                    "camera_play_live_succeed",
                    firstFrameDuration,
                    null
                ) {
                    // Success events pass no video session id, unlike the events sent through
                    // trackError.
                    put("result_no", resultCode)
                }
                XLog.d("playLiveSuccess firstFrameDuration>>> $firstFrameDuration")
            }

            499 -> {
                if (config.isPlayAlive()) {
                    //直播的成功播放耗时
                    track(
                        "camera_play_live_succeed",
                        firstFrameDuration,
                        null
                    ) {
                        put("result_no", resultCode)
                    }
                    XLog.d("playLiveSuccess firstFrameDuration>>> $firstFrameDuration")

                } else {
                    //历史回放
                    track(
                        "camera_replay_succeed",
                        firstFrameDuration,
                        null
                    ) {
                        put("result_no", resultCode)
                        // Replay events add the time range and channel, using empty strings where
                        // these are null.
                        put("start_time", config.startTime ?: "")
                        put("end_time", config.endTime ?: "")
                        put("channel", config.getChannel() ?: "")
                    }
                    XLog.d("playHistorySuccess firstFrameDuration>>> $firstFrameDuration")
                }
            }
        }

        // Logged for every success code, including codes other than 498 and 499, with a duration
        // of 0 and the cached extras map.
        TrackUtil.logCameraConnectEvent(
                true,
                resultCode,
                config.sn,
                0L,
                getExtraMap(),
        config.shopId,
        config.shopName,
        trackPage,
        playerMode
        )

        TrackUtil.logCameraPlayCount(true,config.isPlayAlive())

    }

    override fun onError(resultCode: Int, vararg objects: Any?) {

        // Codes 500 to 503 and unknown codes record "result_no". Codes 1, 2, 3 and 506 record
        // "error_type" and an Int stream_type instead.
        when (resultCode) {
            //直播中错误
            500 -> {
                trackError("camera_play_live_error") {
                    put("result_no", resultCode)
                }
            }
            //历史回放中错误
            501 -> {
                // This and the other config!! uses throw if no config has been set.
                if (config!!.isPlayAlive()) {
                    trackError("camera_play_live_error") {
                        put("result_no", resultCode)
                    }
                } else {
                    trackError("camera_replay_error") {
                        put("result_no", resultCode)
                        put("start_time", config?.startTime ?: "")
                        put("end_time", config?.endTime ?: "")
                        put("channel", config?.getChannel() ?: "")
                    }
                }
            }
            // 登录失败
            502 -> {
                trackError("camera_login_error") {
                    put("result_no", resultCode)
                    put("username", config?.getUser() ?: "")
                }
            }
            // 连接失败
            503 -> {
                trackError("camera_connect_error") {
                    put("result_no", resultCode)
                }
            }
            // 播放结束
            3 -> {
                trackError("camera_play_end") {
                    // The block runs after track's common fields, so this Int stream_type replaces
                    // the "0" or "1" string that track put there.
                    put("error_type", resultCode)
                    // 0 直播，1. 历史回放
                    put("stream_type", if (config!!.isPlayAlive()) 0 else 1)
                }
            }
            // 码流异常
            2 -> {
                trackError("camera_stream_error") {
                    put("error_type", resultCode)
                    // 0 直播，1. 历史回放
                    put("stream_type", if (config!!.isPlayAlive()) 0 else 1)
                }
            }
            // 码流超时
            506 -> {
                // lastErrorCode holds the previous error and is cleared by a new config or a success,
                // so only a 506 that directly repeats a 506 is dropped. The early return also skips
                // the play count at the end.
                if (lastErrorCode == resultCode)
                    return
                lastErrorCode = resultCode
                trackError("camera_stream_no_data") {
                    put("error_type", resultCode)
                    // 0 直播，1. 历史回放
                    put("stream_type", if (config!!.isPlayAlive()) 0 else 1)
                }
            }

            1 -> {
                trackError("camera_be_used") {
                    put("error_type", resultCode)
                    // 0 直播，1. 历史回放
                    put("stream_type", if (config!!.isPlayAlive()) 0 else 1)
                }
            }

            //未知错误
            else -> {
                trackError("camera_unknown_error") {
                    put("result_no", resultCode)
                }
            }
        }

        // Runs for every branch except a repeated 506. So 506, then 2, then 506 reports both 506
        // errors.
        lastErrorCode = resultCode
        // With no config, the failure is counted as a replay, because null == true is false.
        TrackUtil.logCameraPlayCount(false,config?.isPlayAlive()==true)

    }


    private fun trackError(
        action: String,
        duration: Long = 0L,
        mapBlock: (MutableMap<String, Any?>.() -> Unit)? = null
    ) {
        // Null when there is no config, or no hunter is registered for StreamConfig. In that case
        // video_session_id is left out.
        val traceSessionId =
            config?.let { TraceManager.getHunter(StreamConfig::class.java)?.getTraceSessionId(it) }
        track(action, duration, traceSessionId, mapBlock)
    }

    private fun track(
        action: String,
        duration: Long = 0L,
        videoSessionId: String? = null,
        mapBlock: (MutableMap<String, Any?>.() -> Unit)? = null
    ) {
        val impStreamMgr = this
        val map = mutableMapOf<String, Any?>()
        val config = this.config
        if (config != null) {
            map["shop_id"] = config.shopId ?: ""
            map["shop_name"] = config.shopName ?: ""
            map["sn"] = config.sn ?: ""
            // The SN type is worked out from the serial, using an empty string when sn is null.
            map["device_sn_type"] = DeviceSNUtils.deviceSNType(config.sn ?: "")
            map["p2p_id"] = config.getPid() ?: ""
            map["device_type"] = config.device_type
            map["camera_name"] = config.getCameraName()
            // 0 直播，1. 历史回放
            map["stream_type"] = if (config.isPlayAlive()) "0" else "1"
            map["video_flag"] = VideoTrackUtil.VIDEO_FLAG_VALUE
        }
        if (videoSessionId != null) {
            map["video_session_id"] = videoSessionId
        }
        val page = impStreamMgr.trackPage
        if (!page.isNullOrEmpty()) {
            map["page"] = page
        }
        // Zero durations, such as trackError's default, are left out of the event.
        if (duration > 0) {
            map["duration"] = duration
        }
        if (playerMode >= 0){
            map["player_mode"] = playerMode
        }
        val networkStatus = AppNetworkUtils.getNetworkStatusForTrack()
        map["action"] = action
        map["network_status"] = networkStatus
        // Serialized again for each event. With no config, or an empty map, there is no
        // extra_params entry.
        val extraParams = impStreamMgr.extraParamsToString(getExtraMap())
        if (extraParams.isNotEmpty()) {
            map["extra_params"] = extraParams
        }
        // Applied last, so entries from the event block override the common fields with the same
        // key.
        mapBlock?.invoke(map)
        // In track-debug mode the event is only logged as JSON and is not passed to trackData.
        if (TrackUtil.isTrackDebug()) {
            Log.d("WH-Track", "$action: ${Gson().toJson(map)}")
        } else {
            TrackUtil.trackData(action, map)
        }
    }

    /**
     * Cache filled on the first getExtraMap call that has a config.
     */
    private var extraParams: MutableMap<String, Any?>? = null

    private fun extraParamsToString(params: Map<String, Any?>?): String {
        // Null or empty gives "", which track treats as having no extras.
        return if (params.isNullOrEmpty()) {
            ""
        } else {
            gson.toJson(params)
        }
    }

    private fun getExtraMap(): MutableMap<String, Any?>? {
        // Returns null without creating the cache while no config is set.
        val config = this.config ?: return null
        // The map is built once, from the config present at that moment. Later setP2PConfig calls
        // do not rebuild it, so a camera set up after the first one still reports the first
        // camera's name and types.
        if (extraParams == null) {
            extraParams = HashMap()
            extraParams?.apply {
                put("cameraName", config.getCameraName() ?: "")
                put("videoType", config.videoType ?: "")
                put("audioType", config.audioType ?: "")
            }
        }
        return extraParams
    }

}
