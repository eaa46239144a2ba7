/*
 * Lists the playback states a preview controller moves through, each with an integer code; the
 * helper acts on Connect, PauseVideo, PlayFinish and PlayFailed.
 */
package im.whale.isd.videoShop.autoplay

enum class VideoState(val state: Int) {
    /**
     * 占位状态
     */
    Init(0),
    /**
     * 设备无权限
     */
    DeviceUnavailable(3),
    /**
     * 视频连接中
     */
    Connect(5),
    /**
     * 播放
     */
    PlayVideo(7),

    /**
     * 暂停
     */
    PauseVideo(9),
    /**
     * 播放会话完成
     */
    PlayFinish(11),
    /**
     * 播放失败
     */
    PlayFailed(13),
    /**
     * 播放失败,权益不足
     */
    PlayFailedByEquity(15);
}
