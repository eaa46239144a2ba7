/*
 * Turns player success and error codes into TrackUtil analytics events, adding device and shop
 * fields from the StreamConfig plus the page name and player mode. setP2PConfig must run before
 * events arrive: onSuccess ignores calls without a config, and onError reads the config directly
 * for every code it handles. The extra fields are built once and cached.
 */
package im.whale.isd.videoDevice.widget.video;

import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.videoDevice.bean.StreamConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 实现埋点
 */
@Deprecated
public class ImpStreamTrack implements StreamTrackListener {

    private StreamConfig config;
    private Map<String, Object> extraParams = null;
    private String trackPage = null;
    /**
     * Stays -1 until updatePlayMode stores the mode's integer code.
     */
    private int playerMode = -1;

    public ImpStreamTrack() {
    }

    public ImpStreamTrack(String trackPage) {
        this.trackPage = trackPage;
    }


    @Override
    public void updatePlayMode(PlayerMode mode) {
        playerMode = mode.getMode();
    }

    @Override
    public void setP2PConfig(StreamConfig config) {
        this.config = config;
    }

    /**
     * Uses the first argument as the first-frame duration only when it is a Long; otherwise it
     * logs 0. Code 498 is always logged as live, and 499 as live or replay depending on
     * isPlayAlive. Other codes are ignored.
     */
    @Override
    public void onSuccess(int code, Object... obj) {
        if (this.config == null) return;
        long firstFrameDuration = 0L;
        if (obj.length > 0) {
            if (obj[0] instanceof Long) firstFrameDuration = (long) obj[0];
        }
        if (code == 498) {
            TrackUtil.logCameraPlayLiveEvent(true, code, config.getSn(), firstFrameDuration,
                    getExtraMap(), config.getShopId(), config.getShopName(), trackPage, playerMode);
            XLog.d("playLiveSuccess firstFrameDuration>>> " + firstFrameDuration);
        } else if (code == 499) {
            if (config != null && config.isPlayAlive()) {
                TrackUtil.logCameraPlayLiveEvent(true, code, config.getSn(), firstFrameDuration,
                        getExtraMap(), config.getShopId(), config.getShopName(), trackPage, playerMode);
                XLog.d("playLiveSuccess firstFrameDuration>>> " + firstFrameDuration);
            } else {
                TrackUtil.logCameraReplayEvent(true, code, config.getSn(), config.getStartTime(), config.getEndTime(), config.getChannel(), firstFrameDuration, getExtraMap(),
                        config.getShopId(), config.getShopName(), trackPage, playerMode);
                XLog.d("playHistorySuccess firstFrameDuration>>> " + firstFrameDuration);
            }
        }
    }

    /**
     * Each handled code maps to one TrackUtil call; unlisted codes do nothing. For 500 and 501 the
     * timeout hook runs first, and 501 chooses live or replay from isPlayAlive. The "0 : 1"
     * argument is 0 for live and 1 otherwise.
     */
    @Override
    public void onError(int code, Object... ext) {
        switch (code) {
            case 1:
                TrackUtil.logCameraStreamBeUsed(code, config.getSn(), config.isPlayAlive() ? 0 : 1, getExtraMap(),
                        config.getShopId(), config.getShopName(), trackPage, playerMode);
                break;
            case 2:
                TrackUtil.logCameraStreamErrorEvent(code, config.getSn(), config.isPlayAlive() ? 0 : 1, getExtraMap(),
                        config.getShopId(), config.getShopName(), trackPage, playerMode);
                break;
            case 500:
                cameraConnectTimeOut();
                TrackUtil.logCameraPlayLiveEvent(false, code, config.getSn(), -1, getExtraMap(),
                        config.getShopId(), config.getShopName(), trackPage, playerMode);
                break;
            case 501:
                cameraConnectTimeOut();
                if (config.isPlayAlive()) {
                    TrackUtil.logCameraPlayLiveEvent(false, code, config.getSn(), -1, getExtraMap(),
                            config.getShopId(), config.getShopName(), trackPage, playerMode);
                } else {
                    TrackUtil.logCameraReplayEvent(false, code, config.getSn(), config.getStartTime(), config.getEndTime(), config.getChannel(), -1, getExtraMap(),
                            config.getShopId(), config.getShopName(), trackPage, playerMode);
                }
                break;
            case 506:
                cameraStreamNoData();
                TrackUtil.logCameraStreamNoDataErrorEvent(code, config.getSn(), config.isPlayAlive() ? 0 : 1, getExtraMap(),
                        config.getShopId(), config.getShopName(), trackPage, playerMode);
                break;
            case 502:
                TrackUtil.logCameraLoginEvent(false, code, config.getSn(), config.getPid(), config.getPassword(),
                        config.getUser(), getExtraMap(), config.getShopId(), config.getShopName(), trackPage, playerMode);
                break;
            case 503:
                TrackUtil.logCameraConnectEvent(false, code, config.getSn(), 0L, getExtraMap(),
                        config.getShopId(), config.getShopName(), trackPage, playerMode);
                break;
            default:
                break;
        }
    }

    private void cameraConnectTimeOut() {

    }

    private void cameraStreamNoData() {

    }

    private void cameraStreamBlock(int code, long blockDuration) {

    }

    /**
     * Returns null without a config. The map is built on first use and reused, so a later
     * setP2PConfig does not change the camera name or the types it carries.
     */
    private Map<String, Object> getExtraMap() {
        if (config == null) return null;
        if (extraParams == null) {
            Map<String, Object> params = new HashMap<>();
            params.put("cameraName", config.getCameraName());
            params.put("videoType", config.getVideoType());
            params.put("audioType", config.getAudioType());
            extraParams = params;
        }
        return extraParams;
    }
}
