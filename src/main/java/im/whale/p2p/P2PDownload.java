/*
 * Downloads recorded history from a device over P2P and writes the received frames to MP4.
 * connectDevice opens a dedicated native connection with mode 2, and startHistory registers the
 * instance in a static map under a fresh history ID, which the native callbacks onNewData and
 * onInfo use to find it again. onNewData forwards video and audio frames to the MP4 writer and
 * reports progress, while onInfo parses stream metadata or errors and may close the device. A
 * Handler on the main looper drives a 60 second heartbeat and a 20 second no-data watchdog that
 * closeDevice cancels.
 */
package im.whale.p2p;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.tellalor.base.utils.CommonUtil;
import com.tellalor.base.utils.FileIOUtils;

import im.whale.isd.common.utils.WhaleLogUtils;
import im.whale.stream.common.ConnectResult;
import im.whale.stream.common.STREAM_STATE;
import im.whale.stream.common.StreamDownload;
import im.whale.stream.common.StreamInfo;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class P2PDownload extends StreamDownload {

    /**
     * Frame types from the native layer: 3 is video and 4 is audio, the same values onNewData
     * compares literally.
     */
    private static final int HISTORY_TYPE_AUDIO = 4;
    private static final int HISTORY_TYPE_VIDEO = 3;

    static {
        // Runs once when the class is initialised, so the library is loaded before any instance
        // exists.
        System.loadLibrary("p2p2");
    }

    /**
     * History ID to instance, shared by all downloads; weak references let a finished download be
     * collected even if its entry remains.
     */
    private static ConcurrentHashMap<Integer, WeakReference<P2PDownload>> handlerMap = new ConcurrentHashMap(16);
    private static final int CHECK_STREAM_MSG = 101;
    private static final int HANDLER_MSG_HEART_BEAT = 102;
    /**
     * Volatile because it is set in startHistory and read by the stop, pause and resume calls,
     * which may run on other threads.
     */
    public volatile int channel = 0;

    public P2PDownload() {
        clientID = CommonUtil.getUniqueId();
    }

    @Override
    public ConnectResult connectDevice(String deviceType, String ipAddr, char p2pMode, String encryption, String username, String sn, String shopid) {
        ConnectResult result;
        Log.e("=====", "==p2pMode=" + (int) p2pMode);
        result = P2PSource.connect(ipAddr, p2pMode, encryption, username, 2);
        streamID = (int) result.gClientHandle;
        mCurrentState = STREAM_STATE.MEDIA_IDLE;
        // A negative handle means the connect failed; the failure is logged as an event with the
        // init string, device ID, mode, sn and shop ID.
        if (result.gClientHandle < 0) {//加入埋点
            Map<String, String> infoMap = WhaleLogUtils.getBaseInfo();
            infoMap.put("initString", P2PSource.initString+"");
            infoMap.put("DID", ipAddr+"");
            infoMap.put("p2pMode", p2pMode+"");
            infoMap.put("sn", sn);
            infoMap.put("shopId", shopid);

            String  branchName = infoMap.get("userCompanyName");
            WhaleLogUtils.e("AppStream", "p2p连接错误", infoMap, branchName == null ? "" : branchName, result.gClientHandle + "", "下载");
        }
        return result;
    }

    @Override
    public int startHistory(long start, long stop, int channel, int alarm, int speed) {
        if (mCurrentState == STREAM_STATE.MEDIA_CLOSE
                || mCurrentState == STREAM_STATE.MEDIA_PLAY
                || mCurrentState == STREAM_STATE.MEDIA_PLAYING) {
            Log.e("p2p", "状态异常---->startHistory" + mCurrentState);
            return -1;
        }
        mCurrentState = STREAM_STATE.MEDIA_PLAY;
        Log.d("p2p", String.format("P2PDownload startHistory --- startTime: %s, endTime: %s, channel: %s, level: %s, speed: %s", start, stop, channel, alarm, speed));
        handlerMap.remove(clientID);
        clientID = CommonUtil.getUniqueId();
        historyID = clientID;
        handlerMap.put(historyID, new WeakReference<>(this));
        // Start and stop share units, and progress later reports totalTime * 1000; for example
        // start 1000 and stop 1600 give 600, reported as 600000.
        totalTime = stop - start;
        this.channel = channel;
        int re = P2PSource.playHistory((int) streamID, historyID, (int) start, (int) stop, channel, alarm, audioType, speed);
        Log.d("p2p", "P2PDownload startHistory >>" + liveID + "||" + historyID + " || " + streamID + " || " + re + " audioType:" + audioType + "，level=" + alarm + "，speed=" + speed);
        // First heartbeat after 60 s; the handler then reschedules itself until closeDevice
        // removes it.
        handler.sendEmptyMessageDelayed(HANDLER_MSG_HEART_BEAT, 60_000);
        return re;
    }

    @Override
    public void stopHistory() {
        Log.d("p2p", "状态---->mCurrentState >>>" + mCurrentState);
        // A zero history ID means no session; resetting it also makes onInfo ignore later messages
        // for the old ID.
        if (historyID != 0) {
            mCurrentState = STREAM_STATE.MEDIA_STOP;
            P2PSource.stopHistory((int) streamID, historyID, channel, audioType);
            Log.d("p2p", "P2PDownload stopHistory >>" + streamID + "||" + historyID);
            historyID = 0;
        }
    }

    @Override
    public void resumeHistory() {
        // Resume is refused while closed, starting, playing or already resuming, and only acts
        // when a session exists.
        if (mCurrentState == STREAM_STATE.MEDIA_CLOSE
                || mCurrentState == STREAM_STATE.MEDIA_PLAY
                || mCurrentState == STREAM_STATE.MEDIA_PLAYING
                || mCurrentState == STREAM_STATE.MEDIA_RESUME) {
            Log.e("p2p", "状态异常---->resumeHistory " + mCurrentState);
            return;
        }
        if (historyID != 0) {
            mCurrentState = STREAM_STATE.MEDIA_RESUME;
            P2PSource.resumeHistory((int) streamID, historyID, channel, audioType, 3);
            Log.d("p2p", "P2PDownload resumeHistory >>" + liveID + "||" + historyID + " || " + streamID);
        }
    }

    @Override
    public void pauseHistory() {
        // Pause is refused while closed, idle or already paused; a stopped session still has a
        // zero history ID and is skipped below.
        if (mCurrentState == STREAM_STATE.MEDIA_CLOSE
                || mCurrentState == STREAM_STATE.MEDIA_IDLE
                || mCurrentState == STREAM_STATE.MEDIA_PAUSE) {
            Log.e("p2p", "状态异常---->pauseHistory" + mCurrentState);
            return;
        }
        if (historyID != 0) {
            mCurrentState = STREAM_STATE.MEDIA_PAUSE;
            P2PSource.pauseHistory((int) streamID, historyID, channel, audioType);
            Log.d("p2p", "P2PDownload pauseHistory >>" + streamID + "||" + historyID);
        }
    }

    @Override
    public void sendHeartBeat() {
        P2PSource.heartBeatOfHistory((int) streamID, historyID, audioType);
    }

    @Override
    public void closeDevice() {
        if (mp4Transform != null) {
            mp4Transform.closeMp4();
        }
        handler.removeMessages(CHECK_STREAM_MSG);
        handler.removeMessages(HANDLER_MSG_HEART_BEAT);
        isDownloading = false;
        mCurrentState = STREAM_STATE.MEDIA_CLOSE;
        P2PSource.close((int) streamID);
        streamID = -1;
    }

    public boolean isPlaying() {
        return historyID != 0 || liveID != -1;
    }

    /**
     * Static, so the first-frame log appears once per process, not once per download.
     */
    static boolean isFirst = true;

    /**
     * The handle argument is the history ID used as map key; a missing entry throws on get() and
     * is swallowed by the Throwable catch. Each frame pushes the 20 s watchdog back, so it only
     * fires after 20 s without data.
     */
    protected static synchronized void onNewData(int clientID, int handle, int reserved, int timeStamp, int frame_type, byte[] buffer) {
        if (isFirst) {
            Log.d("p2p", "P2P Source first frame ");
            isFirst = false;
        }
        try {
            P2PDownload download = handlerMap.get(handle).get();
            if (download != null) {
                if (download.mCurrentState == STREAM_STATE.MEDIA_PLAY) {
                    download.mCurrentState = STREAM_STATE.MEDIA_PLAYING;
                }
                download.handler.removeMessages(CHECK_STREAM_MSG);
                download.handler.sendEmptyMessageDelayed(CHECK_STREAM_MSG, 20_000);

                if (frame_type == 3) {
                    if (download.mp4Transform != null) {
                        download.mp4Transform.writeMp4(download.videoType, buffer, timeStamp);
                    }
                } else if (frame_type == 4 && download.mp4Transform != null) {
                    // audioFileType from onInfo is mapped to writer types: AAC 1 to 3, ALAW 2 to
                    // 4, ULAW 3 to 5, anything else to 0.
                    int type = 0;
                    switch (download.audioFileType) {
                        case 1:
                            type = 3;
                            break;
                        case 2:
                            type = 4;
                            break;
                        case 3:
                            type = 5;
                            break;
                    }
                    download.mp4Transform.writeMp4(type, buffer, timeStamp);
                }

                /*数据进度*/
                if (frame_type == HISTORY_TYPE_VIDEO && download.isDownloading) {
                    long now = SystemClock.elapsedRealtime();
                    download.lastOutputTime = now;
                    // 平均帧率, 每100帧统计一次
                    if (download.outputFrameCount % 100 == 0) {
                        long consumeTime = now - download.last100FrameTime;
                        if (download.outputFrameCount > 0 && consumeTime > 0) {
                            download.lastFPS = 100 * 1000f / consumeTime;
                            // 平均码流(byte/s), 每100帧清0
                            download.last100FrameSpeed = 1000 * download.current100FrameLen / consumeTime;
                            download.current100FrameLen = 0;
                        }
                        download.last100FrameTime = download.lastOutputTime;
                    }
                    ++download.outputFrameCount;

                    download.current100FrameLen += buffer.length;

                    // Reports the frame time stamp against totalTime * 1000 with the latest
                    // 100-frame speed, which stays 0 until the first 100 frames complete.
                    download.getCallback().onProcess(timeStamp, download.totalTime * 1000, download.last100FrameSpeed);
                }
            }
        } catch (Throwable e) {
            Log.d("alivia", "putNewData " + Log.getStackTraceString(e));
        }
    }

    /**
     * Here frame_type carries the history ID used as the map key. Reserved code 504 closes the
     * download with an error only while it is playing; other messages count only if they match the
     * current history ID.
     */
    protected static void onInfo(int prot, int frame_type, int reserved, byte[] data) {//Streaminfo
        Log.d("p2p", "P2P Source onInfo " + new String(data));
        try {
            if (handlerMap.get(frame_type) == null) return;
            P2PDownload download = handlerMap.get(frame_type).get();

            Log.e("P2PDownload", "frame_type:" + frame_type + "clientID:" + prot + "  reserved:" + reserved + " source is null :" + (download == null) + "  frame_type:" + frame_type);
            if (download == null) return;
            if (reserved == 504) {
                if (download.callback != null && download.isPlaying()) {
                    download.callback.onError(reserved);
                    handlerMap.remove(download.clientID);
                    download.closeDevice();
                }
                return;
            }
            if (download.historyID != frame_type) return;

            // streamInfo is written from this static method, so it is a static field shared by
            // every download.
            streamInfo = JsonTool.create(new String(data), StreamInfo.class);
            if (streamInfo != null && streamInfo.errorType == 0 && (streamInfo.audioEncode != null || streamInfo.videoEncode != null)
                    && download.infoCallBack != null) {

                // Anything other than H265, including a missing video encoding, is written as type
                // 1.
                if (streamInfo.videoEncode != null && TextUtils.equals(streamInfo.videoEncode.encodeType, "H265")) {
                    download.videoType = 2;
                } else {
                    download.videoType = 1;
                }
                if (streamInfo.audioEncode != null && !TextUtils.isEmpty(streamInfo.audioEncode.encodeType)) {
                    switch (streamInfo.audioEncode.encodeType.toUpperCase()) {
                        case "AAC":
                            download.audioFileType = 1;
                            break;
                        case "ALAW":
                            download.audioFileType = 2;
                            break;
                        case "ULAW":
                            download.audioFileType = 3;
                            break;
                        default:
                            download.audioFileType = 0;
                    }
                }
                download.infoCallBack.onStreamInfo(streamInfo);
            } else if (streamInfo != null && streamInfo.errorType == 2) {
                if (download.callback != null) {
                    download.infoCallBack.onP2PTryAgain(streamInfo.errorType);
                    handlerMap.remove(download.clientID);
                    download.closeDevice();
                    return;
                }
            } else if (streamInfo != null && streamInfo.errorType == 5) {
                // error type 5 is ignored
            } else if (streamInfo != null && streamInfo.errorType > 0) {//带错误码
                if (download.callback != null) {
                    if (streamInfo.errorType != 3) {
                        download.callback.onError(streamInfo.errorType);
                    }
                    handlerMap.remove(download.clientID);
                    download.closeDevice();
                    if (streamInfo.errorType == 3) {
                        download.callback.onDownloadFinished(download.mp4FilePath);
                    }
                    return;
                }
            } else {
                if (download.callback != null) {
                    download.callback.onError(reserved);
                    handlerMap.remove(download.clientID);
                    download.closeDevice();
                    return;
                }
            }
        } catch (Throwable e) {
            Log.e("alivia", "putNewData " + Log.getStackTraceString(e));
        }
    }


    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // No frame for 20 s: stop, close and report error 2 to the callback.
                case CHECK_STREAM_MSG:
                    stopHistory();
                    closeDevice();
                    if (P2PDownload.this.getCallback() != null) P2PDownload.this.getCallback().onError(2);
                    break;
                case HANDLER_MSG_HEART_BEAT:
                    sendHeartBeat();
                    handler.sendEmptyMessageDelayed(HANDLER_MSG_HEART_BEAT, 60_000);
                    break;
            }
        }
    };

    @Override
    public synchronized void stopDownload() {
        if (isDownloading) {
            stopHistory();
            closeDevice();
            mp4Transform = null;
            isDownloading = false;
            FileIOUtils.deleteFile(mp4FilePath);
        }
    }

    /**
     * Closes each live download; entries stay in the map and collected ones are skipped.
     */
    public static void closeAll() {
        if (handlerMap.size() == 0) return;
        for (Map.Entry<Integer, WeakReference<P2PDownload>> entry : handlerMap.entrySet()) {
            if (entry.getValue().get() != null) {
                entry.getValue().get().closeDevice();
            }
        }
    }
}
