/*
 * Plays a peer-to-peer media stream by pairing a P2PMediaExtractor with one video decoder and one
 * audio decoder, and runs decoding on a dedicated PlaybackThread whose Handler processes prepare,
 * play, pause, surface and release messages in order. setDataSource moves the player from IDLE to
 * INITIALIZED, and prepareAsync starts the thread and queues preparation. When preparation
 * succeeds, the thread marks the player PREPARED and posts MEDIA_PREPARED to EventHandler, which
 * runs on the constructing thread and calls start(). Both threads read and write mCurrentState,
 * mDecoders, mAudioPlayback and mExtractor. stop() blocks on mReleaseSyncLock until the playback
 * thread finishes tearing down. While playing, a MEDIA_SEEK_HEARTBEAT message repeats every 60
 * seconds.
 */
package im.whale.isd.kernel.core.p2p.core

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.PowerManager
import android.os.Process
import android.os.SystemClock
import android.util.Log
import android.view.Surface
import android.view.SurfaceHolder
import im.whale.isd.kernel.VideoPlayerListener
import java.io.IOException

@Suppress("EXPERIMENTAL_API_USAGE","PrivatePropertyName")
class MediaPlayer {

    /**
     * 播放器状态
     */
    enum class State {

        //空闲
        IDLE,

        //初始化
        INITIALIZED,

        //准备中
        PREPARING,

        //准备完毕
        PREPARED,

        //停止
        STOPPED,

        /**
         * 资源释放中
         */
        RELEASING,

        /**
         * 资源释放完成
         */
        RELEASED,

        /**
         * 播放器错误
         */
        ERROR,

        /**
         * 播放
         */
        PLAY,

        /**
         * 播放中
         */
        PLAYING,

        /**
         * 暂停
         */
        PAUSE

    }

    /**
     * 视频渲染时序模式
     */
    enum class VideoRenderTimingMode {
        /**
         * 自動
         */
        AUTO,
        /**
         * 睡眠
         */
        SLEEP,
        /**
         * surfaceview 时间戳 (API21)
         */
        SURFACEVIEW_TIMESTAMP_API21
        ;

        /**
         * 渲染api21
         * @return Boolean
         */
        fun isRenderModeApi21(): Boolean {
            // The when has no else branch, so it must list every entry; SLEEP is the only mode
            // that returns false.
            return when (this) {
                SLEEP -> false
                AUTO, SURFACEVIEW_TIMESTAMP_API21 -> true
            }
        }

    }

    //MEDIA_PREPARED
    private val MEDIA_PREPARED = 1

    //MEDIA_PLAYBACK_COMPLETE
    private val MEDIA_PLAYBACK_COMPLETE = 2

    //MEDIA_BUFFERING_UPDATE
    private val MEDIA_BUFFERING_UPDATE = 3

    //MEDIA_SEEK_COMPLETE
    private val MEDIA_SEEK_COMPLETE = 4

    //MEDIA_SET_VIDEO_SIZE
    private val MEDIA_SET_VIDEO_SIZE = 5

    //MEDIA_SEEK_HEARTBEAT
    private val MEDIA_SEEK_HEARTBEAT = 6

    //MEDIA_TO_LIVE
    private val MEDIA_TO_LIVE = 7

    //MEDIA_ERROR
    private val MEDIA_ERROR = 100

    //MEDIA_INFO
    private val MEDIA_INFO = 200

    //MEDIA_CUE
    private val MEDIA_CUE = 1000

    private val TAG = MediaPlayer::class.java.simpleName

    /**
     * Of these codes, this class itself sends only MEDIA_ERROR_UNKNOWN and MEDIA_ERROR_IO as
     * arg1/arg2 of MEDIA_ERROR messages, and MEDIA_INFO_BUFFERING_START as arg1 of MEDIA_INFO.
     */
    companion object {

        //MEDIA_INFO_VIDEO_RENDERING_START
        const val MEDIA_INFO_VIDEO_RENDERING_START = 3

        //MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK
        const val MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200

        //MEDIA_ERROR_SERVER_DIED
        const val MEDIA_ERROR_SERVER_DIED = 100

        //MEDIA_ERROR_UNKNOWN
        const val MEDIA_ERROR_UNKNOWN = 1

        //MEDIA_ERROR_IO
        const val MEDIA_ERROR_IO = -1004

        //MEDIA_ERROR_MALFORMED
        const val MEDIA_ERROR_MALFORMED = -1007

        //MEDIA_ERROR_UNSUPPORTED
        const val MEDIA_ERROR_UNSUPPORTED = -1010

        //MEDIA_ERROR_TIMED_OUT
        const val MEDIA_ERROR_TIMED_OUT = -110

        //MEDIA_INFO_BUFFERING_START
        const val MEDIA_INFO_BUFFERING_START = 701

        //MEDIA_INFO_BUFFERING_END
        const val MEDIA_INFO_BUFFERING_END = 702

        //MEDIA_INFO_VIDEO_TRACK_LAGGING
        const val MEDIA_INFO_VIDEO_TRACK_LAGGING = 700
    }

    private var mAudioPlayback: AudioPlayback? = null
    private var mDecoders: Decoders? = null
    private var mPlaybackThread: PlaybackThread? = null
    /**
     * stayAwake() acquires or releases this lock only when it is non-null; mStayAwake records the
     * last requested value either way.
     */
    private var mWakeLock: PowerManager.WakeLock? = null
    private var mScreenOnWhilePlaying = false
    private var mStayAwake = false
    private var mSurfaceHolder: SurfaceHolder? = null
    private var mVideoPlayerEventListener: VideoPlayerListener? = null
    /**
     * Overwritten by the video decoder's OnSpeedListener on the decoder's side; the speed getter
     * exposes it as a Float.
     */
    private var mSpeed: Long = 100
    private val mAudioStreamType = 3

    /**
     * Non-null only while stop() is waiting for the playback thread; releaseInternal notifies it
     * and sets it back to null.
     */
    private var mReleaseSyncLock: java.lang.Object? = null

    /**
     * Created with the no-arg Handler constructor, so it binds to the Looper of the thread that
     * constructs MediaPlayer, and that thread must have one.
     */
    private val mEventHandler = EventHandler()

    /**
     * setDataSource hands the listener current at that moment to the extractor, so a listener set
     * later reaches only onPrepared through EventHandler.
     */
    fun setVideoPlayerEventListener(videoPlayerEventListener: VideoPlayerListener?) {
        mVideoPlayerEventListener = videoPlayerEventListener
    }

    var bufferPercentage = 0
        private set

    val speed: Float
        get() = mSpeed.toFloat()


    /**
     * Read when prepareInternal builds the video decoder; changes made after that are forwarded as
     * DECODER_SET_SURFACE.
     */
    private var mSurface: Surface? = null

    /**
     * Read only once, when a PlaybackThread is constructed, to fill its mRenderModeApi21.
     */
    private var mVideoRenderTimingMode = VideoRenderTimingMode.AUTO

    //媒体流
    private var mExtractor: P2PMediaExtractor? = null

    //播放状态
    private var mCurrentState = State.IDLE

    /**
     * Reached from setDataSource, from release() and from the playback thread's releaseInternal,
     * so it can run on either thread.
     */
    private fun releaseMediaExtractors() {
        // Pending heartbeats are cleared here whatever the extractor's mCurrentState is.
        mEventHandler.removeMessages(MEDIA_SEEK_HEARTBEAT)
        // Nulling the field makes hasAudio, getCurrentPosition and getDuration fall back to false
        // and 0 afterwards.
        mExtractor?.release()
        mExtractor = null
    }

    /**
     * 是否有聲音
     * @return Boolean
     */
    fun hasAudio(): Boolean {
        return if (null != mExtractor) {
            mExtractor!!.hasAudio()
        } else {
            false
        }
    }

    /**
     * Any state other than IDLE makes check throw IllegalStateException. If source.extractor is
     * null, the state still becomes INITIALIZED, but preparation later throws "no media extractor"
     * and reports MEDIA_ERROR with MEDIA_ERROR_IO.
     */
    fun setDataSource(source: P2PMediaSource) {
        check(mCurrentState == State.IDLE)
        releaseMediaExtractors()
        val extractor = source.extractor
        extractor?.setVideoPlayerEventListener(mVideoPlayerEventListener)
        mExtractor = extractor
        mCurrentState = State.INITIALIZED
    }

    /**
     * Runs on the playback thread for PLAYBACK_PREPARE. It starts the extractor's P2P client and
     * builds a video decoder on track 0 that renders to the current mSurface, plus an audio
     * decoder on track 1 that feeds a new AudioPlayback. Exceptions propagate to
     * PlaybackThread.prepareInternal, which turns them into MEDIA_ERROR messages.
     */
    @Throws(IOException::class, IllegalStateException::class)
    private fun prepareInternal() {

        val bufferUpdateListener = object : MediaCodecDecoder.OnDecoderEventListener {

            // Buffering is reported only while a playback thread exists and is not paused;
            // EventHandler only logs MEDIA_INFO.
            override fun onBuffering(decoder: MediaCodecDecoder) {
                if (mPlaybackThread != null && !mPlaybackThread!!.isPaused) {
                    mEventHandler.sendMessage(mEventHandler.obtainMessage(MEDIA_INFO, MEDIA_INFO_BUFFERING_START, 0))
                }
            }

        }

        val onSpeedListener = object : MediaCodecDecoder.OnSpeedListener {
            override fun onSpeed(speed: Long) {
                mSpeed = speed
            }
        }

        // If release() has already set RELEASING, no decoders are created.
        if (mCurrentState === State.RELEASING) {
            Log.e("ZyElite", "prepareInternal--->release")
            return
        }

        if (null == mExtractor) {
            throw IOException("no media extractor")
        }

        // The P2P client is started before any decoder is built on top of the extractor.
        if (null != mExtractor) {
            mExtractor!!.initP2PClient()
        }

        // create decoders
        mDecoders = Decoders()

        //视频解码器 (轨道 0)
        var decoder: MediaCodecDecoder = MediaCodecVideoDecoder(
                mExtractor!!,
                0,
                bufferUpdateListener,
                mSurface
        )
        decoder.setOnSpeedListener(onSpeedListener)

        mDecoders!!.addDecoder(decoder)

        val audioPlayback = AudioPlayback()
        mAudioPlayback = audioPlayback
        // Audio starts muted. setVolume() before preparation finishes has no effect, because
        // mAudioPlayback is still null until this point.
        audioPlayback.setVolume(0f)

        //音频解码器 (轨道 1)
        decoder = MediaCodecAudioDecoder(
                mExtractor!!,
                1,
                bufferUpdateListener,
                audioPlayback
        )

        //添加音频解码器
        mDecoders!!.addDecoder(decoder)

        // Preparation fails with IOException if Decoders ends up holding no decoder.
        if (mDecoders!!.decoders.size == 0) {
            throw IOException("cannot decode any stream")
        }

        if (mCurrentState === State.RELEASING) {
            Log.e("ZyElite", "prepareInternal--->release")
        }

        Log.e("ZyElite", "播放器准备好了---------------------->")
    }


    /**
     * check accepts only INITIALIZED or STOPPED. start() must run before prepare() because
     * HandlerThread.start creates mHandler, and prepare() posts through it.
     */
    @Throws(IllegalStateException::class)
    fun prepareAsync() {
        check(mCurrentState == State.INITIALIZED || mCurrentState == State.STOPPED)
        mCurrentState = State.PREPARING
        val playbackThread = PlaybackThread()
        playbackThread.start()
        playbackThread.prepare()
        mPlaybackThread = playbackThread
    }

    //播放器设置显示
    fun setDisplay(sh: SurfaceHolder) {
        // The surface goes straight to an existing video decoder on the caller's thread, and is
        // also queued to the playback thread. An IOException from the direct update is only
        // printed.
        mSurfaceHolder = sh
        mSurface = sh.surface
        if (null != mDecoders) {
            val decoder = mDecoders!!.videoDecoder
            if (decoder != null) {
                try {
                    decoder.updateSurface(mSurface)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        if (null != mPlaybackThread) {
            mPlaybackThread!!.setSurface(mSurface!!)
        }
    }

    /**
     * Unlike setDisplay, this clears the holder and reaches the decoder only through the playback
     * thread's DECODER_SET_SURFACE message.
     */
    fun setSurface(surface: Surface) {
        mSurface = surface
        if (mScreenOnWhilePlaying) {
            Log.e("ZyElite", "setSurface------->")
        }
        mSurfaceHolder = null
        if (mPlaybackThread != null) {
            mPlaybackThread!!.setSurface(mSurface!!)
        }
    }

    fun setVolume(leftVolume: Float, rightVolume: Float) {
        mAudioPlayback?.setStereoVolume(leftVolume, rightVolume)
    }

    /**
     * Playback requires PREPARED, and the state stays PREPARED while playing. Any other state
     * becomes ERROR. EventHandler calls this automatically after MEDIA_PREPARED.
     */
    fun start() {
        if (mCurrentState != State.PREPARED) {
            Log.e("p2p", "play no ready " + mCurrentState)
            mCurrentState = State.ERROR
            return
        }
        // When the extractor's mCurrentState is 0, the heartbeat fires at once and then
        // reschedules itself every 60 s. After toLive sets that value to 1, start() does not begin
        // a heartbeat.
        if (mExtractor?.mCurrentState == 0) {
            mEventHandler.removeMessages(MEDIA_SEEK_HEARTBEAT)
            mEventHandler.sendEmptyMessage(MEDIA_SEEK_HEARTBEAT)
        }
        mExtractor?.start()
        mPlaybackThread?.play()
        stayAwake(true)
    }

    fun pause() {
        // Heartbeats are removed before the state check, so even a rejected pause stops them.
        mEventHandler.removeMessages(MEDIA_SEEK_HEARTBEAT)
        if (mCurrentState != State.PREPARED) {
            mCurrentState = State.ERROR
            Log.e("p2p", "pause error")
            return
        }
        mExtractor?.pause()
        mPlaybackThread?.pause()
        stayAwake(false)
    }

    fun setPlaybackSpeed(speed: Float) {
        require(speed >= 0f) { "speed cannot be negative" }
    }

    val isPlaying: Boolean
        get() {
            // Relies on enum order. RELEASING, RELEASED, ERROR, PLAY, PLAYING and PAUSE all have
            // ordinals at or above RELEASING, so, for example, reading this after release() turns
            // RELEASED into ERROR and returns false.
            if (mCurrentState.ordinal >= State.RELEASING.ordinal) {
                mCurrentState = State.ERROR
                Log.e("p2p", "is playing error")
                return false
            }
            // A null thread yields null, and null == false is false.
            return mPlaybackThread?.isPaused == false
        }

    /**
     * Blocks the caller until the playback thread tears down. The lock exists before release()
     * queues PLAYBACK_RELEASE, and releaseInternal synchronizes on the same object, so its notify
     * can only run after this thread has entered wait() and given up the monitor.
     */
    fun stop() {
        if (null != mPlaybackThread) {

            mReleaseSyncLock = java.lang.Object()
            synchronized(mReleaseSyncLock!!) {
                try {
                    val released = mPlaybackThread!!.release()
                    mPlaybackThread = null
                    // release() returns false for a thread that is no longer alive; waiting then
                    // would never be woken.
                    if (released) {
                        mReleaseSyncLock?.wait()
                    }
                } catch (ignored: InterruptedException) {
                }
            }
            mReleaseSyncLock = null
        }

        stayAwake(false)
        mAudioPlayback = null
        // Set to STOPPED whether or not a playback thread existed, even when called from IDLE.
        mCurrentState = State.STOPPED
    }

    /**
     * Returning to IDLE is what lets setDataSource be called again.
     */
    fun reset() {
        stop()
        mCurrentState = State.IDLE
    }


    /**
     * 切换清晰度
     */
    fun switchClarity(url: String, clarityType: Int) {
        mExtractor?.apply {
            switchClarity(url, clarityType)
        }
    }

    /**
     * 跳转到某个时间播放
     */
    fun seekTo(time: Long) {
        // Works synchronously on the caller's thread: it pauses the loop, seeks the extractor and
        // resumes. The next heartbeat is scheduled at an absolute uptime 60000 ms ahead.
        stayAwake(false)
        mEventHandler.removeMessages(MEDIA_SEEK_HEARTBEAT) //解除心跳定时器
        mPlaybackThread?.pause()

        mExtractor?.seekTo(time)
        mPlaybackThread?.play()
        stayAwake(true)
        mEventHandler.sendEmptyMessageAtTime(MEDIA_SEEK_HEARTBEAT, SystemClock.uptimeMillis() + 60000)
    }

    /**
     * 点播seek
     */
    fun seekTo(start: Long, end: Long, channel: Int, level: Int, format: String) {

        // Only pauses here. The actual seek runs 500 ms later in EventHandler's
        // MEDIA_SEEK_COMPLETE, using the P2PHistoryInfo carried in the message.
        mEventHandler.removeMessages(MEDIA_SEEK_HEARTBEAT)
        mExtractor?.let {
            it.pause()
        }
        mPlaybackThread?.let {
            it.pause()
        }
        stayAwake(false)
        mEventHandler.sendMessageDelayed(mEventHandler.obtainMessage(MEDIA_SEEK_COMPLETE, P2PHistoryInfo(start, end, channel, level, format)), 500)
    }

    /**
     * 实时流seek
     */
    fun toLive(format: String) {

        //解除心跳定时器
        mEventHandler.removeMessages(MEDIA_SEEK_HEARTBEAT)
        mPlaybackThread?.let {
            it.pause()
        }
        stayAwake(false)
        mEventHandler.sendMessageDelayed(mEventHandler.obtainMessage(MEDIA_TO_LIVE, format), 500)
    }

    //获取当前播放的时间
    fun getCurrentPosition(): Long {
        return mExtractor?.getCurrentPosition() ?: 0L
    }

    //获取总的时间
    fun getDuration(): Long {
        return mExtractor?.getDuration() ?: 0L
    }

    /**
     * Acquires only when the lock is not held and releases only when it is, so repeated calls with
     * the same value do nothing.
     */
    private fun stayAwake(awake: Boolean) {
        mWakeLock?.apply {
            if (awake && !isHeld) {
                acquire()
            } else if (!awake && isHeld) {
                release()
            }
        }
        mStayAwake = awake
    }

    /**
     * Returns at once if already releasing or released. Setting RELEASING before stop() makes a
     * prepareInternal still pending on the playback thread return early. stop() blocks, and the
     * extractor is released again afterwards, which finds it already null when the thread did it
     * first.
     */
    fun release() {
        if (mCurrentState === State.RELEASING || mCurrentState === State.RELEASED) {
            return
        }
        mCurrentState = State.RELEASING

        stop()
        releaseMediaExtractors()
        mCurrentState = State.RELEASED
    }

    fun setLoopIng(looping:Boolean){

    }

    /**
     * 播放线程
     */
    private inner class PlaybackThread :
            HandlerThread(TAG + "#" + PlaybackThread::class.java.simpleName,
                    Process.THREAD_PRIORITY_AUDIO), Handler.Callback {

        /**
         * Assigned in start() and used by every message-posting method, so none of them may be
         * called before start().
         */
        private lateinit var mHandler: Handler

        private var mPlaybackSpeed = 0.0
        private var mLastBufferingUpdateTime: Long = 0
        private var mLastCueEventTime: Long = 0

        private var mAVLocked = false
        /**
         * Set on the calling thread before each message is queued. loopInternal checks it on the
         * playback thread, so the loop ends at the next frame even before PLAYBACK_PAUSE is
         * handled.
         */
        var isPaused = true
            private set

        /**
         * Once true, every message handled afterwards runs releaseInternal instead of its usual
         * action.
         */
        private var mReleasing = false

        private val mRenderModeApi21 = mVideoRenderTimingMode.isRenderModeApi21()
        private val mRenderingStarted = true

        /**
         * HandlerThread.getLooper waits until the thread's looper is prepared, so the Handler is
         * always bound to this thread's looper.
         */
        @Synchronized
        override fun start() {
            super.start()
            mHandler = Handler(looper, this)
        }

        private val PLAYBACK_PREPARE = 1
        private val PLAYBACK_PLAY = 2
        private val PLAYBACK_PAUSE = 3
        private val PLAYBACK_LOOP = 4
        private val PLAYBACK_SEEK = 5
        private val PLAYBACK_RELEASE = 6
        private val PLAYBACK_PAUSE_AUDIO = 7
        private val DECODER_SET_SURFACE = 100
        fun prepare() {
            mHandler.sendEmptyMessage(PLAYBACK_PREPARE)
        }

        fun play() {
            isPaused = false
            mHandler.sendEmptyMessage(PLAYBACK_PLAY)
        }

        fun pause() {
            isPaused = true
            mHandler.sendEmptyMessage(PLAYBACK_PAUSE)
        }

        fun setSurface(surface: Surface) {
            mHandler.sendMessage(mHandler.obtainMessage(DECODER_SET_SURFACE, surface))
        }

        /**
         * Returns false for a thread that was never started or has already quit, which tells
         * stop() not to wait.
         */
        fun release(): Boolean {
            if (!isAlive) {
                return false
            }
            isPaused = true
            mReleasing = true
            mHandler.sendEmptyMessage(PLAYBACK_RELEASE)
            return true
        }

        /**
         * All three caught exceptions post MEDIA_ERROR and then fall through to releaseInternal.
         * Only IOException adds MEDIA_ERROR_IO as arg2. An unrecognised message returns false
         * without tearing down.
         */
        override fun handleMessage(msg: Message): Boolean {
            try {
                if (mReleasing) {
                    releaseInternal()
                    return true
                }
                when (msg.what) {
                    PLAYBACK_PREPARE -> {
                        prepareInternal()
                    }
                    PLAYBACK_PLAY -> {
                        playInternal()
                    }
                    PLAYBACK_PAUSE -> {
                        pauseInternal()
                    }
                    PLAYBACK_PAUSE_AUDIO -> {
                        pauseInternalAudio()
                    }
                    PLAYBACK_LOOP -> {
                        loopInternal()
                    }
                    PLAYBACK_SEEK -> {
                    }
                    PLAYBACK_RELEASE -> {
                        releaseInternal()
                    }
                    DECODER_SET_SURFACE -> {
                        setVideoSurface(msg.obj as Surface)
                    }
                    else -> {
                        Log.d(TAG, "unknown/invalid message")
                        return false
                    }
                }
                return true
            } catch (e: InterruptedException) {
                // thread interrupted
                Log.d(TAG, "decoder interrupted", e)
                mEventHandler.sendMessage(mEventHandler.obtainMessage(MEDIA_ERROR, MEDIA_ERROR_UNKNOWN, 0))
            } catch (e: IllegalStateException) {
                // illegal state - probably too many codecs instantiated
                Log.e(TAG, "decoder error, too many instances?", e)
                mEventHandler.sendMessage(mEventHandler.obtainMessage(MEDIA_ERROR, MEDIA_ERROR_UNKNOWN, 0))
            } catch (e: IOException) {
                // cannot create codec
                Log.e(TAG, "decoder error, codec can not be created", e)
                mEventHandler.sendMessage(mEventHandler.obtainMessage(MEDIA_ERROR, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO))
            }
            releaseInternal()
            return true
        }

        /**
         * Catches its own failures, so preparation errors never reach handleMessage's catch
         * blocks. Each failure reports MEDIA_ERROR and releases the decoders, audio and extractor.
         */
        private fun prepareInternal() {
            try {
                this@MediaPlayer.prepareInternal()
                // Set on the playback thread, then MEDIA_PREPARED hands control to EventHandler,
                // which calls start().
                mCurrentState = MediaPlayer.State.PREPARED
                mEventHandler.sendEmptyMessage(MEDIA_PREPARED)
            } catch (e: IOException) {
                Log.e(TAG, "prepareAsync() failed: cannot decode stream(s)", e)
                mEventHandler.sendMessage(mEventHandler.obtainMessage(
                        MEDIA_ERROR, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO))
                releaseInternal()
            } catch (e: IllegalStateException) {
                Log.e(TAG, "prepareAsync() failed: something is in a wrong state", e)
                mEventHandler.sendMessage(mEventHandler.obtainMessage(
                        MEDIA_ERROR, MEDIA_ERROR_UNKNOWN, 0))
                releaseInternal()
            } catch (e: IllegalArgumentException) {
                Log.e(TAG, "prepareAsync() failed: surface might be gone", e)
                mEventHandler.sendMessage(mEventHandler.obtainMessage(
                        MEDIA_ERROR, MEDIA_ERROR_UNKNOWN, 0))
                releaseInternal()
            }

        }

        /**
         * Clearing PLAYBACK_PAUSE_AUDIO stops an earlier queued audio pause from muting playback
         * that has just resumed. Clearing PLAYBACK_LOOP keeps a single loop chain, so two play()
         * calls do not decode at double rate.
         */
        @Throws(IOException::class, InterruptedException::class)
        private fun playInternal() {
            if (mAudioPlayback != null) {
                mHandler.removeMessages(PLAYBACK_PAUSE_AUDIO)
                mAudioPlayback!!.play()
                mAudioPlayback!!.setPlaybackSpeed(mPlaybackSpeed.toFloat())
            }

            mHandler.removeMessages(PLAYBACK_LOOP)
            loopInternal()
        }

        /**
         * handleMessage calls this with the default false, so audio pauses at once. With true, the
         * audio pause is queued behind messages already waiting.
         */
        private fun pauseInternal(drainAudioPlayback: Boolean = false) {
            mHandler.removeMessages(PLAYBACK_LOOP)
            if (mAudioPlayback != null) {
                if (drainAudioPlayback) {
                    mHandler.sendEmptyMessage(PLAYBACK_PAUSE_AUDIO)
                } else {
                    mAudioPlayback!!.pause(false)
                }
            }
        }

        private fun pauseInternalAudio() {
            if (mAudioPlayback != null) {
                mAudioPlayback!!.pause()
            }
        }


        /**
         * Decodes one frame for each PLAYBACK_LOOP message and then requeues itself. This lets
         * pause, surface and release messages run between frames.
         */
        @Throws(IOException::class, InterruptedException::class)
        private fun loopInternal() {
            if (!isPaused) {
                mDecoders?.decodeFrame()
                mHandler.sendEmptyMessage(PLAYBACK_LOOP)
            }
        }

        /**
         * quit() stops the looper after the current message, so anything still queued is dropped.
         * Decoders, audio and the extractor are released before the waiting stop() is woken.
         */
        private fun releaseInternal() {
            interrupt()
            quit()
            mDecoders?.release()
            mAudioPlayback?.stopAndRelease()
            releaseMediaExtractors()
            mReleaseSyncLock?.apply {
                synchronized(this) {
                    this.notify()
                    mReleaseSyncLock = null
                }
            }
        }

        /**
         * Does nothing before preparation has created decoders; at that point prepareInternal
         * picks up mSurface directly.
         */
        @Throws(IOException::class)
        private fun setVideoSurface(surface: Surface) {
            if (mDecoders != null
                    && mDecoders!!.videoDecoder != null) {
                Log.e("ZyElite", "----------> setVideoSurface ()")
                mDecoders!!.videoDecoder!!.updateSurface(surface)
            }
        }

    }

    /**
     * 内部事件处理类
     */
    private inner class EventHandler : Handler() {

        /**
         * Runs on the thread whose Looper mEventHandler was bound to, not on the playback thread.
         */
        override fun handleMessage(msg: Message) {

            when (msg.what) {
                MEDIA_PREPARED -> {

                    // start() runs before onPrepared, so the listener is notified only after
                    // playback has been requested.
                    start()

                    mVideoPlayerEventListener?.onPrepared()
                }

                MEDIA_SEEK_COMPLETE -> {

                    val histroyInfo = msg.obj as P2PHistoryInfo

                    val localMediaExtractor = mExtractor ?: return

                    // mCurrentFormat is updated first, then the video decoder is released and
                    // re-initialised with the extractor's videoFormat.
                    if (histroyInfo.format != localMediaExtractor.mCurrentFormat) {

                        //赋值当前播放的清晰度
                        localMediaExtractor.mCurrentFormat = histroyInfo.format

                        mDecoders?.videoDecoder?.apply {
                            //释放原有的播放
                            release()
                            //重新播放
                            initMediaCodec(localMediaExtractor.videoFormat)
                        }

                    }

                    // The audio decoder is rebuilt only when the extractor's mCurrentState is not
                    // 0, for example after MEDIA_TO_LIVE set it to 1. The value is then reset to
                    // 0, so a second seek keeps the existing audio decoder.
                    if (localMediaExtractor.mCurrentState != 0) {

                        //赋值
                        localMediaExtractor.mCurrentState = 0


                        mDecoders?.audioDecoder?.apply {
                            release()
                            initMediaCodec(localMediaExtractor.audioFormat)
                        }

                    }

                    localMediaExtractor.seekTo(histroyInfo.start, histroyInfo.end, histroyInfo.channel, histroyInfo.level, histroyInfo.format)

                    mPlaybackThread?.play()

                    stayAwake(true)

                    // Restarts the 60 s heartbeat chain that seekTo removed.
                    mEventHandler.sendEmptyMessageAtTime(MEDIA_SEEK_HEARTBEAT, SystemClock.uptimeMillis() + 60000)
                }

                MEDIA_TO_LIVE -> {

                    Log.e("p2p", "to live")

                    val format = msg.obj as String

                    val localMediaExtractor = mExtractor ?: return

                    localMediaExtractor.pause()

                    if (format != localMediaExtractor.mCurrentFormat) {
                        localMediaExtractor.mCurrentFormat = format
                        mDecoders?.videoDecoder?.apply {
                            release()
                            initMediaCodec(localMediaExtractor.videoFormat)
                        }
                    }

                    // Marks the extractor with 1, which makes a later start() skip the heartbeat
                    // and a later MEDIA_SEEK_COMPLETE rebuild the audio decoder.
                    localMediaExtractor.mCurrentState = 1

                    // On this path the audio decoder is always rebuilt, whatever the format.
                    mDecoders?.audioDecoder?.apply {
                        release()
                        initMediaCodec(localMediaExtractor.audioFormat)
                    }

                    localMediaExtractor.toLive()

                    mPlaybackThread?.play()

                    stayAwake(true)
                }

                // Reschedules itself 60000 ms ahead every time, until pause, a seek, toLive or
                // releaseMediaExtractors removes the pending message.
                MEDIA_SEEK_HEARTBEAT -> {

                    mExtractor?.sendHeartbeat()

                    mEventHandler.sendEmptyMessageAtTime(MEDIA_SEEK_HEARTBEAT, SystemClock.uptimeMillis() + 60000)
                }

                MEDIA_PLAYBACK_COMPLETE -> {
                    Log.d(TAG, "onPlaybackComplete")
                    stayAwake(false)
                }

                MEDIA_INFO -> {
                    Log.d(TAG, "onInfo")
                }

                // Only logs and drops the wake lock here; the listener is not called.
                MEDIA_ERROR -> {
                    Log.e(TAG, "Error (" + msg.arg1 + "," + msg.arg2 + ")")
                    stayAwake(false)
                }

            }


        }

    }

}
