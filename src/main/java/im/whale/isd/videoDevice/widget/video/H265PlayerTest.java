/*
 * Plays an HEVC video file from the device's external storage onto a Surface, using a
 * MediaExtractor for input and a MediaCodec decoder on a worker thread. The loop in run brings the
 * decoder up in a fixed order (create, configure with the attached surface, start), waiting on
 * this object's monitor between attempts. attachToView, setSource and resumePlay call notifyAll to
 * wake it early. Each onFrame call queues one extractor sample through doInputFrame, then renders
 * at most one output buffer. The control flags, counters, currentFrame and the decoder are shared
 * between the caller's thread and the worker. obtain and prepareH265Player keep one
 * already-started instance ready in a static slot.
 */
package im.whale.isd.videoDevice.widget.video;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import im.whale.isd.common.utils.XLog;
import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.stream.common.DataHistory;
import im.whale.stream.common.StreamSource;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 外部播放器设备解码
 */
public class H265PlayerTest extends VideoCodeCPlayer {
    public static final String TAG = "H265Player";
    /**
     * The instance prepareH265Player has started and obtain has not yet handed out; read and
     * written only under the class lock.
     */
    private static H265PlayerTest player;


    public H265PlayerTest() {
    }


    /**
     * Reports error code 1 when the decoder cannot be created and returns whether mediaCodec is
     * now set; run retries every 100 ms while this returns false.
     */
    @Override
    protected boolean createCodec() {
        long spend = SystemClock.elapsedRealtime();
        try {
            mediaCodec = CodecManager.getInstance().createHevcDecoder();
        } catch (Exception e) {
            e.printStackTrace();
            if (playListener != null)
                playListener.onError(1, e, TAG);

        }
        spend = SystemClock.elapsedRealtime() - spend;
        XLog.d(TAG, "createCodec spent:" + spend + ">>" + mediaCodec);
        return mediaCodec != null;
    }

    /**
     * Lets the playback branch of run read the file a single time; on later passes run leaves the
     * loop instead.
     */
    private boolean isGetBytesFirst = true;

    /**
     * Supplies every input sample, whatever array onFrame receives; it is released only after the
     * decoder, when the worker ends or when release runs with no worker alive.
     */
    MediaExtractor mediaExtractor = new MediaExtractor();
    /**
     * Set once the end-of-stream buffer has been queued; nothing in the class clears it, so this
     * instance queues no input afterwards.
     */
    boolean bIsEos = false;


    /**
     * Needs a decoder, a surface and no earlier configure, otherwise it reports code 2 with a
     * NullPointerException. The data source is opened only while the extractor has no tracks, so a
     * reconfigure after pause keeps the same extractor and its read position. A configure failure
     * releases the decoder, so the next pass of run creates a new one.
     */
    @Override
    protected synchronized void configCodec(Surface surface, int width, int height) {
        long spend = SystemClock.elapsedRealtime();
        if (mediaCodec != null && surface != null && !hasConfig) {

            try {
                if (mediaExtractor.getTrackCount() == 0)
                    mediaExtractor.setDataSource(  Environment.getExternalStorageDirectory().getPath()+"/Download/video-h265.mkv");

            } catch (IOException e) {
                e.printStackTrace();
                if (playListener != null)
                    playListener.onError(2, e, TAG);
                return;
            }
            MediaFormat localMediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, width, height);

            // 选中第一条视频轨道，并取其 csd-0
            for (int trackIndex = 0; trackIndex < mediaExtractor.getTrackCount(); ++trackIndex) {
                MediaFormat format = mediaExtractor.getTrackFormat(trackIndex);
                String mine = format.getString(MediaFormat.KEY_MIME);
                if (mine.startsWith("video/")) {
                    mediaExtractor.selectTrack(trackIndex);
                    localMediaFormat.setByteBuffer("csd-0",format.getByteBuffer("csd-0"));
                    break ;
                }
            }
            localMediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, 0);
            localMediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            localMediaFormat.setInteger(MediaFormat.KEY_TRACK_ID,1);
            localMediaFormat.setInteger(MediaFormat.KEY_PROFILE,1);
            localMediaFormat.setInteger(MediaFormat.KEY_LEVEL, 256);

            try {
                if (!hasConfig) {
                    mediaCodec.configure(localMediaFormat, surface, null, 0);
                    hasConfig = true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                if (playListener != null)
                    playListener.onError(2, e, TAG);
                // releaseCodec sets mediaCodec to null, so run's next pass goes back to
                // createCodec.
                releaseCodec();
            }
            spend = SystemClock.elapsedRealtime() - spend;
            XLog.d(TAG, "configCodec spent:" + spend + ">>" + mediaCodec);
        } else {
            if (playListener != null)
                playListener.onError(2, new NullPointerException("configCodec error"), TAG);
        }
    }

    /**
     * Does nothing when there is no decoder or it is already started, and starts only after
     * configure succeeded. A failure reports code 10 and drops the decoder.
     */
    @Override
    protected void startCodec() {
        long spend = SystemClock.elapsedRealtime();
        if (mediaCodec == null || hasStart) return;
        if (mediaCodec != null && hasConfig) {
            try {
                mediaCodec.start();
                hasStart = true;
            } catch (Throwable e) {
                e.printStackTrace();
                if (playListener != null)
                    playListener.onError(10, e, TAG);
                releaseCodec();
            }
            spend = SystemClock.elapsedRealtime() - spend;
            XLog.d(TAG, "startCodec spent:" + spend + ">>" + mediaCodec);
        }
    }

    @Override
    protected synchronized void stopCodec() {
        // Cleared before stop, so run configures and starts the decoder again after a pause even
        // if stop throws.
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

    /**
     * Detaches the surface, stops and then releases, catching each step separately so a failure in
     * one still lets the later ones run. currentFrame is cleared so a pending retry is not fed to
     * the next decoder.
     */
    @Override
    protected synchronized void releaseCodec() {
        hasConfig = false;
        currentFrame = null;
        if (mediaCodec != null) {
            try {
                mediaCodec.setOutputSurface(null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        stopCodec();
        try {
            if (mediaCodec != null)
                mediaCodec.release();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        mediaCodec = null;
    }


    @Override
    public void attachToView(Surface surface, int width, int height) {

        Log.e("attachToView", "surface=" + surface + ",width=" + width + ",height=" + height);
        // Held weakly, so configCodec can receive null and then report code 2 if the surface has
        // been collected.
        this.refSurface = new WeakReference<>(surface);
        this.width = width;
        this.height = height;
        synchronized (this) {
            // Wakes a worker waiting in waitTime, so configuration does not wait out its full 100
            // ms.
            notifyAll();
        }
    }

    @Override
    public void setSource(StreamSource p2PSource, StreamConfig pConfig) {
        this.p2PSource = p2PSource;
        this.pConfig = pConfig;
        synchronized (this) {
            notifyAll();
        }
    }

    @Override
    public void pausePlay() {
        // run sees isPaused on its next pass, stops the decoder and then checks again once a
        // second.
        inputFrameCount = 0;
        isPaused = true;
    }

    @Override
    public void stopPlay() {
        inputFrameCount = 0;
        isStoped = true;
    }

    @Override
    public void resumePlay() {
        // Clearing the counters restarts the 50-input, no-output check in onFrame.
        isPaused = isStoped = false;
        dropFrameCount = 0;
        outputFrameCount = 0;
        inputFrameCount = 0;
        decodeErrorFrameCount = 0;
        synchronized (this) {
            notifyAll();
        }
    }

    @Override
    public void release() {
        isRelease = true;
        // A running decode thread releases the decoder and the extractor itself when run ends.
        if (!isAlive()) {
            releaseCodec();
            mediaExtractor.release();
        }
        refSurface = null;
        p2PSource = null;
        recycle();
    }

    /**
     * Waits on the same monitor the setters notify, so the wait ends early when state changes.
     */
    @Override
    protected void waitTime(int millis) {
        synchronized (this) {
            try {
                wait(millis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each pass handles the first unmet step (decoder, configure, pause, start, source) and waits
     * before trying again. Only after all steps are met does it feed frames.
     */
    @Override
    public void run() {
        super.run();
        while (!isRelease) {
            if (mediaCodec == null && !createCodec()) {
                waitTime(100);
                continue;
            }
            if (!hasConfig) {
                if (refSurface != null) {
                    configCodec(refSurface.get(), width, height);
                }
                if (!hasConfig) {
                    waitTime(100);
                    continue;
                }
            }
            if (isPaused) {
                if (hasStart) {
                    stopCodec();
                }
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
            // A source and config are needed even for file playback, because pConfig.isAlive picks
            // the branch below.
            if (p2PSource == null || pConfig == null) {
                waitTime(100);
                continue;
            }
            try {
                // A frame kept by retryFrame is offered again before anything new is polled.
                if (currentFrame != null) {
                    onFrame(currentFrame);
                } else if (pConfig.isAlive()) {
                    // The poll may return null after 15 ms; onFrame still reads the next sample
                    // from the extractor.
                    onFrame(p2PSource.liveQueue.poll(15, TimeUnit.MILLISECONDS));
                } else if (isGetBytesFirst) {
                    // 回放时只读一次本地文件，直到读完
                    isGetBytesFirst = false;
                    // Keeps this thread here until end of stream; the pause and stop flags are not
                    // read inside this loop.
                    while (!bIsEos && !isRelease) {
                        onFrame(null);
                    }
                    while (!isRelease && onFrame(null)) {
                        // Renders the frames still held by the decoder after end of stream.
                    }
                } else {
                    // After the single file pass, the loop ends and the thread releases its
                    // resources below.
                    break;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                if (playListener != null) {
                    playListener.onError(100, e, TAG);
                }
                decodeErrorFrameCount++;
                releaseCodec();
                waitTime(50);
            }
        }
        releaseCodec();
        mediaExtractor.release();
    }

    /**
     * 获取视频资源
     *
     * @param content
     */
    @Override
    protected boolean onFrame(byte[] content) {
        doInputFrame(content);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int outputBufferIndex = 0;
        try {
            outputBufferIndex = mediaCodec.dequeueOutputBuffer(info, 20000L);
        } catch (MediaCodec.CodecException e) {
            Log.e(TAG, "dequeueOutputBuffer onFrame :" + e.toString());
            if (playListener != null)
                playListener.onError(100, e, TAG);
            decodeErrorFrameCount++;
            return false;
        }
        if (outputBufferIndex < 0) {
            // Example: 50 inputs queued, no frame out yet and the dequeue timed out, so code 200
            // is reported.
            if (outputFrameCount == 0 && inputFrameCount >= 50 && outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (playListener != null)
                    playListener.onError(200, null, TAG);
                return false;
            }
            if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                mediaCodec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            }
        }
        if (outputBufferIndex >= 0) {

            long currentKeyTime = SystemClock.elapsedRealtime();
            mediaCodec.releaseOutputBuffer(outputBufferIndex, true);
            lastOutputTime = SystemClock.elapsedRealtime();
            // Every 100th frame, the rate is measured over the window since the last one. If
            // frames 0 to 99 took 4000 ms, lastFPS = 100 * 1000 / 4000 = 25. At frame 0 only the
            // window start is recorded.
            if (outputFrameCount % 100 == 0) {
                long tDiff = lastOutputTime - last100FrameTime;
                if (outputFrameCount > 0 && tDiff > 0) {
                    lastFPS = 100 * 1000f / tDiff;
                    last100FrameSpeed = current100FrameLen * 1000 / tDiff;
                    current100FrameLen = 0;
                }
                last100FrameTime = lastOutputTime;
                if (playListener != null) {
                    playListener.onFrameStatus(last100FrameSpeed, lastFPS);
                }
                XLog.d(TAG, "FPS:" + lastFPS + ">" + inputFrameCount + ":" + outputFrameCount + ">>" + dropFrameCount + "::" + last100FrameSpeed);
            }
            outputFrameCount++;
            if (playListener != null)
                playListener.onFrameRender(inputFrameCount, outputFrameCount, relativeTimestamp);
            try {
                // The 33 ms pause keeps rendering to at most about 30 frames per second.
                Thread.sleep(33);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        } else {
            return false;
        }
        return true;
    }

    /**
     * Takes an input buffer without waiting. When none is free it hands content to retryFrame. A
     * rethrown non-recoverable CodecException reaches the catch in run. On success it clears
     * currentFrame.
     */
    @Override
    protected boolean doInputFrame(byte[] content) {
        int inputBufferId;
        ByteBuffer buffer;
        // Nothing is queued after the end-of-stream buffer.
        if (bIsEos) return false;
        try {
            inputBufferId = mediaCodec.dequeueInputBuffer(0);
        } catch (MediaCodec.CodecException e) {
            Log.e("H265", "dequeueInputBuffer onFrame :" + e.toString());
            if (e.isRecoverable() || e.isTransient()) {
                retryFrame(content);
            } else {
                throw e;
            }
            return false;
        }
        if (inputBufferId < 0) {
            retryFrame(content);
            return false;
        }
        buffer = mediaCodec.getInputBuffer(inputBufferId);
        if (buffer == null) return false;
        buffer.clear();

        int sampleSize = mediaExtractor.readSampleData(buffer, 0);
        // A negative size means the extractor has no samples left, so an empty buffer carrying the
        // end-of-stream flag is queued.
        if (sampleSize < 0) {
            Log.d(TAG, "InputBuffer BUFFER_FLAG_END_OF_STREAM");
            mediaCodec.queueInputBuffer(inputBufferId, 0 , 0, 0,MediaCodec.BUFFER_FLAG_END_OF_STREAM );
            bIsEos = true;
        } else {
            mediaCodec.queueInputBuffer(inputBufferId, 0 , sampleSize, mediaExtractor.getSampleTime(), 0);
            // Advancing only after queueing means the next call reads the following sample.
            mediaExtractor.advance();
        }
        inputFrameCount++;
        currentFrame = null;
        return true;
    }

    /**
     * The first failure keeps content as currentFrame for another attempt. A second failure with
     * the same array drops it once the backlog is large: 25 queued live frames or 125 history
     * frames. Example: live with 30 queued, so the frame is dropped and dropFrameCount rises by
     * one. A null content matches a null currentFrame and goes straight to the drop check.
     */
    @Override
    protected void retryFrame(byte[] content) {
        if (currentFrame == content) {
            int len = getStreamLen();
            if (pConfig.isAlive() && len >= 25) {
                dropFrameCount++;
                currentFrame = null;
            } else if (!pConfig.isAlive() && len >= 125) {
                dropFrameCount++;
                currentFrame = null;
            }
        } else {
            currentFrame = content;
        }
    }

    /**
     * Backlog size of the queue matching the mode: live or history.
     */
    @Override
    protected int getStreamLen() {
        if (pConfig.isAlive()) {
            return p2PSource.liveQueue.size();
        }
        return p2PSource.historyQueue.size();
    }

    @Override
    public void recycle() {
    }

    /**
     * Always returns a started instance and leaves the slot empty, so the next call starts a fresh
     * one.
     */
    public static H265PlayerTest obtain() {
        prepareH265Player();
        synchronized (H265PlayerTest.class) {
            H265PlayerTest ref = player;
            player = null;
            return ref;
        }
    }

    /**
     * Creates and starts an instance only when the slot is empty; calling it early lets the thread
     * be running before obtain needs it.
     */
    public static void prepareH265Player() {
        long spend = SystemClock.elapsedRealtime();
        synchronized (H265PlayerTest.class) {
            if (player == null) {
                player = new H265PlayerTest();
                player.start();
            }
        }
        spend = SystemClock.elapsedRealtime() - spend;
        XLog.d("CodeC", "prepareH265Player spent:" + spend + ">>" + player);
    }

    @Override
    protected boolean onHistoryFrame(DataHistory dh) {
        return false;
    }

}
