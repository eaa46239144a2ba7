/*
 * Connects a native P2P streaming library to the StreamSource model. Static native methods drive
 * connection, live view, history playback and two-way audio. Static callbacks from native code
 * find the owning instance in P2PConnect by client ID and route frames and status to it. Each
 * instance tracks playback through mCurrentState, liveID (-1 when idle) and historyID (0 when
 * idle). A connectDevice call comes before startLive or startHistory, and the history control and
 * audio methods act only while historyID is nonzero. Library setup is process-wide and guarded by
 * the initCode sentinel -100.
 */
package im.whale.p2p;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tellalor.base.utils.CommonUtil;

import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.common.utils.WhaleLogUtils;
import im.whale.stream.common.AudioStartData;
import im.whale.stream.common.ConnectResult;
import im.whale.stream.common.DataHistory;
import im.whale.stream.common.STREAM_STATE;
import im.whale.stream.common.SourceManager;
import im.whale.stream.common.StreamInfo;
import im.whale.stream.common.StreamSource;

import java.util.Map;

public class P2PSource extends StreamSource {

    /**
     * Frame type codes that native code passes to onNewData; the switch handles 0, 1, 3 and 4, and
     * any other value falls to default and the frame is dropped.
     */
    private static final int ALIVIA_TYPE_VIDEO = 0;
    private static final int ALIVIA_TYPE_AUDIO = 1;
    private static final int HISTORY_TYPE_VIDEO = 3;
    private static final int HISTORY_TYPE_AUDIO = 4;
    /**
     * -1 means not connected. connectDevice sets it on success and closeDevice resets it, and
     * onNewData treats -1 as a signal to stop any playback still delivering frames.
     */
    private int p2pMode = -1;
    private String publicIP = "";
    protected volatile boolean isClosing = false; //是否正在关闭

    public P2PSource() {
        super();
        // The client ID is the key that native callbacks hand back, and P2PConnect maps it to this
        // instance; startHistory replaces it with a fresh one.
        clientID = CommonUtil.getUniqueId();
    }

    public static String INIT_PARAM_ALI = "EEGDFHBAKMIIGLJFECHIFFEJHINCDAJKGEEOBNHBBMNPLFPIDCFHCBLADELHMGKJADIHPHCNPMMMFFDCNDNPMOAAJPPBEAGKADGODJBJ";
    public static String INIT_PARAM_YN = "InitString=EBGJFNBCKJJKGGJJEIHCFPEAHDNJDLJBGPFKEGDAELMAKGPGCEBADIOCCFKANLKNFMMAODCFKCJCAFGIIBNFMDFHNJPGEDCLEIGHDAFANCKHABCCBGAFOIIHCBJIBEGBBBFKHAJFGIJNDP";
    public static String INIT_PARAM_AWS = "EEGDFHBLKGJIGEJLEGGFFHEBHHNNHKNGHGFMBECEACJBLLKPDEABDHPCGAKOIBLAAPNFKGDJPFNKBPCKIC";
    public static String INIT_PARAM_TENCENT = "EIGKFOBBKMJBGNJDFJHIFHFFGANHHMMKHNFEAHDHALJPKPKEDPANDLPLGIKGIKLLAJNDKADIPENIBPCMIE";

    /**
     * Keeps the string last passed to init so that connectDevice can attach it to failure logs.
     */
    public static String initString = "";
    /**
     * -100 means the library has not been set up. Any other value is the result of init, failure
     * codes included, so a failed init is not retried until destoryInit resets this.
     */
    public static int initCode = -100;
    /**
     * Stays false only while deinit() runs, so a call made during that window skips deinit instead
     * of nesting it.
     */
    private static boolean isDeInitFinish = true;

    /**
     * Static, so the first-frame log appears once per process, not once per source.
     */
    static boolean isFirst = true;

    static {
        // Loads the native library when the class loads, before any native method below can be
        // called.
        System.loadLibrary("p2p2");
    }

    /**
     * Only the first call while initCode is -100 reaches native init. Later calls are ignored even
     * if they pass a different string.
     */
    public static void initP2P(String connectBean) {
        if (initCode == -100) {
            initString = connectBean;
            initCode = init(connectBean);
            TrackUtil.SDKInitResult(initCode);
        }
    }

    /**
     * initCode is reset before deinit runs, so a following initP2P call will run init again.
     */
    public static void destoryInit() {
        if (initCode != -100 && P2PSource.isDeInitFinish) {
            Log.e("P2PSource", "destoryInit " + initCode);
            initCode = -100;
            isDeInitFinish = false;
            deinit();
            isDeInitFinish = true;
        }
    }

    /**
     * Delegates to P2PConnect with this instance and its clientID. A gClientHandle of 0 or more
     * counts as success; on failure the result is still returned to the caller after a diagnostic
     * log.
     */
    @Override
    public ConnectResult connectDevice(String ownDID, String DID, char p2pMode, String user, String password, boolean isFile, String sn, String shopId) {
        Log.e("=====","==p2pMode="+(int) p2pMode);
        ConnectResult connectResult = P2PConnect.getInstance().p2pConnect(DID, p2pMode, user, password, clientID, this, isFile);
        if (connectResult.gClientHandle >= 0) {
            this.p2pMode = connectResult.p2p_mode;
            // A null publicIP is stored as an empty string, so getPublicIP never returns null.
            publicIP = connectResult.publicIP != null ? connectResult.publicIP : "";
        } else {
            // The base info map gets the init string, DID, mode, sn and shopId added to it. The
            // appended empty strings turn null values into the text "null".
            Map<String, String> baseInfo = WhaleLogUtils.getBaseInfo();
            baseInfo.put("initString", initString + "");
            baseInfo.put("DID", DID + "");
            baseInfo.put("p2pMode", (int) p2pMode + "");
            baseInfo.put("sn", sn);
            baseInfo.put("shopId", shopId);
            String userCompanyName = baseInfo.get("userCompanyName");
            WhaleLogUtils.e("AppStream", "p2p连接错误", baseInfo, userCompanyName != null ? userCompanyName : "", connectResult.gClientHandle + "", "播放");
        }
        return connectResult;
    }

    /**
     * Rejects the call with -1 while closed or while a start is pending or playing. The state
     * becomes MEDIA_PLAY before the native call, and onNewData promotes it to MEDIA_PLAYING on the
     * first frame.
     */
    @Override
    public int startLive(int channel) {
        totalVideoBytes = 0;
        totalAudioBytes = 0;
        if (mCurrentState == STREAM_STATE.MEDIA_CLOSE || mCurrentState == STREAM_STATE.MEDIA_PLAY || mCurrentState == STREAM_STATE.MEDIA_PLAYING) {
	        Log.e("p2p", "状态异常---->startAlive"+ mCurrentState);
            return -1;
        }
        mCurrentState = STREAM_STATE.MEDIA_PLAY;
        long startTime = System.currentTimeMillis();
        // The native live ID is kept for stopLive and isPlaying; a negative value means no live
        // session started.
        liveID = playAlive((int) streamID,channel);
        Log.d("p2p", "P2PSource startAlive " + streamID + ":" + liveID + ":: spent:" + (System.currentTimeMillis() - startTime));
        return liveID;
    }

    @Override
    public void stopLive() {
        totalVideoBytes = 0;
        totalAudioBytes = 0;
        // Byte counters are reset even when there is no live session to stop.
        if (liveID < 0) return;
        mCurrentState = STREAM_STATE.MEDIA_STOP;
        long startTime = System.currentTimeMillis();
        stopAlive((int) streamID, liveID);
        // Resetting to -1 is what makes isPlaying report no live session. As a result, the log
        // below always prints -1.
        liveID = -1;
        Log.d("p2p", "P2PSource stopLive " + streamID + ":" + liveID + ":: spent:" + (System.currentTimeMillis() - startTime));
    }

    /**
     * @param startTime 毫秒，传给接口时转换为秒
     * @param endTime 毫秒，传给接口时转换为秒
     */
    @Override
    public synchronized int startHistory(long startTime, long endTime, int channel, int carryAudio, int streamType) {
        totalVideoBytes = 0;
        totalAudioBytes = 0;
        if (mCurrentState == STREAM_STATE.MEDIA_CLOSE || mCurrentState == STREAM_STATE.MEDIA_PLAY || mCurrentState == STREAM_STATE.MEDIA_PLAYING) {
            Log.e("p2p", "状态异常---->startHistory"+ mCurrentState);
            return -1;
        }
        mCurrentState = STREAM_STATE.MEDIA_PLAY;

        // Moves this source to a fresh client ID. The old mapping is removed and the same source
        // is registered again under the new ID, which also becomes historyID. Callbacks for the
        // new session then match onInfo's historyID check, and callbacks still tagged with the old
        // ID find no source.
        P2PSource p2pSource = P2PConnect.getInstance().getP2PSource(clientID);
        P2PConnect.getInstance().removeHandle(clientID);
        clientID = CommonUtil.getUniqueId();
        P2PConnect.getInstance().putP2PSource(clientID, p2pSource);
        historyID = clientID;
        this.channel = channel;
        int errorCode = playHistory((int) streamID, historyID, (int) (startTime / 1000), (int) (endTime / 1000), channel, carryAudio, audioType, streamType);
        Log.d("p2p", "P2PSource startHistory >>状态---->mCurrentState >>>" + mCurrentState + liveID + "||" + historyID + " || " + streamID + " || " + (errorCode) + " audioType:"+audioType);
        //如果执行过程中已停止，需要停止播放
        if (mCurrentState == STREAM_STATE.MEDIA_STOP) {
            stopHistory();
        }
        return errorCode;
    }

    @Override
    public synchronized void stopHistory() {
        totalVideoBytes = 0;
        totalAudioBytes = 0;
        Log.d("p2p", "状态---->mCurrentState >>>" + mCurrentState + ">>gClientHandle="+streamID+",>>historyID="+historyID);
        mCurrentState = STREAM_STATE.MEDIA_STOP;
        if (historyID == 0 || streamID <= 0) {
            historyID =0;
            return;
        }
        stopHistory((int) streamID, historyID, channel, audioType);
        Log.d("p2p", "P2PSource stopHistory >>" + streamID + "||" + historyID);
        // Zero marks no history session. pause, resume, heartbeat guards, audio sending and
        // isPlaying all depend on this value.
        historyID = 0;
    }

    @Override
    public void resumeHistory(int streamType) {
        if (mCurrentState == STREAM_STATE.MEDIA_CLOSE || mCurrentState == STREAM_STATE.MEDIA_PLAY || mCurrentState == STREAM_STATE.MEDIA_PLAYING ||
                mCurrentState == STREAM_STATE.MEDIA_RESUME) {
            Log.e("p2p", "状态异常---->resumeHistory "+ mCurrentState);
            return;
        }
        if (historyID == 0) return;

        mCurrentState = STREAM_STATE.MEDIA_RESUME;
        resumeHistory((int) streamID, historyID, channel, audioType, streamType);
        Log.d("p2p", "P2PSource resumeHistory >>" + liveID + "||" + historyID + " || " + streamID);
    }

    @Override
    public void pauseHistory() {
        if (mCurrentState == STREAM_STATE.MEDIA_CLOSE || mCurrentState == STREAM_STATE.MEDIA_IDLE || mCurrentState == STREAM_STATE.MEDIA_PAUSE) {
	        Log.e("p2p", "状态异常---->pauseHistory"+ mCurrentState);
            return;
        }
        if (historyID == 0) return;

        mCurrentState = STREAM_STATE.MEDIA_PAUSE;
        pauseHistory((int) streamID, historyID, channel, audioType);
        Log.d("p2p", "P2PSource pauseHistory >>" + streamID + "||" + historyID);
    }

    @Override
    public void sendHeartBeat() {
        heartBeatOfHistory((int) streamID, historyID, audioType);
    }

    @Override
    public void closeDevice() {
        p2pMode = -1;
        publicIP = "";
        P2PConnect.getInstance().closeP2P((int) streamID, this);
    }

    @Override
    public boolean isPlaying() {
        return historyID != 0 || liveID != -1;
    }

    @Override
    public SourceManager.SourceType getSourceType() {
        return SourceManager.SourceType.TYPE_P2P;
    }

    @Override
    public boolean hasAudio() {
        return true;
    }

    @Override
    public int getP2PMode() {
        return p2pMode;
    }

    @Override
    public long getVideoBytes() {
        return totalVideoBytes;
    }

    @Override
    public long getAudioBytes() {
        return totalAudioBytes;
    }

    @Override
    public String getPublicIP() {
        return publicIP;
    }

    @Override
    public int startAudioTrans(AudioStartData audioStartData) {
        if (mCurrentState == STREAM_STATE.MEDIA_CLOSE) {
            Log.e("[p2p-audio]", "状态异常---->startAudioTrans"+ mCurrentState);
            return -1;
        }
        return openAudioTrans((int) streamID, historyID, channel, audioType, audioStartData.getJsonString().getBytes());
    }

    @Override
    public void stopAudioTrans() {
        if (historyID != 0 && streamID > 0)
            closeAudioTrans((int) streamID, historyID, channel, audioType);
    }

    @Override
    public void sendAudioData(byte[] buffer, int offset, int length) {
        if (historyID != 0 && streamID > 0)
            sendAudioData((int) streamID, historyID, channel, audioType, buffer, offset, length);
    }

    /**
     * Returns the native setup code that initP2P stores in initCode.
     */
    public static native int init(String initString);

    public static native void deinit();

    public static native int checkP2PConnected(int streamID);

    public static native int playAlive(int streamID,int channel);

    public static native void stopAlive(int streamID,int liveID);

    public static native ConnectResult connect(String did, char p2pMode, String user, String password, int clientID);

    public static native void close(int streamID);

    public static native int playHistory(int streamID,int historyID, int startTime, int endTime, int channel, int carryAudio, int audioType, int streamType);

    public static native void resumeHistory(int streamID,int historyID, int channel, int audioType, int streamType);

    public static native void pauseHistory(int streamID,int historyID, int channel, int audioType);

    public static native void stopHistory(int streamID,int historyID, int channel, int audioType);

    //发送心跳
    public static native void heartBeatOfHistory(int streamID,int historyID, int audioType);

    public static native void closeAudioTrans(int streamId, int code, int channel, int audioType);

    /**
     * For the three audio methods, the code argument receives the source's historyID.
     */
    public static native int openAudioTrans(int streamId, int code, int channel, int audioType, byte[] transData);

    public static native void sendAudioData(int streamId, int code, int channel, int audioType, byte[] audioData, int offset, int length);

    /**
     * 对讲结果回调
     */
    protected static synchronized void onAudioReplayData(int type, int clientID, byte[] result) {
        try {
            P2PSource p2pSource = P2PConnect.getInstance().getP2PSource(clientID);
            if (p2pSource == null) {
                return;
            }

            if (p2pSource.audioReplayCallback == null) {
                return;
            }
            String json = new String(result);
            AudioReplayResult replayResult = new Gson().fromJson(json, AudioReplayResult.class);
            p2pSource.audioReplayCallback.onAudioReplayData(replayResult);

            Log.e("[p2p-audio]", "onAudioReplayData " + json);
        } catch (Exception e) {
            Log.e("p2p-source", "onAudioReplayData error", e);
        }

    }

    /**
     * 音视频数据回调
     *
     * @param clientID  播放ID
     * @param timestamp 时间戳
     * @param type      0直播视频 1直播音频 3历史视频 4历史音频
     * @param result    数据
     */
    protected static synchronized void onNewData(int handle, int clientID, int extra, int timestamp, int type, byte[] result) {
        if (isFirst) {
            Log.d("p2p", "P2P Source first frame ");
            isFirst = false;
        }

        try {
            P2PSource p2pSource = P2PConnect.getInstance().getP2PSource(clientID);
            if (p2pSource == null) {
                return;
            }
            //closeDevice 后 p2pMode 为-1，停止播放
            if (p2pSource.p2pMode == -1) {
                // stopLive returns early when no live session exists, and stopHistory sets
                // MEDIA_STOP in every case.
                p2pSource.stopLive();
                p2pSource.stopHistory();
                return;
            }

            // The first frame after a start promotes MEDIA_PLAY to MEDIA_PLAYING, and from then on
            // startLive and startHistory reject new starts.
            if (p2pSource.mCurrentState == STREAM_STATE.MEDIA_PLAY) {
                p2pSource.mCurrentState = STREAM_STATE.MEDIA_PLAYING;
            }
            switch (type) {
                case HISTORY_TYPE_AUDIO:
                case ALIVIA_TYPE_AUDIO:
                    // Silenced audio is neither recorded nor queued, but it still adds to
                    // totalAudioBytes.
                    if (p2pSource.isRecording && !p2pSource.isSilence) {
                        FilesUtils.recordWriteToFile(result, p2pSource.audioFilePath);
                    }

                    if (!p2pSource.isSilence) {
                        p2pSource.audioQueue.put(result);
                    }
                    p2pSource.totalAudioBytes += result.length;
                    break;
                case ALIVIA_TYPE_VIDEO:
                    // videoType 2 means H265 as set by onInfo, and anything else is checked as
                    // H264. A key frame seen while not recording clears IDRQueue and restarts
                    // recordFrames. For example, frames K P P K P leave K P queued and
                    // recordFrames at 2.
                    if (p2pSource.videoType == 2) {
                        if (isH265KeyFrame(result) && !p2pSource.isRecording) {
                            p2pSource.preIDRTime = System.currentTimeMillis();
                            p2pSource.IDRQueue.clear();
                            p2pSource.recordFrames = 0L;
                        }
                    } else {
                        if (isH264KeyFrame(result) && !p2pSource.isRecording) {
                            p2pSource.preIDRTime = System.currentTimeMillis();
                            p2pSource.IDRQueue.clear();
                            p2pSource.recordFrames = 0L;
                        }
                    }

                    // While recording, frames go straight to the video file and the queue is not
                    // reset. Otherwise IDRQueue keeps the frames from the latest key frame onward.
                    if (p2pSource.isRecording) {
                        FilesUtils.recordWriteToFile(result, p2pSource.videoFilePath);
                    } else {
                        p2pSource.IDRQueue.add(result);
                    }
                    p2pSource.recordFrames++;

                    // Every live video frame is queued for playback, whether or not it is being
                    // recorded.
                    p2pSource.liveQueue.put(result);
                    p2pSource.totalVideoBytes += result.length;

                    break;
                case HISTORY_TYPE_VIDEO:// 历史视频数据
                    if (p2pSource.videoType == 2) {
                        if (isH265KeyFrame(result) && !p2pSource.isRecording) {
                            p2pSource.preIDRTime = System.currentTimeMillis();
                            p2pSource.IDRQueue.clear();
                            p2pSource.recordFrames = 0L;
                        }
                    } else {
                        if (isH264KeyFrame(result) && !p2pSource.isRecording) {
                            p2pSource.preIDRTime = System.currentTimeMillis();
                            p2pSource.IDRQueue.clear();
                            p2pSource.recordFrames = 0L;
                        }
                    }
                    if (p2pSource.isRecording) {
                        FilesUtils.recordWriteToFile(result, p2pSource.videoFilePath);
                    } else {
                        p2pSource.IDRQueue.add(result);
                    }
                    p2pSource.recordFrames++;

                    // History frames are wrapped together with the native timestamp so that
                    // playback can use stream time.
                    p2pSource.historyQueue.put(new DataHistory(timestamp, result));
                    p2pSource.totalVideoBytes += result.length;
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            Log.d("alivia", "putNewData " + Log.getStackTraceString(e));
        }
    }

    /**
     * Not synchronized, unlike the data callbacks. Code 504 is checked before the history match,
     * so a timeout is handled for live and history alike, but only while the source has a callback
     * and isPlaying is true.
     */
    protected static void onInfo(int type, int clientID, int code, byte[] info) {
        Log.d("p2p", "P2P Source onInfo " + new String(info));
        try {
            P2PSource p2pSource = P2PConnect.getInstance().getP2PSource(clientID);
            if (p2pSource != null && code == 504) {//超时
                if (p2pSource.callback != null && p2pSource.isPlaying()) {
                    p2pSource.callback.onError(504);
                    // Passes the callback's type argument as the first parameter of closeP2P.
                    P2PConnect.getInstance().closeP2P(type, p2pSource); //超时只关闭连接
                }
            } else if (p2pSource != null && p2pSource.historyID == clientID) {
                // Writes to the shared static streamInfo, so the last info parsed from any source
                // overwrites it.
                streamInfo = JsonTool.create(new String(info), StreamInfo.class);
                // errorType 0 with at least one encoding is a stream description. videoType and
                // audioFileType are set only when an info callback exists. Audio types map ULAW to
                // 3, ALAW to 2 and any other non-empty name to 1; an empty name keeps the previous
                // value.
                if (streamInfo != null && streamInfo.errorType == 0 && (streamInfo.audioEncode != null || streamInfo.videoEncode != null)) {
                    if (p2pSource.getInfoCallBack() != null) {
                        if (streamInfo.videoEncode != null && TextUtils.equals(streamInfo.videoEncode.encodeType, "H265")) {
                            p2pSource.videoType = 2;
                        } else {
                            p2pSource.videoType = 1;
                        }

                        if (streamInfo.audioEncode != null) {
                            if (!TextUtils.isEmpty(streamInfo.audioEncode.encodeType)) {
                                switch (streamInfo.audioEncode.encodeType.toUpperCase()) {
                                    case "ULAW":
                                        p2pSource.audioFileType = 3;
                                        break;
                                    case "ALAW":
                                        p2pSource.audioFileType = 2;
                                        break;
                                    default:
                                        p2pSource.audioFileType = 1;

                                }
                            }
                        }
                        p2pSource.getInfoCallBack().onStreamInfo(streamInfo);
                    }
                    return;
                } else if (streamInfo != null && streamInfo.errorType == 2) {  //重试
                    if (p2pSource.callback != null) {
                        if (p2pSource.getInfoCallBack() != null) {
                            p2pSource.getInfoCallBack().onP2PTryAgain(streamInfo.errorType);
                        }
                        P2PConnect.getInstance().closeP2P(type, p2pSource); //只关闭连接
                    }
                } else if (streamInfo != null && streamInfo.errorType == 5) { //不处理
                } else if (streamInfo != null && (streamInfo.errorType == 1
                        || streamInfo.errorType == 3
                        || streamInfo.errorType == 4
                        || streamInfo.errorType == 6
                        || streamInfo.errorType == 7)) {
                    if (p2pSource.callback != null) {
                        p2pSource.callback.onError(streamInfo.errorType);
                        P2PConnect.getInstance().closeP2P(type, p2pSource); //只关闭连接
                    }
                }
            }

        } catch (Throwable e) {
            Log.e("alivia", "putNewData " + Log.getStackTraceString(e));
        }
    }
}
