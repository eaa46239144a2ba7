/*
 * Downloads recorded video over RTSP into an MP4 file, driven by callbacks from the native
 * RtspSource client. connectDevice opens a native stream and registers this object in a static map
 * keyed by clientID, and the static onSdpFormat, onFrameData and onEvent callbacks find the
 * instance through that map. onFrameData queues frames until downloading starts, then writes them
 * through mp4Transform, reports progress and rearms a 20-second watchdog on a main-thread handler.
 * Stream format goes to infoCallBack once both video and audio are known, from the SDP or the
 * first frames. closeDevice tears down and assigns a fresh clientID.
 */
package im.whale.rtsp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.tellalor.base.utils.CommonUtil;
import com.tellalor.base.utils.FileIOUtils;

import im.whale.isd.common.utils.WhaleLogUtils;
import im.whale.stream.common.ConnectResult;
import im.whale.stream.common.STREAM_STATE;
import im.whale.stream.common.StreamDownload;
import im.whale.stream.common.StreamInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RtspDownload extends StreamDownload {
    private static final String TAG = "RtspDownload";
    /**
     * Watchdog message, rearmed by each frame; it fires only after 20 seconds without data.
     */
    private static final int CHECK_STREAM_MSG = 0x65;
    /**
     * Posted once, 1 second after the first frame; if no audio frame has arrived by then, audio is
     * marked settled with audioFileType 0, so video-only streams still get their stream info.
     */
    private static final int HANDLER_MSG_INIT = 0x66;

    /**
     * Shared static progress: currentSize is the last video timestamp and totalSize is
     * totalTime*1000; both constructors reset them to -1.
     */
    public static long currentSize = -1L;
    public static long totalSize = -1L;

    /**
     * Frames received before isDownloading turns true; they are flushed in arrival order on the
     * next frame once downloading is on and mp4Transform exists.
     */
    private ArrayList<RtspDownloadDataHistory> frameQueue = new ArrayList<>();

    /**
     * Native stream handle; -1 means no open stream, and closeDevice closes natively only when it
     * is not -1.
     */
    private long streamID_handle = -1;
    /**
     * Last event code handled by onEvent; an event 1 right after 440 does not raise error 504.
     */
    private int lastCode = 0;
    /**
     * Whether the video and audio formats are settled; stream info is sent only once both are
     * true.
     */
    private boolean isSetPsVideo = false;
    private boolean isSetPsAudio = false;
    /**
     * Guards the one-time HANDLER_MSG_INIT post; startHistory and closeDevice clear it, so the
     * next stream posts it again.
     */
    private boolean isInitAudio = false;
    /**
     * Device type from the constructor, -1 by default; type 4 lets the watchdog treat a nearly
     * finished download as complete.
     */
    private int deviceType = -1;
    /**
     * Maps clientID to its instance for the static native callbacks; weak references let an
     * abandoned instance be collected, and callbacks for unknown or collected ids are ignored.
     */
    private final static Map<Integer, WeakReference<RtspDownload>> clientMap = new ConcurrentHashMap<>();

    public RtspDownload() {
        this.deviceType = -1;
        reset();
    }

    public RtspDownload(int deviceType) {
        this.deviceType = deviceType;
        reset();
    }

    public static void reset() {
        currentSize = -1L;
        totalSize = -1L;
    }

    @Override
    public ConnectResult connectDevice(String url, String deviceId, char p2pMode, String user, String password,
                                       String option, String extra) {
        Log.e(TAG, "connectDevice===before==url=" + url + ",user=" + user + ",password***" + ",clientID=" + clientID);
        ConnectResult connectResult;
        // The clientID passed here is the key the native callbacks later use to find this instance
        // in clientMap.
        streamID_handle = RtspSource.rtspClientOpenStream(url, 2, user, password, clientID, 2);
        if (streamID_handle != -1) {
            clientMap.put(clientID, new WeakReference<>(this));
            // On success the stream id is fixed at 1 and the result carries 0; on failure the
            // result is (-1, -1) and clientMap is left untouched.
            streamID = 1;
            connectResult = new ConnectResult(streamID, 0);
        } else {
            connectResult = new ConnectResult(-1, -1);
        }
        // The state becomes MEDIA_IDLE whether or not the open succeeded.
        mCurrentState = STREAM_STATE.MEDIA_IDLE;
        Log.e(TAG, "connectDevice===after==" + url + ",streamID=" + streamID + ",user=" + user + ",password***"
                + ",clientID=" + clientID + ",streamID_handle=" + streamID_handle);
        return connectResult;
    }

    @Override
    public int startHistory(long startTime, long endTime, int channel, int quality, int type) {
        // Cleared under the class lock, the same lock that the static synchronized onFrameData
        // holds, so no frame is appended while the queue is being cleared.
        synchronized (RtspDownload.class) {
            this.frameQueue.clear();
        }
        isInitAudio = false;
        Log.e(TAG, "startHistory");
        // Refuses to start while closed or already playing, returning -1; after closeDevice the
        // state is MEDIA_CLOSE, so connectDevice must set MEDIA_IDLE again first.
        if (mCurrentState == STREAM_STATE.MEDIA_CLOSE || mCurrentState == STREAM_STATE.MEDIA_PLAY
                || mCurrentState == STREAM_STATE.MEDIA_PLAYING) {
            Log.e(TAG, "状态异常---->startHistory" + mCurrentState);
            return -1;
        }
        mCurrentState = STREAM_STATE.MEDIA_PLAY;
        Log.d(TAG, String.format("P2PSource startHistory --- startTime: %s, endTime: %s, channel: %s, level: %s",
                startTime, endTime, channel, quality));
        // onFrameData multiplies this span by 1000 to get totalSize; for example, start 0 and end
        // 60 give a totalSize of 60000.
        totalTime = endTime - startTime;
        historyID = 1;
        if (mCurrentState == STREAM_STATE.MEDIA_STOP) {
            stopHistory();
        }
        return historyID;
    }

    @Override
    public void stopHistory() {
        Log.d(TAG, "stopHistory=状态---->mCurrentState >>>" + mCurrentState + ">>gClientHandle=" + streamID + ",>>historyID=" + historyID);
        mCurrentState = STREAM_STATE.MEDIA_STOP;
        // Closes only when both a history and a stream were started; historyID is cleared either
        // way.
        if (historyID > 0 && streamID > 0) {
            Log.d(TAG, "RtspSource stopHistory >>" + streamID + "||" + historyID);
            closeDevice();
        }
        historyID = -1;
    }

    @Override
    public void pauseHistory() {

    }

    @Override
    public void resumeHistory() {

    }

    @Override
    public synchronized void stopDownload() {
        // Acts only while downloading: it stops, closes, drops the MP4 writer and deletes the
        // partial file at mp4FilePath.
        if (isDownloading) {
            stopHistory();
            closeDevice();
            mp4Transform = null;
            isDownloading = false;
            FileIOUtils.deleteFile(mp4FilePath);
        }
    }

    @Override
    public void closeDevice() {
        Log.e(TAG, "closeDevice");
        isInitAudio = false;
        // Closes the MP4 writer and cancels the watchdog, so the watchdog cannot fire for a stream
        // that is already closed.
        if (mp4Transform != null) {
            mp4Transform.closeMp4();
        }
        handler.removeMessages(CHECK_STREAM_MSG);
        isDownloading = false;
        mCurrentState = STREAM_STATE.MEDIA_CLOSE;
        if (streamID_handle != -1) {
            final long streamID_handle_final = streamID_handle;
            // The native close runs on a new thread with a copied handle, so the caller, possibly
            // the main-thread handler, does not wait on it, and resetting streamID_handle below
            // does not affect the close.
            new Thread(() -> {
                RtspSource.rtspClientCloseStream(streamID_handle_final);
            }).start();
        }
        // Removing the entry and taking a new unique clientID means that late native callbacks for
        // the old id fail the clientMap lookup and are dropped.
        clientMap.remove(clientID);
        clientID = CommonUtil.getUniqueId();
        streamID = -1;
        streamID_handle = -1;
    }

    @Override
    public void sendHeartBeat() {

    }

    /**
     * Runs on the main looper, so watchdog and init handling happen on the main thread, whatever
     * thread calls onFrameData.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CHECK_STREAM_MSG:
                    WhaleLogUtils.i("AppStream", "CHECK_STREAM_MSG deviceType:" + deviceType + " currentSize:" + currentSize + " totalSize:" + totalSize);
                    // Example: with deviceType 4, currentSize 57500 and totalSize 60000 the ratio
                    // is about 0.958, above 0.95, so the stall is reported as event 0, finished,
                    // instead of error 2.
                    if (deviceType == 4 && currentSize * 1.0f / totalSize > 0.95f) {
                        onEvent(msg.arg1, 0);
                        break;
                    }
                    // Any other stall stops the history, closes the device and reports error 2 to
                    // the callback.
                    stopHistory();
                    closeDevice();
                    if (getCallback() != null) {
                        getCallback().onError(2);
                    }
                    break;
                case HANDLER_MSG_INIT:
                    // If no audio frame has settled the audio format within a second, audio is
                    // treated as absent, and the info is released if video is already settled.
                    isSetPsAudio = true;
                    audioFileType = 0;
                    if (infoCallBack != null && isSetPsVideo && isSetPsAudio) {
                        infoCallBack.onStreamInfo(streamInfo);
                    }
                    break;
            }
        }
    };

    /**
     * 接收每一帧数据：type 1、2 为视频帧，3、4 为音频帧
     */
    public static synchronized void onFrameData(int client_handle, int type, int frame_len, byte[] data, long timeStamp, long position) {
        try {
            // Frames for an id that is not in clientMap, or whose instance was collected, are
            // dropped.
            if (clientMap.get(client_handle) == null) {
                return;
            }
            RtspDownload sd = clientMap.get(client_handle).get();
            if (sd == null) {
                return;
            }
            // Each frame cancels and re-posts the watchdog, so it fires only after 20 seconds with
            // no frames for this client.
            sd.handler.removeMessages(CHECK_STREAM_MSG);
            Message msg = new Message();
            msg.what = CHECK_STREAM_MSG;
            msg.arg1 = client_handle;
            sd.handler.sendMessageDelayed(msg, 20000);
            if (!sd.isInitAudio) {
                sd.isInitAudio = true;
                sd.handler.sendEmptyMessageDelayed(HANDLER_MSG_INIT, 1000);
            }
            // The first frame after startHistory moves the state from MEDIA_PLAY to MEDIA_PLAYING.
            if (sd.mCurrentState == STREAM_STATE.MEDIA_PLAY) {
                sd.mCurrentState = STREAM_STATE.MEDIA_PLAYING;
            }
            // Queued frames are flushed before the current one is handled, so the MP4 keeps
            // arrival order.
            if (sd.isDownloading && sd.frameQueue.size() > 0 && sd.mp4Transform != null) {
                for (RtspDownloadDataHistory dataHistory : sd.frameQueue) {
                    sd.mp4Transform.writeMp4(dataHistory.type, dataHistory.bytes, dataHistory.timeStamp);
                }
                sd.frameQueue.clear();
            }
            // Video frames are written with the settled videoType rather than the raw type, and
            // their timestamps are narrowed to int.
            if (type == 1 || type == 2) {
                sd.psVideoEncode(type);
                if (!sd.isDownloading) {
                    sd.frameQueue.add(new RtspDownloadDataHistory(sd.videoType, (int) timeStamp, data));
                } else if (sd.mp4Transform != null) {
                    sd.mp4Transform.writeMp4(sd.videoType, data, (int) timeStamp);
                }
            } else if (type == 3 || type == 4) {
                sd.psAudioEncode(type);
                // Audio type 4 is stored as 5 and type 3 stays 3 before queueing or writing.
                int aatype = type == 4 ? 5 : type;
                if (!sd.isDownloading) {
                    sd.frameQueue.add(new RtspDownloadDataHistory(aatype, (int) timeStamp, data));
                } else {
                    sd.mp4Transform.writeMp4(aatype, data, (int) timeStamp);
                }
            }
            // 计算帧率和网速
            if ((type == 1 || type == 2) && sd.isDownloading) {
                sd.lastOutputTime = SystemClock.elapsedRealtime();
                // Every 100th video frame closes a window: FPS is 100000 divided by the elapsed
                // ms, and speed is bytes*1000 divided by the elapsed ms. For example, 100 frames
                // in 4000 ms give 25 FPS, and 500000 bytes give 125000 bytes per second. At count
                // 0 only the start time is recorded.
                if (sd.outputFrameCount % 100 == 0) {
                    long timeLen = sd.lastOutputTime - sd.last100FrameTime;
                    if (sd.outputFrameCount > 0 && timeLen > 0) {
                        sd.lastFPS = (100000f / (float) timeLen);
                        sd.last100FrameSpeed = (sd.current100FrameLen * 1000) / timeLen;
                        sd.current100FrameLen = 0;
                    }
                    sd.last100FrameTime = sd.lastOutputTime;
                }
                sd.outputFrameCount++;
                sd.current100FrameLen += data.length;
                // currentSize takes the frame timestamp, so the watchdog's ratio compares that
                // timestamp against totalTime*1000.
                currentSize = timeStamp;
                totalSize = sd.totalTime * 1000;
                sd.getCallback().onProcess(timeStamp, sd.totalTime * 1000, sd.last100FrameSpeed);
            }
        } catch (Throwable e) {
            // An exception from a single frame is logged and swallowed, so the native caller never
            // receives it.
            Log.d(TAG, "onFrameData " + Log.getStackTraceString(e));
        }
    }

    /**
     * @param audioStreamType    音频编码方式 3 aac,4 alaw
     * @param audioSampleRate    音频采样率
     * @param audioChannelNum    音频通道
     */
    public static void onSdpFormat(int clientID, int videoStreamType, int audioStreamType, int audioHasADTSHeader,
                                   int audioSampleRate, int audioChannelNum) {
        Log.e(TAG, "onSdpFormat==streamID=" + clientID + ",videoType=" + videoStreamType + ",audioType=" + audioStreamType +
                ",audioHasAdts=" + audioHasADTSHeader + ",sampleRate=" + audioSampleRate + ",channelCount=" + audioChannelNum);
        WeakReference<RtspDownload> ref = clientMap.get(clientID);
        if (ref == null) {
            return;
        }
        RtspDownload sd = ref.get();
        if (sd == null) {
            return;
        }
        // Video type 6 leaves both formats unset, so they are learned from the first frames
        // through psVideoEncode and psAudioEncode. Types 1 and 2 settle both formats at once and
        // report a new StreamInfo immediately. Any other type changes nothing.
        switch (videoStreamType) {
            case 6:
                sd.isSetPsVideo = false;
                sd.isSetPsAudio = false;
                sd.videoType = 6;
                break;
            case 1:
            case 2:
                sd.isSetPsAudio = true;
                sd.isSetPsVideo = true;
                StreamInfo streamInfo = new StreamInfo();
                streamInfo.errorType = 0;
                StreamInfo.VideoEncodeBean videoEncodeBean = new StreamInfo.VideoEncodeBean();
                if (videoStreamType == 1) {
                    videoEncodeBean.encodeType = "h264";
                    sd.videoType = 1;
                } else {
                    videoEncodeBean.encodeType = "h265";
                    sd.videoType = 2;
                }
                streamInfo.videoEncode = videoEncodeBean;
                // An audioStreamType of -1 adds no audio block; here audioFileType becomes 1 for
                // aac and 2 for alaw.
                if (audioStreamType != -1) {
                    StreamInfo.AudioEncodeBean audioEncodeBean = new StreamInfo.AudioEncodeBean();
                    switch (audioStreamType) {
                        case 3:
                            audioEncodeBean.encodeType = "aac";
                            sd.audioFileType = 1;
                            break;
                        case 4:
                            audioEncodeBean.encodeType = "alaw";
                            sd.audioFileType = 2;
                            break;
                    }
                    audioEncodeBean.channelCount = audioChannelNum;
                    audioEncodeBean.hasAdts = audioHasADTSHeader;
                    audioEncodeBean.sampleRate = audioSampleRate;
                    streamInfo.audioEncode = audioEncodeBean;
                }

                if (sd.infoCallBack != null) {
                    sd.infoCallBack.onStreamInfo(streamInfo);
                }
                break;
        }
    }

    /**
     * Runs once per stream: the first video frame fixes videoType, with 1 giving h264 and any
     * other type h265, and sets errorType 4 on the info.
     */
    private synchronized void psVideoEncode(int encType) {
        if (isSetPsVideo) {
            return;
        }
        isSetPsVideo = true;
        if (streamInfo == null) {
            streamInfo = new StreamInfo();
        }
        streamInfo.errorType = 4;
        StreamInfo.VideoEncodeBean videoEncodeBean = new StreamInfo.VideoEncodeBean();
        if (encType == 1) {
            videoEncodeBean.encodeType = "h264";
            videoType = 1;
        } else {
            videoEncodeBean.encodeType = "h265";
            videoType = 2;
        }
        streamInfo.videoEncode = videoEncodeBean;
        if (infoCallBack != null && isSetPsVideo && isSetPsAudio) {
            infoCallBack.onStreamInfo(streamInfo);
        }
    }

    /**
     * Runs once per stream: the first audio frame cancels the pending HANDLER_MSG_INIT and sets
     * fixed parameters. These are 16000 Hz with ADTS and audioFileType 3 for aac (type 3), and
     * 8000 Hz without ADTS and audioFileType 1 for alaw (type 4), always with one channel.
     */
    private synchronized void psAudioEncode(int encType) {
        if (isSetPsAudio) {
            return;
        }
        isSetPsAudio = true;
        handler.removeMessages(HANDLER_MSG_INIT);
        if (streamInfo == null) {
            streamInfo = new StreamInfo();
        }
        streamInfo.errorType = 5;
        StreamInfo.AudioEncodeBean audioEncodeBean = new StreamInfo.AudioEncodeBean();
        switch (encType) {
            case 3:
                audioEncodeBean.encodeType = "aac";
                audioFileType = 3;
                audioEncodeBean.sampleRate = 16000;
                audioEncodeBean.hasAdts = 1;
                break;
            case 4:
                audioEncodeBean.encodeType = "alaw";
                audioFileType = 1;
                audioEncodeBean.sampleRate = 8000;
                audioEncodeBean.hasAdts = 0;
                break;
        }
        audioEncodeBean.channelCount = 1;
        streamInfo.audioEncode = audioEncodeBean;

        if (infoCallBack != null && isSetPsVideo && isSetPsAudio) {
            infoCallBack.onStreamInfo(streamInfo);
        }
    }

    /**
     * Closes every live registered instance and skips collected ones; closeDevice removes entries
     * during the loop, which the ConcurrentHashMap iterator tolerates.
     */
    public static void closeAll() {
        if (clientMap.size() == 0) {
            return;
        }
        for (Map.Entry<Integer, WeakReference<RtspDownload>> entry : clientMap.entrySet()) {
            if (entry.getValue().get() == null) {
                continue;
            }
            entry.getValue().get().closeDevice();
        }
    }

    public static void onEvent(int clientID, int note) {
        Log.e(TAG, "onEvent===clientId=" + clientID + ",eventType=" + note);
        WeakReference<RtspDownload> ref = clientMap.get(clientID);
        if (ref == null) {
            return;
        }
        RtspDownload streamDownload = ref.get();
        if (streamDownload == null) {
            return;
        }
        Log.e(TAG, "onEvent===lastCode=" + streamDownload.lastCode);
        // Event 1 gives error 504 unless the previous event was 440; events 2, 3 and 1000 give
        // error 2; event 0 is a finished download; any other code reports nothing.
        switch (note) {
            case 0:
                break;
            case 1:
                if (streamDownload.lastCode != 440) {
                    streamDownload.getCallback().onError(504);
                }
                break;
            case 2:
            case 3:
                streamDownload.getCallback().onError(2);
                break;
            case 440:
                // A new clientID is taken before closeDevice, so closeDevice removes the new id;
                // the old entry is therefore removed explicitly on the next line.
                streamDownload.clientID = CommonUtil.getUniqueId();
                streamDownload.closeDevice();
                clientMap.remove(clientID);
                streamDownload.streamID = -1;
                streamDownload.streamID_handle = -1;
                streamDownload.getCallback().onError(440);
                break;
            case 1000:
                streamDownload.getCallback().onError(2);
                break;
            default:
                break;
        }
        // Every event except 440, including unknown codes, closes the device and unregisters the
        // old id here.
        if (note != 440) {
            streamDownload.closeDevice();
            clientMap.remove(clientID);
        }
        // Also reached from the watchdog's near-complete case, which passes event 0, so the file
        // at mp4FilePath is reported as finished.
        if (note == 0) {
            streamDownload.callback.onDownloadFinished(streamDownload.mp4FilePath);
        }
        // Stored after handling, so the next event can see it; the check that skips 504 after 440
        // relies on it.
        streamDownload.lastCode = note;
    }


}
