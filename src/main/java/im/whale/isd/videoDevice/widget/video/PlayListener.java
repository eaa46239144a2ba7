package im.whale.isd.videoDevice.widget.video;

/**
 *    描述：播放监听
 */
public interface PlayListener {
    /**
     * 视频播放状态报告时
     */
    void onFrameStatus(long speed, float fps);

    /**
     * 视频帧渲染回调
     * @param totalInputFrame 总输入帧数
     * @param totalOutputFrame 总输出帧数
     * @param currentTime 当前时间戳
     */
    void onFrameRender(int totalInputFrame, int totalOutputFrame, int currentTime);

    /**
     * 播放错误事件
     * @param code 错误码
     * @param ext 异常对象
     * @param tag 当前类
     * @return 是否交给外层逻辑处理
     */
    boolean onError(int code, Throwable ext, String tag);

    /**
     * 音频播放事件
     */
    void changeAudioAbility(boolean shutUp);
}
