package im.whale.isd.kernel

import android.content.res.AssetFileDescriptor
import android.view.Surface
import android.view.SurfaceHolder

/**
 * AbstractVideoPlayer
 */
abstract class AbstractVideoPlayer {
    /**
     * 设置一个事件监听器，用来接收底层事件并回调给用户
     */
    protected var mVideoPlayerEventListener: VideoPlayerListener? = null

    /**
     * Only one listener is held: a later call replaces the earlier one rather than adding to it.
     * The parameter is non-null, so this setter cannot clear the listener. Until it is first
     * called the field stays null, so subclasses must null-check it, for example with ?., before
     * forwarding onPrepared, onError or other events.
     */
    open fun setVideoPlayerEventListener(videoPlayerEventListener: VideoPlayerListener) {
        // An override that neither calls super nor assigns this field leaves
        // mVideoPlayerEventListener null, and events forwarded through it are then dropped.
        mVideoPlayerEventListener = videoPlayerEventListener
    }

    /**
     * 初始化播放器
     */
    abstract fun initPlayer()

    /**
     * 开始播放
     */
    abstract fun start()

    /**
     * 暂停播放
     */
    abstract fun pause()

    /**
     * 停止播放
     */
    abstract fun stop()

    /**
     * 异步准备播放器
     */
    abstract fun prepareAsync()

    /**
     * 重置播放器
     */
    abstract fun reset()

    /**
     * 切换直播
     *
     * @param format 视频格式
     */
    abstract fun toLive(format: String?)

    /**
     * 是否正在播放
     *
     * @return true 正在播放
     */
    abstract fun isPlaying(): Boolean

    /**
     * seek到指定位置
     *
     * @param time 时间
     */
    abstract fun seekTo(time: Long)

    /**
     * 释放播放器
     */
    abstract fun release()

    /**
     * 获取播放器的倍速
     *
     * @return 播放倍速
     */
    abstract fun getSpeed(): Float

    /**
     * 设置播放器倍速
     *
     * @param speed 倍速值
     */
    abstract fun setSpeed(speed: Float)

    /**
     * 获取当前播放的位置
     *
     * @return 播放位置
     */
    abstract fun getCurrentPosition(): Long

    /**
     * 获取视频总时长
     *
     * @return 播放总时长
     */
    abstract fun getDuration(): Long

    /**
     * 获取缓冲百分比
     *
     * @return 缓冲百分比
     */
    abstract fun getBufferedPercentage(): Int

    /**
     * 设置播放地址及请求头
     *
     * @param path 路径
     * @param headers 请求头
     */
    abstract fun setDataSource(path: String?, headers: Map<String, String>?)

    /**
     * 设置这个，用于播放assets里面的视频
     */
    abstract fun setDataSource(fd: AssetFileDescriptor?)

    /**
     * 跳转到指定时间进行回放
     *
     * @param start 开始时间
     * @param end 结束时间
     * @param channel 通道
     * @param level 等级
     * @param format 视频格式
     */
    abstract fun seekTo(start: Long, end: Long, channel: Int, level: Int, format: String?)

    /**
     * 视频直接播放
     *
     * @param deviceId 设备id
     * @param roomId 房间id
     * @param roomName 房间名称
     * @param roomPassword 房间密码
     * @param width 宽度
     * @param height 高度
     * @param format 视频格式
     */
    abstract fun setDataSource(
        deviceId: String?,
        roomId: String?,
        roomName: String?,
        roomPassword: String?,
        width: Int,
        height: Int,
        format: String?
    )

    /**
     * 切换清晰度
     *
     * @param url 播放地址
     * @param clarityType 清晰度
     */
    abstract fun switchClarity(url: String?, clarityType: Int)

    /**
     * 设置渲染view
     *
     * @param surface surface
     */
    abstract fun setSurface(surface: Surface?)

    /**
     * 设置渲染SurfaceHolder
     *
     * @param holder surfaceHolder
     */
    abstract fun setDisplay(holder: SurfaceHolder?)

    /**
     * 设置音量
     *
     * @param v1 音量
     * @param v2 音量
     */
    abstract fun setVolume(v1: Float, v2: Float)

    /**
     * 设置是否循环播放
     *
     * @param isLooping true / false
     */
    abstract fun setLooping(isLooping: Boolean)

    /**
     * 获取TCP速度
     *
     * @return TCP速度
     */
    abstract fun getTcpSpeed(): Long

    /**
     * 是否有音轨
     *
     * @return true / false
     */
    abstract fun hasAudio(): Boolean

    /**
     * 设置更多配置
     */
    abstract fun setOptions()
}
