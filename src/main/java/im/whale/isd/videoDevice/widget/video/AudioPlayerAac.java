/*
 * Decodes AAC frames taken from the source's audioQueue with a MediaCodec and plays the PCM
 * through AudioTrackMangerAac, all on this thread. run() loops until release. Each pass makes sure
 * the codec and track exist, waits for a source and config, and configures the codec. It then
 * stops the codec while stopped, starts it, and feeds one frame through onFrame, which queues it
 * via doInputFrame and drains every ready output buffer. A frame that gets no input buffer is kept
 * in currentFrame and retried once before it counts as dropped. Control calls from other threads
 * flip volatile flags and notifyAll to shorten waitTime. The static obtain and prepareH264Player
 * keep one pre-started instance ready to hand out.
 */
package im.whale.isd.videoDevice.widget.video;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.util.Log;

import im.whale.isd.common.utils.XLog;
import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.stream.common.StreamSource;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

/**
 * AAC音频解码播放类
 */
public class AudioPlayerAac extends AudioPlayer {

    public static final String TAG = "AudioPlayerAac";

    protected AudioTrackMangerAac audioTrackManger;

    /**
     * Defaults to 16000; configCodec only replaces it with a configured rate of 8000 or 16000.
     */
    private int sampleRate = 16000;

    public String AUDIO_TYPE = "";

    /**
     * Spare pre-started instance; guarded by the class lock and emptied by obtain.
     */
    private static AudioPlayerAac player;

    @Override
    protected boolean createCodec() {
        streamFormat = 3;
        if (mediaCodec == null) {
            try {
                mediaCodec = CodecManager.getInstance().createAudioDecoderAAC();
            } catch (Exception e) {
                e.printStackTrace();
                if (playListener != null){
                    playListener.onError(CREATE_CODEC_ERROR, e, TAG);
                }
            }
        }
        if (audioTrackManger == null) {
            try {
                audioTrackManger = new AudioTrackMangerAac();
            } catch (Exception e) {
                e.printStackTrace();
                if (playListener != null){
                    playListener.onError(CREATE_AUDIO_ERROR, e, TAG);
                }
            }
        }
        // Each object is only created while null, so if one creation fails the next call keeps the
        // other and retries only the missing one.
        return !(mediaCodec == null || audioTrackManger == null);
    }

    /**
     * 配置Codec
     * 线程中不能访问更新UI
     */
    @Override
    protected synchronized void configCodec() {
        long t0 = SystemClock.elapsedRealtime();

        // Both a missing codec and an already configured one report CONFIG_CODEC_ERROR and skip
        // configuration.
        if (mediaCodec == null || hasConfig){
            if (playListener != null) {
                playListener.onError(CONFIG_CODEC_ERROR, new NullPointerException("configCodec error"), TAG);
            }
            return;
        }

        if (pConfig != null) {
            // For example, a configured rate of 44100 is ignored and the current rate, initially
            // 16000, is kept.
            if (pConfig.getSampleRate() == 8000 || pConfig.getSampleRate() == 16000) {
                sampleRate = pConfig.getSampleRate();
            }
        }

        // The track is built at the same rate the decoder is configured with below, so the PCM is
        // played at its decoded rate.
        audioTrackManger.createAudioTrack(sampleRate);

        // pConfig is used without a null check; run only calls this after checking that pConfig is
        // non-null.
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, pConfig.getChannelCount());

        format.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, pConfig.getChannelCount());


        format.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);

        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024);
        // Tells the decoder whether each input frame carries its own ADTS header, as set in the
        // stream config.
        format.setInteger(MediaFormat.KEY_IS_ADTS, pConfig.getHasAdts());
        // Profile 2 is AAC LC.
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, 2);

        if (sampleRate == 8000) {
            format.setByteBuffer("", ByteBuffer.wrap(new byte[]{}));


        } else {
            format.setByteBuffer("", ByteBuffer.wrap(new byte[]{}));

        }


        try {
            if (!hasConfig) {
                // Flags 0 configures the codec as a decoder with no output surface or crypto.
                mediaCodec.configure(format, null, null, 0);
                hasConfig = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (playListener != null) {
                playListener.onError(CONFIG_CODEC_ERROR, e, TAG);
            }
            // Releasing sets mediaCodec to null, so the next pass of run creates and configures a
            // fresh decoder.
            releaseCodec();
        }
        long t2 = SystemClock.elapsedRealtime();
        XLog.d(TAG, "configCodec spent:" + (t2 - t0) + ">>" + mediaCodec);
    }

    /**
     * 开始
     */
    @Override
    protected void startCodec() {
        long t2 = SystemClock.elapsedRealtime();
        // Does nothing if there is no codec, it is already started, or it is not yet configured;
        // run checks hasStart afterwards.
        if (mediaCodec == null || hasStart) {
            return;
        }
        if (!hasConfig) {
            return;
        }
        try {
            mediaCodec.start();
            hasStart = true;
        } catch (Throwable e) {
            e.printStackTrace();

            if ( playListener != null){
                playListener.onError(START_CODEC_ERROR, e, TAG);
            }
            releaseCodec();
            return;
        }

        // The track is started only after the decoder; if it fails, both the track and the codec
        // are discarded so createCodec rebuilds them.
        try {
            audioTrackManger.play();
            hasStart = true;
        } catch (Exception e) {
            e.printStackTrace();
            if ( playListener != null){
                playListener.onError(START_AUDIO_ERROR, e, TAG);
            }
            if (audioTrackManger != null){
                audioTrackManger.release();
            }
            audioTrackManger = null;
            releaseCodec();
        }
        long t3 = SystemClock.elapsedRealtime();
        XLog.d(TAG, "startCodec spent:" + (t3 - t2) + ">>" + mediaCodec);
    }

    @Override
    protected synchronized void stopCodec() {
        // Flags are cleared first because a stopped MediaCodec returns to the uninitialized state
        // and must be configured again before start.
        hasStart = false;
        hasConfig = false;
        try {
            if (mediaCodec != null) mediaCodec.stop();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected synchronized void releaseCodec() {
        hasConfig = false;
        // Drops any frame held for retry, since it belonged to the released codec.
        currentFrame = null;
        stopCodec();
        try {
            if (mediaCodec != null) mediaCodec.release();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        mediaCodec = null;
    }

    @Override
    public void playAudio() {
        if (audioTrackManger != null) {
            audioTrackManger.play();
        }
    }

    @Override
    public void pauseAudio() {
        if (audioTrackManger != null) {
            audioTrackManger.pause();
        }
    }

    @Override
    public void recycle() {
    }

    @Override
    public void setSource(StreamSource p2PSource, StreamConfig pConfig) {
        // Fields are assigned before notifyAll so the woken thread sees both.
        this.p2PSource = p2PSource;
        this.pConfig = pConfig;
        synchronized (this){
            this.notifyAll();
        }
    }

    /**
     * 用户的操作（真正的）
     * 暂停播放
     * 此操作为暂停动作，激活线程进行空闲等待；当有设置操作时，则唤醒线程进行ing操作。
     */
    @Override
    public void pausePlay() {

        // Resetting inputFrameCount and outputFrameCount also restarts the 50-input check in
        // onFrame that reports BAD_STREAM_INPUT.
        dropFrameCount = 0;
        outputFrameCount = 0;
        inputFrameCount = 0;
        decodeErrorFrameCount = 0;

        // While paused the codec stays started and no new frames are polled, but a frame already
        // held in currentFrame is still retried.
        isPaused = true;
    }

    /**
     * 用户的操作（真正的）
     * 停止播放
     * 此操作为停止动作，激活线程进行空闲等待；当有设置操作时，则唤醒线程进行再操作。
     * <br/>
     * 当前在某段视频，进行了停止，然后拖动视频位置，这时会 设置源 和 开始播放。
     */
    @Override
    public void stopPlay() {

        dropFrameCount = 0;
        outputFrameCount = 0;
        inputFrameCount = 0;
        decodeErrorFrameCount = 0;

        // There is no notify here, so run notices the flag on its next pass, stops the codec and
        // then idles in 1000 ms waits.
        isStoped = true;
    }

    @Override
    public void resumePlay() {
        // Both flags are cleared before notifyAll so the woken loop goes straight to starting and
        // polling.
        isPaused = false;
        isStoped = false;

        dropFrameCount = 0;
        outputFrameCount = 0;
        inputFrameCount = 0;
        decodeErrorFrameCount = 0;
        synchronized (this){
            this.notifyAll();
        }
    }

    /**
     * 用户的操作（真正的）
     * 释放资源
     * 此操作常用于程序退出或者更换视频源
     */
    @Override
    public void release() {
        // Set first so the loop exits at its next check instead of recreating the codec that is
        // about to be released.
        isRelease = true;
        releaseCodec();
        p2PSource = null;
        if (audioTrackManger != null){
            audioTrackManger.release();
            audioTrackManger = null;
        }

        recycle();
    }

    @Override
    protected void waitTime(int time) {
        synchronized (this){
            try {
                this.wait(time);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void run() {
        // Thread.run with no Runnable target does nothing, so all the work is in the loop below.
        super.run();
        while (!isRelease){
            if (mediaCodec == null || audioTrackManger == null){
                if (!createCodec()) {
                    waitTime(100);
                    continue;
                }
            }

            if (p2PSource == null || pConfig == null){
                waitTime(100);
                continue;
            }

            if (!hasConfig){
                configCodec();
                if (!hasConfig){
                    waitTime(1000);
                    continue;
                }
            }

             // Stopped takes priority over starting: a started codec is stopped and the thread
             // then polls the flag every second.
             if (isStoped){
                if (hasStart){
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

            try {
                // A held frame is retried before any new frame is polled, even while paused.
                if (currentFrame != null) {
                    onFrame(currentFrame);
                    continue;
                }

                // poll waits up to 30 ms; a null result goes to onFrame, which returns false for
                // it.
                if (!isPaused) {
                    //获取最新帧
                    onFrame(p2PSource.audioQueue.poll(30, TimeUnit.MILLISECONDS));
                }
            } catch (Throwable e) {
                e.printStackTrace();

                // Any failure, including a non-recoverable CodecException rethrown by
                // doInputFrame, reports DECODE_ERROR and releases the codec so the loop rebuilds
                // it after 50 ms.
                if (playListener != null) {
                    playListener.onError(DECODE_ERROR, e, TAG);
                }

                releaseCodec();
                waitTime(50);
            }
        }
    }

    /**
     * 拿帧操作
     *
     * @param frame
     * @return
     */
    @Override
    protected boolean onFrame(byte[] frame) {
        if (frame == null && inputFrameCount == 0) return false;

        // Frames of 128 bytes or less are skipped without being counted as input or drops.
        if (frame == null || frame.length <= 128) {
            return false;
        }

        if (!doInputFrame(frame)) return false;

        // The output buffer array is fetched once and indexed by each id returned during the drain
        // below.
        ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers();

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int outputBufferId;

        try {
            outputBufferId = mediaCodec.dequeueOutputBuffer(bufferInfo, MEDIA_C_OUTPUT_TIMEOUT);
        } catch (Exception e) {
            Log.i(TAG, "dequeueOutputBuffer onFrame :::" + frame.length + " \n" + Log.getStackTraceString(e));

            if (playListener != null) {
                playListener.onError(DECODE_ERROR, e, TAG);
            }
            return false;
        }

        //如果连续的多帧数据，MediaCodec 都不能进行解析，则该帧数据异常，需要重置整个MediaCodec
        if (outputBufferId < 0 && outputFrameCount == 0 && inputFrameCount >= KEY_FRAME_GAP) {
            // After at least 50 queued inputs with no output, a timed-out dequeue means the stream
            // is reported unsupported. For example, inputFrameCount 50, outputFrameCount 0 and
            // INFO_TRY_AGAIN_LATER gives BAD_STREAM_INPUT. Other negative ids fall through and
            // return false.
            if (outputBufferId == MediaCodec.INFO_TRY_AGAIN_LATER) {
                //不支持该格式
                if (playListener != null) {
                    playListener.onError(BAD_STREAM_INPUT, null, TAG);
                }
                return false;
            }
        }

        if (outputBufferId >= 0) {
            SystemClock.elapsedRealtime();
            // Drains every ready output buffer; each further dequeue waits up to 20 ms before the
            // loop ends on a negative id.
            while (outputBufferId >= 0) {
                //get output sample
                ByteBuffer outPutBuf = outputBuffers[outputBufferId];
                final byte[] chunk = new byte[bufferInfo.size];
                outPutBuf.get(chunk);
                outPutBuf.clear();

                //play decoded PCM
                audioTrackManger.playAudioTrack(chunk, 0, bufferInfo.size);
                XLog.d("playAudioTrack ::: " + chunk.length);

                //return this buffer to queue
                mediaCodec.releaseOutputBuffer(outputBufferId, false);

                //get next
                outputBufferId = mediaCodec.dequeueOutputBuffer(bufferInfo, MEDIA_C_OUTPUT_TIMEOUT);
            }

            //到时间
            lastOutputTime = SystemClock.elapsedRealtime();
            // The window closes on every 100th onFrame call that produced output. For example,
            // outputFrameCount 100 with 2000 ms spent gives lastFPS 100*1000/2000 = 50, and 64000
            // queued bytes give 32000 bytes/s. At count 0 only the start time is recorded.
            if (outputFrameCount % 100 == 0) {
                long spent = lastOutputTime - last100FrameTime;
                if (outputFrameCount > 0 && spent > 0){
                    lastFPS   = 100f * 1000 / spent ;
                    last100FrameSpeed   = current100FrameLen * 1000 / spent ;
                    current100FrameLen = 0;
                }
                last100FrameTime = lastOutputTime;

                if (playListener != null){
                    playListener.onFrameStatus(last100FrameSpeed,lastFPS);
                }

                XLog.d(TAG, "FPS:" + lastFPS + ">" + inputFrameCount + ":" + outputFrameCount + ">>" + dropFrameCount + "::" + last100FrameSpeed);
            }

            // Counts onFrame calls that drained output, not individual output buffers.
            outputFrameCount++;

            return true;
        } else {
            return false;
        }

    }

    /**
     * MediaCodec 的输入操作
     *
     * @param frame
     * @return
     */
    @Override
    protected boolean doInputFrame(byte[] frame) {
        if (frame == null) return false;
        int inputBufferId = 0;
        try {
            //获取MediaCodec内存空间
            inputBufferId = mediaCodec.dequeueInputBuffer(MEDIA_C_INPUT_TIMEOUT);
        } catch (MediaCodec.CodecException ce) {
            Log.e("", "dequeueInputBuffer onFrame :" + ce.toString());
            // Recoverable or transient codec errors keep the frame for one retry; any other
            // CodecException propagates to run, which releases the codec.
            if (ce.isRecoverable() || ce.isTransient()) {
                retryFrame(frame);
            } else {
                throw ce;
            }
            return false;
        }
        Log.e(TAG, "dequeueInputBuffer inputBufferId :" + inputBufferId );

        if (inputBufferId >= 0) {
            // fill inputBuffers[inputBufferId] with valid data
            ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inputBufferId);

            if (inputBuffer != null) {
                inputBuffer.clear();
                inputBuffer.put(frame);

                //放入能处理（获取到内存块的Buffer）
                mediaCodec.queueInputBuffer(inputBufferId, 0, frame.length, 0, 0);
                inputFrameCount++;
                current100FrameLen += frame.length;
                // A successful queue ends any pending retry of this frame.
                currentFrame = null;


                return true;
            } else {
                // A null input buffer returns false without holding or dropping the frame.
                return false;
            }

        } else {
            //没有空的内存块可以操作
            retryFrame(frame);
            return false;
        }
    }

    /**
     * 重试失败帧(一次)
     * 若再次失败，则丢失
     *
     * @param currentFrame
     */
    @Override
    protected void retryFrame(byte[] currentFrame) {
        // Compares array identity: the second failure of the same held array drops it. For
        // example, frame A fails and is held, run passes A again, and a second failure increments
        // dropFrameCount and clears the hold.
        if (this.currentFrame == currentFrame) {
            dropFrameCount++;
            this.currentFrame = null;
        } else {
            this.currentFrame = currentFrame;
        }
    }

    @Override
    protected int getStreamLen() {
        return p2PSource.audioQueue.size();
    }


    /**
     * 获取一个可以用的处理P2P解码线程
     *
     * @return
     */
    public static AudioPlayerAac obtain() {
        synchronized (AudioPlayerAac.class) {
            //先准备至少一个实例
            prepareH264Player();
            // The slot is emptied so each caller gets a distinct started thread; the next call
            // creates a fresh spare.
            AudioPlayerAac rtP2PPlayer = player;
            player = null;
            return rtP2PPlayer;
        }
    }

    /**
     * 初始化
     */
    public static void prepareH264Player() {
        long t2 = SystemClock.elapsedRealtime();
        synchronized (AudioPlayerAac.class) {
            //创建实例
            if (player == null) {
                // Started at once, so it is already looping and creating its codec while it waits
                // for setSource.
                player = new AudioPlayerAac();
                player.start();
            }
        }
        long t3 = SystemClock.elapsedRealtime();
        XLog.d("CodeC", "" + (t3 - t2) + ">>" + player);
    }
}
