/*
 * Decodes G.711 A-law audio frames from a stream source's audio queue with a synchronous-mode
 * MediaCodec and plays the PCM output through an audio track wrapper, denoising small frames
 * first. A worker loop in run() takes one step per pass: it creates the decoder, denoise tool and
 * track, configures the decoder, starts the decoder and track, and then feeds one frame through
 * onFrame. Flags hasConfig, hasStart, isStoped, isPaused and isRelease are set both by the control
 * methods and by that loop, and they decide which step runs. wait/notifyAll on the instance lets
 * control calls wake the loop early. A static slot holds one pre-started instance that obtain()
 * hands out.
 */
package im.whale.isd.videoDevice.widget.video;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.util.Log;

import im.whale.audio.AudioDenoiseTool;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.stream.common.StreamSource;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

public class AudioPlayerAlaw extends AudioPlayer {
    public static final String TAG = "AudioPlayerAlaw";
    private static final int KEY_CHANNEL_COUNT = 1;
    /**
     * Holds one started instance waiting to be handed out; obtain() clears it, so no instance is
     * handed out twice.
     */
    private static AudioPlayerAlaw player;
    /**
     * Defaults to 8000 Hz; configCodec replaces it only with 8000 or 16000 from the config, so any
     * other configured rate keeps the current value.
     */
    private int sampleRate = 8000;
    private AudioTrackMangerAlaw audioTrackMangerAlaw;
    private AudioDenoiseTool audioDenoiseTool;
    /**
     * Returns true only when both decoder and track exist. A failure reports code 1 for the
     * decoder or 3 for the track but keeps whichever part was built, so the next call rebuilds
     * only what is missing.
     */
    @Override
    protected synchronized boolean createCodec() {
        if (isRelease) {
            return false;
        }
        streamFormat = 4;

        // Recreated here after releaseCodec frees it, because releaseCodec also nulls the decoder
        // and the loop then calls createCodec again.
        if (audioDenoiseTool == null) {
            audioDenoiseTool = new AudioDenoiseTool();
        }
        if (mediaCodec == null) {
            try {
                mediaCodec = CodecManager.getInstance().createAudioDecoderALAW();
            } catch (Exception e) {
                e.printStackTrace();
                if (playListener != null) {
                    playListener.onError(1,e,TAG);
                }
            }
        }
        if (audioTrackMangerAlaw == null) {
            try {
                audioTrackMangerAlaw = new AudioTrackMangerAlaw();
            } catch (Exception e) {
                e.printStackTrace();
                if (playListener != null) {
                    playListener.onError(3,e,TAG);
                }
            }
        }
        if (mediaCodec == null || audioTrackMangerAlaw == null) {
            return false;
        }
        return true;
    }

    @Override
    protected synchronized void configCodec() {
        long start = SystemClock.elapsedRealtime();

        // Configures once per decoder; releaseCodec clears hasConfig. With no decoder, or with
        // hasConfig already set, control falls through to the error 2 report below.
        if (mediaCodec != null && !hasConfig) {
            if (pConfig != null && (pConfig.getSampleRate() == 8000 || pConfig.getSampleRate() == 16000)){
                sampleRate = pConfig.getSampleRate();
            }
            MediaFormat pMediaFormat = MediaFormat.createAudioFormat("audio/g711-alaw", sampleRate, KEY_CHANNEL_COUNT);
            pMediaFormat.setString(MediaFormat.KEY_MIME, "audio/g711-alaw");
            pMediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
            pMediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, sampleRate);
            pMediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, KEY_CHANNEL_COUNT);
            pMediaFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
            pMediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 10240);
            pMediaFormat.setInteger(MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT);
            try {
                if (!hasConfig) {
                    mediaCodec.configure(pMediaFormat, null, null, 0);
                    hasConfig = true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                if (playListener != null) {
                    playListener.onError(2,e,TAG);
                }
                // A configure failure drops the decoder so the loop's next pass rebuilds it
                // through createCodec.
                releaseCodec();
            }
            XLog.d(TAG, "configCodec spent:" + (SystemClock.elapsedRealtime() - start) + ">>" + mediaCodec);
            return;
        }
        if (playListener != null) {
            playListener.onError(2,new NullPointerException("configCodec error"),TAG);
        }
    }

    @Override
    protected void startCodec() {
        long start = SystemClock.elapsedRealtime();

        if (mediaCodec != null && hasStart) {
            return;
        }
        // Without a configured decoder this does nothing, and run() waits 100 ms and tries again.
        if (mediaCodec != null && hasConfig) {
            try {
                mediaCodec.start();
                hasStart = true;
            } catch (Throwable e) {
                e.printStackTrace();
                if (playListener != null) {
                    playListener.onError(10,e,TAG);
                }
                releaseCodec();
                return;
            }
            // If the track fails to play, the track and decoder are both dropped so the loop
            // rebuilds both; releaseCodec clears hasStart through stopCodec.
            try {
                audioTrackMangerAlaw.play();
                hasStart = true;
            } catch (Exception e) {
                e.printStackTrace();
                if (playListener != null) {
                    playListener.onError(11,e,TAG);
                }
                if (audioTrackMangerAlaw != null) {
                    audioTrackMangerAlaw.release();
                }
                audioTrackMangerAlaw = null;
                releaseCodec();
            }
            XLog.d(TAG, "startCodec spent:" + (SystemClock.elapsedRealtime() - start) + ">>" + mediaCodec);
        }
    }

    @Override
    protected synchronized void stopCodec() {
        // Cleared before stopping so the loop calls startCodec again once the decoder is
        // reconfigured.
        hasStart = false;
        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Frees the decoder and denoise tool and drops any pending retry frame, but keeps the track;
     * only release() frees the track.
     */
    @Override
    protected synchronized void releaseCodec() {
        hasConfig = false;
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
        if (audioDenoiseTool != null) {
            audioDenoiseTool.release();
            audioDenoiseTool = null;
        }
    }


    /**
     * notifyAll wakes a loop sleeping in waitTime so it sees the new source without waiting out
     * the interval.
     */
    @Override
    public void setSource(StreamSource pSource, StreamConfig pConfig) {
        this.p2PSource = pSource;
        this.pConfig = pConfig;
        synchronized (this) {
            this.notifyAll();
        }
    }

    @Override
    public void playAudio() {

    }

    @Override
    public void pauseAudio() {

    }

    @Override
    public void recycle() {

    }

    /**
     * The loop keeps running but stops polling the queue; a frame already held for retry is still
     * fed.
     */
    @Override
    public void pausePlay() {
        dropFrameCount = 0;
        outputFrameCount = 0;
        inputFrameCount = 0;
        decodeErrorFrameCount = 0;
        isPaused = true;
    }

    /**
     * While isStoped is set the loop sleeps 1000 ms per pass and never feeds frames; a started
     * decoder stays started.
     */
    @Override
    public void stopPlay() {
        dropFrameCount = 0;
        outputFrameCount = 0;
        inputFrameCount = 0;
        decodeErrorFrameCount = 0;
        isStoped = true;
    }

    /**
     * Clears both flags and notifies so a loop sleeping in waitTime resumes at once.
     */
    @Override
    public void resumePlay() {
        isPaused = false;
        isStoped = false;
        dropFrameCount = 0;
        outputFrameCount = 0;
        inputFrameCount = 0;
        decodeErrorFrameCount = 0;

        synchronized (this) {
            this.notifyAll();
        }
    }


    /**
     * isRelease makes the run loop exit at its next check. Being synchronized, this waits for an
     * onFrame call in progress, since onFrame holds the same monitor.
     */
    @Override
    public synchronized void release() {
        isRelease = true;
        releaseCodec();
        p2PSource = null;
        if (audioTrackMangerAlaw != null) {
            audioTrackMangerAlaw.release();
            audioTrackMangerAlaw = null;
        }
        recycle();
    }



    /**
     * wait gives up the monitor while sleeping, so synchronized control methods can run; an
     * interrupt is logged and treated like a wake-up.
     */
    @Override
    protected void waitTime(int interval) {
        synchronized (this) {
            try {
                this.wait(interval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Step order matters: the stop check comes after configuration, so a stopped player still
     * builds and configures the decoder but does not start it until resumed.
     */
    @Override
    public void run() {
        super.run();
        while ((!isRelease)) {
            if (mediaCodec == null || audioTrackMangerAlaw == null) {
                if (!createCodec()) {
                    waitTime(100);
                    continue;
                }
            }

            if (!hasConfig) {
                configCodec();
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
            try {
                // A frame kept by retryFrame is fed again before a new one is polled; poll waits
                // up to 30 ms and may return null, which onFrame ignores.
                if (currentFrame != null) {
                    onFrame(currentFrame);
                } else if (!isPaused) {
                    onFrame(p2PSource.audioQueue.poll(30, TimeUnit.MILLISECONDS));
                }
            } catch (Throwable e) {
                e.printStackTrace();
                if (playListener != null) {
                    playListener.onError(100,e,TAG);
                }
                releaseCodec();
                waitTime(50);
            }

        }
    }

    //---------------------------------------------原生MediaCodec Sync mode-------------------------------------------------

    @Override
    protected synchronized boolean onFrame(byte[] originData) {
        // Null is ignored, and frames of 16 bytes or fewer are never
        // decoded.
        if (originData == null) {
            return false;
        } else if (originData != null && originData.length <= 16) {
            return false;
        }
        final int bytes = originData.length ;
        final byte[] data = originData;
        // Input is queued before output is drained; when no input buffer is free, the frame is
        // held for one retry and nothing is drained this call.
        boolean ret = doInputFrame(data);
        if (!ret) {
            return false;
        }

        ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int outputBufferID;
        try {
            // The timeout is in microseconds, so 20 * 1000 waits up to 20 ms.
            outputBufferID = mediaCodec.dequeueOutputBuffer(info, 20 * 1000);
        } catch (Exception e) {
            Log.i(TAG, "dequeueOutputBuffer onFrame :::0 \n" + Log.getStackTraceString(e));
            if (playListener != null) {
                playListener.onError(100,e,TAG);
            }
            return false;
        }
        Log.e(TAG, "audio dequeueOutputBuffer outputBufferID :" + outputBufferID);
        // Error 200 reports a decoder that has taken at least 50 inputs yet produced no output; -1
        // is MediaCodec.INFO_TRY_AGAIN_LATER.
        if (outputBufferID < 0 && outputFrameCount == 0 && inputFrameCount >= 50) {
            if (outputBufferID == -1) {
                if (playListener != null) {
                    playListener.onError(200,null,TAG);
                }
                return false;
            }
        }
        if (outputBufferID < 0) {
            return false;
        }
        SystemClock.elapsedRealtime();
        // Drains every ready output buffer, waiting up to 20 ms for each next one; any negative
        // id, including format or buffer change codes, ends the loop.
        while (outputBufferID >= 0) {
            ByteBuffer outputBuffer = outputBuffers[outputBufferID];
            byte[] outData = new byte[info.size];
            outputBuffer.get(outData);
            outputBuffer.clear();
            Log.e("====PCM降噪====","==bytes=="+bytes+"===outData=="+outData.length);
            // Only compressed frames of at most 320 bytes are denoised; A-law uses one byte per
            // mono sample, so 320 bytes is 40 ms at 8000 Hz or 20 ms at 16000 Hz.
            if (audioDenoiseTool != null && originData.length <= 320) {
                audioDenoiseTool.audioDenoise(outData,outData.length,sampleRate,3);
            }

            audioTrackMangerAlaw.playAudioTrack(outData, 0, info.size);

            mediaCodec.releaseOutputBuffer(outputBufferID, false);
            outputBufferID = mediaCodec.dequeueOutputBuffer(info, 20 * 1000);

        }

        {
            lastOutputTime = SystemClock.elapsedRealtime();
            // Runs at counts 0, 100, 200 and so on; count 0 only sets the baseline time. Example:
            // 100 frames in 2000 ms gives lastFPS 1000*100/2000 = 50, and 32000 input bytes gives
            // 16000 bytes per second.
            if (outputFrameCount % 100 == 0) {
                long timeSpent = lastOutputTime - last100FrameTime;
                if (outputFrameCount > 0 && timeSpent > 0) {
                    lastFPS = 1000.0f * 100 / timeSpent;
                    last100FrameSpeed = current100FrameLen * 1000 / timeSpent;
                    current100FrameLen = 0;
                }
                last100FrameTime = lastOutputTime;

                if (playListener != null) {
                    playListener.onFrameStatus(last100FrameSpeed, lastFPS);
                }
                XLog.d(TAG, "FPS:" + lastFPS + ">" + inputFrameCount + ":" + outputFrameCount + ">>" + dropFrameCount + "::" + last100FrameSpeed);
            }
            // Counts one per onFrame call that produced output, however many buffers were drained.
            outputFrameCount++;
        }
        return true;
    }

    /**
     * Waits up to 5 ms for an input buffer. A recoverable or transient codec exception keeps the
     * frame for a retry; any other is rethrown to run().
     */
    @Override
    protected boolean doInputFrame(byte[] data) {
        if (data == null) {
            return false;
        }

        int inputBufferId;
        try {
            inputBufferId = mediaCodec.dequeueInputBuffer(5 * 1000);
        } catch (MediaCodec.CodecException exception) {
            Log.e("H264", "dequeueInputBuffer onFrame :" + exception.toString());
            if (exception.isRecoverable() || exception.isTransient()) {//重试
                retryFrame(data);
                return false;
            } else  {
                throw exception;
            }
        }
        Log.e(TAG, "dequeueInputBuffer inputBufferId :" + inputBufferId);
        if (inputBufferId >= 0) {
            ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inputBufferId);
            if (inputBuffer != null) {
                inputBuffer.clear();
                inputBuffer.put(data);
                mediaCodec.queueInputBuffer(inputBufferId, 0, data.length, 0, 0);
                inputFrameCount++;
                current100FrameLen += data.length;
                // Clears the held frame so a retried frame that made it in is not fed again.
                currentFrame = null;
                return true;
            }
            return false;
        }
        retryFrame(data);
        return false;
    }

    /**
     * Each frame gets one retry: the first failure holds it, and a second failure on the same
     * array drops it and counts it. The check compares references, so a different array with equal
     * bytes counts as a new frame.
     */
    @Override
    protected void retryFrame(byte[] data) {
        if (currentFrame == data) {
            dropFrameCount++;
            currentFrame = null;
        } else {
            currentFrame = data;
        }
    }

    @Override
    protected int getStreamLen() {
        return p2PSource.audioQueue.size();
    }

    //---------------------------------------------静态单例实现-------------------------------------------------
    public static AudioPlayerAlaw obtain() {
        // Makes sure a started instance exists, then hands it over and empties the slot; the next
        // obtain or prepare call creates and starts a new one.
        AudioPlayerAlaw ret;
        synchronized (AudioPlayerAlaw.class) {
            prepareH264Player();
            ret = player;
            player = null;
        }
        return ret;
    }

    /**
     * The instance's thread starts here, so its loop is already waiting for a source when obtain()
     * returns it.
     */
    public static void prepareH264Player() {
        long start = SystemClock.elapsedRealtime();
        synchronized (AudioPlayerAlaw.class) {
            if (player == null) {
                player = new AudioPlayerAlaw();
                player.start();
            }
        }
        XLog.d("CodeC", "prepareH264Player spent:" + (SystemClock.elapsedRealtime() - start) + ">>" + player);
    }



}
