/*
 * Builds and sends analytics events for camera playback, P2P connections, decoding statistics and
 * user operations. Most methods start from getVideoBaseMap, which copies device and shop fields
 * out of a StreamConfig. They then chain add calls for their own keys and pass the finished map to
 * the track method inherited from TrackUtil. logCameraStreamDataTotalEvent also sends a second
 * event through trackAnalytics. The only state is the constants and the mutable VIDEO_FLAG_VALUE,
 * which every non-null base map carries.
 */
package im.whale.isd.videoDevice.trace;

import im.whale.isd.common.utils.DeviceSNUtils;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.p2p.p2p_mode.P2PModeConnectInfo;
import im.whale.p2p.p2p_mode.P2PModeManager;

public class VideoTrackUtil extends TrackUtil {

    public static final String EVENT_P2P_SMART_TRANSFER = "p2p_smart_transfer";

    public static final String EVENT_P2P_ID_EXCEPTION = "p2p_id_exception";//P2P ID异常

    public static final String EVENT_PULL_STREAM_MODE = "pull_stream_mode";

    public static final String EVENT_PULL_STREAM_TOTAL_DATAS = "pull_stream_total_datas";

    public static final String EVENT_VIDEO_OPERATE_FOR_SCREENSHOT = "video_operate_for_screenshot";

    public static final String EVENT_VIDEO_OPERATE_FOR_RECORD = "video_operate_for_record";

    public static final String EVENT_VIDEO_OPERATE_FOR_DOWNLOAD = "video_operate_for_download";

    public static final String EVENT_VIDEO_TALK = "video_talk";

    //巡检截图,录像,下载
    public static final String EVENT_VIDEO_OPERATE_FOR_SCREENSHOT_TO_INSPECTION = "video_operate_for_screenshot_to_inspection";

    public static final String EVENT_VIDEO_OPERATE_FOR_RECORD_TO_INSPECTION = "video_operate_for_record_to_inspection";

    public static final String EVENT_VIDEO_OPERATE_FOR_DOWNLOAD_TO_INSPECTION = "video_operate_for_download_to_inspection";

    public static final String EVENT_P2P_MODE_CONNECT_STATUS = "p2p_mode_connect_status";

    public static final String EVENT_VIDEO_PLAYBACK_EMPTY = "video_playback_empty";//视频历史播放空数据

    public static final String EVENT_VIDEO_PLAY_FPS = "video_play_fps";//播放帧率

    protected static final String KEY_PID = "pid";

    protected static final String KEY_TOTAL_DATAS = "total_datas";

    protected static final String KEY_CLIENT_PUBLIC_NET_IP = "client_public_net_ip";

    protected static final String KEY_CAMERA_NAME = "camera_name";

    protected static final String KEY_P2P_MODE = "p2p_mode";

    protected static final String KEY_P2P_CONNECT_TIME = "p2p_connect_time";

    protected static final String KEY_P2P_RENDER_TIME = "p2p_render_time";

    protected static final String KEY_CLIENT_COUNTRY = "client_country";

    protected static final String KEY_DEVICE_COUNTRY = "device_country";

    protected static final String KEY_INSPECTION_TYPE = "business_type";

    protected static final String KEY_DEVICE_TYPE = "device_type";

    protected static final String KEY_VIDEO_FPS = "video_fps";

    protected static final String KEY_IS_CONNECT_SUCCESS = "is_connect_success";

    public static final String KEY_SEARCH_MODE = "search_mode";

    /**
     * This value is public and not final, so any caller can change the video_flag value attached
     * to all later events built from a config.
     */
    public static int VIDEO_FLAG_VALUE = 1;

    public static final String KEY_VIDEO_FLAG = "video_flag";

    public static void logVideoFPS(StreamConfig config, double fps, int p2PMode) {
        track(EVENT_VIDEO_PLAY_FPS, getVideoBaseMap(config)
                .add(KEY_VIDEO_FPS, fps)
                .add(KEY_P2P_MODE, p2PMode)
                .map);
    }

    public static void logPullStreamMode(StreamConfig config, int p2pMode, String cps) {
        track(EVENT_PULL_STREAM_MODE, getVideoBaseMap(config)
                .add(KEY_P2P_MODE, p2pMode)
                .add(KEY_CLIENT_PUBLIC_NET_IP, cps)
                .map);
    }

    public static void logPullStreamTotalDatas(StreamConfig config, int p2pMode, int format, long totalDatas) {
        track(EVENT_PULL_STREAM_TOTAL_DATAS, getVideoBaseMap(config)
                .add(KEY_P2P_MODE, p2pMode)
                .add("stream_format", format)
                .add(KEY_TOTAL_DATAS, totalDatas)
                .map);
    }

    /**
     * config must be non-null here, since isPlayAlive is called on it directly. stream_format
     * receives decodesType. The follow-up analytics event is named live or history by the same
     * flag that the base map writes as stream_type.
     */
    public static void logCameraStreamDataTotalEvent(StreamConfig config, int format, int decodesType,
                                                     long frameInputCount, long frameOutputCount,
                                                     long frameDropCount, long duration, long decodeErrorCount) {
        track("camera_stream_data_total", getVideoBaseMap(config)
                .add("frame_input_count", frameInputCount)
                .add("frame_output_count", frameOutputCount)
                .add("frame_drop_count", frameDropCount)
                .add("duration", duration)
                .add("stream_format", decodesType)
                .add("decode_error_count", decodeErrorCount)
                .map);
        if (config.isPlayAlive()) {
            VideoTrackUtil.trackAnalytics("live_video_play_finish",
                    TrackUtil.LogMap.create()
                            .add("duration", Long.valueOf(duration))
                            .map);
        } else {
            VideoTrackUtil.trackAnalytics("history_video_play_finish",
                    TrackUtil.LogMap.create()
                            .add("duration", Long.valueOf(duration))
                            .map);
        }

    }

    /**
     * errorBuf is logged under the key p2p_id and decodeErrorMsg under result_no.
     */
    public static void logCameraDataDecodeErrorEvent(StreamConfig config, int decodeType, String errorBuf, int format, int decodeErrorMsg, long decodeErrorTotal) {
        track("video_decode_hard_error", getVideoBaseMap(config)
                .add("p2p_id", errorBuf)
                .add("stream_format", format)
                .add("result_no", decodeErrorMsg)
                .add("decode_error_hard_total", decodeErrorTotal)
                .map);
    }

    /**
     * stream_type is also set by getVideoBaseMap to the live or history flag. Here the same key is
     * given the format as a string.
     */
    public static void logCameraStreamDataDelayEvent(StreamConfig config, int format) {
        track("camera_stream_data_delay", getVideoBaseMap(config)
                .add("stream_type", String.valueOf(format))
                .add(KEY_SEARCH_MODE, getModeIntValue(config.getP2pMode()))
                .map);
    }

    public static void logCameraStreamNoDataErrorEvent(StreamConfig config) {
        //如果没有接到流数据回调，上传此事件
        track("camera_stream_no_data", getVideoBaseMap(config)
                .add(KEY_SEARCH_MODE, getModeIntValue(config.getP2pMode()))
                .map);
    }

    /**
     * operate 1 logs a screenshot, 2 logs a recording and 3 logs a download with its start and end
     * times. Any other value builds the map but sends nothing. business_type 0 marks normal
     * viewing.
     */
    public static void logVideoOperate(int operate, StreamConfig config, long startTime, long endTime) {
        TrackUtil.LogMap LogMap = getVideoBaseMap(config).add(KEY_INSPECTION_TYPE, 0);
        switch (operate) {
            case 1:
                track(EVENT_VIDEO_OPERATE_FOR_SCREENSHOT, LogMap.map);
                break;
            case 2:
                track(EVENT_VIDEO_OPERATE_FOR_RECORD, LogMap.map);
                break;
            case 3:
                LogMap.add("start_time", startTime);
                LogMap.add("end_time", endTime);
                track(EVENT_VIDEO_OPERATE_FOR_DOWNLOAD, LogMap.map);
                break;
        }
    }

    /**
     * This follows the same mapping as logVideoOperate but with business_type 1. Downloads here
     * carry no time range.
     */
    public static void logVideoOperateForInspection(int operate, StreamConfig config) {
        TrackUtil.LogMap LogMap = getVideoBaseMap(config).add(KEY_INSPECTION_TYPE, 1);//1:巡检
        switch (operate) {
            case 1:
                track(EVENT_VIDEO_OPERATE_FOR_SCREENSHOT_TO_INSPECTION, LogMap.map);
                break;
            case 2:
                track(EVENT_VIDEO_OPERATE_FOR_RECORD_TO_INSPECTION, LogMap.map);
                break;
            case 3:
                track(EVENT_VIDEO_OPERATE_FOR_DOWNLOAD_TO_INSPECTION, LogMap.map);
                break;
        }
    }

    /**
     * The init code is sent as a string, and the event name records success or failure, for
     * example p2p_init_error with result_no "-3".
     */
    public static void logP2PInitEvent(boolean p2pInitStatus, int p2pInitCode) {
        final TrackUtil.LogMap eventMap = LogMap.create().add("result_no", String.valueOf(p2pInitCode));
        if (p2pInitStatus) {
            track("p2p_init_succeed", eventMap.map);
        } else {
            track("p2p_init_error", eventMap.map);
        }
    }

    public static void logP2PIDException(StreamConfig config) {
        track(EVENT_P2P_ID_EXCEPTION, getVideoBaseMap(config).map);
    }

    /**
     * config and its P2PModeConnectInfo must both be non-null, because their fields are read
     * without checks.
     */
    public static void logP2SmartTransfer(StreamConfig config, int p2PMode, long p2pConnectTime, long renderTime) {
        P2PModeConnectInfo info = config.getP2PModeConnectInfo();
        track(EVENT_P2P_SMART_TRANSFER, getVideoBaseMap(config)
                .add(KEY_CLIENT_PUBLIC_NET_IP, info.clientIp)
                .add(KEY_CLIENT_COUNTRY, info.clientCountry)
                .add(KEY_DEVICE_COUNTRY, info.deviceCountry)
                .add(KEY_P2P_MODE, p2PMode)
                .add(KEY_P2P_CONNECT_TIME, p2pConnectTime)
                .add(KEY_P2P_RENDER_TIME, renderTime)
                .map);
    }

    public static void logViewPlaybackEmpty(StreamConfig config) {
        track(EVENT_VIDEO_PLAYBACK_EMPTY, getVideoBaseMap(config).map);
    }

    public static void logVideoTalk(StreamConfig config, int startResult) {
        TrackUtil.LogMap cameraMap = getVideoBaseMap(config);
        cameraMap.add("start_success", startResult);
        track(EVENT_VIDEO_TALK, cameraMap.map);
    }

    /**
     * The flag is inverted for the event, so isP2PFail true sends is_connect_success 0 and false
     * sends 1. Both country values are looked up from P2PModeManager at call time.
     */
    public static void logP2PModeStatus(StreamConfig config, boolean isP2PFail, String clientPublicIp) {
        track(EVENT_P2P_MODE_CONNECT_STATUS, getVideoBaseMap(config)
                .add(KEY_IS_CONNECT_SUCCESS, isP2PFail ? 0 : 1)
                .add(KEY_CLIENT_PUBLIC_NET_IP, clientPublicIp)
                .add(KEY_SEARCH_MODE, getModeIntValue(config.getP2pMode()))
                .add(KEY_CLIENT_COUNTRY, P2PModeManager.getInstance().getIpAddress())
                .add(KEY_DEVICE_COUNTRY, P2PModeManager.getInstance().getDeviceCountry(config.getLocation()))
                .map);
    }

    /**
     * A null config yields an empty map, so events still go out but without device fields.
     * stream_type is 0 for live play and 1 for history playback.
     */
    private static LogMap getVideoBaseMap(StreamConfig config) {
        final LogMap eventMap = LogMap.create();
        if (config != null) {
            eventMap.add("sn", config.getSn());
            eventMap.add("device_sn_type", DeviceSNUtils.deviceSNType(config.getSn()));
            eventMap.add(KEY_PID, config.getPid());
            eventMap.add(KEY_DEVICE_TYPE, config.getDevice_type());
            eventMap.add("shop_id", config.getShopId());
            eventMap.add("shop_name", config.getShopName());
            eventMap.add(KEY_CAMERA_NAME, config.getCameraName());
            eventMap.add("stream_type", String.valueOf(config.isPlayAlive() ? 0 : 1));
            eventMap.add(KEY_VIDEO_FLAG, VIDEO_FLAG_VALUE);
        }
        return eventMap;
    }

    /**
     * 画面搜索模式
     */
    private static int getModeIntValue(char c) {
        // The search mode maps '^' to 1 and every other character to 0. For example, a config
        // whose P2P mode is 'a' logs search_mode 0.
        switch (c) {
            case '^':
                return 1;
            default:
                return 0;
        }
    }

}
