/*
 * Adapts the kernel's player contract onto one platform MediaPlayer. initPlayer creates it and
 * routes its prepared, completion, error, info, buffering and size callbacks to
 * mVideoPlayerEventListener, and the other calls forward to it. The usual MediaPlayer order
 * therefore applies: initPlayer, setDataSource, setSurface or setDisplay, prepareAsync, then start
 * once onPrepared arrives. Before initPlayer and after release the player reference is null, so
 * every forwarding call does nothing and the getters return 0, false or speed 1.
 */
package im.whale.isd.kernel.core.ijk

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.net.Uri
import android.view.Surface
import android.view.SurfaceHolder
import im.whale.isd.kernel.AbstractVideoPlayer

/**
 * The file and URL player of the kernel (player types other than the P2P stream). The IJK native
 * player is not in the build, so this plays through the platform's MediaPlayer; the P2P-only
 * calls (room data source, history seek, live, clarity) have nothing to do here.
 */
class IjkVideoPlayer(private val context: Context) : AbstractVideoPlayer() {
    private var mediaPlayer: MediaPlayer? = null
    private var bufferedPercent = 0

    override fun initPlayer() {
        val player = MediaPlayer()
        mediaPlayer = player
        // A single prepare is reported both as prepared and as a successful load.
        player.setOnPreparedListener {
            mVideoPlayerEventListener?.onPrepared()
            mVideoPlayerEventListener?.onLoadSuccess()
        }
        player.setOnCompletionListener { mVideoPlayerEventListener?.onCompletion() }
        player.setOnErrorListener { _, what, extra ->
            mVideoPlayerEventListener?.onError(what, "error $what/$extra")
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            true
        }
        player.setOnInfoListener { _, what, extra ->
            mVideoPlayerEventListener?.onInfo(what, extra)
            true
        }
        // The last reported percent is kept for getBufferedPercentage; it stays 0 until the first
        // update, and neither reset nor a new source clears it.
        player.setOnBufferingUpdateListener { _, percent -> bufferedPercent = percent }
        player.setOnVideoSizeChangedListener { _, width, height ->
            mVideoPlayerEventListener?.onVideoSizeChanged(width, height)
        }
    }

    override fun start() {
        mediaPlayer?.start()
    }

    override fun pause() {
        mediaPlayer?.pause()
    }

    override fun stop() {
        mediaPlayer?.stop()
    }

    override fun prepareAsync() {
        mediaPlayer?.prepareAsync()
    }

    override fun reset() {
        mediaPlayer?.reset()
    }

    override fun toLive(format: String?) {}

    override fun isPlaying(): Boolean = mediaPlayer?.isPlaying ?: false

    override fun seekTo(time: Long) {
        // MediaPlayer takes the position in milliseconds as an Int.
        mediaPlayer?.seekTo(time.toInt())
    }

    override fun release() {
        mediaPlayer?.release()
        // Dropping the reference turns all later calls into no-ops until initPlayer runs again.
        mediaPlayer = null
    }

    override fun getSpeed(): Float = mediaPlayer?.playbackParams?.speed ?: 1f

    override fun setSpeed(speed: Float) {
        mediaPlayer?.playbackParams = PlaybackParams().setSpeed(speed)
    }

    override fun getCurrentPosition(): Long = mediaPlayer?.currentPosition?.toLong() ?: 0L

    override fun getDuration(): Long = mediaPlayer?.duration?.toLong() ?: 0L

    override fun getBufferedPercentage(): Int = bufferedPercent

    override fun setDataSource(path: String?, headers: Map<String, String>?) {
        // A null path returns without touching the player.
        path ?: return
        mediaPlayer?.setDataSource(context, Uri.parse(path), headers)
    }

    override fun setDataSource(fd: AssetFileDescriptor?) {
        fd ?: return
        // The offset and length limit playback to the asset's slice of the file, such as an
        // uncompressed asset inside the APK.
        mediaPlayer?.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
    }

    override fun seekTo(start: Long, end: Long, channel: Int, level: Int, format: String?) {}

    override fun setDataSource(
        deviceId: String?, roomId: String?, roomName: String?, roomPassword: String?,
        width: Int, height: Int, format: String?
    ) {
    }

    override fun switchClarity(url: String?, clarityType: Int) {}

    override fun setSurface(surface: Surface?) {
        mediaPlayer?.setSurface(surface)
    }

    override fun setDisplay(holder: SurfaceHolder?) {
        mediaPlayer?.setDisplay(holder)
    }

    override fun setVolume(v1: Float, v2: Float) {
        mediaPlayer?.setVolume(v1, v2)
    }

    override fun setLooping(isLooping: Boolean) {
        mediaPlayer?.isLooping = isLooping
    }

    /**
     * No network speed is measured here, and audio is always reported as present.
     */
    override fun getTcpSpeed(): Long = 0L

    override fun hasAudio(): Boolean = true

    override fun setOptions() {}
}
