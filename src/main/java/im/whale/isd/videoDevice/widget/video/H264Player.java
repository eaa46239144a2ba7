/*
 * Decodes H.264 frames from a StreamSource onto a Surface through a MediaCodec, driven by the run
 * loop that prepareH264Player launches with start(). Each pass of the loop creates the codec,
 * configures it once a surface is attached, starts it unless play is stopped, then polls the live
 * or history queue and feeds each frame to onFrame. onFrame queues input through doInputFrame and
 * renders at most one output buffer. The caller and the loop share the flags hasConfig, hasStart,
 * isPaused, isStoped and isRelease. attachToView, setSource and resumePlay call notifyAll to cut
 * waitTime short, and a frame that gets no input buffer is kept in currentFrame for one retry
 * before it is dropped.
 */
package im.whale.isd.videoDevice.widget.video;

import android.media.MediaCodec;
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

public class H264Player extends VideoCodeCPlayer {
    public static final String TAG = "H264Player";

    /**
     * Holds one prestarted instance until obtain hands it out; it is read and written only under
     * the class lock.
     */
    private static H264Player player;


    public H264Player() {
        super();
    }


    @Override
    protected boolean createCodec() {
        long s = SystemClock.elapsedRealtime();
        streamFormat = 0;
        try {
            // On failure mediaCodec stays null and error 1 is reported, so this returns false and
            // the run loop tries again after a 100 ms wait.
            mediaCodec = CodecManager.getInstance().createAvcDecoder();
        } catch (Throwable e) {
            e.printStackTrace();

            if (playListener != null) {
                playListener.onError(1, e, TAG);
            }
        }

        long e = SystemClock.elapsedRealtime();
        // Timing is logged and traced only while the source is measuring its first frame.
        if (p2PSource != null && p2PSource.isFirstFrameTime) {
            long timeSpent = e - s;
            Log.e("===p2p===", pageType + "=》createCodec spent:" + timeSpent + ">>" + mediaCodec);
            traceLog("p2p_create_media_codec_time_spent", timeSpent);
        }
        return mediaCodec != null;
    }


    @Override
    protected synchronized void configCodec(Surface surface, int width, int height) {
        long s = SystemClock.elapsedRealtime();


        // A null surface happens when the weak reference in refSurface has been cleared; error 2
        // is then reported and the loop retries after 100 ms.
        if (mediaCodec == null || surface == null || hasConfig) {
            if (playListener != null) {
                playListener.onError(2, new NullPointerException("configCodec error"), TAG);
            }
            return;
        }
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);

        mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, 0);
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);//关键帧间隔时间 单位s
        mediaFormat.setInteger(MediaFormat.KEY_PROFILE, 64);
        mediaFormat.setInteger(MediaFormat.KEY_LEVEL, 32768);

        //***画面直接显示到view surface ***
        try {
            if (!hasConfig) {
                // With a surface given, decoded buffers are drawn by releaseOutputBuffer(id, true)
                // in onFrame. On failure releaseCodec nulls mediaCodec, so the next pass creates a
                // fresh codec.
                mediaCodec.configure(mediaFormat, surface, null, 0);
                hasConfig = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();

            if (playListener != null) {
                playListener.onError(2, e, TAG);
            }
            releaseCodec();
        }

        long e = SystemClock.elapsedRealtime();

        long timeSpent = e - s;
        XLog.d(TAG, "configCodec spent:" + timeSpent + ">>" + mediaCodec);
    }


    @Override
    protected void startCodec() {
        long s = SystemClock.elapsedRealtime();
        // Starting needs a configured codec; the loop calls this only after configCodec has
        // succeeded.
        if (mediaCodec == null || hasStart) {
            return;
        }

        if (mediaCodec == null || !hasConfig) {
            return;
        }
        try {
            // A failed start reports error 10 and releases the codec, so the loop rebuilds it from
            // createCodec.
            mediaCodec.start();
            hasStart = true;
        } catch (Throwable e) {
            e.printStackTrace();
            if (playListener != null) {
                playListener.onError(10, e, TAG);
            }
            releaseCodec();
        }

        long e = SystemClock.elapsedRealtime();
        long timeSpent = e - s;
        XLog.d(TAG, "startCodec spent:" + timeSpent + ">>" + mediaCodec);
    }

    @Override
    protected synchronized void stopCodec() {
        // Cleared even when there is no codec, so the run loop configures and starts the codec
        // again after a resume.
        hasStart = false;
        hasConfig = false;

        if (mediaCodec == null) {
            return;
        }

        try {
            mediaCodec.stop();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放解码器资源
     */
    @Override
    protected synchronized void releaseCodec() {
        // release() calls this before it sets isRelease, so that first call does the work; later
        // calls return at once, and a codec created afterwards is freed at the end of run.
        if (isRelease) {
            return;
        }
        hasConfig = false;
        // Dropping the pending frame keeps a retry from being fed into a freshly created codec.
        currentFrame = null;

        // stopCodec also clears hasStart and hasConfig before the codec is freed.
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
    public void attachToView(Surface surface,int width,int height) {
        XLog.d("surface attachToView");

        // The surface is held weakly; once it is collected, the loop's configCodec call gets null
        // and waits.
        refSurface = new WeakReference<>(surface);
        this.width=width;
        this.height=height;
        synchronized (this) {
            // An already configured codec switches its output surface in place; if that throws,
            // stopCodec clears the flags so the loop configures the stopped codec again against
            // the new surface.
            if (mediaCodec != null && hasConfig && surface != null) {
                try {
                    mediaCodec.setOutputSurface(surface);
                } catch (Throwable e) {
                    e.printStackTrace();
                    stopCodec();
                }
            }
            // Wakes waitTime so the loop picks up the new surface without sitting out its timeout.
            notifyAll();
        }
    }

    @Override
    public void setSource(StreamSource source,StreamConfig mConfig) {
        this.p2PSource = source;
        this.pConfig=mConfig;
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
        // Only a flag is set; the codec stays started and the loop simply stops polling the
        // queues.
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
        // After this the loop finds hasConfig false, configures the stopped codec again, then
        // waits 1000 ms per pass while isStoped holds; resumePlay's notifyAll ends that wait and
        // the next pass starts the codec.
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
            notifyAll();
        }
    }

    @Override
    public void release() {
        // The codec is released before isRelease is set, because releaseCodec returns early once
        // the flag is true.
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
                // A timed wait acts as a sleep that notifyAll can end early; an interrupt is only
                // printed, and the loop carries on.
                wait(millis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 解码器的业务操作
     */
    @Override
    public void run() {
        super.run();
        // Every pass checks create, configure, stopped, start and source in that order; the first
        // step still missing waits and restarts the pass.
        while (!isRelease) {
            try {
                boolean createCodecRs = true;
                if (mediaCodec == null) {
                    createCodecRs = createCodec();
                }

                if (!createCodecRs) {
                    waitTime(100);
                    continue;
                }


                if (!hasConfig) {
                    WeakReference<Surface> surfaceRef = refSurface;
                    if (surfaceRef != null) {
                        configCodec(surfaceRef.get(),width,height);
                    }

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

                if (p2PSource == null||pConfig==null) {
                    waitTime(100);
                    continue;
                }

                // A pending frame is retried before any new frame is polled, which keeps frame
                // order; a second failure drops it in retryFrame.
                if (currentFrame != null) {
                    //视频跟不上,出现重传的未读帧
                    onFrame(currentFrame);
                    continue;
                }

                if (!isPaused) {
                    if (pConfig.isAlive()) {
                        // The poll returns null after 15 ms with no frame; onFrame still drains an
                        // output buffer on null once any input has been queued.
                        byte[] frame = p2PSource.liveQueue.poll(15, TimeUnit.MILLISECONDS);
                        onFrame(frame);
                    } else {
                        // On kirin980 or kirin990 hardware, pacing applies whenever isPlayAlive is
                        // false; on other hardware it also needs speed 3.
                        boolean isKeri980 = "kirin980".equals(Build.HARDWARE)
                                || "kirin990".equals(Build.HARDWARE);
                        boolean is980LimitVideo = isKeri980 && !pConfig.isPlayAlive();
                        boolean isOtherHistoryVideo = !isKeri980 &&
                                !pConfig.isPlayAlive() && pConfig.getSpeed() == 3;

                        if (is980LimitVideo || isOtherHistoryVideo) {
                            paceHistoryFrame();
                        }
                        // onHistoryFrame ignores a null poll, so unlike the live path an empty
                        // history queue drains no output.
                        DataHistory frame = p2PSource.historyQueue.poll(15, TimeUnit.MILLISECONDS);
                        onHistoryFrame(frame);
                    }
                }
            } catch (Throwable e) {
                // Any failure in a pass is reported as error 100 and the codec is released, so
                // after 50 ms the next pass rebuilds it from scratch.
                e.printStackTrace();
                Log.e("====", "=111111=" + e.getMessage());
                if (playListener != null) {
                    playListener.onError(100, e, TAG);
                }
                releaseCodec();
                waitTime(50);
            }
        }
        // A codec created by a pass that was already under way when release() ran is freed here.
        synchronized (this) {
            if (mediaCodec != null) {
                try {
                    mediaCodec.release();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                mediaCodec = null;
            }
        }
    }

    /**
     * Makes the first-frame timing run once per instance; the history and live paths both clear
     * it.
     */
    private boolean isFirst = true;

    @Override
    protected boolean onHistoryFrame(DataHistory frame) {
        if (isFirst && p2PSource != null && frame != null) {
            isFirst = false;

            if (p2PSource.isFirstFrameTime) {
                p2PSource.timeForReceiveFirstFrameData = System.currentTimeMillis();
                long timeSpent = p2PSource.timeForReceiveFirstFrameData - p2PSource.timeAfterConnect;
                Log.e("===p2p===", pageType + "====连接成功到接收首帧数据耗时：" + timeSpent);
                traceLog("p2p_connect_success_to_receive_first_frame_time_spent", timeSpent);
            }
        }
        // Frames of 16 bytes or fewer are skipped. The timestamp is stored before decoding so that
        // onFrameRender reports it with the rendered frame.
        if (frame != null && frame.bytes != null && frame.bytes.length > 16) {
            relativeTimestamp = frame.timeStamp;
            onFrame(frame.bytes);
        }
        return false;
    }

    @Override
    protected boolean onFrame(byte[] bytes) {
        // A null frame before any input returns at once; after input a null still dequeues and
        // renders one pending output buffer.
        if (bytes == null && inputFrameCount == 0) {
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

        boolean inputQueued = doInputFrame(bytes);


        int outputBufferID = -1;
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        try {
            //2.获取要显示的帧
            outputBufferID = mediaCodec.dequeueOutputBuffer(bufferInfo, 20 * 1000);

        } catch (MediaCodec.CodecException e) {
            Log.e(TAG, "dequeueOutputBuffer onFrame :" + e.toString());
            if (playListener != null) {
                playListener.onError(100, e, TAG);
            }

            return false;
        }


        //3.取出显示帧失败
        if (outputBufferID < 0) {
            Log.e("===p2p===", "=outputBufferID=" + outputBufferID);
            // Once 50 frames have been queued with nothing rendered, each try-again-later result
            // is reported as error 200; at inputFrameCount 49 it is only logged.
            if (outputFrameCount == 0 && inputFrameCount >= 50) {
                if (outputBufferID == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (playListener != null) {
                        playListener.onError(200, null, TAG);
                    }
                    return false;
                }
            }

            // Any other negative result, this one included, ends in the return false below.
            if (outputBufferID == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                //输出格式变化，重置缩放模式
                mediaCodec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            }

        }

        //4.把要显示的帧显示出来
        if (outputBufferID >= 0) {
            long startTime = SystemClock.elapsedRealtime();

            mediaCodec.releaseOutputBuffer(outputBufferID, true);

            lastOutputTime = SystemClock.elapsedRealtime();


            // The count is checked before it is incremented, so stats run at counts 100, 200 and
            // so on. Example: 100 frames over 4000 ms give lastFPS 100000/4000 = 25, and the bytes
            // queued in that window times 1000/4000 give bytes per second. At count 0 only the
            // start time is recorded.
            if (outputFrameCount % 100 == 0) {
                long lastTime = lastOutputTime - last100FrameTime;
                if (outputFrameCount > 0 && lastTime > 0) {
                    lastFPS = (100 * 1000F) / lastTime;
                    last100FrameSpeed = (current100FrameLen * 1000L) / lastTime;
                    current100FrameLen = 0;
                }
                last100FrameTime = lastOutputTime;
                if (playListener != null) {
                    playListener.onFrameStatus(last100FrameSpeed, lastFPS);
                }

                XLog.d(TAG, "FPS:" + lastFPS + ">>" + inputFrameCount + ">>" + outputFrameCount + ">>" + dropFrameCount + ">>" + last100FrameSpeed + ">>>" + lastTime);
            }
            outputFrameCount++;


            if (playListener != null) {
                playListener.onFrameRender(inputFrameCount, outputFrameCount, relativeTimestamp);
            }
        } else {
            return false;
        }
        // A frame was rendered here, but the result reports only whether this call's input was
        // queued.
        return inputQueued;
    }


    @Override
    protected boolean doInputFrame(byte[] bytes) {
        if (bytes == null) {
            return false;
        }

        //1.获取将要传输数据的buff位置
        int inputBufferId = -1;
        try {
            // Waits up to 5 ms (5000 µs) for a free input buffer.
            inputBufferId = mediaCodec.dequeueInputBuffer(5000);
        } catch (MediaCodec.CodecException e) {
            Log.e("H264", "dequeueInputBuffer onFrame :" + e.toString());
            // Recoverable or transient errors keep the frame for a retry; any other error is
            // rethrown to the run loop, which reports error 100 and releases the codec.
            if (e.isRecoverable() || e.isTransient()) {
                retryFrame(bytes);
            } else {
                throw e;
            }
            return false;
        }
        //2.取出该位置帧

        if (inputBufferId >= 0) {
            ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inputBufferId);

            if (inputBuffer == null) {
                return false;
            }
            //3.清理buff，并把最新帧添加进去
            inputBuffer.clear();
            // The frame must fit the codec buffer; a larger one makes put throw
            // BufferOverflowException, which reaches the run loop. It is queued with presentation
            // time 0 and no flags.
            inputBuffer.put(bytes);
            mediaCodec.queueInputBuffer(inputBufferId, 0, bytes.length, 0, 0);
            inputFrameCount++;
            current100FrameLen += bytes.length;
            // Clearing the pending frame marks a successful retry, so the loop goes back to
            // polling queues.
            currentFrame = null;
            return true;
        } else {
            //没有可用的buff重传
            retryFrame(bytes);
            return false;
        }
    }

    @Override
    protected void retryFrame(byte[] bytes) {
        //重传机制
        if (currentFrame == bytes) {
            //丢帧
            dropFrameCount++;
            currentFrame = null;
        } else {
            //等待重试
            currentFrame = bytes;
        }
    }

    @Override
    protected int getStreamLen() {
        // Counts only history queue entries, whether or not the stream is live.
        return p2PSource.historyQueue.size();
    }

    /**
     * Hands out the prestarted instance and clears the slot, so callers never share one. Prepare
     * runs under the same lock, so this never returns null.
     */
    public static H264Player obtain() {
        synchronized (H264Player.class) {
            prepareH264Player();
            H264Player temp = player;
            // Emptying the slot makes the next obtain create and start a new instance.
            player = null;
            return temp;
        }
    }

    public static void prepareH264Player() {
        long s = SystemClock.elapsedRealtime();
        synchronized (H264Player.class) {
            // Creates and starts an instance only when the slot is empty, so repeated calls keep
            // one waiting instance.
            if (player == null) {
                player = new H264Player();
                player.start();
            }
        }
        XLog.d("CodeC", "prepareH264Player spent:" + (SystemClock.elapsedRealtime() - s) + ">>" + player);
    }

    private void trackTrace(StreamConfig config, String module, long devDuration) {
        // The module string serves as both action and name in the trace, with an empty property
        // map.
        Log.e("lcr_trace", "trace -> camera:" + config.getSn() + ", action: " + module + ", duration: " + devDuration);
        TraceManager.trackTrace(config, module, devDuration, null, module, new HashMap<>());
    }

    private void sleepRender(long group, long deferTime) {
        // Sleeps for whatever part of the group interval has not yet passed since deferTime.
        // Example: group 40 with 15 ms elapsed sleeps 25 ms; at 40 ms or more elapsed it returns
        // at once.
        long sleepTime = group - (System.currentTimeMillis() - deferTime);
        if (sleepTime > 0) {
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
