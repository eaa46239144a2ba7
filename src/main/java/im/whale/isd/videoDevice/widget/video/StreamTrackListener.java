package im.whale.isd.videoDevice.widget.video;

import im.whale.isd.videoDevice.bean.StreamConfig;

/**
 * @Description: 埋点封装
 */
public interface StreamTrackListener {

    /**
     * 成功事件
     *
     * @param code 事件码
     * @param obj  其他参数缺省
     */
    void onSuccess(int code, Object... obj);

    /**
     * 出错事件
     *
     * @param code 错误码
     * @param ext  其他参数缺省
     */
    void onError(int code, Object... ext);

    /**
     * 播放模式
     */
    void updatePlayMode(PlayerMode playMode);

    /**
     * 设置播放配置
     */
    void setP2PConfig(StreamConfig config);
}
