/*
 * Abstract base for a thread that decodes audio with a MediaCodec and plays it. It holds the state
 * shared between the playback thread and the control calls: the codec, the listener, volatile
 * lifecycle flags (hasConfig, hasStart, isPaused, isStoped, isRelease), frame counters and
 * throughput figures. It also defines timeouts and the error codes passed to PlayListener.onError.
 * The abstract methods split the work into codec lifecycle steps, user controls, a wait primitive
 * and the per-frame input, decode and retry steps. AudioPlayerAac implements these steps as a loop
 * in run().
 */
package im.whale.isd.videoDevice.widget.video;

import android.media.MediaCodec;

import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.stream.common.StreamSource;

/**
 * 音频解码播放基础类
 */
public abstract  class AudioPlayer extends Thread{

    /**
     * Passed to MediaCodec.dequeueInputBuffer, whose timeout is in microseconds, so 5000 waits at
     * most 5 ms for a free input buffer.
     */
    public static final int MEDIA_C_INPUT_TIMEOUT = 5000;

    /**
     * codec OUT 超时时长
     */
    public static final int MEDIA_C_OUTPUT_TIMEOUT = 20000;

    /**
     * 连续收到25帧数据，播放器还没有反应，可能MediaCodec环境发生了问题。
     */

    public static final int ALIVE_DROP_FRAME = 25;
    /**
     * 累加100帧出现丢帧的情况，视频会花屏
     */

    public static final int HISTORY_DROP_FRAME = 125;

    /**
     * MediaCodec创建失败
     */
    public static final int CREATE_CODEC_ERROR = 1;
    /**
     * 配置MediaCodec失败
     */
    public static final int CONFIG_CODEC_ERROR = 2;
    /**
     * MediaCodec start失败
     */
    public static final int START_CODEC_ERROR = 10;

    /**
     * Reported when the audio output manager cannot be constructed.
     */
    public static final int CREATE_AUDIO_ERROR = 3;
    /**
     * AudioTrack start失败
     */
    public static final int START_AUDIO_ERROR = 11;



    /**
     * MediaCodec失败，一般表现：大量丢帧
     */
    public static final int DECODE_ERROR = 100;
    /**
     * 该源不支持，反复错误
     */
    public static final int BAD_STREAM_INPUT = 200;
    /**
     * 关键帧判断的分组数
     */
    public static final int KEY_FRAME_GAP = 50;
    /**
     * Null until createCodec succeeds; releaseCodec sets it back to null, which makes the AAC run
     * loop create a new decoder.
     */
    public MediaCodec mediaCodec;

    /**
     * Optional; every call site in AudioPlayerAac checks it for null before reporting.
     */
    public PlayListener playListener;

    /**
     * 是否启动了 CODEC
     */
    public volatile boolean hasStart = false;

    /**
     * 是否配置过了 CODEC
     */
    public volatile boolean hasConfig = false;

    /**
     * 已经释放了所有资源
     * 已经释放了所有资源后，这个线程应当终结
     */
    public volatile boolean isRelease = false;

    /**
     * 暂停
     */
    protected volatile boolean isPaused = true;

    /**
     * 停止播放
     */
    protected volatile boolean isStoped = true;

    /**
     * 当前接收的数据
     */
    protected byte[] currentFrame = null;


    /**
     *  input接受的帧总数
     *  若MediaCodec 问题影响，可能 inputFrameCount 为 0 ,而 dropFrameCount 大 。
     */
    public volatile int inputFrameCount =0;

    /**
     * 丢失的帧数（重试失败帧即为丢失）
     */
    public volatile int dropFrameCount =0;

    /**
     * 成功播放出的帧数
     */
    public volatile int outputFrameCount =0;

    /**
     * 当前解码出错的帧数
     */
    public volatile int decodeErrorFrameCount = 0;

    /**
     * 最新100帧的平均速度
     */
    public volatile float lastFPS = 0f;

    /**
     * 最新100帧的运行时间，每100帧运行，动态刷新
     */
    public volatile long last100FrameTime = 0;

    /**
     * 流格式
     */
    public volatile int streamFormat = 4;

    /**
     * Input bytes per second over the last 100-output window, computed as current100FrameLen *
     * 1000 / elapsed ms.
     */
    public volatile long last100FrameSpeed = 0;
    /**
     * Bytes queued into the codec since the last window was closed; reset to 0 each time a window
     * is measured.
     */
    public volatile long current100FrameLen = 0;

    /**
     * SystemClock.elapsedRealtime() in ms at the end of the most recent output drain.
     */
    public volatile long lastOutputTime = 0;

    /**
     * Set by setSource; the AAC run loop idles while this or pConfig is null.
     */
    protected StreamSource p2PSource;//数据来源

    protected StreamConfig pConfig;//配置数据

    /**
     * Must return true only when both the decoder and the audio output exist; the AAC loop retries
     * every 100 ms otherwise.
     */
    protected abstract boolean createCodec();

    /**
     * Reports success through hasConfig rather than a return value.
     */
    protected abstract void configCodec();

    /**
     * 获取当前数据源的缓存长度。
     * @return
     */
    protected abstract int getStreamLen();

    /**
     * Reports success through hasStart; the loop calls it only after hasConfig is set.
     */
    protected abstract void startCodec();

    protected abstract void stopCodec();

    protected abstract void releaseCodec();

    /**
     * Acts only on the audio output, not on the decode loop's flags.
     */
    public abstract void playAudio();

    public abstract void pauseAudio();

    public abstract void recycle();

    /**
     * Besides storing the source, it must wake a thread blocked in waitTime.
     */
    public abstract void setSource(StreamSource source, StreamConfig config);


    /**
     * 用户的操作（真正的）
     * 暂停播放
     * 此操作为暂停动作，激活线程进行空闲等待；当有设置操作时，则唤醒线程进行ing操作。
     */
    public abstract void pausePlay();

    /**
     * 用户的操作（真正的）
     * 停止播放
     * 此操作为停止动作，激活线程进行空闲等待；当有设置操作时，则唤醒线程进行再操作。
     * <br/>
     * 当前在某段视频，进行了停止，然后拖动视频位置，这时会 设置源 和 开始播放。
     */
    public abstract void stopPlay();

    /**
     * 用户的操作（真正的）
     * 开始播放
     * 此操作为开始动作，激活线程作对应操作；
     */
    public abstract void resumePlay();

    /**
     * 用户的操作（真正的）
     * 释放资源
     * 此操作常用于程序退出或者更换视频源
     */
    public abstract void release();

    /**
     * Blocks on this object's monitor for up to the given milliseconds, so notifyAll from
     * setSource or resumePlay can end the wait early.
     */
    protected abstract void waitTime(int time);

    /**
     * 拿帧操作
     * byte[] 操作
     * @param frame
     * @return
     */
    protected abstract boolean onFrame(byte[] frame);

    /**
     * MediaCodec 的输入操作
     * @param frame
     * @return
     */
    protected abstract boolean doInputFrame(byte[] frame);

    /**
     * 对于失败帧，进行重新尝试
     * @param currentFrame
     */
    protected abstract void retryFrame(byte[] currentFrame) ;

}
