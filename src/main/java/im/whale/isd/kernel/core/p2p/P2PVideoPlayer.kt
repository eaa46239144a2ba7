/*
 * Adapts the P2P MediaPlayer to the AbstractVideoPlayer interface by forwarding each call to one
 * inner player. initPlayer must run first. Until it creates mPlayer, every forwarding method does
 * nothing, and queries return false or 0. Media reaches the inner player only through the
 * room-based setDataSource, which wraps its arguments in a P2PMediaSource. Buffered percentage and
 * TCP speed are fixed values rather than read from the inner player.
 */
package im.whale.isd.kernel.core.p2p

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.util.Log
import android.view.Surface
import android.view.SurfaceHolder

import im.whale.isd.kernel.AbstractVideoPlayer
import im.whale.isd.kernel.VideoPlayerListener
import im.whale.isd.kernel.core.p2p.core.MediaPlayer
import im.whale.isd.kernel.core.p2p.core.P2PMediaSource

class P2PVideoPlayer(context: Context) : AbstractVideoPlayer() {
    /**
     * Null until initPlayer runs, so the null check in each method turns earlier calls into silent
     * no-ops.
     */
    private var mPlayer: MediaPlayer? = null

    override fun initPlayer() {
        mPlayer = MediaPlayer()
        // The inner player receives whatever mVideoPlayerEventListener holds at this moment.
        mPlayer!!.setVideoPlayerEventListener(mVideoPlayerEventListener)
    }

    /**
     * Adds nothing to the base behaviour; see initPlayer for when the inner player receives the
     * listener.
     */
    override fun setVideoPlayerEventListener(videoPlayerEventListener: VideoPlayerListener) {
        super.setVideoPlayerEventListener(videoPlayerEventListener)
    }

    override fun setDataSource(
        deviceId: String?,
        roomId: String?,
        roomName: String?,
        roomPassword: String?,
        width: Int,
        height: Int,
        format: String?
    ) {
        if (mPlayer != null) {
            // Once an inner player exists, every argument except width and height must be
            // non-null, or the !! casts throw NullPointerException before anything is forwarded.
            mPlayer!!.setDataSource(
                P2PMediaSource(
                    deviceId!!, roomId!!, roomName!!, roomPassword!!, width, height,
                    format!!
                )
            )
        }
    }

    override fun setSurface(surface: Surface?) {
        Log.e("p2p", "p2pVideoPlayer setSurface")
        if (mPlayer != null) {
            // Null is never passed through: with an inner player present, a null surface throws
            // here, and a null holder does the same in setDisplay.
            mPlayer!!.setSurface(surface!!)
        }
    }

    override fun setDisplay(holder: SurfaceHolder?) {
        Log.e("p2p", "p2pVideoPlayer setDisplay")
        if (mPlayer != null) {
            mPlayer!!.setDisplay(holder!!)
        }
    }

    override fun prepareAsync() {
        if (mPlayer != null) {
            mPlayer!!.prepareAsync()
        }
    }

    override fun start() {
        if (mPlayer != null) {
            mPlayer!!.start()
        }
    }

    override fun pause() {
        if (mPlayer != null) {
            mPlayer!!.pause()
        }
    }

    override fun stop() {
        if (mPlayer != null) {
            mPlayer!!.stop()
        }
    }

    override fun reset() {
        if (mPlayer != null) {
            mPlayer!!.reset()
        }
    }

    override fun isPlaying(): Boolean {
        return if (mPlayer != null) {
            mPlayer!!.isPlaying
        } else {
            false
        }
    }

    override fun seekTo(time: Long) {
        if (mPlayer != null) {
            mPlayer!!.seekTo(time)
        }
    }

    override fun release() {
        if (mPlayer != null) {
            mPlayer!!.release()
        }
    }

    /**
     * Before initPlayer, position, duration and speed report 0 instead of throwing.
     */
    override fun getCurrentPosition(): Long {
        return if (mPlayer != null) {
            mPlayer!!.getCurrentPosition()
        } else 0
    }

    override fun getDuration(): Long {
        return if (mPlayer != null) {
            mPlayer!!.getDuration()
        } else 0
    }

    override fun setVolume(leftVolume: Float, rightVolume: Float) {
        if (mPlayer != null) {
            mPlayer!!.setVolume(leftVolume, rightVolume)
        }
    }

    override fun setLooping(isLooping: Boolean) {
        if (mPlayer != null) {
            mPlayer!!.setLoopIng(isLooping)
        }
    }

    override fun getSpeed(): Float {
        return if (mPlayer != null) {
            mPlayer!!.speed
        } else 0f
    }

    /**
     * As with setDataSource, the url here and the format in toLive and the range seekTo must be
     * non-null once the inner player exists.
     */
    override fun switchClarity(url: String?, clarityType: Int) {
        if (mPlayer != null) {
            mPlayer!!.switchClarity(url!!, clarityType)
        }
    }

    override fun toLive(format: String?) {
        if (mPlayer != null) {
            mPlayer!!.toLive(format!!)
        }
    }

    override fun hasAudio(): Boolean {
        return if (mPlayer != null) {
            mPlayer!!.hasAudio()
        } else false
    }

    /**
     * Range seek: start, end, channel and level are forwarded unchanged alongside the format.
     */
    override fun seekTo(start: Long, end: Long, channel: Int, level: Int, format: String?) {
        if (mPlayer != null) {
            mPlayer!!.seekTo(start, end, channel, level, format!!)
        }
    }

    /**
     * Fixed results: this method and getTcpSpeed return constants and never consult the inner
     * player.
     */
    override fun getBufferedPercentage(): Int {
        return 0
    }

    override fun getTcpSpeed(): Long {
        return 1
    }

    /**
     * These overloads and setters accept their arguments and discard them, so a path or descriptor
     * source never reaches the inner player.
     */
    override fun setDataSource(fd: AssetFileDescriptor?) {}
    override fun setDataSource(path: String?, headers: Map<String, String>?) {}
    override fun setOptions() {}
    override fun setSpeed(speed: Float) {}
}
