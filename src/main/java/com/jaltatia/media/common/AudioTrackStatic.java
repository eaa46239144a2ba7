/*
 * Plays one in-memory PCM clip through an Android AudioTrack in static mode and tells a listener
 * when playback reaches the clip's last frame. Callers configure the player with the chained
 * setters, then call start. start builds the track, writes the whole buffer, arms a notification
 * marker at the final frame and begins playback. The marker callback then calls onFinish. pause,
 * play and rePlay act on the track that start built, and they do nothing before start or after
 * release.
 */
package com.jaltatia.media.common;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.jaltatia.foundation.TPLog;

public class AudioTrackStatic {

    private final static String TAG = AudioTrackStatic.class.getSimpleName();
    private AudioTrackStaticListener mListener;
    private AudioTrack mAudioTrack;
    /**
     * The defaults describe 16 kHz mono 16-bit PCM, and setAudioParams replaces all three values
     * together.
     */
    private int mSampleRate = 16000;
    private int mNumberOfBits = 16;
    private int mChannelCount = 1;
    /**
     * Holds the entire clip, and start sizes the track buffer from its length, so it must be set
     * before start.
     */
    private byte[] mPCMBytes;
    public static final int AUDIO_REDUNDANCE = 300;

    public interface AudioTrackStaticListener {
        void onFinish();
    }

    /**
     * The listener is read when the marker fires, so replacing it after start still takes effect.
     */
    public AudioTrackStatic setListener(AudioTrackStaticListener listener) {

        mListener = listener;
        return this;
    }

    public AudioTrackStatic setAudioParams(int sampleRate, int numberOfBits, int channelCount) {

        mSampleRate = sampleRate;
        mNumberOfBits = numberOfBits;
        mChannelCount = channelCount;
        return this;
    }

    public AudioTrackStatic setPCMBytes(byte[] pcmBytes) {

        mPCMBytes = pcmBytes;
        return this;
    }

    public boolean start() {

        int channelOutConfig;

        // Channel counts other than 1 or 2 fall back to the platform default output mask.
        switch (mChannelCount) {

            case 1:
                channelOutConfig = AudioFormat.CHANNEL_OUT_MONO;
                break;
            case 2:
                channelOutConfig = AudioFormat.CHANNEL_OUT_STEREO;
                break;
            default:
                channelOutConfig = AudioFormat.CHANNEL_OUT_DEFAULT;
        }

        int encodingConfig;
        // Unsupported bit depths become 16, and mNumberOfBits is rewritten so the frame-size
        // arithmetic in start and rePlay matches the encoding actually used.
        switch (mNumberOfBits) {
            case 8:
                encodingConfig = AudioFormat.ENCODING_PCM_8BIT;
                break;
            case 16:
                encodingConfig = AudioFormat.ENCODING_PCM_16BIT;
                break;
            default:
                encodingConfig = AudioFormat.ENCODING_PCM_16BIT;
                mNumberOfBits = 16;
        }

        // 得到当前android系统下的最小缓冲区
        AudioTrack.getMinBufferSize(mSampleRate, channelOutConfig, encodingConfig);

        // 播放模式设定为静态
        try {
            // Static mode needs a buffer that holds the entire clip, hence mPCMBytes.length.
            // Rejected parameters throw IllegalArgumentException, which leaves no track and makes
            // start return false.
            mAudioTrack = new AudioTrack(
                    AudioManager.STREAM_MUSIC,
                mSampleRate, channelOutConfig, encodingConfig, mPCMBytes.length, AudioTrack.MODE_STATIC);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "" + e);
            mAudioTrack = null;
            return false;
        }

        mAudioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack track) {

                // The null check guards the log line, because release clears mAudioTrack.
                TPLog.d(TAG, "onMarkerReached, position = " + (mAudioTrack != null ? mAudioTrack.getPlaybackHeadPosition() : 0));
                if (mListener != null) {

                    mListener.onFinish();
                }
            }

            @Override
            public void onPeriodicNotification(AudioTrack track) {

                TPLog.d(TAG, "onPeriodicNotification");
            }
        });
        // In static mode the data must be written before play is called.
        mAudioTrack.write(mPCMBytes, 0, mPCMBytes.length);
        // The marker counts frames: bytes divided by channels times bytes per sample. For example,
        // 32000 bytes puts the marker at 16000, which is one second at the default 16000 Hz mono 16-bit.
        mAudioTrack.setNotificationMarkerPosition(mPCMBytes.length / (mAudioTrack.getChannelCount() * mNumberOfBits / 8));
        mAudioTrack.play();

        return true;
    }

    public void pause() {

        if (mAudioTrack != null) {

            mAudioTrack.pause();
        }
    }

    public void play() {

        if (mAudioTrack != null) {

            mAudioTrack.play();
        }
    }

    public void rePlay() {

        if (mAudioTrack != null) {

            mAudioTrack.pause();
            // reloadStaticData rewinds playback to the start of the data already written, and the
            // marker is re-armed so onFinish fires again at the end.
            mAudioTrack.reloadStaticData();
            mAudioTrack.setNotificationMarkerPosition(mPCMBytes.length / (mAudioTrack.getChannelCount() * mNumberOfBits / 8));
            mAudioTrack.play();
        }
    }

    /**
     * Once the field is cleared, pause, play and rePlay do nothing, and start can build a fresh
     * track.
     */
    public void release() {

        if (mAudioTrack != null) {

            mAudioTrack.release();
            mAudioTrack = null;
        }
    }
}
