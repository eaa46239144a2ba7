/*
 * Wraps a core player that the VideoFactory builds on first start, and drives it through a small
 * play-state machine. setPlayerFactory and setDataSource must be called before start; otherwise
 * start returns without doing anything. The TextureView's surface reaches the core either in start
 * or, if it appears later, in onSurfaceTextureAvailable. The core reports back through the
 * VideoPlayerListener callbacks, each mapped to a STATE_* value, and every state change goes
 * through setPlayState to the OnVideoStateListener.
 */
package im.whale.isd.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import im.whale.isd.kernel.AbstractVideoPlayer
import im.whale.isd.kernel.VideoFactory
import im.whale.isd.kernel.VideoPlayerListener

/**
 * Player view: a TextureView for the picture, with a controller view laid over it. The playing
 * core comes from the factory given by setPlayerFactory, so the same view plays whatever core
 * the factory makes (the P2P stream player here).
 */
open class VideoPlayer<P : AbstractVideoPlayer> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), VideoPlayerListener, TextureView.SurfaceTextureListener {

    /**
     * Play states run from -1 to 5; the two player states, 10 and 11, lie outside that range.
     */
    companion object {
        const val STATE_ERROR = -1
        const val STATE_IDLE = 0
        const val STATE_PREPARING = 1
        const val STATE_PREPARED = 2
        const val STATE_PLAYING = 3
        const val STATE_PAUSED = 4
        const val STATE_COMPLETED = 5
        const val PLAYER_NORMAL = 10
        const val PLAYER_FULL_SCREEN = 11
    }

    private var playerFactory: VideoFactory<P>? = null
    private var player: P? = null
    private var controller: View? = null
    private var stateListener: OnVideoStateListener? = null
    private val textureView = TextureView(context)
    private var surface: Surface? = null
    /**
     * Held until start. Slots 0 to 3 are the nullable strings, 4 and 5 are width and height as
     * boxed Ints, and 6 is the format; start casts each slot back in this order.
     */
    private var dataSource: Array<Any?>? = null
    private var playState = STATE_IDLE

    var isFullScreen = false
        private set

    /**
     * The texture is added first, so a controller added later is drawn on top of it.
     */
    init {
        textureView.surfaceTextureListener = this
        addView(textureView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER))
    }

    fun setPlayerFactory(factory: VideoFactory<P>) {
        playerFactory = factory
    }

    /**
     * Lays the controller over the picture; a new one replaces the old.
     */
    fun setController(controller: View?) {
        this.controller?.let { removeView(it) }
        this.controller = controller
        controller?.let { addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) }
    }

    fun setOnStateChangeListener(listener: OnVideoStateListener?) {
        stateListener = listener
    }

    fun setDataSource(deviceId: String?, roomId: String?, roomName: String?, roomPassword: String?, width: Int, height: Int, format: String?) {
        dataSource = arrayOf(deviceId, roomId, roomName, roomPassword, width, height, format)
    }

    /**
     * Makes the core from the factory, hands it the data source and the surface, and plays. A
     * paused player just goes on.
     */
    fun start() {
        // There are three cases. A paused core resumes. A core in any other non-idle state makes
        // start a no-op. Otherwise the idle core is reused, or a new one is built, and it is
        // initialised and prepared; after stop(), for example, the same core is set up again.
        val current = player
        if (current != null && playState == STATE_PAUSED) {
            current.start()
            setPlayState(STATE_PLAYING)
            return
        }
        if (current != null && playState != STATE_IDLE) return
        // Without a data source, or with a factory that is missing or returns null, nothing
        // happens and playState stays as it was.
        val source = dataSource ?: return
        val core = current ?: playerFactory?.createPlayer(context) ?: return
        player = core
        core.setVideoPlayerEventListener(this)
        core.initPlayer()
        core.setDataSource(source[0] as String?, source[1] as String?, source[2] as String?, source[3] as String?,
            source[4] as Int, source[5] as Int, source[6] as String?)
        // If the surface is not ready yet, onSurfaceTextureAvailable hands it to the core later.
        surface?.let { core.setSurface(it) }
        // PREPARING is set before prepareAsync, so an onPrepared or onLoadSuccess that the core
        // reports during these calls is not overwritten afterwards.
        setPlayState(STATE_PREPARING)
        core.prepareAsync()
        core.start()
    }

    /**
     * Plays again from the start; with resetPosition false a paused player only goes on.
     */
    fun replay(resetPosition: Boolean) {
        // With resetPosition true, or in any state other than paused, the core is released, so
        // start builds a fresh one from the factory.
        if (!resetPosition && playState == STATE_PAUSED) {
            start()
            return
        }
        release()
        start()
    }

    fun pause() {
        // The check asks the core rather than playState, so a core that reports it is not playing
        // is neither paused nor moved to STATE_PAUSED.
        if (isPlaying) {
            player?.pause()
            setPlayState(STATE_PAUSED)
        }
    }

    fun stop() {
        player?.stop()
        setPlayState(STATE_IDLE)
    }

    fun release() {
        player?.release()
        // Clearing the reference makes the next start build a new core from the factory.
        player = null
        setPlayState(STATE_IDLE)
    }

    val isPlaying: Boolean
        get() = player?.isPlaying() ?: false

    fun seekTo(start: Long, end: Long, channel: Int, level: Int, format: String?) {
        player?.seekTo(start, end, channel, level, format)
    }

    fun toLive(format: String?) {
        player?.toLive(format)
    }

    fun stopFullScreen() {
        if (!isFullScreen) return
        isFullScreen = false
        stateListener?.onPlayerStateChanged(PLAYER_NORMAL)
    }

    private fun setPlayState(state: Int) {
        playState = state
        stateListener?.onPlayStateChanged(state)
    }

    override fun onCompletion() = setPlayState(STATE_COMPLETED)

    override fun onPrepared() = setPlayState(STATE_PREPARED)

    override fun onInfo(what: Int, extra: Int) {}

    /**
     * The error type and message are dropped; listeners see only STATE_ERROR.
     */
    override fun onError(type: Int, error: String?) = setPlayState(STATE_ERROR)

    override fun onLoadSuccess() = setPlayState(STATE_PLAYING)

    /**
     * Keeps the picture's aspect inside this view: the texture is fitted and centred.
     */
    override fun onVideoSizeChanged(width: Int, height: Int) {
        // Skips zero sizes, including the case where this view has not been laid out yet.
        if (width <= 0 || height <= 0 || this.width <= 0 || this.height <= 0) return
        // The smaller ratio wins. For example, a 1920x1080 picture in a 1000x1000 view gives
        // ratios of 0.52 and 0.93, so the texture becomes 1000x562 and is centred, with empty
        // space above and below.
        val scale = minOf(this.width / width.toFloat(), this.height / height.toFloat())
        textureView.layoutParams = LayoutParams((width * scale).toInt(), (height * scale).toInt(), Gravity.CENTER)
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        // A core created before the surface existed receives it here; later cores get the stored
        // surface in start.
        surface = Surface(texture).also { player?.setSurface(it) }
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        // The wrapper is cleared so start never passes a released Surface; returning true lets
        // TextureView release the SurfaceTexture itself.
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
}
