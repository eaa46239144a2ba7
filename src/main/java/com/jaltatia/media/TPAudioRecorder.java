/*
 * Captures microphone PCM through AudioRecord and hands it to a TPAVFrameQueue as timestamped
 * frames. The newInstanse factories try sample rates in ascending order until the constructor's
 * prepare() gets an initialized AudioRecord, and attach echo cancellation and noise suppression
 * when the platform offers them. start() brings up a handler thread for position callbacks. The
 * first periodic notification seeds the timestamp that lets RecordThread read one period at a time
 * into queue frames. stop() ends the loop, joins the thread and releases the native objects;
 * RecordThread is created once in prepare(), so each instance supports one start() followed by one
 * stop().
 */
package com.jaltatia.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;

import com.jaltatia.applibs.util.TPBasicUtil;
import com.jaltatia.foundation.TPLog;
import com.jaltatia.media.common.MyHandlerThread;
import com.jaltatia.media.common.TPAVFrameQueue;
import com.jaltatia.media.jni.TPAVFrame;

/**
 * Acts as its own position listener; only onPeriodicNotification does work, and only to seed the
 * first timestamp.
 */
public class TPAudioRecorder implements AudioRecord.OnRecordPositionUpdateListener {

    static {
        // Runs once at class initialization, so a missing native library fails before any recorder
        // can be built.
        System.loadLibrary("c++_shared");
        System.loadLibrary("TPMediaKit");
    }
    private static final String TAG = "TPAudioRecorder";

    /**
     * With this false, both factories throw instead of returning null when no rate succeeds.
     */
    private static final boolean DRY_RUN = false;

    /**
     * Factories try these in order, so the lowest rate that initializes is the one used.
     */
    private static final int [] SAMPLE_RATES        = new int[]{8000, 16000, 44100};
    private static final int DEFAULT_AUDIO_SOURCE   = MediaRecorder.AudioSource.MIC;
    private static final int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int DEFAULT_AUDIO_FORMAT   = AudioFormat.ENCODING_PCM_16BIT;
    private static final int DEFAULT_CHANNEL_COUNT  = 1;
    /**
     * Milliseconds of audio per delivered frame; prepare() turns it into mFramePeriod.
     */
    private static final int DEFAULT_OUT_PUT_INTERVAL = 10;

    private AudioRecord mAudioRecord = null;
    private AcousticEchoCanceler mAcousticEchoCanceler = null;
    private NoiseSuppressor mNoiseSuppressor = null;
    private MyHandlerThread mHandlerThread;

    private int mAudioSource;
    private int mSampleRate;
    private int mSampleSize;
    private int mChannelConfig;
    private int mChannelCount;
    private int mAudioFormat;
    private int mOutputInterval;
    private int mBufferSize;
    /**
     * Samples per channel in one read, which is one frame's worth.
     */
    private int mFramePeriod;
    private int mReadBuffSize;
    /**
     * Written by the callback thread on the first notification and advanced by RecordThread; zero
     * means not yet seeded, and the read loop waits on that.
     */
    private volatile long mNextFrameStartTime;

    /**
     * Read by RecordThread on every loop pass; clearing it ends the loop.
     */
    private volatile boolean mEnabled;
    RecordThread mRecordThread;
    private long mStartTime=0; //in microsecond
    private long mTimePerNotificationPeriod; //in millisecond
    /**
     * Ticks per second for frame times, so times are in microseconds, matching mStartTime.
     */
    private int mTimeScale = 1000000;

    private TPAVFrameQueue mOutFrameQueue;

    /**
     * A rate that throws is logged and skipped. The first rate that succeeds wins, so on most
     * devices this returns an 8000 Hz mono 16-bit recorder.
     */
    public static TPAudioRecorder newInstanse(TPAVFrameQueue mFrameQueue) throws Exception {
        TPAudioRecorder recorder=null;
        for(int i=0; i < SAMPLE_RATES.length; i++) {
            try {
                recorder = new TPAudioRecorder(DEFAULT_AUDIO_SOURCE, 
                    SAMPLE_RATES[i], DEFAULT_CHANNEL_CONFIG, DEFAULT_AUDIO_FORMAT, mFrameQueue);
                TPLog.i(TAG, "Getting recordering instance:" + SAMPLE_RATES[i]);
                break;
            } catch (Exception ex) {
                TPLog.e(TAG, "Failed to get recorder:" + SAMPLE_RATES[i], ex);
            }
        }

        if ((null == recorder) && !DRY_RUN) {
            throw new Exception("Permission denied or no avail recorder");
        }
        return recorder;
    }

    public static TPAudioRecorder newInstanse(TPAVFrameQueue mFrameQueue, int minSampleRate) throws Exception {
        return newInstanse(mFrameQueue, minSampleRate, 1, 2);
    }

    /**
     * channelType 1 maps to 16 (AudioFormat.CHANNEL_IN_MONO) and 2 maps to 12 (CHANNEL_IN_STEREO).
     * Any other value keeps 1, which prepare() accepts only if it matches
     * CHANNEL_CONFIGURATION_DEFAULT. The three-argument overload passes encoding 2, the value of
     * ENCODING_PCM_16BIT.
     */
    public static TPAudioRecorder newInstanse(TPAVFrameQueue mFrameQueue, int minSampleRate, int channelType, int encoding) throws Exception {
        TPAudioRecorder recorder=null;
        int channelConfig = 1;
        if (channelType == 1) {
            channelConfig = 16;
        } else if (channelType == 2) {
            channelConfig = 12;
        }

        for(int i=0; i < SAMPLE_RATES.length; i++) {
            // Only rates at or above the floor are tried; minSampleRate 16000 tries 16000, then
            // 44100, and anything above 44100 tries none and throws.
            if (SAMPLE_RATES[i] >= minSampleRate) {
                try {
                    recorder = new TPAudioRecorder(DEFAULT_AUDIO_SOURCE,
                            SAMPLE_RATES[i], channelConfig, encoding, mFrameQueue);
                    TPLog.i(TAG, "Getting recordering instance:" + SAMPLE_RATES[i]);
                    break;
                } catch (Exception ex) {
                    TPLog.e(TAG, "Failed to get recorder:" + SAMPLE_RATES[i], ex);
                }
            }
        }

        if ((null == recorder) && !DRY_RUN) {
            throw new Exception("Permission denied or no avail recorder");
        }
        return recorder;
    }

    /**
     * prepare() may throw, in which case no recorder is returned and the factory moves on to the
     * next rate.
     */
    public TPAudioRecorder(int audioSource, int sampleRate,
        int channelConfig, int audioFormat, TPAVFrameQueue frameQueue) throws Exception {
        
        mAudioSource    = audioSource;
        mSampleRate     = sampleRate;
        mChannelConfig  = channelConfig;
        mAudioFormat    = audioFormat;
        mOutputInterval = DEFAULT_OUT_PUT_INTERVAL;
        mOutFrameQueue  = frameQueue;
        mEnabled        = false;
        prepare();
    }

    private void prepare() throws Exception {
        // Bits per sample: 16 for PCM 16-bit, and 8 for any other encoding.
        if (mAudioFormat == AudioFormat.ENCODING_PCM_16BIT) {
            mSampleSize = 16;
        } else {
            mSampleSize = 8;
        }

        // Maps the legacy and CHANNEL_IN constants to a channel count; an unrecognized config
        // throws before any AudioRecord is created.
        if ((mChannelConfig == AudioFormat.CHANNEL_CONFIGURATION_DEFAULT) ||
            (mChannelConfig == AudioFormat.CHANNEL_CONFIGURATION_MONO)) {
            mChannelCount = 1;
        } else if ((mChannelConfig == AudioFormat.CHANNEL_CONFIGURATION_STEREO) ||
                   (mChannelConfig == AudioFormat.CHANNEL_IN_STEREO)) {
            mChannelCount = 2;
        } else if (mChannelConfig == AudioFormat.CHANNEL_IN_MONO) {
            mChannelCount = 1;
        } else if (mChannelConfig == (AudioFormat.CHANNEL_IN_FRONT | AudioFormat.CHANNEL_IN_BACK)) {
            mChannelCount = 2;
        } else {
            throw new Exception("Invalid channel config");
        }

        // Example: at 8000 Hz mono 16-bit, the period is 8000*10/1000 = 80 samples and the buffer
        // is 80*2*1*16/8 = 320 bytes, two periods.
        mFramePeriod = mSampleRate*mOutputInterval/1000;
        mBufferSize  = mFramePeriod * 2 * mChannelCount * mSampleSize / 8;
        // Grows the buffer to the platform minimum when two periods are smaller than that minimum.
        if (mBufferSize < AudioRecord.getMinBufferSize(mSampleRate,
                                mChannelConfig, mAudioFormat)) {
            // compute last buffer size based on min buffer size
            mBufferSize = AudioRecord.getMinBufferSize(mSampleRate,
                                mChannelConfig, mAudioFormat);
            TPLog.d(TAG, "Using min buffer size:" + mBufferSize);
            // Derives the period back from the enlarged buffer so one period stays half the
            // buffer; a 640-byte minimum gives 640/(2*1*2) = 160 samples.
            mFramePeriod = mBufferSize / (2 * mChannelCount * (mSampleSize / 8));
        }
        
        // Instance AudioRecord object
        mAudioRecord = new AudioRecord(mAudioSource, mSampleRate,
            mChannelConfig, mAudioFormat, mBufferSize);
        // Releasing before throwing frees the native recorder, because the factory discards this
        // instance and builds another.
        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            mAudioRecord.release();
            throw new java.lang.Exception("AudioRecord initialization failed:" + mAudioRecord.getState());
        }

        /**
         * Enable AEC and NS if available
         * */
        if (AcousticEchoCanceler.isAvailable()) {
            // Effects attach to this recorder's audio session; create can return null, hence the
            // check.
            mAcousticEchoCanceler = AcousticEchoCanceler.create(mAudioRecord.getAudioSessionId());
            if (mAcousticEchoCanceler != null) {
                mAcousticEchoCanceler.setEnabled(true);
            }
        }
        if (NoiseSuppressor.isAvailable()) {
            mNoiseSuppressor = NoiseSuppressor.create(mAudioRecord.getAudioSessionId());
            if (mNoiseSuppressor != null) {
                mNoiseSuppressor.setEnabled(true);
            }
        }

        // Bytes per read, one period: 80 samples mono 16-bit gives 160 bytes.
        mReadBuffSize     = mFramePeriod*mChannelCount*mSampleSize / 8;
        // Created here but only started in start(), after the recorder is running.
        mRecordThread     = new RecordThread();
    }

    public int start() {
        mHandlerThread = new MyHandlerThread("audio track callback");
        mHandlerThread.start();
        // Polls until the handler thread has published its Handler, which the listener
        // registration below needs.
        while (mHandlerThread.mHandler == null) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                TPLog.d(TAG, "Wait for getting mHandler, while sleep is interrupted."+e);
                mHandlerThread.quit();
                // Returns 0 as on success, but recording was never started.
                return 0;
            }
        }

        // Position callbacks run on the handler thread, not on the caller's thread or
        // RecordThread.
        mAudioRecord.setRecordPositionUpdateListener(this, mHandlerThread.mHandler);

        // One notification per 10 ms of frames; at 44100 Hz that is 441 frames, and 1000*441/44100
        // = 10 ms per period.
        int notificationPeriodLength = mSampleRate/100; // notify every 10ms
        mTimePerNotificationPeriod          = 1000 * notificationPeriodLength / mSampleRate;
        mAudioRecord.setPositionNotificationPeriod(notificationPeriodLength);
        // Set before starting the thread so its loop does not exit at once.
        mEnabled = true;
        mAudioRecord.startRecording();
        mRecordThread.start();

        TPLog.d(TAG, "Audio recorder start");
        return 0;
    }

    public int stop() {
        // The record is stopped first, then the flag is cleared so the loop exits.
        mAudioRecord.stop();
        mEnabled = false;
        try {
            // The join comes before release() so the loop cannot still be reading from a released
            // AudioRecord.
            mRecordThread.join();
        } catch (InterruptedException e) {
            TPLog.d(TAG, "", e);
        }

        mAudioRecord.release();
        if (AcousticEchoCanceler.isAvailable() && (mAcousticEchoCanceler != null)) {
            mAcousticEchoCanceler.release();
        }
        if (NoiseSuppressor.isAvailable() && (mNoiseSuppressor != null)) {
            mNoiseSuppressor.release();
        }

        TPLog.d(TAG, "Audio recorder stopped");
        // The handler thread goes last, after the recorder that posts to it has been released.
        mHandlerThread.quit();
        return 0;
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    public int getSampleSize() {
        return mSampleSize;
    }

    public int getChannelCount() {
        return mChannelCount;
    }

    public int getAudioFormat() {
        return mAudioFormat;
    }
    
    public int getChannelConfig() {
        return mChannelConfig;
    }
    
    public int getOutputInterval() {
        return mOutputInterval;
    }
    
    public int getFramePeriod() {
        return mFramePeriod;
    }

    @Override
    public void onMarkerReached(AudioRecord recorder)
    {
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder)
    {
        // Only the first notification acts; later ones find mStartTime set.
        if (mStartTime == 0) {
            // Backdates the start by one notification period in microseconds (1000*10 = 10000 µs),
            // the audio that had already arrived when the callback fired.
            mStartTime = TPBasicUtil.tpgetmicrosecond()-1000*mTimePerNotificationPeriod;
            mNextFrameStartTime         = mStartTime;
        }
    }

    private class RecordThread extends Thread {

        public RecordThread() {
            super("tp-recorder");
        }

        @Override
        public void run() {
            int numRead=0;
            byte[] tmpbuff = new byte[mReadBuffSize];

            TPLog.d(TAG, "Recording...");
            while (mEnabled) {
                // Until the first notification seeds the time, the loop keeps polling without
                // reading.
                if (mNextFrameStartTime > 0) {
                    // A null slot means the queue has no room, and the data is read and dropped
                    // below.
                    TPAVFrame out_frame=mOutFrameQueue.appendPos(0);
                    if (out_frame != null) {
                        numRead = mAudioRecord.read(out_frame.audioStream, mReadBuffSize);
                        // Zero or negative results, such as error codes, produce no frame and
                        // leave the timestamp unchanged.
                        if (numRead > 0) {
                            out_frame.samplingFrequency = mSampleRate;
                            out_frame.numberOfBits = mSampleSize;
                            out_frame.numberOfChannels = mChannelCount;
                            // Counts samples across all channels: 160 bytes of 16-bit audio gives
                            // 80.
                            out_frame.numberSamples = (int)(numRead / (mSampleSize / 8));
                            out_frame.linesize = numRead;
                            out_frame.time = mNextFrameStartTime;
                            out_frame.timeScale = mTimeScale;
                            out_frame.ptsTimeScale = mTimeScale;
                            // PCM codec id
                            out_frame.format = 20;

                            // Advances by the duration of the bytes read; 160 bytes at 16-bit mono
                            // 8000 Hz gives 160*8*1000000/16/1/8000 = 10000 µs.
                            mNextFrameStartTime += numRead * 8L * mTimeScale/mSampleSize/mChannelCount/mSampleRate;
                            // The frame is fully filled and synced before being committed, and
                            // only then is the consumer woken.
                            out_frame.syncToNative();
                            mOutFrameQueue.append();
                            mOutFrameQueue.notifyConsumer();
                        }
                    } else {
                        // Reading into the scratch buffer keeps AudioRecord drained while the
                        // queue is full.
                        numRead = mAudioRecord.read(tmpbuff, 0, mReadBuffSize);
                        TPLog.d(TAG, "dropping data: " + numRead + ", mReadBuffSize = " + mReadBuffSize);
                    }
                }
            }

            TPLog.d(TAG, "Record exited");
        }
    }
}
