/*
 * Bridges a P2PSource connection to a decoder-side reader: P2P callbacks push encoded video and
 * audio frames into two bounded queues. The player polls those queues through readVideoData and
 * readAudioData and builds its decoders from videoFormat and audioFormat. Callers must call
 * setDataSource and then initP2PClient before start, pause, seekTo, toLive or switchClarity, since
 * those do nothing while no client exists. mCurrentState chooses between live and history
 * streaming and decides which video frame type is queued. mCurrentPlayState tracks PLAY, PLAYING,
 * PAUSE, ERROR and RELEASED across the calling thread, P2P callbacks and background coroutines,
 * and listener events are posted on the main dispatcher.
 */
package im.whale.isd.kernel.core.p2p.core

import android.media.AudioFormat
import android.media.MediaCodecInfo
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.util.Log
import im.whale.isd.kernel.VideoPlayerListener
import im.whale.mango.p2p.P2PSource
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Receives frames through InterleavedBinaryDataListener and connection events through CallBack
 * once initP2PClient registers this instance on the client.
 */
class P2PMediaExtractor : P2PSource.InterleavedBinaryDataListener, P2PSource.CallBack {
    companion object {
        const val H264_MIME_TYPE = "video/avc"
        const val H265_MIME_TYPE = "video/hevc"

        const val STATE_HISTORY = 0
        const val STATE_LIVE = 1

        private const val KEY_SAMPLE_RATE = 8000
        private const val KEY_CHANNEL_COUNT = 1
    }

    /**
     * History range bounds, written only by the five-argument seekTo. The offset seekTo adds its
     * position to mStartTime, and getDuration subtracts the two, so the duration is 0 until a
     * range is set.
     */
    private var mEndTime = 0L
    private var mStartTime = 0L

    var width: Int = 0
        private set
    var height: Int = 0
        private set

    private var mRoomId: String? = null
    private var mRoomName: String? = null
    private var mRoomPassword: String? = null
    private var mDeviceId: String? = null

    private var mVideoPlayerEventListener: VideoPlayerListener? = null
    private var mP2PClient: P2PSource? = null
    /**
     * mCurrentTime is the reported playback position: a base kept in mLastTime plus the latest
     * relative timestamp above 1000. Both seekTo overloads, and start in history mode, rebase
     * mLastTime.
     */
    private var mLastTime = 0
    private var mCurrentTime = 0

    /**
     * Level and channel handed to startHistory and resumeHistory; both are set by the
     * five-argument seekTo and are 0 until then.
     */
    private var mLevel: Int = 0
    private var mChannel: Int = 0

    /**
     * Each queue holds at most 256 entries. When full, offer silently drops a video frame, while
     * add on the audio queue throws, which onInterleavedBinaryDataReceived turns into stopping
     * playback.
     */
    var videoQueue = LinkedBlockingQueue<ByteArray>(256)
    var audioQueue = LinkedBlockingQueue<ByteArray>(256)

    private var mAudioData = false
    private val pollTimeoutMs = 1L
    private var mHistoryFormat: String = H265_MIME_TYPE
    private var mLiveVideoFormat: String = H264_MIME_TYPE
    var mCurrentFormat: String = mLiveVideoFormat


    @Volatile
    private var mFirstFrame = false
    @Volatile
    var mCurrentPlayState: MediaPlayer.State = MediaPlayer.State.IDLE
        private set
    /**
     * Holds STATE_LIVE or STATE_HISTORY and filters which video frame type is queued. It also
     * chooses the stop or resume calls in start and pause, and it is volatile because P2P
     * callbacks and coroutine threads read it.
     */
    @Volatile
    var mCurrentState: Int = STATE_LIVE //当前播放状态
    /**
     * Scope of the latest history start. Each seekTo cancels the previous one so its delayed
     * startHistory call and 15 s check do not run against the new request, and onError cancels it
     * too.
     */
    private var mJob: CoroutineScope? = null
    private var mFrameCount = 0

    fun setDataSource(
        deviceId: String,
        roomId: String,
        roomName: String,
        roomPassword: String,
        width: Int,
        height: Int,
        format: String
    ) {
        // Resets the mode to live, so a history session has to be entered again through the
        // five-argument seekTo after a new source is set.
        mFirstFrame = false
        mFrameCount = 0
        mCurrentFormat = format
        mCurrentState = STATE_LIVE
        mDeviceId = deviceId
        mRoomId = roomId
        mRoomName = roomName
        mRoomPassword = roomPassword
        this.width = width
        this.height = height
    }

    fun initP2PClient() {
        Log.e("p2p", "initP2PClient")
        mCurrentPlayState = MediaPlayer.State.IDLE
        val p2pClient = P2PSource()
        p2pClient.setCallback(this)
        p2pClient.registerInterleavedBinaryDataListener(this)
        p2pClient.setSilence(false)
        // Connects with the room fields from setDataSource, so that call has to come first;
        // streaming itself begins only with start or seekTo.
        p2pClient.connectDevice(mRoomId, mRoomName, mRoomPassword)
        mP2PClient = p2pClient
    }

    //设置音频参数
    val audioFormat: MediaFormat
        get() {
            // Mono AAC at 8000 Hz with a fixed two-byte csd-0 codec config. The ADTS flag takes
            // mCurrentState, giving 1 in live mode and 0 in history mode, so the result depends on
            // the mode at the moment the getter is read.
            val mime: String = MediaFormat.MIMETYPE_AUDIO_AAC
            val mediaFormat = MediaFormat.createAudioFormat(mime, KEY_SAMPLE_RATE, 1)
            mediaFormat.setString(MediaFormat.KEY_MIME, mime)
            mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, KEY_SAMPLE_RATE)
            mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1)
            mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO)
            mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024)
            mediaFormat.setInteger(MediaFormat.KEY_IS_ADTS, mCurrentState)
            mediaFormat.setInteger(
                MediaFormat.KEY_AAC_PROFILE,
                MediaCodecInfo.CodecProfileLevel.AACObjectLC
            )
            val bytes = byteArrayOf(0x15.toByte(), 0x88.toByte())
            val csd0 = ByteBuffer.wrap(bytes)
            mediaFormat.setByteBuffer("csd-0", csd0)
            return mediaFormat
        }

    //设置视频参数
    val videoFormat: MediaFormat
        get() {
            // Width and height come from setDataSource. Only a format exactly equal to
            // H264_MIME_TYPE yields an AVC format; any other string, including H265_MIME_TYPE,
            // yields HEVC Main.
            val mediaFormat = if (mCurrentFormat == H264_MIME_TYPE) {
                MediaFormat.createVideoFormat(H264_MIME_TYPE, width, height).apply {
                    setInteger(
                        MediaFormat.KEY_BITRATE_MODE,
                        MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ
                    )
                    //I帧间隔 单位为秒
                    setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
                    setInteger(
                        MediaFormat.KEY_PROFILE,
                        CodecProfileLevel.AVCProfileHigh444
                    )
                    setInteger(MediaFormat.KEY_LEVEL, CodecProfileLevel.AVCLevel51)
                }
            } else {
                MediaFormat.createVideoFormat(H265_MIME_TYPE, width, height).apply {
                    setInteger(
                        MediaFormat.KEY_BITRATE_MODE,
                        MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ
                    )
                    //I帧间隔 单位为秒
                    setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
                    setInteger(
                        MediaFormat.KEY_PROFILE,
                        CodecProfileLevel.HEVCProfileMain
                    )
                    setInteger(MediaFormat.KEY_LEVEL, CodecProfileLevel.HEVCMainTierLevel31)
                }
            }
            return mediaFormat
        }

    fun readVideoData(): ByteArray? {
        // Waits at most 1 ms and returns null when no frame is queued, so the reader loop must
        // treat null as "no data yet" rather than end of stream.
        return videoQueue.poll(pollTimeoutMs, TimeUnit.MILLISECONDS)
    }

    fun readAudioData(): ByteArray? {
        return audioQueue.poll(pollTimeoutMs, TimeUnit.MILLISECONDS)
    }

    override fun onInterleavedBinaryDataReceived(
        clientID: Int,
        type: Int,
        relativeTimestamp: Int,
        frame_type: Int,
        data: ByteArray
    ) {
        // Only the first frame after start or seekTo finds the state at PLAY. Moving it to PLAYING
        // here lets the 15 s check in seekTo see success, and the listener is told one second
        // later on the main thread.
        if (mCurrentPlayState == MediaPlayer.State.PLAY) {
            mCurrentPlayState = MediaPlayer.State.PLAYING
            GlobalScope.launch(Dispatchers.Main) {
                delay(1000)
                Log.e("p2p", "onInterleavedBinaryDataReceived-----> state:$mCurrentPlayState")
                mVideoPlayerEventListener?.onInfo(
                    3,
                    0
                )
            }
        }
        // Relative timestamps of 1000 or less leave the position unchanged. For example, mLastTime
        // 5000 and relativeTimestamp 2500 give mCurrentTime 7500.
        if (relativeTimestamp > 1000) {
            mCurrentTime = mLastTime + relativeTimestamp
        }
        // Type 0 video is kept only in live mode and type 3 only in history mode, so frames from
        // the other stream arriving around a switch are dropped. Types 1 and 4 go to the audio
        // queue in both modes.
        when (frame_type) {
            0 -> {
                if (mCurrentState == STATE_LIVE) {
                    videoQueue.offer(data)
                }
            }
            3 -> {
                if (mCurrentState == STATE_HISTORY) {
                    videoQueue.offer(data)
                }
            }
            1, 4 -> {
                try {
                    // add throws IllegalStateException when 256 audio frames are already waiting,
                    // which happens if the reader stops draining; both streams are then stopped
                    // and error 5 is reported.
                    audioQueue.add(data)
                } catch (e: IllegalStateException) {
                    mP2PClient?.stopHistory()
                    mP2PClient?.stopPlayAlive()
                    GlobalScope.launch(Dispatchers.Main) {
                        mVideoPlayerEventListener?.onError(5, "播放直播失败")
                    }
                    Log.e("p2p", "onInterleavedBinaryDataReceived  clientID:$clientID, audioQueue :$e,mCurrentState:$mCurrentPlayState")
                }
            }
        }
    }

    fun release() {
        Log.e("p2p", "release")
        // The state changes at once, but queue clearing and client shutdown run on a background
        // coroutine, so release returns before they finish.
        mCurrentPlayState = MediaPlayer.State.RELEASED
        GlobalScope.async {
            mP2PClient?.let {
                videoQueue.clear()
                audioQueue.clear()
                it.stopPlayAlive()
                it.stopHistory()
                it.close()
                mFirstFrame = false
            }
        }
    }

    fun start() {
        mCurrentPlayState = MediaPlayer.State.PLAY
        Log.e("p2p", "start")
        mP2PClient?.let {
            mFirstFrame = false
            GlobalScope.async {
                // In live mode, startAlive(0) restarts the stream. Otherwise the queues are
                // cleared and mLastTime takes the current position, so relative timestamps after
                // resumeHistory add onto where playback paused.
                if (mCurrentState == STATE_LIVE) {
                    val startAlive = it.startAlive(0)
                    if (!startAlive) {
                        launch(Dispatchers.Main) {
                            mVideoPlayerEventListener?.onError(
                                5,
                                "播放直播失败"
                            )
                        }
                    }
                } else {
                    videoQueue.clear()
                    audioQueue.clear()
                    mLastTime = mCurrentTime
                    it.resumeHistory(mChannel)
                }
            }
        }
    }

    fun pause() {
        mCurrentPlayState = MediaPlayer.State.PAUSE
        mP2PClient?.let {
            GlobalScope.async {
                // 1 is STATE_LIVE: a live stream is stopped, while history is only paused so that
                // start can resume it.
                if (mCurrentState == 1) {
                    it.stopPlayAlive()
                } else {
                    it.pauseHistory()
                }
                videoQueue.clear()
                audioQueue.clear()
                mFirstFrame = false
            }
        }
    }

    fun switchClarity(url: String, clarityType: Int) {
        mP2PClient?.let {
            // Sets PAUSE rather than PLAY, so incoming frames do not move the state to PLAYING and
            // no onInfo event follows the switch. The stop and start calls run on the calling
            // thread.
            mCurrentPlayState = MediaPlayer.State.PAUSE
            mFirstFrame = false
            it.stopPlayAlive()
            it.startAlive(clarityType)
        }
    }

    fun seekTo(position: Long) {
        // Seeks within the range set by the five-argument seekTo, with position as an offset from
        // mStartTime. For example, mStartTime 1000000 and position 30000 request history from
        // 1030000 to mEndTime, and the reported position restarts at 30000.
        mCurrentPlayState = MediaPlayer.State.PLAY
        mP2PClient?.let {
            it.stopHistory()
            videoQueue.clear()
            audioQueue.clear()
            mCurrentState = STATE_HISTORY
            mJob?.let { j -> if (j.isActive) j.cancel() }
            val job = CoroutineScope(Dispatchers.Default)
            mJob = job
            job.async {
                // The one-second wait spaces the stopHistory call above from the new startHistory
                // call; a later seekTo cancels this scope during the wait.
                delay(1000)
                mFirstFrame = false
                mLastTime = position.toInt()
                mCurrentTime = mLastTime
                Log.e("p2p", "startTime:${mStartTime + position},endTime:$mEndTime,mLastTime:$mLastTime")
                val startHistory = it.startHistory(mStartTime + position, mEndTime, mChannel, mLevel)
                if (!startHistory) {
                    launch(Dispatchers.Main) {
                        mVideoPlayerEventListener?.onError(6, "回放播放失败")
                    }
                }
                // 5 * 3000 ms = 15 s. If no frame has arrived by then and playback was not paused
                // or released, the state is still PLAY and failure is reported.
                delay(5 * 3000L)
                launch(Dispatchers.Main) {
                    if (mCurrentPlayState == MediaPlayer.State.PLAY) {
                        mVideoPlayerEventListener?.onError(6, "回放播放失败")
                    }
                }
            }
        }
    }

    /**
     * Starts history playback for a new range. The parameter mStartTime shadows the field, which
     * is why the field is written through this.
     */
    fun seekTo(
        mStartTime: Long,
        end: Long,
        channel: Int,
        level: Int = 1,
        format: String
    ) {
        mCurrentPlayState = MediaPlayer.State.PLAY
        mP2PClient?.let {
            // Stops whichever stream is running before switching to history mode, then resets the
            // position to 0 so getCurrentPosition counts from the range start.
            if (mCurrentState == STATE_LIVE) {
                it.stopPlayAlive()
            } else {
                it.stopHistory()
            }
            mCurrentState = STATE_HISTORY
            videoQueue.clear()
            audioQueue.clear()
            this.mStartTime = mStartTime
            mEndTime = end
            mChannel = channel
            mLevel = level
            mCurrentFormat = format
            mCurrentTime = 0
            mLastTime = 0
            mJob?.let { j -> if (j.isActive) j.cancel() }
            val job = CoroutineScope(Dispatchers.Default)
            mJob = job
            job.async {
                delay(1000)
                val startHistory = it.startHistory(mStartTime, end, channel, level)
                if (!startHistory) {
                    launch(Dispatchers.Main) {
                        mVideoPlayerEventListener?.onError(1, "回放播放失败")
                    }
                }
                delay(5 * 3000L)
                // Unlike the offset seekTo, this check also moves the state to ERROR, so a frame
                // arriving later no longer produces PLAYING or onInfo. This path reports error
                // code 1, where the offset seekTo reports 6.
                launch(Dispatchers.Main) {
                    if (mCurrentPlayState == MediaPlayer.State.PLAY) {
                        mCurrentPlayState = MediaPlayer.State.ERROR
                        Log.e("p2p", "------->延迟15s还没播放成功 ${mVideoPlayerEventListener == null}")

                        mVideoPlayerEventListener?.onError(1, "回放播放失败")
                    }
                }
            }
        }
    }

    fun sendHeartbeat() {
        mP2PClient?.sendHeartBeat()
    }

    fun getCurrentPosition(): Long {
        // Position in the units of the P2P relative timestamps, built from mLastTime plus the
        // latest timestamp above 1000.
        return mCurrentTime.toLong()
    }

    fun getDuration(): Long {
        return mEndTime - mStartTime
    }

    /**
     * Leaves history mode at once so type 3 frames stop being queued, then calls startAlive(0)
     * after 500 ms on a background coroutine.
     */
    fun toLive() {
        mCurrentPlayState = MediaPlayer.State.PLAY
        mP2PClient?.let {
            it.stopHistory()
            mCurrentState = STATE_LIVE
            videoQueue.clear()
            audioQueue.clear()
            GlobalScope.async {
                delay(500)
                mFirstFrame = false
                it.startAlive(0)
            }
        }
    }

    fun hasAudio(): Boolean {
        return mAudioData
    }

    override fun onAudioAbility(clientID: Int, hasAudioAbility: Boolean) {
        // Ignores reports for other client IDs, so hasAudio reflects only the current connection.
        if (mP2PClient?.mClientID == clientID) {
            mAudioData = hasAudioAbility
        }
    }

    override fun onVideInfo(encodeType: String) {
        Log.e("p2p", "onVideInfo--->encodeType:$encodeType")
    }

    /**
     * Reported audio parameters are only logged; audioFormat keeps its fixed values regardless.
     */
    override fun onAudioInfo(
        encodeType: String,
        sampleRate: Int,
        channelCount: Int,
        hasAdts: Int
    ) {
        Log.e(
            "p2p",
            "onAudioInfo--->encodeType:$encodeType,sampleRate:$sampleRate,channelCount:$channelCount,hasAdts:$hasAdts"
        )
    }

    override fun onError(errorType: Int, frame_type: Int, clientID: Int) {
        val clientId = mP2PClient?.mClientID
        val noListener = mVideoPlayerEventListener == null
        Log.e("p2p", "onError--->errorType:$errorType,frame_type:$frame_type,clientID:$clientID,,ClientId:$clientId ,$noListener")
        // Cancelling the pending seek scope keeps its 15 s check from reporting a further failure.
        // Only errorType 1 reaches the listener, as error 3; other types are logged and still
        // cancel the check.
        if (mJob?.isActive == true) {
            mJob?.cancel()
            mJob = null
        }
        GlobalScope.launch(Dispatchers.Main) {
            if (errorType == 1) {
                mVideoPlayerEventListener?.onError(3, "获取NVR数据失败")
            }
        }
    }

    fun setVideoPlayerEventListener(videoPlayerEventListener: VideoPlayerListener?) {
        // Null clears the listener; every notification goes through ?., so events raised while it
        // is null are dropped.
        mVideoPlayerEventListener = videoPlayerEventListener
    }

}
