/*
 * Owns at most one streaming AudioTrack for 16-bit PCM. init builds it from a MediaFormat's rate
 * and channel count after releasing any previous track, then reapplies the stored volume and speed
 * and resumes if play was the last state asked for. write, play, pause and the setters act on the
 * current track, and while there is none they only record their values. Every public path runs
 * under the object's lock.
 */
package im.whale.isd.kernel.core.p2p.core

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.media.MediaFormat
import android.media.PlaybackParams
import java.nio.ByteBuffer

/**
 * Plays decoded PCM audio through an AudioTrack set up for the stream's sample rate and channel
 * count. Volume, speed and the play state survive a new init (a format change).
 */
class AudioPlayback {
    private var audioTrack: AudioTrack? = null
    private var leftVolume = 1f
    private var rightVolume = 1f
    private var playbackSpeed = 1f
    private var playing = false

    @Synchronized
    fun init(format: MediaFormat?) {
        format ?: return
        val sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        val channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        // Any channel count other than 1 gets the stereo mask.
        val channelMask = if (channelCount == 1) AudioFormat.CHANNEL_OUT_MONO else AudioFormat.CHANNEL_OUT_STEREO
        val minSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT)
        stopAndRelease()
        // The buffer is twice the larger of the platform minimum and 4096 bytes: a minimum of 3528
        // gives 8192, one of 7680 gives 15360, and a negative error code from getMinBufferSize
        // still gives 8192.
        val track = AudioTrack.Builder()
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build())
            .setAudioFormat(AudioFormat.Builder().setSampleRate(sampleRate).setChannelMask(channelMask)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT).build())
            .setBufferSizeInBytes(maxOf(minSize, 4096) * 2)
            .setTransferMode(AudioTrack.MODE_STREAM)
            .build()
        audioTrack = track
        applyVolume()
        applySpeed()
        // A track built while playing starts at once, so a format change mid-stream keeps the
        // sound going.
        if (playing) track.play()
    }

    /**
     * Writes the frame's samples; data is read from its position up to its limit.
     */
    @Synchronized
    fun write(data: ByteBuffer?, presentationTimeUs: Long) {
        val track = audioTrack ?: return
        data ?: return
        // The blocking write returns only after all remaining bytes are queued, and the lock is
        // held meanwhile, so play, pause and the setters called from other threads wait for it.
        track.write(data, data.remaining(), AudioTrack.WRITE_BLOCKING)
    }

    @Synchronized
    fun play() {
        playing = true
        audioTrack?.play()
    }

    /**
     * Pauses; with flush the samples not yet played are dropped.
     */
    @Synchronized
    fun pause(flush: Boolean = true) {
        playing = false
        audioTrack?.let {
            it.pause()
            if (flush) it.flush()
        }
    }

    fun setVolume(volume: Float) = setStereoVolume(volume, volume)

    @Synchronized
    fun setStereoVolume(left: Float, right: Float) {
        leftVolume = left
        rightVolume = right
        applyVolume()
    }

    @Synchronized
    fun setPlaybackSpeed(speed: Float) {
        playbackSpeed = speed
        applySpeed()
    }

    @Synchronized
    fun stopAndRelease() {
        audioTrack?.let {
            try {
                it.stop()
            } catch (e: IllegalStateException) {
                // never started
            }
            it.release()
        }
        audioTrack = null
    }

    private fun applyVolume() {
        @Suppress("DEPRECATION")
        audioTrack?.setStereoVolume(leftVolume, rightVolume)
    }

    private fun applySpeed() {
        val track = audioTrack ?: return
        // A speed of zero or below is stored but never applied, leaving the track's speed as it
        // was.
        if (playbackSpeed > 0f) track.playbackParams = PlaybackParams().setSpeed(playbackSpeed)
    }
}
