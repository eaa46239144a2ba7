/*
 * Abstract FrameLayout that shows a camera stream from a StreamSource on a TextureView, and builds
 * the video and audio decoder players on demand once the stream reports its encodings. Public
 * calls such as startPlay, pausePlay, resumePlay, stopPlay and closeP2P clear pending commands and
 * post a message to a private worker HandlerThread. That thread's handler stops or restarts live
 * and history streams, and it hands the connect step to a second HandlerThread so a slow connect
 * does not hold up the command queue. Players report back through PlayListener. Rendered frames
 * drive first-frame timing traces, progress, playback-position bookkeeping, a rolling 15-second
 * pull timeout and a 3-second stutter check. Subclasses supply state display, progress and network
 * reactions through the abstract methods, and release tears down the source, players, surface,
 * threads and network listener.
 */
package im.whale.isd.videoDevice.widget.p2p;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.tellalor.base.utils.NetworkTool;
import com.tellalor.base.utils.TemporaryThreadManager;

import im.whale.isd.common.trace.BaseScenes;
import im.whale.isd.common.trace.TraceManager;
import im.whale.isd.common.utils.PhotoUtils;
import im.whale.isd.common.utils.TimeUtils;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.common.utils.WhaleLogUtils;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.videoDevice.R;
import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.isd.videoDevice.trace.VideoScenes;
import im.whale.isd.videoDevice.trace.VideoTrackUtil;
import im.whale.isd.videoDevice.widget.video.AudioPlayer;
import im.whale.isd.videoDevice.widget.video.PlayListener;
import im.whale.isd.videoDevice.widget.video.VideoCodeCManager;
import im.whale.isd.videoDevice.widget.video.VideoCodeCPlayer;
import im.whale.p2p.DeviceInfo;
import im.whale.stream.common.ConnectResult;
import im.whale.stream.common.StreamCallback;
import im.whale.stream.common.StreamInfo;
import im.whale.stream.common.StreamInfoCallBack;
import im.whale.stream.common.StreamSource;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements PlayListener so both players report errors, rendered frames and frame rates back to
 * this view.
 */
public abstract class P2PVideoView extends FrameLayout implements PlayListener {
    protected static final String TAG = "P2PVideoView";
    /**
     * Threshold compared with the keyFrame value in onFrameRender: at 50 or more with no frame
     * shown, the source is closed and restarted.
     */
    private static final int KEY_FRAME_GAP = 50;//超过50个帧数，没有 I帧，重连。
    /**
     * Milliseconds added to SystemClock.uptimeMillis when onFrameRender schedules the reconnecting
     * start message.
     */
    private static final int RECONNECT_DELAY = 111;
    /**
     * Scale and preview settings; resizeTextureView creates a default P2PVideoParams when none was
     * set.
     */
    private P2PVideoParams params;
    public AudioPlayer audioPlayer;
    /**
     * Codec type names recorded when a player is replaced; createVideoCodeCPlayer compares the new
     * encoding against videoType to decide whether to rebuild the video player.
     */
    private String videoType, audioType;
    public VideoCodeCPlayer videoCodeCPlayer;
    /**
     * Length of the playback range in ms, used as the divisor for the progress percentage and by
     * resetStartTime; progress is computed only when this and startTimeTmp are both above zero.
     */
    public long totalTime = 0;
    /**
     * Texture kept after onSurfaceTextureDestroyed returns false, so it can be put back on the
     * TextureView when the view becomes available again; release frees it.
     */
    public volatile SurfaceTexture mSurfaceTexture;
    /**
     * Surface built once from the first available texture and handed to the video player through
     * attachToView.
     */
    public volatile Surface surface;
    public volatile ScalableTextureView mTextureView;
    private volatile int p2pDeviceID = -1;
    /**
     * Last computed playback percentage, read by resetStartTime to turn progress back into an
     * absolute start time.
     */
    private float percent;
    public StreamSource source;
    private Handler mHandler;
    private Handler sourceHandler;
    private HandlerThread handlerThread;
    private HandlerThread sourceThread;
    /**
     * Current stream settings; most handler cases and callbacks read it, and changeP2PConfig
     * replaces it with a new instance.
     */
    public StreamConfig config;
    private ConnectResult result= null;
    public boolean isSupportScalable = false;
    /**
     * Last reported frame position in ms for non-live playback. onFrameRender refreshes it when
     * the position moves by at least 1000 ms, and resetStartTime and closeAfterStart reset it to
     * zero.
     */
    public volatile int frameTimestamp = 0;
    /**
     * Reference start of the whole range; when it is above zero, progress is measured from it
     * rather than from config's start time.
     */
    public long startTimeTmp = 0;//起始点，
    /**
     * Playback offset accumulated from frame positions within the current range; openSource adds
     * it to the config start time so a reopened history stream resumes where it left off.
     */
    public long currentTimeTmp = 0;//单位：ms
    /**
     * Range start and end that the offset in currentTimeTmp belongs to; onFrameRender accumulates
     * only while config still matches this range.
     */
    private long lastStartTime = 0;
    private long lastEndTime = 0;
    /**
     * Frame position seen at the previous accumulation step, so each render adds only the increase
     * since then; it is reset to zero whenever a config is applied.
     */
    private long lastRelativeTimestamp = 0;

    /**
     * History start time most recently passed to startHistory.
     */
    public long openTimeTmp = 0;
    /**
     * When true, setSource posts a start message as soon as the source is attached.
     */
    public boolean autoPlay = false;
    /**
     * setVideoParams sets this from the scale mode, and the landscape 16:9 case in
     * resizeTextureView sets it when the computed width matches the given width.
     */
    public boolean isPaved = true;//是否铺满
    protected int videoWidth;
    protected int videoHeight;
    protected boolean isScreenOrientationPortrait = true;//是否竖屏
    protected VideoListener videoListener;
    private BaseScenes traceScenes = null;

    /**
     * Cached frame returned by screenshot and screenshotAuto while paused; saveLastFrame refreshes
     * it.
     */
    protected Bitmap coverBitmap;//最后一帧图
    protected int mSystemUiVisibility = -1;

    //封面图相关属性 start

    protected String coverFileName = System.currentTimeMillis()+"_cover";
    /**
     * Path of the last saved cover image; release deletes this file when the path is non-empty.
     */
    public String coverFilePath = "";
    //封面图相关属性 end


    private static final int HANDLER_MSG_START_P2P = 1;//open source
    /**
     * These codes, with the start code above, drive the worker handler built in init;
     * removeBeforeMessages clears all of them except the heartbeat and stream-check codes.
     */
    private static final int HANDLER_MSG_STOP_P2P = 2;
    private static final int HANDLER_MSG_RESUME_P2P = 3;
    private static final int HANDLER_MSG_PAUSE_P2P = 4;
    private static final int HANDLER_MSG_HEART_BEAT = 5;
    private static final int HANDLER_MSG_CHECK_BLOCK = 6;
    private static final int HANDLER_MSG_CHECK_STREAM = 7;
    private static final int HANDLER_MSG_CLOSE_STREAM = 8;//close source
    private static final int HANDLER_MSG_CLOSE_AFTER = 9;//closeAfterStart
    private static final int HANDLER_MSG_PULL_STREAM_TIMEOUT = 10;
    private static final int HANDLER_MSG_SAVE_LAST_FRAME = 11;

    /**
     * The only code the source thread's handler handles; posting it runs openSource on that
     * thread.
     */
    private static final int HANDLER_OPEN_SOURCE = 80;// Handler   open source

    /**
     * Starts true. While it is true, onFrameRender does nothing, saveLastFrame captures nothing,
     * and screenshots prefer the cached cover frame.
     */
    protected boolean isPause = true;
    protected int index = 0;
    /**
     * Time of the last accepted start message, used to drop repeated starts within 50 ms for
     * serial numbers beginning with PTW.
     */
    private long lastResumeP2PTime = 0;
    /**
     * When true, the view prepares on every attach and releases on every detach. When false, it
     * prepares only on the first attach and detach leaves the stream open.
     */
    private boolean isDetachedToRemove = true;//p2p是否只有在release时，才能关闭
    /**
     * Guards the one-time prepare when isDetachedToRemove is false.
     */
    private boolean hasAttachedToWindows = false;
    /**
     * When true, stopPlay returns without stopping, and releasePlayer keeps the players while a
     * source is set.
     */
    protected boolean isReusable = false;

    /**
     * States passed to the abstract videoState as playback moves through prepare, play, resume,
     * first rendered frame and pause.
     */
    public static final int P2P_STATE_PREPARE = 1;//正在准备
    public static final int P2P_STATE_PLAY = 2;//开始播放
    public static final int P2P_RESUME_PLAY = 3;
    public static final int P2P_STATE_ALIVE_START = 4;//首帧渲染成功
    public static final int P2P_STATE_PAUSE = 5;

    /**
     * Page label added to trace maps and handed to the video player.
     */
    private String pageType = "Default";
    /**
     * Start of the current attempt, set by openSource and resumeHistory; elapsed times in error
     * and success callbacks and in stream totals are measured from it.
     */
    private long beginTime;
    /**
     * Frame position where a recording began; onRecordFinish at speed 3 caps the clip at
     * frameTimestamp minus this value.
     */
    protected long historyStartRecord;

    /**
     * Running frame-rate estimate built by onFrameStatus; reset to zero on each start and resume.
     */
    private float avpFPS;
    /**
     * Output-frame count seen at the previous stutter check.
     */
    private long preFrameCount;
    /**
     * First-frame timing entries buffered by traceLog and flushed by trackTraceEnd; the same list
     * instance is also given to the video player.
     */
    private List<Map<String, Object>> firstFrameLogList = new ArrayList<>();

    public P2PVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public P2PVideoView(Context context) {
        this(context, null);
    }

    public P2PVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Worker threads and handlers are created here, so messages can be posted before the view
        // is attached.
        init();
    }

    /**
     * Creates each thread and handler only when it is missing, so repeated calls do not spawn
     * extra threads; the UUID in each thread name keeps names distinct across views.
     */
    private synchronized void init() {
        if (null == handlerThread) {
            handlerThread = new HandlerThread("p2pVideo" + this + UUID.randomUUID());
            handlerThread.start();
        }
        if (null == mHandler) {
            // All playback commands run one at a time on this looper. Any exception inside a case
            // is caught and logged, so one bad message does not end the thread.
            mHandler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    try {
                        switch (msg.what) {
                            case HANDLER_MSG_START_P2P:
                                avpFPS = 0;
                                long currentTimeMillis = System.currentTimeMillis();
                                //50ms 内重复启动 PTW 设备时忽略
                                if (((currentTimeMillis - lastResumeP2PTime < 50) && config.getSn().startsWith("PTW"))) {
                                    return;
                                }
                                lastResumeP2PTime = currentTimeMillis;
                                XLog.d("alivia", "P2PVideoView HANDLER_MSG_START_P2P " + msg.what + " index: " + index + " sn: " + config.getSn());
                                long startTime = System.currentTimeMillis();
                                Log.e("===1111===", "startTime=" + startTime);
                                // Stops any live or history stream on the current source before
                                // reconnecting.
                                stopAliveAndHistory();
                                Log.e("===1111===", "endTime=" + startTime + ",duration" + (System.currentTimeMillis() - startTime));
                                if (null != sourceHandler) {
                                    // Replaces any queued open request, so several quick starts
                                    // lead to a single openSource call.
                                    sourceHandler.removeMessages(HANDLER_OPEN_SOURCE);
                                    sourceHandler.sendEmptyMessageDelayed(HANDLER_OPEN_SOURCE, 0);
                                }
                                if (null != mHandler) {
                                    mHandler.removeMessages(HANDLER_MSG_CHECK_STREAM);
                                    // Arms a 15-second check of the connection state;
                                    // onFrameRender removes it once a frame is shown.
                                    mHandler.sendEmptyMessageDelayed(HANDLER_MSG_CHECK_STREAM, 15000);
                                }
                                break;
                            case HANDLER_MSG_CLOSE_AFTER:
                                // Closes synchronously on this thread, then clears queued commands
                                // and restarts one second later.
                                closeSource();
                                removeBeforeMessages();
                                if (null == mHandler) return;
                                mHandler.sendEmptyMessageDelayed(HANDLER_MSG_START_P2P, 1000);
                                break;
                            case HANDLER_MSG_STOP_P2P:
                                XLog.d("alivia", "P2PVideoView HANDLER_MSG_STOP_P2P " + msg.what);
                                // Players are stopped only while a source exists.
                                if (videoCodeCPlayer != null && source != null) {
                                    videoCodeCPlayer.stopPlay();
                                }
                                if (audioPlayer != null && source != null) {
                                    audioPlayer.stopPlay();
                                }
                                stopAliveAndHistory();
                                break;
                            case HANDLER_MSG_RESUME_P2P:
                                if (config == null) return;
                                XLog.d("alivia", "P2PVideoView HANDLER_MSG_RESUME_P2P " + msg.what);
                                // Live streams are restarted from scratch on resume. History
                                // streams instead resume the players and ask the source to
                                // continue at the configured speed.
                                if (config.isPlayAlive()) {
                                    if (null == mHandler) return;
                                    removeBeforeMessages();
                                    mHandler.sendEmptyMessageDelayed(HANDLER_MSG_START_P2P, 100);
                                } else {
                                    if (videoCodeCPlayer != null) {
                                        videoCodeCPlayer.resumePlay();
                                    }
                                    if (audioPlayer != null) {
                                        audioPlayer.resumePlay();
                                    }

                                    resumeHistory();
                                }
                                break;
                            case HANDLER_MSG_PAUSE_P2P:
                                XLog.d("alivia", "P2PVideoView HANDLER_MSG_PAUSE_P2P " + msg.what);
                                if (config == null) return;
                                if (videoCodeCPlayer != null) {
                                    videoCodeCPlayer.pausePlay();
                                }
                                if (audioPlayer != null) {
                                    audioPlayer.pausePlay();
                                }
                                // Live playback is stopped outright, while history is only paused
                                // so it can resume in place.
                                if (config.isPlayAlive()) {
                                    stopAliveAndHistory();
                                } else {
                                    pauseHistory();
                                }
                                break;
                            case HANDLER_MSG_HEART_BEAT:
                                // Sends heartbeats every 60 seconds for as long as the handler
                                // exists; openSource schedules the first one after a history
                                // start.
                                if (null != source) {
                                    source.sendHeartBeat();
                                }
                                if (null == mHandler) return;
                                //发送心跳 60秒一次
                                mHandler.removeMessages(HANDLER_MSG_HEART_BEAT);
                                mHandler.sendEmptyMessageDelayed(HANDLER_MSG_HEART_BEAT, 60000);
                                break;
                            case HANDLER_MSG_CLOSE_STREAM:
                                XLog.d("alivia", "P2PVideoView HANDLER_MSG_CLOSE_STREAM " + msg.what);
                                // Closing runs on a temporary thread, so this looper keeps
                                // handling messages while the device shuts down.
                                TemporaryThreadManager.get().start(()->{closeSource();});
                                break;
                            case HANDLER_MSG_CHECK_BLOCK:
                                if (null == mHandler) return;
                                //检查是否卡顿 3秒一次
                                checkIfDelay();
                                mHandler.removeMessages(HANDLER_MSG_CHECK_BLOCK);
                                mHandler.sendEmptyMessageDelayed(HANDLER_MSG_CHECK_BLOCK, 3000);
                                break;
                            case HANDLER_MSG_CHECK_STREAM:
                                checkStreamStatus();
                                break;
                            case HANDLER_MSG_PULL_STREAM_TIMEOUT:
                                // Fires once 15 seconds pass without onFrameRender pushing it
                                // back. If first-frame timing is still pending, the failure trace
                                // is ended once before error 506 goes to the stream callback.
                                if (source != null && source.getCallback() != null) {
                                    if (source.isFirstFrameTime) {
                                        source.isFirstFrameTime = false;
                                        long enterPageToReceiveFirstFrameFailed = System.currentTimeMillis() - beginTime;
                                        Log.e("===p2p===", "===3=拉流失败：" + pageType + "=》");
                                        trackTraceEnd(config, "p2p_enter_page_to_receive_first_frame_failed", enterPageToReceiveFirstFrameFailed);
                                    }
                                    source.getCallback().onError(506, System.currentTimeMillis());
                                }
                                break;
                            case HANDLER_MSG_SAVE_LAST_FRAME:
                                // Captures a cover frame and repeats every 30 seconds until the
                                // message is removed.
                                saveLastFrame();
                                if (null == mHandler) return;
                                mHandler.removeMessages(HANDLER_MSG_SAVE_LAST_FRAME);
                                mHandler.sendEmptyMessageDelayed(HANDLER_MSG_SAVE_LAST_FRAME, 30000);
                                break;
                        }
                    } catch (Exception e) {
                        Log.e("=====","==="+e.getMessage());
                    }
                }
            };
        }
        if (null == sourceThread) {
            sourceThread = new HandlerThread("sourceVideo" + UUID.randomUUID());
            sourceThread.start();
        }
        if (null == sourceHandler) {
            // Runs openSource off the worker looper. openSource and closeSource are synchronized
            // on the view, so a close waits for any open in progress.
            sourceHandler = new Handler(sourceThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case HANDLER_OPEN_SOURCE:
                            openSource();
                            break;
                    }
                }
            };
        }
    }

    /**
     * Clears queued source messages and quits the source thread, dropping both references.
     */
    private void interruptedSourceThread() {
        try {
            if (null != sourceThread) {
                sourceHandler.removeCallbacksAndMessages(null);
                sourceHandler = null;
            }
            if (null != sourceThread) {
                sourceThread.quit();
                sourceThread = null;
            }
            XLog.d("alivia", "sourceVideo sourceThread quit");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops queued worker messages, quits the worker thread and then the source thread. Once
     * mHandler is null, each later post in this class is skipped by its null check.
     */
    private void exitWorkThread() {
        try {
            XLog.d("alivia", "P2PVideoView handlerThread quit");
            if (null != mHandler) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            if (null != handlerThread) {
                handlerThread.quit();
                handlerThread = null;
            }
            removeCallbacks(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        interruptedSourceThread();
    }

    /**
     * Binds a config and source, resets position tracking, and installs the stream-info callback
     * that builds players once encodings are known; a null argument makes the call do nothing.
     */
    public void setSource(StreamConfig config, StreamSource source) {
        Log.e("P2PVideoView","==setSource=="+"config"+config+",source="+source);
        if (config == null || source == null) return;
        if (lastStartTime != config.getStartTime() || lastEndTime != config.getEndTime()) {
            lastStartTime = config.getStartTime();
            lastEndTime = config.getEndTime();
        }
        // A newly set source starts offset tracking from zero, even when the range is unchanged.
        lastRelativeTimestamp = 0;
        currentTimeTmp = 0;
        this.source = source;
        this.config = config;
        // Device identity and audio capability are passed to the source before any connect.
        DeviceInfo deviceInfo = new DeviceInfo(config.getSn(), config.getPid(), config.getChannel(),
                config.hasAudioAbility());
        source.setDeviceInfo(deviceInfo);
        this.source.setStreamInfoCallBack(new StreamInfoCallBack() {
            @Override
            public void onStreamInfo(StreamInfo streamInfo) {
                Log.e("P2PVideoView","===onStreamInfo==="+streamInfo.videoEncode+","+streamInfo.audioEncode);
                // Players are created only when the stream names an encoding, and each is resumed
                // right after it is created or reused.
                if (streamInfo.videoEncode != null && !TextUtils.isEmpty(streamInfo.videoEncode.encodeType)) {
                    createVideoCodeCPlayer(streamInfo.videoEncode.encodeType);
                    if (videoCodeCPlayer != null) {
                        videoCodeCPlayer.resumePlay();
                    }
                }

                StreamInfo.AudioEncodeBean audioEncodeBean = streamInfo.audioEncode;
                if (audioEncodeBean != null && !TextUtils.isEmpty(audioEncodeBean.encodeType)) {
                    createAudioCodecPlayer(audioEncodeBean);
                    if (audioPlayer != null) {
                        audioPlayer.resumePlay();
                    }
                    updateAudioStatus();
                }
            }
            @Override
            public void onP2PTryAgain(int index) {
                // A retry during recording is reported to the listener as a record error.
                if (videoListener != null && source.isRecording()) {
                    videoListener.onRecordError(getContext().getString(R.string.video_record_error));
                }
            }

            @Override
            public void onRecordFinish(long timeStamp, long startTime, long endTime, String recordFile, int resultTips, String userId, int deviceId, int cameraType) {
                if (videoListener != null) {
                    // Compares the millisecond span with the whole-second span. When the check is
                    // true, endTime is floored to a whole second and one more second is removed,
                    // e.g. 12345 becomes 11000.
                    boolean timeErr = endTime - startTime < endTime / 1000 - startTime / 1000;
                    if (config != null && config.isPlayAlive()) {
                        if (timeErr) {
                            endTime = endTime / 1000 * 1000 - 1000;
                        }
                        videoListener.onRecordFinish(timeStamp, startTime, endTime, recordFile, resultTips, userId, deviceId, cameraType);
                    } else if (config != null && config.getSpeed() == 3) {
                        // Speed 3 clips are capped at the span actually played since recording
                        // began, e.g. frameTimestamp 20000 and historyStartRecord 5000 allow at
                        // most 15000 ms after startTime.
                        long h265GroupDuration = frameTimestamp - historyStartRecord;
                        if (endTime - startTime > h265GroupDuration) {// 截取的时长不超过录制的时长
                            endTime = (startTime + h265GroupDuration);
                        }
                        videoListener.onRecordFinish(timeStamp, startTime, endTime, recordFile, resultTips, userId, deviceId, cameraType);
                    } else {
                        if (timeErr) {
                            endTime = endTime / 1000 * 1000 - 1000;
                        }
                        videoListener.onRecordFinish(timeStamp, startTime, endTime, recordFile, resultTips, userId, deviceId, cameraType);
                    }
                }
                Log.e("======", "onRecordFinish->" + recordFile + "," + userId + "," + (endTime - startTime) + "," + (frameTimestamp - historyStartRecord) + "," + (startTime - timeStamp));
                Log.e("======", "onRecordFinish->2-" + timeStamp + "," + timeStamp / 1000);
            }
        });
        // With autoPlay set, playback starts without an explicit startPlay.
        if (autoPlay && null != mHandler) {
            mHandler.sendEmptyMessage(HANDLER_MSG_START_P2P);
        }
        // Applies the config's mute flag to the config, the audio player and the source.
        setSilence(config.isSilence());
    }

    /**
     * Scans every codec in MediaCodecList.ALL_CODECS, encoders included, and returns true at the
     * first supported MIME type that matches ignoring case; returns false when none matches.
     */
    public static boolean isCodecSupported(String codecMime) {
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        for (MediaCodecInfo mediaCodecInfo : mediaCodecList.getCodecInfos()) {
            for (String type : mediaCodecInfo.getSupportedTypes()) {
                if (type.equalsIgnoreCase(codecMime)) {
                    return true;
                } // if
            } // for
        } // for
        return false;
    }


    /**
     * Rebuilds the audio player when its type, ADTS flag or sample rate differs from what config
     * holds, then copies the new values into config; a zero sample rate or an ADTS flag of -1
     * leaves the stored value unchanged. The player is fetched from VideoCodeCManager by type, and
     * each call rebinds it to source and config.
     */
    private void createAudioCodecPlayer(StreamInfo.AudioEncodeBean audioEncodeBean) {
        if (audioPlayer != null && (!TextUtils.equals(config.getAudioType(), audioEncodeBean.encodeType) || config.getHasAdts() != audioEncodeBean.hasAdts || config.getSampleRate() != audioEncodeBean.sampleRate)) {
            config.setAudioType(audioEncodeBean.encodeType);
            audioType = audioEncodeBean.encodeType;
            audioPlayer.release();
            audioPlayer = null;
        }

        if (audioEncodeBean.sampleRate != 0) {
            config.setSampleRate(audioEncodeBean.sampleRate);
        }
        if (audioEncodeBean.hasAdts != -1) {
            config.setHasAdts(audioEncodeBean.hasAdts);
        }
        config.setAudioType(audioEncodeBean.encodeType);

        if (audioPlayer == null) {
            audioPlayer = VideoCodeCManager.getInstance().getAudioPlayer(audioEncodeBean.encodeType);
            audioPlayer.playListener = this;
            Log.e("P2PVideoView","createAudioCodecPlayer >>> " + config.toString());
        }
        audioPlayer.setSource(source, config);
    }

    /**
     * Replaces the video player when the encoding differs from videoType, which that branch
     * records. A new player is fetched by type, registered for PlayListener callbacks and attached
     * to the surface if one exists; otherwise onSurfaceTextureAvailable attaches it later. Page
     * type and the first-frame log list are set on each call.
     */
    private void  createVideoCodeCPlayer(String encodeType) {
        if (!TextUtils.equals(encodeType, videoType) && videoCodeCPlayer != null) {
            config.setVideoType(encodeType);
            videoType = encodeType;
            videoCodeCPlayer.release();
            videoCodeCPlayer = null;
        }

        if (videoCodeCPlayer == null) {
            videoCodeCPlayer = VideoCodeCManager.getInstance().getVideoCodeCPlayer(encodeType);
            videoCodeCPlayer.playListener = this;
            if (null != surface) {
                videoCodeCPlayer.attachToView(surface, videoWidth, videoHeight);
            }
            XLog.d("getVideoCodeCPlayer >>> " + encodeType);
            videoCodeCPlayer.setSource(source, config);
        }
        videoCodeCPlayer.setPageType(pageType);
        videoCodeCPlayer.setFirstFrameLogList(firstFrameLogList);
    }

    /**
     * Scale mode 1 sets isPaved, mode 2 clears it, and other values leave it unchanged; a preview
     * gets a black background, otherwise the background is transparent.
     */
    public void setVideoParams(P2PVideoParams params) {
        this.params = params;
        switch (params.getVideoScale()) {
            case 1:
                isPaved = true;
                break;
            case 2:
                isPaved = false;
                break;
        }
        if (params.hasPreview()) {
            setBackgroundColor(Color.BLACK);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void startPlay() {
        startPlay(0);
    }

    /**
     * Cancels queued commands and posts a start, delayed when delayMillis is positive; does
     * nothing without config and source.
     */
    public void startPlay(long delayMillis) {
        if (config == null || source == null) return;
        avpFPS = 0;
        videoState(P2P_STATE_PLAY);
        XLog.d("startPlay delayMillis " + delayMillis);
        if (null == mHandler) return;
        removeBeforeMessages();
        if (delayMillis > 0) {
            mHandler.sendEmptyMessageDelayed(HANDLER_MSG_START_P2P, delayMillis);
        } else {
            mHandler.sendEmptyMessage(HANDLER_MSG_START_P2P);
        }
    }

    /**
     * Requires a network connection. Posts a close in 100 ms, whose handler reopens one second
     * after closing, and records a trace with zero duration.
     */
    public void closeAfterStart() {
        if (config == null || source == null || !NetworkTool.isConnected()) return;
        frameTimestamp = 0;
        videoState(P2P_STATE_PLAY);
        XLog.d("closeAfterStart");
        if (null != mHandler) {
            removeBeforeMessages();
            mHandler.sendEmptyMessageDelayed(HANDLER_MSG_CLOSE_AFTER, 100);
        }
        trackTrace(config,"viceo_close_after_start",0);
    }

    /**
     * Saves a cover frame while still playing, marks the pause, moves config's start time to the
     * current position, then posts a stop and logs stream totals. Reusable views return early and
     * keep streaming.
     */
    public void stopPlay() {
        if (config == null || source == null) return;
        if (isReusable) return;
        try {
            saveLastFrame();
            videoState(P2P_STATE_PAUSE);
            XLog.d("stopPlay");
            resetStartTime();
            if (null != mHandler) {
                removeBeforeMessages();
                mHandler.sendEmptyMessage(HANDLER_MSG_STOP_P2P);
            }
            if (null != videoCodeCPlayer) {
                //打印播放视频数据
                traceLogForVideoStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works only for non-live ranges with nonzero start and end, and needs a non-null config.
     * Without startTimeTmp, the last frame position is added to the start and then cleared, e.g.
     * 1,000,000 plus 45,000 gives 1,045,000. Otherwise the start is rebuilt from the percentage,
     * e.g. startTimeTmp 1,000,000, percent 25 and totalTime 400,000 give 1,100,000.
     */
    public void resetStartTime() {
        XLog.d("resetStartTime 1>>> " + config.toString());
        if (!config.isAlive() && config.getStartTime() != 0 && config.getEndTime() != 0) {
            if (startTimeTmp == 0) {
                config.setStartTime(config.getStartTime() + frameTimestamp);//重置开始时间
                frameTimestamp = 0;
            } else {
                config.setStartTime(startTimeTmp + (long) (percent / 100 * (totalTime)));
            }
        }
        XLog.d("resetStartTime 2 >>> " + config.toString());
    }

    /**
     * Posts a resume in 100 ms after clearing queued commands; the handler restarts live streams
     * and continues history ones.
     */
    public void resumePlay() {
        if (config == null || source == null) return;
        avpFPS = 0;
        videoState(P2P_RESUME_PLAY);
        XLog.d("resumePlay");
        if (null == mHandler) return;
        removeBeforeMessages();
        mHandler.sendEmptyMessageDelayed(HANDLER_MSG_RESUME_P2P, 100);
    }

    /**
     * Posts a pause in 100 ms and logs stream totals right away.
     */
    public void pausePlay() {
        if (config == null || source == null) return;
        videoState(P2P_STATE_PAUSE);
        XLog.d("pausePlay");
        if (null != mHandler) {
            removeBeforeMessages();
            mHandler.sendEmptyMessageDelayed(HANDLER_MSG_PAUSE_P2P, 100);
        }
        //打印播放视频数据
        traceLogForVideoStatus();
    }

    /**
     * Applies a new config and restarts, and needs an existing video player. The accumulated
     * offset is kept when start and end match the last range, so a reopened history stream
     * continues from it.
     */
    public void changeP2PConfig(StreamConfig config) {
        if (config == null || source == null || videoCodeCPlayer == null) return;
        //打印播放视频数据
        traceLogForVideoStatus();
        if (lastStartTime != config.getStartTime() || lastEndTime != config.getEndTime()) {
            lastStartTime = config.getStartTime();
            lastEndTime = config.getEndTime();
            currentTimeTmp = 0;
        }
        lastRelativeTimestamp = 0;
        this.config = config;
        videoState(P2P_STATE_PLAY);
        if (null == mHandler) return;
        removeBeforeMessages();
        mHandler.sendEmptyMessage(HANDLER_MSG_START_P2P);
    }

    /**
     * Clears queued commands, the pull timeout, frame saving and stutter checks, leaving the
     * heartbeat and stream check queued. It is called before each new command, so an older pending
     * command cannot run after the new one.
     */
    protected void removeBeforeMessages() {
        if (null == mHandler) return;
        mHandler.removeMessages(HANDLER_MSG_START_P2P);
        mHandler.removeMessages(HANDLER_MSG_STOP_P2P);
        mHandler.removeMessages(HANDLER_MSG_RESUME_P2P);
        mHandler.removeMessages(HANDLER_MSG_PAUSE_P2P);
        mHandler.removeMessages(HANDLER_MSG_CLOSE_STREAM);
        mHandler.removeMessages(HANDLER_MSG_CLOSE_AFTER);
        mHandler.removeMessages(HANDLER_MSG_PULL_STREAM_TIMEOUT);
        mHandler.removeMessages(HANDLER_MSG_SAVE_LAST_FRAME);
        mHandler.removeMessages(HANDLER_MSG_CHECK_BLOCK);
    }

    public void setIsDetachedToRemove(boolean isDetachedToRemove) {
        this.isDetachedToRemove = isDetachedToRemove;
    }

    @Override
    protected void onAttachedToWindow() {
        Log.d(TAG, "onAttachedToWindow: " + this);
        super.onAttachedToWindow();
        // Views that release on detach prepare on every attach; otherwise only the first attach
        // prepares and stamps the page-entry time used by first-frame traces.
        if (isDetachedToRemove) {
            prepare();
        } else {
            if (!hasAttachedToWindows) {
                //记录本地进页面时间
                if (source != null) {
                    Log.e("lcr_trace", "set enter page");
                    source.timeForEnterPage = System.currentTimeMillis();
                }
                hasAttachedToWindows = true;
                prepare();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != mHandler) {
            mHandler.removeMessages(HANDLER_MSG_SAVE_LAST_FRAME);
        }
        // Views that keep their stream across detach only stop the 30-second frame saving.
        if (isDetachedToRemove) {
            release();
        }
        Log.d(TAG, "onDetachedFromWindow: ");
    }

    /**
     * Saves nothing while paused. A captured frame that is all opaque black or fully transparent
     * is not written to a file. Otherwise the frame goes to a per-serial folder, and its path is
     * kept so release can delete it.
     */
    public void saveLastFrame() {
        if (!isPause) {
            try {
                coverBitmap = screenshotAuto();
                if (coverBitmap != null && config != null && !config.getSn().isEmpty()) {
                    coverFileName = System.currentTimeMillis() + "_cover_" + config.getSn();
                    boolean pureBlak = isPureBlackForBitmap(coverBitmap);
                    if (pureBlak) {
                        Log.e("==saveLastFrame==","==isPureBlackForBitmap==true");
                        return;
                    }
                    coverFilePath = PhotoUtils.INSTANCE.saveBitmap2Folder(coverBitmap, coverFileName, "cover_SN_" + config.getSn());
                    Log.e("=====","==coverFilePath=="+coverFilePath);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The outer loop walks rows and the inner loop walks columns, since getPixel takes x then y.
     * Returns false at the first pixel that is neither opaque black nor zero, and true when no
     * such pixel exists.
     */
    private boolean isPureBlackForBitmap(final Bitmap bitmap){
        for (int x = 0; x < bitmap.getHeight(); x++){
            for (int y = 0; y < bitmap.getWidth(); y++){
                int color = bitmap.getPixel(y,x);
                if(color != 0xFF000000 && color != 0){
                    return false;
                }
            }
        }
        return true;
    }

    public void removeSaveLastFrameMessage() {
        if (null != mHandler) {
            mHandler.removeMessages(HANDLER_MSG_SAVE_LAST_FRAME);
        }
    }

    /**
     * Marks the pause and posts a close; the handler then closes on a temporary thread.
     */
    public void closeP2P() {
        videoState(P2P_STATE_PAUSE);
        XLog.d("closeP2P");
        removeBeforeMessages();
        if (null == mHandler) return;
        mHandler.sendEmptyMessage(HANDLER_MSG_CLOSE_STREAM);
    }

    /**
     * Releases both players unless a reusable view still has a source.
     */
    public void releasePlayer() {
        if(source != null && isReusable) return;
        XLog.d("releasePlayer");
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        if (videoCodeCPlayer != null) {
            videoCodeCPlayer.release();
            videoCodeCPlayer = null;
        }
    }

    /**
     * Full teardown in this order: close on a temporary thread, release the players, surface and
     * texture, remove the TextureView, delete the cover file, quit both threads, unregister the
     * network listener, and end the trace.
     */
    public void release() {
        XLog.d("alivia", "P2PVideoView release p2p" + source);
        TemporaryThreadManager.get().start(() -> {
            closeSource();
        });
        releasePlayer();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (mTextureView != null) {
            removeView(mTextureView);
            mTextureView = null;
        }
        if (!TextUtils.isEmpty(coverFilePath)) {
            File file = new File(coverFilePath);
            file.delete();
        }
        exitWorkThread();
        try {
            if (NetworkTool.isRegisteredNetworkStatusChangedListener(listener)) {
                NetworkTool.unregisterNetworkStatusChangedListener(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // trace
        TraceManager.endTrace(config, getTraceScenes());
    }

    /**
     * Runs on the source thread. It clears the source, arms the 15-second pull timeout and
     * connects, treating a non-negative streamID as connected. It then starts live at the
     * configured level, or history from config start plus currentTimeTmp. On failure it reports
     * 500, 501 or 503 to the stream callback and ends first-frame traces once. Players are resumed
     * at the end, whether or not config was set.
     */
    private synchronized void openSource() {
        if (null != source) {
            source.clear();
        }
        XLog.d("alivia", "P2PVideoView openSource start " + System.currentTimeMillis() + " >>> " + this + "---" + source);
        if (config != null) {
            beginTime = System.currentTimeMillis();
            StreamCallback streamCallback = source.getCallback();

            source.timeBeforeConnect = System.currentTimeMillis();
            // First-frame timing is measured only until a success or failure trace clears
            // isFirstFrameTime.
            if (source.isFirstFrameTime) {
                // 记录埋点前先清空
                firstFrameLogList.clear();
                // 进入页面到连接前耗时
                long enterPageToConnectSpendTime = source.timeBeforeConnect - source.timeForEnterPage;
                Log.e("===p2p===", "====进入页面到连接前耗时：" + pageType + "=》" + enterPageToConnectSpendTime);
                traceLog("p2p_enter_page_to_connect_time_spent", enterPageToConnectSpendTime);
            }

            if (TextUtils.isEmpty(config.getPid())) {
                VideoTrackUtil.logP2PIDException(config);
            }
            if (null != mHandler) {
                // Counterpart of the rolling timeout in onFrameRender; it fires if no frame
                // arrives within 15 seconds.
                mHandler.sendEmptyMessageDelayed(HANDLER_MSG_PULL_STREAM_TIMEOUT, 15000);
            }
            source.connectDevice(config.getRTSPPlayUrl(config.isAlive()), config.getPid(), config.getP2pMode(), config.getUser(), config.getPassword(), config.getHasLock(), config.getSn(), config.getShopId());
            if (source.streamID >= 0) {
                if (config.getDevice_type() == 3) {
                    Log.e("===connectResult===", "p2p连接模式=" + source.getP2PMode());
                    Log.e("===connectResult===", "p2p连接本机公网IP=" + source.getPublicIP());
                    Log.e("===connectResult===", "p2pMode连接情况=" + config.getP2PModeConnectInfo());
                    VideoTrackUtil.logPullStreamMode(config, source.getP2PMode(), source.getPublicIP());
                    VideoTrackUtil.logP2PModeStatus(config, true, source.getPublicIP());
                }
                if (source.isFirstFrameTime) {
                    source.timeAfterConnect = System.currentTimeMillis();
                    long spendTime = source.timeAfterConnect - source.timeBeforeConnect;
                    Log.e("===p2p===", "====连接耗时(成功)：" + pageType + "=》" + spendTime);
                    traceLog("p2p_connect_success_time_spent", spendTime);
                }

                // isAlive chooses between the live and history branches; startLive reports failure
                // through a negative liveID.
                if (config.isAlive()) {
                    source.startLive(config.getAliveLevelWithDefault());
                    if (source.liveID < 0) {
                        long connectTime = System.currentTimeMillis() - beginTime;
                        if (source.isFirstFrameTime) {
                            source.isFirstFrameTime = false;
                            trackTraceEnd(config, "p2p_enter_page_to_receive_first_frame_failed", connectTime);
                            Log.e("===p2p===", "====拉流失败：" + pageType + "=》");
                        }
                        streamCallback.onError(500, connectTime);
                        if (videoListener != null && source.isRecording()) {
                            videoListener.onRecordError(getContext().getString(R.string.video_record_error));
                        }
                    }
                } else {
                    Log.d("p2p", String.format("P2PSource startHistory --- startTime: %s, endTime: %s, frameTimestamp: %s", TimeUtils.getTime(config.getStartTime()), TimeUtils.getTime(config.getEndTime()), currentTimeTmp / 1000));
                    // The accumulated offset lets a reconnect continue from the played point, e.g.
                    // start 1,000,000 plus offset 30,000 requests history from 1,030,000.
                    long historyStartTime = config.getStartTime() + currentTimeTmp;
                    openTimeTmp = historyStartTime;
                    if (source.startHistory(historyStartTime, config.getEndTime(), config.getChannel(), config.getLevelWithDefault(), config.getSpeed()) < 0) {
                        long connectTime = System.currentTimeMillis() - beginTime;
                        if (source.isFirstFrameTime) {
                            source.isFirstFrameTime = false;
                            trackTraceEnd(config, "p2p_enter_page_to_receive_first_frame_failed", connectTime);
                            Log.e("===p2p===", "====拉流失败：" + pageType + "=》");
                        }
                        if (config.isPlayAlive()) {
                            streamCallback.onError(500, System.currentTimeMillis() - beginTime);
                        } else {
                            streamCallback.onError(501, System.currentTimeMillis() - beginTime);
                        }
                        if (videoListener != null && source.isRecording()) {
                            videoListener.onRecordError(getContext().getString(R.string.video_record_error));
                        }
                    }
                    // Heartbeats start for history streams whether or not startHistory succeeded.
                    if (null != mHandler) {
                        mHandler.removeMessages(HANDLER_MSG_HEART_BEAT);
                        mHandler.sendEmptyMessageDelayed(HANDLER_MSG_HEART_BEAT, 60000);
                    }
                }
            } else {
                // A connect failure ends the first-frame trace as a connect failure rather than a
                // pull failure.
                if (source.isFirstFrameTime) {
                    source.timeAfterConnect = System.currentTimeMillis();
                    long spendTime = source.timeAfterConnect - source.timeBeforeConnect;
                    source.isFirstFrameTime = false;
                    // 连接失败
                    trackTraceEnd(config, "p2p_enter_page_to_connect_failed", spendTime);
                    Log.e("===p2p===", "====连接耗时(失败)：" + pageType + "=》" + spendTime);
                }
                long connectTime = System.currentTimeMillis() - beginTime;
                streamCallback.onError(503, connectTime);
                if (videoListener != null && source.isRecording()) {
                    videoListener.onRecordError(getContext().getString(R.string.video_record_error));
                }
                if (config.getDevice_type() == 3) {
                    VideoTrackUtil.logP2PModeStatus(config, false, source.getPublicIP());
                }
            }

        }
        XLog.d("alivia", "P2PVideoView openSource end  " + System.currentTimeMillis());
        if (null != videoCodeCPlayer) {
            videoCodeCPlayer.resumePlay();
        }
        if (null != audioPlayer) {
            audioPlayer.resumePlay();
        }
    }

    /**
     * Synchronized with openSource: stops the streams, closes the device if connected, then stops
     * both players.
     */
    private synchronized void closeSource() {
        XLog.d("alivia", "P2PVideoView closeSource " + this + "," + source);
        stopAliveAndHistory();
        closeConnect();
        if (null != videoCodeCPlayer) {
            videoCodeCPlayer.stopPlay();
        }
        if (null != audioPlayer) {
            audioPlayer.stopPlay();
        }
    }

    private void closeConnect() {
        // A negative streamID means no open device, so nothing is closed.
        if (null != source && source.streamID >= 0) {
            XLog.d("alivia", "P2PVideoView closeConnect " + source.streamID);
            source.closeDevice();
        }
    }

    private void stopAliveAndHistory() {
        if (null != source) {
            source.stopLive();
            source.stopHistory();
        }
    }

    private void resumeHistory() {
        // Restarts the elapsed-time clock, so success timing counts from the resume.
        beginTime = System.currentTimeMillis();
        if (null != source && null != config) {
            source.resumeHistory(config.getSpeed());
        }
    }

    private void pauseHistory() {
        if (null != source) {
            source.pauseHistory();
        }
    }

    /**
     * Creates the TextureView once, reports the prepare state, and registers the network listener
     * if it is not yet registered.
     */
    private void prepare() {
        // init surface
        initSurface();
        videoState(P2P_STATE_PREPARE);
        try {
            if (!NetworkTool.isRegisteredNetworkStatusChangedListener(listener)) {
                NetworkTool.registerNetworkStatusChangedListener(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when a TextureView already exists. Gestures are forwarded to the overridable
     * callbacks, and the surface listener wires the texture to the video player.
     */
    protected void initSurface() {
        if (mTextureView != null) return;
        Log.d(TAG, "initSurface new TextureView " + source);
        mTextureView = new ScalableTextureView(getContext(), null);
        mTextureView.setSupportScale(isSupportScalable);
        mTextureView.setClickListener(new ScaleTextureClickListener() {
            @Override
            public void onScale(int distance) {
                onScaleCallback(distance);
            }

            @Override
            public void onSingleClick() {
                onSingleClickCallback();
            }

            @Override
            public void onDoubleClick() {
                onDoubleClickCallback();
            }
        });
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                Log.e(TAG, "onSurfaceTexture Available! " + mSurfaceTexture + ","+surface);
                // A texture kept from an earlier destroy is put back, so the surface built from it
                // stays usable.
                if (null != mSurfaceTexture) {
                    mTextureView.setSurfaceTexture(mSurfaceTexture);
                }
                videoWidth = width;
                videoHeight = height;
                // The surface is created only once and reused across texture cycles.
                if (null == surface) {
                    surface = new Surface(texture);
                }
                if (null != videoCodeCPlayer) {
                    videoCodeCPlayer.attachToView(surface, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                Log.e(TAG, "onSurfaceTextureSizeChanged !hideVoice " + width + ":" + height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Log.e(TAG, "onSurfaceTexture Destroyed! " + coverBitmap);
                // Returning false keeps the texture alive for reuse; release frees it.
                P2PVideoView.this.mSurfaceTexture = surface;
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    protected void resizeTextureView(int videoWidth, int videoHeight) {
        resizeTextureView(videoWidth, videoHeight, false);
    }

    /**
     * With direct set, the sizes are used as given. Otherwise scale mode 1 keeps them and mode 2
     * forces 16:9. In landscape the height is kept, e.g. 1080 gives width 1920; in portrait the
     * width is kept, e.g. 1080 gives height 607 after integer division. Other modes leave 0 by 0.
     * The result is stored and applied as centered layout params, and the TextureView must already
     * exist.
     */
    protected void resizeTextureView(int videoWidth, int videoHeight, boolean direct) {
        if (null == params) {
            params = new P2PVideoParams();
        }
        int mWidth = 0, mHeight = 0;
        if (!direct) {
            switch (params.getVideoScale()) {
                case 1://原尺寸
                    mWidth = videoWidth;
                    mHeight = videoHeight;
                    break;
                case 2://按 16:9 比例
                    if (!isScreenOrientationPortrait) {
                        mHeight = videoHeight;
                        mWidth = mHeight * 16 / 9;
                        if (mWidth == videoWidth) {
                            isPaved = true;
                        }
                    } else {
                        mWidth = videoWidth;
                        mHeight = mWidth * 9 / 16;
                    }
                    break;
            }
        } else {
            mWidth = videoWidth;
            mHeight = videoHeight;
        }
        Log.d(TAG, "resizeTextureView: w=" + videoWidth + ",h=" + videoHeight + ",newW=" + mWidth + ",newH=" + mHeight);
        this.videoWidth = mWidth;
        this.videoHeight = mHeight;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mWidth, mHeight, Gravity.CENTER);
        mTextureView.setLayoutParams(layoutParams);
    }

    /**
     * While paused with a cached cover that is not recycled, that cover is returned. Otherwise it
     * returns the TextureView's bitmap when the view is available and the source is playing, else
     * null. Each non-null result logs a screenshot event.
     */
    public Bitmap screenshot() {
        if (isPause && coverBitmap != null && !coverBitmap.isRecycled()) {
            //打印截图埋点
            VideoTrackUtil.logVideoOperate(1, config, 0, 0);
            return coverBitmap;
        }
        if (null != mTextureView && mTextureView.isAvailable() && null != source && source.isPlaying()) {
            //打印截图埋点
            VideoTrackUtil.logVideoOperate(1, config, 0, 0);
            return mTextureView.getBitmap();
        }
        return null;
    }

    /**
     * Same lookup as screenshot, without the tracking event; saveLastFrame uses it.
     */
    public Bitmap screenshotAuto() {
        if (isPause && coverBitmap != null && !coverBitmap.isRecycled()) {
            return coverBitmap;
        }
        if (null != mTextureView && mTextureView.isAvailable() && null != source && source.isPlaying()) {
            return mTextureView.getBitmap();
        }
        return null;
    }

    public abstract void hideVoice();

    @Override
    public boolean onError(int code, Throwable err, String keyLog) {
        try {
            WhaleLog(code, err, keyLog);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the log map from base info, code, message and tag, and passes the company name taken
     * from that map along with a readable code name.
     */
    private void WhaleLog(int code, Throwable err, String keyLog) {
        Map map = WhaleLogUtils.getBaseInfo();
        map.put("errorCode", code + "");
        if(err!=null){
            map.put("errorMessage",err.getMessage());
        }
        map.put("typeTag",keyLog);
        WhaleLogUtils.e("AppStream", "解码器异常", map, (String) map.get("userCompanyName") + "", transErrorCode(code), keyLog);
    }

    /**
     * Maps known decoder and audio error codes to names; unknown codes come back as their decimal
     * string.
     */
    private String transErrorCode(int code){
        switch (code){
            case 1:
                return "CREATE_CODEC_ERROR";
            case 2:
                return "CONFIG_CODEC_ERROR";
            case 10:
                return "START_CODEC_ERROR";
            case 100:
                return "DECODE_ERROR";
            case 3:
                return "CREATE_AUDIO_ERROR";
            case 11:
                return "START_AUDIO_ERROR";
            case 5000:
                return "MEDIA_C_INPUT_TIMEOUT";
            case 20000:
                return "MEDIA_C_OUTPUT_TIMEOUT";
            case 200:
                return "BAD_STREAM_INPUT";
        }
        return code+"";
    }

    /**
     * Forwards connectivity changes to the abstract onNetworkStatusChanged; prepare registers it
     * and release removes it.
     */
    private final NetworkTool.OnNetworkStatusChangedListener listener = new NetworkTool.OnNetworkStatusChangedListener() {
        @Override
        public void onDisconnected() {
            onNetworkStatusChanged(false);
        }

        @Override
        public void onConnected(NetworkTool.NetworkType networkType) {
            onNetworkStatusChanged(true);
        }
    };

    /**
     * Subclass hooks for network changes, playback state, and progress as a percentage of
     * totalTime.
     */
    public abstract void onNetworkStatusChanged(boolean connected);
    public abstract void videoState(int state);
    public abstract void onProgress(float percent, long totalTime);
    /**
     * Overridable hook that receives the raw frame position in ms after each progress update.
     */
    public void onProgress(int i) {
    }

    @Override
    public void onFrameRender(int keyFrame, int isShow, int framePosition) {
        if (!isPause) {
            if (keyFrame >= KEY_FRAME_GAP && isShow == 0) {
                XLog.d("onFrameRender reconnect");
                closeSource();
                if (null != mHandler) {
                    mHandler.sendEmptyMessageAtTime(HANDLER_MSG_START_P2P, SystemClock.uptimeMillis() + RECONNECT_DELAY);
                }
            } else if (isShow == 1) {
                if (source.isFirstFrameTime) {
                    source.isFirstFrameTime = false;
                    source.timeForFirstFrameSuccess = System.currentTimeMillis();
                    // Three durations end at this render: since the first data arrived, since
                    // connect, and since page entry; only the last one ends the trace.
                    long spendTime = source.timeForFirstFrameSuccess - source.timeForReceiveFirstFrameData;
                    long spendTime1 = source.timeForFirstFrameSuccess - source.timeAfterConnect;
                    long spendTime2 = source.timeForFirstFrameSuccess - source.timeForEnterPage;
                    Log.e("===p2p===", "====接收首帧数据到渲染成功耗时：" + pageType + "=》" + spendTime);
                    Log.e("===p2p===", "====连接成功到渲染成功耗时：" + pageType + "=》" + spendTime1);
                    traceLog("p2p_receive_first_frame_to_render_success_time_spent", spendTime);
                    trackTraceEnd(config, "p2p_enter_page_to_render_success_time_spent", spendTime2);
                    Log.e("===p2p===", "====进入页面到第一帧渲染成功耗时：" + pageType + "=》" + spendTime2);
                    if (config.getDevice_type() == 3) {
                        Log.e("===p2p===", "====P2P智能传输情况：" + config.getP2PModeConnectInfo() + ",p2p连接模式=" + source.getP2PMode() + ",==连接耗时==" + (source.timeAfterConnect - source.timeBeforeConnect) + ",====连接成功到渲染成功耗时：" + (source.timeForFirstFrameSuccess - source.timeAfterConnect));
                        VideoTrackUtil.logP2SmartTransfer(config, source.getP2PMode(), source.timeAfterConnect - source.timeBeforeConnect, source.timeForFirstFrameSuccess - source.timeAfterConnect);
                    }
                }
                videoState(P2P_STATE_ALIVE_START);
                StreamCallback streamCallback = source.getCallback();
                if (null != streamCallback) {
                    // Reports 498 for live playback and 499 otherwise, with the time since
                    // beginTime.
                    streamCallback.onSuccess(config.isPlayAlive() ? 498 : 499, System.currentTimeMillis() - beginTime);
                }
                if (null != mHandler) {
                    mHandler.removeMessages(HANDLER_MSG_PULL_STREAM_TIMEOUT);
                    mHandler.removeMessages(HANDLER_MSG_CHECK_STREAM);
                    XLog.d("removeMessages check_stream !");
                    mHandler.removeMessages(HANDLER_MSG_CHECK_BLOCK);
                    mHandler.sendEmptyMessageDelayed(HANDLER_MSG_CHECK_BLOCK, 3000);
                }
            }

            if (isShow > 0 && null != config && !config.isAlive()) {
                float differ = Math.abs(frameTimestamp - framePosition);
                // Progress is refreshed on the first frame or when the position moves at least
                // 1000 ms, which limits callbacks to about one per second of video.
                if (frameTimestamp == 0 || differ >= 1000) {
                    frameTimestamp = framePosition;
                    if (null != videoListener) {
                        videoListener.onProgress(framePosition);
                    }
                    config.getSpeed();
                    if (startTimeTmp > 0 && totalTime > 0) {
                        // Position relative to startTimeTmp, e.g. startTimeTmp 1,000,000, config
                        // start 1,060,000, frame 30,000 and totalTime 600,000 give 90,000 ms,
                        // which is 15 percent.
                        long currentTime = (long) framePosition + (config.getStartTime() - startTimeTmp);
                        percent = (float) currentTime / totalTime * 100;
                        onProgress(percent, totalTime);
                    }

                    onProgress(framePosition);
                }
            }

            if (null != mHandler) {
                mHandler.removeMessages(HANDLER_MSG_PULL_STREAM_TIMEOUT);
                mHandler.sendEmptyMessageDelayed(HANDLER_MSG_PULL_STREAM_TIMEOUT, 15000);
            }

            // Accumulates only while the range is unchanged and both bounds are positive, e.g.
            // lastRelativeTimestamp 2000 and framePosition 3000 add 1000 ms.
            if (lastStartTime == config.getStartTime() && lastEndTime == config.getEndTime() && config.getStartTime() > 0 && config.getEndTime() > 0) {
                currentTimeTmp = currentTimeTmp + (framePosition - lastRelativeTimestamp);
                lastRelativeTimestamp = framePosition;
            }
        }
    }

    /**
     * Needs a source. Mutes or unmutes the audio player and records the flag in config and in the
     * source.
     */
    public void setSilence(boolean silence) {
        if (source == null) return;
        if (config != null) {
            config.setSilence(silence);
        }
        if (audioPlayer != null) {
            if (silence) {
                audioPlayer.pauseAudio();
            } else {
                audioPlayer.playAudio();
            }
        }
        source.setSilence(silence);
    }

    @Override
    public void onFrameStatus(long frameSize, float fps) {
        if (config == null || source == null || fps <= 0) return;
        if (this.avpFPS == 0) {
            this.avpFPS = fps;
        }else {
            this.avpFPS = (this.avpFPS + fps) / 2;
        }
        if (this.avpFPS > 25) {
            this.avpFPS = (int)this.avpFPS;
        } else {
            BigDecimal b = new BigDecimal(this.avpFPS);
            this.avpFPS = (b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
        }

        Log.e("==onFrameStatus==", "speed=" + frameSize + ",fps=" + fps + ",avpFPS=" + avpFPS + ",deviceType=" + config.getDevice_type() + ",p2pMode=" + source.getP2PMode());
        VideoTrackUtil.logVideoFPS(config, fps, source.getP2PMode());
    }

    /**
     * Callbacks for the host screen; this class calls onRecordFinish, onRecordError and
     * onProgress.
     */
    public interface VideoListener {
        void onSpeed(int speed);

        void onVoice(boolean voice);

        void onTalk();

        void onDelete();

        void onSwitchScreen(boolean isVertical);

        void onScreenShot(Bitmap bitmap);

        void onStartRecord();

        void onRecordingStop();

        void onRecordFinish(long timeStamp, long startTime, long endTime, String recordFile, int resultTips, String userId, int deviceId, int cameraType);

        void onMultiToSingle();

        void onRecordError(String message);

        void onProgress(int progress);

        void onBitrate(String bitrate);
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    /**
     * Detaches the listener, and removes this view from both players, so their callbacks no longer
     * arrive here.
     */
    public void removeListener() {
        videoListener = null;
        if (videoCodeCPlayer != null) {
            videoCodeCPlayer.playListener = null;
        }
        if (audioPlayer != null) {
            audioPlayer.playListener = null;
        }
    }

    /**
     * Gesture hooks for subclasses, empty by default.
     */
    protected void onScaleCallback(int distance) {

    }

    protected void onSingleClickCallback() {

    }

    protected void onDoubleClickCallback() {

    }

    /**
     * Called after an audio player is set up from stream info; empty by default.
     */
    protected void updateAudioStatus() {

    }


    /**
     * Runs every 3 seconds after the first shown frame. Fewer than 12 new output frames since the
     * last check logs a delay event, e.g. 100 then 108. A zero count skips the check but is still
     * stored.
     */
    private void checkIfDelay() {
        if (videoCodeCPlayer == null) return;
        long curFrameCount = videoCodeCPlayer.outputFrameCount;
        if (curFrameCount != 0) {
            if (curFrameCount - preFrameCount < 12) {
                VideoTrackUtil.logCameraStreamDataDelayEvent(config, config.isPlayAlive() ? 0 : 1);
            }
        }
        preFrameCount = curFrameCount;
    }

    /**
     * Runs 15 seconds after a start unless a frame was shown. With no stream ID it logs a connect
     * timeout; a connected stream with zero decoder input is only written to the local log.
     */
    private void checkStreamStatus() {
        if (videoCodeCPlayer == null || source == null || config == null) return;
        if (source.streamID < 0) {
            XLog.d("connect timeout no response!");
            TrackUtil.logCameraConnectTimeout(config.getSn(), config.isPlayAlive() ? 0 : 1);
        } else if (source.streamID >= 0 && (source.historyID != 0 || source.liveID >= 0) && videoCodeCPlayer.inputFrameCount == 0) {//解码输入数据为0
            XLog.d("connect succcess, no data!");//暂时不上报
        }
    }

    public boolean isPortrait() {
        return isScreenOrientationPortrait;
    }

    public void setTraceScenes(BaseScenes traceScenes) {
        this.traceScenes = traceScenes;
    }

    /**
     * Sends one trace step with the page type and video flag, using the phase as the task id.
     */
    private void trackTrace(StreamConfig config, String phase, long costTime) {
        Log.e("lcr_trace", "trace -> camera:" + config.getSn() + ", action: " + phase + ", duration: " + costTime);
        Map<String, Object> map = new HashMap<>();
        map.put("view_page", pageType);
        map.put("video_flag", VideoTrackUtil.VIDEO_FLAG_VALUE);

        String taskId = phase;
        TraceManager.trackTrace(config, taskId, costTime, getTraceScenes(), phase, map);
    }

    /**
     * Flushes the buffered first-frame steps as separate traces, then ends the trace with the
     * given phase and duration and empties the buffer. Each entry must hold a String action and a
     * Long duration.
     */
    private void trackTraceEnd(StreamConfig config, String phase, long costTime) {
        for (Map<String, Object> map : firstFrameLogList) {
            String action = (String) map.get("action");
            long duration = (long) map.get("duration");
            trackTrace(config, action, duration);
        }
        Log.e("==trackTraceEnd==", "===" + firstFrameLogList.toString());
        Map<String, Object> map = new HashMap<>();
        map.put("view_page", pageType);
        map.put("video_flag", VideoTrackUtil.VIDEO_FLAG_VALUE);

        TraceManager.trackTraceEnd(config, costTime, getTraceScenes(), phase, map);

        firstFrameLogList.clear();
    }

    /**
     * Explicit scenes take priority; otherwise the context is used if it implements VideoScenes,
     * else null.
     */
    private BaseScenes getTraceScenes() {
        if (traceScenes != null) {
            return traceScenes;
        }
        if (getContext() instanceof VideoScenes) {
            return (VideoScenes) getContext();
        }
        return null;
    }

    public boolean getIsReusable() {
        return isReusable;
    }

    public void setIsReusable(boolean reusable) {
        isReusable = reusable;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * Buffers a timing step until trackTraceEnd flushes it.
     */
    private void traceLog(String action, long duration) {
        Map<String, Object> map = new HashMap<>();
        map.put("action", action);
        map.put("duration", duration);
        firstFrameLogList.add(map);
    }

    /**
     * Reports byte and frame totals for video and audio when bytes were received, and needs a
     * source. A video backlog of up to six frames is treated as zero by setting input to output,
     * e.g. input 105 and output 100 are reported as 100 and 100.
     */
    private void traceLogForVideoStatus() {
        //打印流数据
        if (videoCodeCPlayer != null && source.getVideoBytes() > 0) {
            int videoInputCount = videoCodeCPlayer.inputFrameCount;
            int videoDropCount = videoCodeCPlayer.dropFrameCount;
            int videoOutputCount = videoCodeCPlayer.outputFrameCount;
            long videoBytes = source.getVideoBytes();
            if (videoInputCount - videoOutputCount <= 6) {
                videoInputCount = videoOutputCount;
            }
            Log.e("==视频播放情况==", "协议=" + config.getDevice_type() + ",p2pMode=" + source.getP2PMode() + ",videoBytes=" + videoBytes + "，videoInputCount=" + videoInputCount + ",videoDropCount=" + videoDropCount + ",videoOutputCount=" + videoOutputCount);
            VideoTrackUtil.logPullStreamTotalDatas(config, source.getP2PMode(), videoCodeCPlayer.streamFormat, videoBytes);
            VideoTrackUtil.logCameraStreamDataTotalEvent(config, source.getP2PMode(), videoCodeCPlayer.streamFormat, videoInputCount, videoOutputCount, videoDropCount, System.currentTimeMillis() - beginTime, videoInputCount - videoOutputCount);
            VideoTrackUtil.logCameraDataDecodeErrorEvent(config, source.getP2PMode(), config.getPid(), videoCodeCPlayer.streamFormat, source.historyID, videoInputCount - videoOutputCount);
        }
        if (audioPlayer != null && source.getAudioBytes() > 0) {
            int audioInputCount = audioPlayer.inputFrameCount;
            int audioDropCount = audioPlayer.dropFrameCount;
            int audioOutputCount = audioPlayer.outputFrameCount;
            long audioBytes = source.getAudioBytes();
            Log.e("==音频播放情况==", "协议=" + config.getDevice_type() + ",p2pMode=" + source.getP2PMode() + ",audioByte=" + audioBytes + "，audioInputCount=" + audioInputCount + ",audioDropCount=" + audioDropCount + ",audioOutputCount=" + audioOutputCount);
            VideoTrackUtil.logPullStreamTotalDatas(config, source.getP2PMode(), audioPlayer.streamFormat, audioBytes);
            VideoTrackUtil.logCameraStreamDataTotalEvent(config, source.getP2PMode(), audioPlayer.streamFormat, audioInputCount, audioOutputCount, audioDropCount, System.currentTimeMillis() - beginTime, audioInputCount - audioOutputCount);
            VideoTrackUtil.logCameraDataDecodeErrorEvent(config, source.getP2PMode(), config.getPid(), audioPlayer.streamFormat, source.historyID, audioInputCount - audioOutputCount);
        }
    }

    /**
     * Sends error 506 to the stream callback, as the pull timeout does.
     */
    public void testError() {
        if (source != null && source.getCallback() != null) {
            source.getCallback().onError(506, System.currentTimeMillis());
        }
    }
}
