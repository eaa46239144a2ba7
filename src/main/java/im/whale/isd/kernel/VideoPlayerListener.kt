package im.whale.isd.kernel

/**
 * VideoPlayerListener
 */
interface VideoPlayerListener {
    /**
     * 播放完成
     */
    fun onCompletion()

    /**
     * 准备完成
     */
    fun onPrepared()

    /**
     * 信息回调
     *
     * @param what 类型
     * @param extra 数据
     */
    fun onInfo(what: Int, extra: Int)

    /**
     * 错误回调
     *
     * @param type 类型
     * @param error 数据
     */
    fun onError(type: Int, error: String?)

    /**
     * 加载成功
     */
    fun onLoadSuccess()

    /**
     * 视频宽高改变
     *
     * @param width 宽度
     * @param height 高度
     */
    fun onVideoSizeChanged(width: Int, height: Int)
}
