/*
 * Decodes an HEVC stream from a StreamSource onto a Surface with MediaCodec, driven by one loop in
 * run(). The loop takes the codec through create, configure and start. It then pulls frames from
 * the source's live or history queue and hands them to onFrame, which queues input through
 * doInputFrame and renders at most one output buffer per call. The flags hasConfig, hasStart,
 * isStoped, isPaused and isRelease, plus the pending currentFrame, are shared between this loop
 * and the public control methods, which wake the loop through notifyAll on this object. obtain
 * hands out a player whose loop prepareH265Player has already started.
 */
package im.whale.isd.videoDevice.widget.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import im.whale.isd.common.trace.TraceManager;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.stream.common.DataHistory;
import im.whale.stream.common.StreamSource;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class H265Player extends VideoCodeCPlayer {

    public static final String TAG = "H265Player";

    @Override
    protected boolean createCodec() {
        long startTime = SystemClock.elapsedRealtime();
        streamFormat = 1;
        // A failed creation is reported with code 1 and leaves mediaCodec null, so the false
        // return makes run() wait 100 ms and try again.
        try {
            mediaCodec = CodecManager.getInstance().createHevcDecoder();
        } catch (Exception e) {
            e.printStackTrace();
            if (playListener != null)
                playListener.onError(1, e, TAG);
        }
        long endTime = SystemClock.elapsedRealtime();
        // Creation time is only traced while the source is still measuring first-frame timing.
        if (p2PSource != null && p2PSource.isFirstFrameTime) {
            long timeSpent = endTime - startTime;
            Log.e("===p2p===", pageType + "=》createCodec spent:" + timeSpent + ">>" + mediaCodec);
            traceLog("p2p_create_media_codec_time_spent", timeSpent);
        }
        return mediaCodec != null;
    }

    @Override
    protected synchronized void configCodec(Surface surface, int width, int height) {
        long startTime = SystemClock.elapsedRealtime();
        XLog.d("configCodec width " + width + " height " + height);
        // Refuses to configure without a codec or a surface, or when already configured, and
        // reports code 2; run() then retries every 100 ms until attachToView supplies a surface.
        if (mediaCodec == null || (surface == null) || hasConfig) {
            if (playListener != null)
                playListener.onError(2, new NullPointerException("configCodec error"), TAG);
            return;
        }
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, width, height);
        mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ);
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        mediaFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.HEVCProfileMain);
        mediaFormat.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel31);
        try {
            if (!hasConfig) {
                mediaCodec.configure(mediaFormat, surface, null, 0);
                hasConfig = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (playListener != null)
                playListener.onError(2, e, TAG);
            // After a failed configure, this waits up to a second (cut short by any notifyAll) and
            // releases the codec, so the next loop pass creates a fresh one.
            waitTime(1000);
            releaseCodec();
        }
        long endTime = SystemClock.elapsedRealtime();
        XLog.d(TAG, "configCodec spent:" + (endTime - startTime) + ">>" + mediaCodec);
    }

    @Override
    protected void startCodec() {
        long startTime = SystemClock.elapsedRealtime();
        // An already started codec needs nothing more, and starting also requires a configured
        // codec; otherwise run() retries later.
        if (mediaCodec != null && hasStart) {
            return;
        }
        if (mediaCodec == null || !hasConfig) {
            return;
        }
        try {
            mediaCodec.start();
            hasStart = true;
        } catch (Throwable e) {
            e.printStackTrace();
            if (playListener != null)
                playListener.onError(10, e, TAG);
            // A failed start releases the codec, so run() rebuilds it beginning with creation.
            releaseCodec();
        }
        long endTime = SystemClock.elapsedRealtime();

        XLog.d(TAG, "startCodec spent:" + (endTime - startTime) + ">>" + mediaCodec);
    }

    @Override
    protected synchronized void stopCodec() {
        // Clearing both flags makes run() configure and start the codec again before decoding,
        // since a stopped MediaCodec must be configured again.
        hasStart = false;
        hasConfig = false;
        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected synchronized void releaseCodec() {
        // Once release() has set isRelease, later calls from the loop's error path do nothing.
        if (isRelease)
            return;
        hasConfig = false;
        // Drops any frame waiting for retry, since it belonged to the codec being discarded.
        currentFrame = null;
        stopCodec();
        try {
            if (mediaCodec != null) {
                mediaCodec.release();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        mediaCodec = null;
    }

    @Override
    public void attachToView(Surface surface, int width, int height) {
        XLog.d("surface attachToView");
        // Held weakly so this player does not keep the surface alive; the size is used on the next
        // configure.
        refSurface = new WeakReference<>(surface);
        this.width = width;
        this.height = height;
        synchronized (this) {
            // Wakes run() from waitTime so it can configure without sleeping out its wait.
            notifyAll();
        }
    }

    @Override
    public void setSource(StreamSource source, StreamConfig config) {
        p2PSource = source;
        pConfig = config;
        synchronized (this) {
            notifyAll();
        }
    }

    @Override
    public void pausePlay() {
        dropFrameCount = 0;
        outputFrameCount = 0;
        inputFrameCount = 0;
        decodeErrorFrameCount = 0;
        lastFPS = 0;
        // Only the flag is set: run() keeps the codec started and skips polling while paused,
        // though a pending retry frame is still fed first.
        isPaused = true;
    }

    @Override
    public void stopPlay() {
        dropFrameCount = 0;
        outputFrameCount = 0;
        inputFrameCount = 0;
        decodeErrorFrameCount = 0;
        lastFPS = 0;
        isStoped = true;
        // Stopping the codec also clears hasConfig, so run() reconfigures it and then idles in
        // one-second waits until resumePlay clears isStoped.
        stopCodec();
    }

    @Override
    public void resumePlay() {
        isPaused = false;
        isStoped = false;
        dropFrameCount = 0;
        outputFrameCount = 0;
        inputFrameCount = 0;
        decodeErrorFrameCount = 0;
        lastFPS = 0;
        synchronized (this) {
            // Wakes run() so it leaves its one-second stop wait at once.
            notifyAll();
        }
    }

    @Override
    public void release() {
        // releaseCodec runs before isRelease is set because it returns at once when isRelease is
        // already true; setting the flag also ends the run() loop.
        releaseCodec();
        isRelease = true;
        refSurface = null;
        p2PSource = null;
        dropFrameCount = 0;
        outputFrameCount = 0;
        inputFrameCount = 0;
        decodeErrorFrameCount = 0;
        lastFPS = 0;
        recycle();
    }

    @Override
    public void recycle() {
    }

    @Override
    protected void waitTime(int millis) {
        synchronized (this) {
            try {
                // Returns early on any notifyAll from attachToView, setSource or resumePlay.
                wait(millis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        super.run();
        // Each pass advances one step at a time. A missing codec, configuration, stop, start or
        // missing source each waits and loops again, so changes made from other threads are picked
        // up on the next pass.
        while (!isRelease) {
            try {
                if (mediaCodec == null) {
                    if (!createCodec()) {
                        waitTime(100);
                        continue;
                    }
                }
                if (!hasConfig) {
                    // Copied to a local because release() can set refSurface to null from another
                    // thread between the check and get().
                    WeakReference<Surface> surfaceRef = refSurface;
                    if (surfaceRef != null)
                        configCodec(surfaceRef.get(), width, height);
                    if (!hasConfig) {
                        waitTime(100);
                        continue;
                    }
                }
                if (isStoped) {
                    waitTime(1000);
                    continue;
                }
                if (!hasStart) {
                    startCodec();
                    if (!hasStart) {
                        waitTime(100);
                        continue;
                    }
                }
                if (p2PSource == null || pConfig == null) {
                    waitTime(100);
                    continue;
                }

                // A frame that found no free input buffer is retried before anything new is
                // polled.
                if (currentFrame != null) {
                    onFrame(currentFrame);
                    continue;
                }
                if (isPaused)
                    continue;
                if (pConfig.isAlive()) {
                    // The 15 ms poll returns null when no data arrives; once any input has been
                    // queued, onFrame still drains output in that case.
                    onFrame(p2PSource.liveQueue.poll(15, TimeUnit.MILLISECONDS));
                } else {
                    // Kirin 980/990 pace every history frame, other chips only at speed 3
                    if ("kirin980".equals(Build.HARDWARE) || "kirin990".equals(Build.HARDWARE)) {
                        if (!pConfig.isPlayAlive()) {
                            paceHistoryFrame();
                        }
                    } else {
                        if (!pConfig.isPlayAlive() && pConfig.getSpeed() == 3) {
                            paceHistoryFrame();
                        }
                    }
                    onHistoryFrame(p2PSource.historyQueue.poll(15, TimeUnit.MILLISECONDS));
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Log.e("====", "=111111=" + e.getMessage());
                if (playListener != null)
                    playListener.onError(100, e, TAG);
                // Any error, including an unrecoverable CodecException rethrown by doInputFrame,
                // reports code 100 and releases the codec; the next pass creates a new one.
                releaseCodec();
                waitTime(50);
            }
        }
    }


    /**
     * Shared by onHistoryFrame and onFrame so the first-frame delay is traced only once.
     */
    private boolean isFirst = true;

    @Override
    protected boolean onHistoryFrame(DataHistory data) {
        if (isFirst && p2PSource != null && data != null) {
            isFirst = false;
            if (p2PSource.isFirstFrameTime) {
                p2PSource.timeForReceiveFirstFrameData = System.currentTimeMillis();
                long timeSpent = p2PSource.timeForReceiveFirstFrameData - p2PSource.timeAfterConnect;
                Log.e("===p2p===", pageType + "====连接成功到接收首帧数据耗时：" + timeSpent);
                traceLog("p2p_connect_success_to_receive_first_frame_time_spent", timeSpent);
            }
        }
        // Payloads of 16 bytes or fewer are skipped; the timestamp is kept so onFrameRender can
        // report it with the rendered frame.
        if (data != null && data.bytes != null && data.bytes.length > 16) {
            relativeTimestamp = data.timeStamp;
            onFrame(data.bytes);
        }
        return false;
    }

    @Override
    protected boolean onFrame(byte[] frame) {
        // Before the first frame is queued, an empty poll does nothing; after that, a null frame
        // skips input but still drains one output buffer.
        if (frame == null && inputFrameCount == 0) {
            return false;
        }
        if (isFirst && p2PSource != null) {
            isFirst = false;
            if (p2PSource.isFirstFrameTime) {
                p2PSource.timeForReceiveFirstFrameData = System.currentTimeMillis();
                long timeSpent = p2PSource.timeForReceiveFirstFrameData - p2PSource.timeAfterConnect;
                Log.e("===p2p===", pageType + "====连接成功到接收首帧数据耗时：" + timeSpent);
                traceLog("p2p_connect_success_to_receive_first_frame_time_spent", timeSpent);
            }
        }

        doInputFrame(frame);

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int outputBufferID = -1;
        try {
            // Waits up to 20 ms (the timeout is in microseconds) for decoded output.
            outputBufferID = mediaCodec.dequeueOutputBuffer(bufferInfo, 20000);
        } catch (MediaCodec.CodecException e) {
            Log.e(TAG, "dequeueOutputBuffer onFrame :" + e.toString());
            if (playListener != null) {
                playListener.onError(100, e, TAG);
            }
            return false;
        }

        if (outputBufferID < 0) {
            Log.e("===p2p===", "=outputBufferID=" + outputBufferID);
            // Reports code 200 when 50 or more frames went in without a single output and the
            // decoder still has nothing ready.
            if (outputFrameCount == 0 && inputFrameCount >= 50 && outputBufferID == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (playListener != null)
                    playListener.onError(200, null, TAG);
                return false;
            } else if (outputBufferID == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                mediaCodec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            }
        }
        if (outputBufferID >= 0) {
            long startTime = SystemClock.elapsedRealtime();
            //如果surface绑定了，则直接输入到surface渲染并释放，false释放
            mediaCodec.releaseOutputBuffer(outputBufferID, true);
            lastOutputTime = SystemClock.elapsedRealtime();
            // Every 100th output, counting from 0, closes a measuring window. For example, 100
            // frames in 4000 ms give lastFPS = 100000/4000 = 25, and 500000 input bytes in that
            // window give last100FrameSpeed = 500000*1000/4000 = 125000 bytes per second. At count
            // 0 only the window start is set.
            if (outputFrameCount % 100 == 0) {
                long time = lastOutputTime - last100FrameTime;
                if (outputFrameCount > 0 && time > 0) {
                    lastFPS = 100000.0F / time;
                    last100FrameSpeed = current100FrameLen * 1000 / time;
                    current100FrameLen = 0;
                }
                last100FrameTime = lastOutputTime;
                if (playListener != null)
                    playListener.onFrameStatus(last100FrameSpeed, lastFPS);
                XLog.d("H265Player", "FPS:" + lastFPS + ">>" + inputFrameCount + ">>" + outputFrameCount + ">>" + dropFrameCount + ">>" + last100FrameSpeed + ">>>" + time);
            }
            outputFrameCount++;
            if (playListener != null)
                playListener.onFrameRender(inputFrameCount, outputFrameCount, relativeTimestamp);
            return true;
        }
        return false;
    }

    @Override
    protected boolean doInputFrame(byte[] frame) {
        if (frame == null) {
            return false;
        }
        int inputBufferID = -1;

        //针对若是遇到不可恢复的异常
        try {
            // Waits up to 5 ms for a free input buffer.
            inputBufferID = mediaCodec.dequeueInputBuffer(5000);
        } catch (MediaCodec.CodecException e) {
            Log.e("H265", "dequeueInputBuffer onFrame :" + e.toString());
            // Only a codec error that is neither recoverable nor transient is rethrown to run(),
            // which releases the codec; any other error keeps the frame for retry.
            if (!e.isRecoverable() && !e.isTransient()) {
                throw e;
            }
            retryFrame(frame);
            return false;
        }
        if (inputBufferID >= 0) {
            ByteBuffer inputBuffer = null;
            inputBuffer = mediaCodec.getInputBuffer(inputBufferID);
            if (inputBuffer != null) {
                inputBuffer.clear();
                inputBuffer.put(frame);
                // Presentation time is always 0 and no flags are passed.
                mediaCodec.queueInputBuffer(inputBufferID, 0, frame.length, 0, 0);
                inputFrameCount++;
                current100FrameLen += frame.length;
                // A queued frame clears any pending retry.
                currentFrame = null;
                return true;
            }
        } else
            retryFrame(frame);
        return false;
    }

    @Override
    protected void retryFrame(byte[] frame) {
        // The comparison is by reference. The first failure keeps the frame for run() to retry,
        // and a second failure of the same array drops it and counts the drop.
        if (currentFrame == frame) {
            dropFrameCount++;
            currentFrame = null;
        } else
            currentFrame = frame;
    }

    private static H265Player player;

    @Override
    protected int getStreamLen() {
        int streamLen = 0;
        // Reports the backlog of whichever queue run() currently polls; both pConfig and p2PSource
        // must be set.
        if (pConfig.isAlive()) {
            streamLen = p2PSource.liveQueue.size();
        } else {
            streamLen = p2PSource.historyQueue.size();
        }
        return streamLen;
    }

    /**
     * Hands out the pre-started player and empties the slot, so each caller gets its own instance
     * and the next prepare builds a new one.
     */
    public static H265Player obtain() {
        H265Player player;
        synchronized (H265Player.class) {
            prepareH265Player();
            player = H265Player.player;
            H265Player.player = null;
        }
        return player;
    }

    public static void prepareH265Player() {
        long startTime = SystemClock.elapsedRealtime();

        synchronized (H265Player.class) {
            // Creates and starts a player only when none is waiting, so repeated calls reuse the
            // one already prepared.
            if (player == null) {
                player = new H265Player();
                player.start();
            }
        }
        XLog.d("CodeC", "prepareH265Player spent:" + (SystemClock.elapsedRealtime() - startTime) + ">>" + player);
    }

    /**
     * Logs the action and duration, then passes them to TraceManager with the action given twice
     * and an empty map.
     */
    private void trackTrace(StreamConfig config, String action, long interval) {
        Log.e("lcr_trace", "trace -> camera:" + config.getSn() + ", action: " + action + ", duration: " + interval);
        TraceManager.trackTrace(config, action, interval, null, action, new HashMap<>());
    }
}
