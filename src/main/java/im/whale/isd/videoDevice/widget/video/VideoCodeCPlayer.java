/*
 * Abstract base for a player thread that decodes a live or recorded video stream in hardware
 * through a MediaCodec and draws it on a Surface. Subclasses supply the codec lifecycle (create,
 * configure, start, stop, release) and the frame input path (onFrame, onHistoryFrame,
 * doInputFrame). The public volatile flags and counters are shared between the decoding thread and
 * its callers. traceLog appends first-frame timing entries to a list the caller can share, and
 * paceHistoryFrame throttles recorded playback.
 */
package im.whale.isd.videoDevice.widget.video;

import android.media.MediaCodec;
import android.view.Surface;

import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.stream.common.DataHistory;
import im.whale.stream.common.StreamSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 使用硬解码，播放h264码流
 */
public abstract class VideoCodeCPlayer extends Thread {
    public static final int CREATE_CODEC_ERROR = 1;
    public static final int CONFIG_CODEC_ERROR = 2;
    public static final int START_CODEC_ERROR = 10;
    public static final int DECODE_ERROR = 100;
    public static final int BAD_STREAM_INPUT = 200;
    public static final int ALIVE_DROP_FRAME = 25;
    public static final int HISTORY_DROP_FRAME = 125;
    public static final int KEY_FRAME_GAP = 50;
    public static final int MEDIA_C_INPUT_TIMEOUT = 5000;
    public static final int MEDIA_C_OUTPUT_TIMEOUT = 20000;
    /**
     * 40 ms per frame is 25 frames per second. The field is static and not final, so changing it
     * changes pacing for every player at once.
     */
    protected static long FRAME_INTERVAL_TIME = 40L;
    public volatile boolean hasStart = false;
    public volatile boolean hasConfig = false;
    private static final int MAX_RETRY = 2;
    protected volatile boolean isRelease = false;
    /**
     * Both start true, so a new player counts as paused and stopped until a subclass resumes it.
     */
    protected volatile boolean isPaused = true;
    protected volatile boolean isStoped = true;
    protected byte[] currentFrame = null;
    public PlayListener playListener;
    public volatile int inputFrameCount = 0;//输入总数
    public volatile int dropFrameCount = 0;//丢帧总数
    public volatile int outputFrameCount = 0;
    public volatile int decodeErrorFrameCount = 0;//解码失败的帧统计
    public volatile float lastFPS = 0;
    public volatile long last100FrameTime = 0;
    public volatile long last100FrameSpeed = 0;
    public volatile long current100FrameLen = 0;
    public volatile long lastOutputTime = 0;
    public volatile int relativeTimestamp = 0;
    public volatile int streamFormat = 0;//0h264 1h265
    /**
     * Starts at 0, so the first paceHistoryFrame call finds a huge gap and does not sleep.
     */
    public volatile long lastFrameTime = 0;
    //logs
    protected String pageType = "";
    /**
     * setFirstFrameLogList swaps in the caller's list object, so later traceLog entries land in
     * that list.
     */
    protected List<Map<String, Object>> firstFrameLogList = new ArrayList<>();
    protected StreamConfig pConfig;
    protected int width;
    protected int height;
    public MediaCodec mediaCodec;
    /**
     * Held weakly, so the player does not keep a discarded Surface alive; readers must allow for
     * get() returning null.
     */
    protected volatile WeakReference<Surface> refSurface;
    protected StreamSource p2PSource;

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setFirstFrameLogList(List<Map<String, Object>> firstFrameLogList) {
        this.firstFrameLogList = firstFrameLogList;
    }

    /**
     * Each call adds one map holding the stage name, its duration and the page type current at the
     * time of the call.
     */
    protected void traceLog(String stage, long time) {
        Map<String, Object> p = new HashMap<>();
        p.put("action", stage);//"action", 数据
        p.put("duration", time);//"duration", 时长
        p.put("view_page", pageType);//"view_page", 页面类型
        this.firstFrameLogList.add(p);
    }

    public abstract void setSource(StreamSource source, StreamConfig config);

    public abstract void recycle();

    public abstract void release();

    public abstract void resumePlay();

    public abstract void pausePlay();

    public abstract void stopPlay();

    public abstract void attachToView(Surface view, int width, int height);

    protected abstract int getStreamLen();

    protected abstract boolean onFrame(byte[] frame);

    protected abstract boolean onHistoryFrame(DataHistory his);

    protected abstract boolean doInputFrame(byte[] frame);

    protected abstract void startCodec();

    protected abstract void stopCodec();

    protected abstract void releaseCodec();

    protected abstract boolean createCodec();

    protected abstract void configCodec(Surface view, int width, int height);

    protected abstract void retryFrame(byte[] frame);

    protected abstract void waitTime(int sWaiitime);

    /**
     * Paces history playback to one frame per FRAME_INTERVAL_TIME: sleeps for whatever is left of
     * it since the previous frame. lastFrameTime is taken after the sleep, so the next gap covers
     * only the work done since then.
     */
    protected void paceHistoryFrame() throws InterruptedException {
        // Example: if the last frame was 15 ms ago, sleepTime is 40 - 15 = 25 and the thread
        // sleeps 25 ms; if it was 50 ms ago, sleepTime is -10 and no sleep happens.
        long sleepTime = FRAME_INTERVAL_TIME - (System.currentTimeMillis() - lastFrameTime);
        if (sleepTime > 0) {
            Thread.sleep(sleepTime);
        }
        lastFrameTime = System.currentTimeMillis();
    }
}
