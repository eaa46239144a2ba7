/*
 * Adapts a native RTSP client library to the StreamSource interface. connectDevice opens a native
 * stream and records this instance in a static map under its clientID. The static callbacks
 * onEvent, onFrameData and onSdpFormat receive that clientID and use the map to find the instance.
 * Frames are then routed into recording files, a key-frame buffer, and the history, live and audio
 * queues, and byte totals are counted as they pass. startLive and startHistory only change state
 * and ids; closeDevice frees the native handle on a background thread and issues a fresh clientID,
 * so connectDevice must run again before frames can arrive.
 */
package im.whale.rtsp;

import android.util.Log;

import com.tellalor.base.utils.CommonUtil;

import im.whale.p2p.FilesUtils;
import im.whale.stream.common.AudioStartData;
import im.whale.stream.common.ConnectResult;
import im.whale.stream.common.DataHistory;
import im.whale.stream.common.STREAM_STATE;
import im.whale.stream.common.SourceManager;
import im.whale.stream.common.StreamInfo;
import im.whale.stream.common.StreamSource;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RtspSource extends StreamSource {

    //==================================================================================================================
    //RTSP SO文件的初始化
    static {
        // Loads the native library when the class is initialized, before any native method below
        // can be called.
        System.loadLibrary("rtsp_client");
    }
    //==================================================================================================================



    //==================================================================================================================
    //RTSP状态
    private static final String TAG = "RtspSource";

    /**
     * Native stream handle returned by rtspClientOpenStream; -1 means no stream is open.
     */
    private long streamID_handle  = -1;
    /**
     * Holds the previous onEvent code, so an event 1 that follows a 440 does not also report 504.
     */
    private int lastCode = 0;

    /**
     * Set by the first audio frame; closeDevice does not clear it.
     */
    private boolean hasAudio = false;

    //RTSP静态变量
    private static final Map<Integer, WeakReference<RtspSource>> clientMap = new ConcurrentHashMap<Integer, WeakReference<RtspSource>>();

    /**
     * Flags recording whether codec info was already sent to the info callback. onSdpFormat sets
     * both for H.264/H.265 and clears both for video code 6, so the first frames then report
     * codecs through psVideoEncode/psAudioEncode.
     */
    private boolean isSetPsVideo = false;
    private boolean isSetPsAudio = false;
    //==================================================================================================================



    //==================================================================================================================
    //构造器
    public RtspSource(){
        //客户端的标识符，默认由组件自动生成
        clientID = CommonUtil.getUniqueId();
    }
    //==================================================================================================================



    //==================================================================================================================
    //RTSP回调函数监听
    public static void onEvent(int clientID, int eStreamEvents){
        // Maps native event codes to callback error codes: 0 becomes 3; 2, 3 and 1000 become 2;
        // 486 passes through; 1 becomes 504 unless the previous event was 440. Other codes are
        // ignored but are still stored in lastCode.
        Log.e(TAG, "onEvent===clientId="+clientID+",eventType="+eStreamEvents);
        WeakReference<RtspSource> clientWeakReference = clientMap.get(clientID);
        if (clientWeakReference == null){
            return;
        }
        RtspSource socketObj = clientWeakReference.get();
        if (socketObj == null){
            return;
        }
        Log.e(TAG, "onEvent===lastCode="+socketObj.lastCode);
        switch (eStreamEvents) {
            case 0: {
                socketObj.getCallback().onError(3);
                break;
            }
            case 1: {
                if (socketObj.lastCode != 440){
                    socketObj.getCallback().onError(504);
                }
                break;
            }
            case 2: {
                socketObj.getCallback().onError(2);
                break;
            }
            case 3: {
                socketObj.getCallback().onError(2);
                break;
            }
            // clientID is replaced before closeDevice runs, so closeDevice removes only the new,
            // unregistered id. The explicit remove with the callback's id is what drops the
            // registered entry.
            case 440: {
                socketObj.clientID = CommonUtil.getUniqueId();
                socketObj.closeDevice();
                clientMap.remove(clientID);
                socketObj.streamID = -1;
                socketObj.streamID_handle = -1;
                socketObj.getCallback().onError(440);
                break;
            }
            case 486: {
                socketObj.getCallback().onError(486);
                break;
            }
            case 1000: {
                socketObj.getCallback().onError(2);
                break;
            }
            default: {
                break;
            }
        }
        // Stored after the switch, so case 1 compares against the event before it. For example,
        // 440 followed by 1 reports only onError(440).
        socketObj.lastCode = eStreamEvents;
    }


    //调用帧回调
    public static void onFrameData(int clientID, int streamFrameType, int streamID, byte[] buff, long size, long ts){
        // Any Throwable is caught and logged, so it is not thrown back to whoever invoked this
        // callback.
        try{
            if (clientMap.get(clientID) == null){
                return;
            }
            WeakReference<RtspSource>  clientWeakReference = clientMap.get(clientID);
            RtspSource socketObj = clientWeakReference.get();
            if (socketObj == null){
                return;
            }
            // The first frame after startLive/startHistory moves MEDIA_PLAY to MEDIA_PLAYING; from
            // then on those start methods refuse to run.
            if (socketObj.mCurrentState == STREAM_STATE.MEDIA_PLAY){
                socketObj.mCurrentState = STREAM_STATE.MEDIA_PLAYING;
            }
            // Types 1 and 2 are video (H.264 and H.265 in psVideoEncode) and types 3 and 4 are
            // audio; the empty cases fall through to the shared handling.
            switch(streamFrameType) {
                case 1: {
                }

                case 2: {
                    socketObj.psVideoEncode(streamFrameType);
                    // The key-frame parser is chosen by videoType, which onSdpFormat or
                    // psVideoEncode set beforehand.
                    if (socketObj.videoType == 2){
                        if (isH265KeyFrame(buff) && !socketObj.isRecording){
                            socketObj.preIDRTime = System.currentTimeMillis();
                            // While not recording, each key frame empties IDRQueue and resets the
                            // count, so the buffer holds only the latest key frame and the frames
                            // after it.
                            socketObj.IDRQueue.clear();
                            socketObj.recordFrames = 0;
                        }
                    } else{
                        if (isH264KeyFrame(buff) && !socketObj.isRecording){
                            socketObj.preIDRTime = System.currentTimeMillis();
                            socketObj.IDRQueue.clear();
                            socketObj.recordFrames = 0;
                        }
                    }
                    //缓存录像数据
                    if (socketObj.isRecording){
                        // While recording, frames are appended to the video file instead of being
                        // buffered.
                        FilesUtils.recordWriteToFile(buff, socketObj.videoFilePath);
                    } else{
                        socketObj.IDRQueue.add(buff);
                    }
                    // Counts frames since the last key frame while idle, and keeps counting during
                    // recording.
                    socketObj.recordFrames++;
                    //实时视频叠加
                    socketObj.totalVideoBytes +=buff.length;

                    //如果是历史回放需要把历史数据存入队列
                    if (socketObj.historyID > 0){
                        // Filled only after startHistory sets historyID to 1; the native size goes
                        // with the bytes.
                        socketObj.historyQueue.put(new DataHistory((int)size,buff));
                    }
                    //直播时把数据存入直播队列
                    if (socketObj.liveID > 0){
                        // Filled only while startLive's liveID is positive; stopLive sets it to
                        // -1.
                        socketObj.liveQueue.put(buff);
                    }


                    break;
                }

                case 3: {
                }

                case 4: {
                    socketObj.hasAudio = true;
                    socketObj.psAudioEncode(streamFrameType);
                    //录像缓存音频
                    if (socketObj.isRecording && !socketObj.isSilence){
                        FilesUtils.recordWriteToFile(buff, socketObj.audioFilePath);
                    }
                    //播放缓存音频
                    if (!socketObj.isSilence){
                        socketObj.audioQueue.put(buff);
                    }
                    //实时音频叠加

                    socketObj.totalAudioBytes += buff.length;

                    break;
                }
                default: break;
            }
        } catch (Throwable t) {
            Log.d(TAG, "onFrameData " + Log.getStackTraceString(t));
        }
    }

    /**
     * Reports codecs taken from the SDP. Video 1 (H.264) or 2 (H.265) produces a StreamInfo with
     * errorType 0 and an optional audio part: 3 is aac and 4 is alaw, with sample rate, channels
     * and ADTS copied as given, and -1 omits audio. Video 5 does nothing, and 6 clears the
     * reported flags.
     */
    public static void onSdpFormat(int clientId, int videoCodeId, int aduioCodeId, int audioAACHasADTS, int audioAACSampleRate, int audioAACSampleChannels)
    {
        Log.e(TAG, "onSdpFormat==streamID="+clientId+",videoType="+videoCodeId+",audioType="+aduioCodeId
                +",audioHasAdts="+audioAACHasADTS+",sampleRate="+audioAACSampleRate+",channelCount="+audioAACSampleChannels);
        WeakReference<RtspSource>  clientWeakReference = clientMap.get(clientId);
        if (clientWeakReference == null){
            return;
        }
        RtspSource rtspSource = clientWeakReference.get();
        switch (videoCodeId){
            case 1:
                //264
            case 2:
                //265
                if (rtspSource == null){
                    return;
                }
                // Both flags are set, so frame callbacks skip the default-valued
                // psVideoEncode/psAudioEncode reports.
                rtspSource.isSetPsAudio = true;
                rtspSource.isSetPsVideo = true;
                StreamInfo streamInfo = new StreamInfo();
                streamInfo.errorType = 0;
                StreamInfo.VideoEncodeBean videoEncode = new StreamInfo.VideoEncodeBean();
                if (videoCodeId == 1){
                    videoEncode.encodeType = "h264";
                    rtspSource.videoType = 1;
                }  else {
                    videoEncode.encodeType = "h265";
                    rtspSource.videoType = 2;
                }
                streamInfo.videoEncode = videoEncode;
                if (aduioCodeId != -1){
                    StreamInfo.AudioEncodeBean audioEncode = new StreamInfo.AudioEncodeBean();
                    switch (aduioCodeId){
                        case 3:
                            audioEncode.encodeType = "aac";
                            rtspSource.audioFileType = 1;
                            break;
                        case 4:
                            audioEncode.encodeType = "alaw";
                            rtspSource.audioFileType = 2;
                            break;
                    }
                    // An audio code other than 3 or 4 leaves encodeType unset but still copies the
                    // rate, channel and ADTS values.
                    audioEncode.channelCount = audioAACSampleChannels;
                    audioEncode.hasAdts = audioAACHasADTS;
                    audioEncode.sampleRate =audioAACSampleRate;
                    streamInfo.audioEncode = audioEncode;
                }
                if (rtspSource.getInfoCallBack() != null) {
                    rtspSource.getInfoCallBack().onStreamInfo(streamInfo);
                }
                break;
            case 5:
                break;
            case 6:
                if (rtspSource == null){
                    return;
                }
                rtspSource.isSetPsVideo = false;
                rtspSource.isSetPsAudio = false;
                rtspSource.videoType =6;
                break;
        }

    }
    //==================================================================================================================


    //==================================================================================================================
    //RTSP JNI 方法
    //1.open stream
    public static native long rtspClientOpenStream(String url, int transType, String user, String password, int clientId, int anonymous);
    //2.open stream (standard variant)
    public static native long rtspClientOpenStreamStandard(String url, int tt, String user, String password, long groupId, float speed, int anonymous);
    //3.close stream
    public static native int rtspClientCloseStream(long streamHandle);
    //4.stream PAUSE
    public static native int rtspClientPause(long streamHandle);
    //5.stream RESUME
    public static native int rtspClientResume(long streamHandle);
    //6.set stream scale
    public static native int rtspClientPlayCtrl(long streamHandle, long sc, float vd);
    //==================================================================================================================




    //==================================================================================================================
    //RTSP 最基本的实现

    @Override
    public ConnectResult connectDevice(String url, String deviceId, char streamType, String userName, String password, boolean useRelay, String pushIp,
                                       String pushPort) {
        Log.e(TAG,"connectDevice===before" +
                "==url="+url+",user="+userName+",password=***"+",clientID="+clientID);
        ConnectResult connectResult;
        // transType 2 and anonymous 1 are passed unchanged; the current clientID is what the
        // callbacks will later receive.
        streamID_handle = rtspClientOpenStream(url,2,userName,password,clientID,1);

        // The instance is registered only when a handle comes back. streamID 1 serves as the
        // "connected" marker read by isPlaying and stopHistory.
        if(streamID_handle != -1){
            clientMap.put(clientID,new WeakReference<>(this));
            streamID  = 1 ;
            connectResult = new ConnectResult(streamID,0);
        } else {
            connectResult = new ConnectResult(-1,-1);
        }
        // Set to IDLE on both success and failure, so the start methods' state guard passes after
        // either outcome.
        mCurrentState = STREAM_STATE.MEDIA_IDLE;

        Log.e(TAG,"connectDevice===after==" +
                ""+url+",streamID=" + streamID +
                ",user=" + userName+
                ",password=***" +
                ",clientID=" + clientID+",streamID_handle="+streamID_handle);

        return connectResult;
    }

    @Override
    public int startLive(int channel) {
        // Byte totals restart with each live session.
        totalVideoBytes = 0;
        totalAudioBytes = 0;
        Log.e(TAG, "startLive");
        // Refuses after close or while already playing; otherwise it only sets state and liveID,
        // which makes onFrameData begin feeding liveQueue.
        if (mCurrentState == STREAM_STATE.MEDIA_CLOSE||
                mCurrentState == STREAM_STATE.MEDIA_PLAY ||mCurrentState == STREAM_STATE.MEDIA_PLAYING
                ) {
            Log.e(TAG, "状态异常---->startAlive" + mCurrentState);
            liveID = -1;
            return liveID;
        }

        mCurrentState = STREAM_STATE.MEDIA_PLAY;
        liveID = 1;
        return liveID;
    }

    @Override
    public void stopLive() {
        Log.e(TAG, "stopLive===liveID="+liveID);
        totalVideoBytes = 0;
        totalAudioBytes = 0;
        // MEDIA_STOP is replaced by MEDIA_CLOSE within closeDevice, so a new connectDevice is
        // needed before startLive will pass its guard again.
        if (liveID >= 0) {
            mCurrentState = STREAM_STATE.MEDIA_STOP;
            long l1 = System.currentTimeMillis();
            Log.e("===11112===","startTime="+l1);
            liveID = -1;
            closeDevice();
            long l2 = System.currentTimeMillis();
            Log.e("===11112===","endTime="+l2+",duration"+(l2-l1));

        }
    }

    @Override
    public int startHistory(long startTime, long endTime, int channel, int deviceType, int chType) {
        totalVideoBytes = 0;
        totalAudioBytes = 0;
        Log.e(TAG, "startHistory");
        if (mCurrentState == STREAM_STATE.MEDIA_CLOSE||
                mCurrentState == STREAM_STATE.MEDIA_PLAY||mCurrentState == STREAM_STATE.MEDIA_PLAYING) {
            Log.e(TAG, "状态异常---->startHistory" + mCurrentState);
            return -1;
        }
        mCurrentState = STREAM_STATE.MEDIA_PLAY;
        Log.d(TAG, String.format("P2PSource startHistory --- startTime: %s, endTime: %s, channel: %s, level: %s", startTime, endTime, channel, deviceType));
        // The time range, channel and types are only logged; playback is selected by the URL given
        // to connectDevice.
        historyID = 1;
        if (mCurrentState == STREAM_STATE.MEDIA_STOP) {
            stopHistory();
            return historyID;
        }
        return historyID;
    }

    @Override
    public void stopHistory() {
        totalVideoBytes = 0;
        totalAudioBytes = 0;
        Log.d(TAG, "stopHistory" + "=状态---->mCurrentState >>>" + mCurrentState +
                ">>gClientHandle=" + streamID  +
                ",>>historyID=" + historyID);
        mCurrentState = STREAM_STATE.MEDIA_STOP;
        // Closes only when connected and historyID is not 0; -1 also passes. Resetting historyID
        // afterwards stops feeding historyQueue.
        if (historyID != 0 && streamID > 0) {
            Log.d(TAG,"RtspSource stopHistory >>"+streamID+"||"+historyID);
            closeDevice();
        }
        historyID = -1;
    }

    @Override
    public void resumeHistory(int flag) {
        Log.e(TAG, "resumeHistory");
        // Resume is refused after close, while playing, or when already resumed; it needs a prior
        // pause or an IDLE/STOP state.
        if (mCurrentState ==STREAM_STATE.MEDIA_CLOSE ||
                mCurrentState ==STREAM_STATE.MEDIA_PLAY ||mCurrentState ==STREAM_STATE.MEDIA_PLAYING|| mCurrentState ==STREAM_STATE.MEDIA_RESUME
                ) {
            Log.e(TAG, "状态异常---->resumeHistory " + mCurrentState);
            return;
        }
        if (historyID != 0) {
            mCurrentState = STREAM_STATE.MEDIA_RESUME;
            long result = rtspClientResume(streamID_handle);
            // A -1 from the native resume is reported as error 2; other results are not checked.
            if (result == -1){
                //这里通知
                getCallback().onError(2);
            }
            Log.d(TAG,"RtspSource resumeHistory >>"+liveID+"||"+historyID+" || "+streamID);
        }
    }

    @Override
    public void pauseHistory() {
        Log.e(TAG, "pauseHistory");
        // Pause is allowed from PLAY, PLAYING or RESUME; the native pause result is ignored.
        if (mCurrentState ==STREAM_STATE.MEDIA_CLOSE ||
                mCurrentState ==STREAM_STATE.MEDIA_IDLE
                || mCurrentState ==STREAM_STATE.MEDIA_PAUSE||mCurrentState ==STREAM_STATE.MEDIA_STOP
                ) {
            Log.e(TAG, "状态异常---->pauseHistory" + mCurrentState);
            return;
        }
        if (historyID != 0) {
            mCurrentState = STREAM_STATE.MEDIA_PAUSE;
            rtspClientPause(streamID_handle);
            Log.d(TAG,"RtspSource pauseHistory >>"+streamID+"||"+historyID);
        }
    }


    @Override
    public void closeDevice() {
        Log.e(TAG, "closeDevice");
        mCurrentState = STREAM_STATE.MEDIA_CLOSE;
        if(streamID_handle!=-1) {
            // The handle is copied because the field is reset to -1 below, before the thread runs.
            // Closing on a separate thread keeps callers such as onEvent's 440 case from waiting
            // on the native close.
            final long finalStreamId = streamID_handle;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    rtspClientCloseStream(finalStreamId);
                }
            }).start();
        }
        // Removing the entry stops callbacks for the old id, and the new id keeps late callbacks
        // from reaching a later connection.
        clientMap.remove(clientID);
        clientID = CommonUtil.getUniqueId();
        streamID = -1;
        streamID_handle = -1;
    }

    @Override
    public boolean isPlaying() {
        // True from a successful connectDevice until closeDevice.
        return streamID != -1;
    }


    @Override
    public SourceManager.SourceType getSourceType() {
        return SourceManager.SourceType.TYPE_RTSP;
    }

    @Override
    public boolean hasAudio(){
        return hasAudio;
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
    public int getP2PMode() {
        return -2;
    }

    /**
     * Talkback, heartbeat and public-IP calls are no-ops here.
     */
    @Override
    public int startAudioTrans(AudioStartData startData) {
        return 0;
    }

    @Override
    public void stopAudioTrans() {

    }

    @Override
    public void sendAudioData(byte[] bytes, int sampleRate, int audioFormat) {

    }

    @Override
    public void sendHeartBeat() {

    }

    @Override
    public String getPublicIP() {
        return "";
    }

    /**
     * Sends video codec info only once, from the first video frame, when the SDP has not already
     * done so. Type 1 means H.264 and anything else H.265, reported with errorType 4.
     */
    private void psVideoEncode(int streamFrameType) {
        if (isSetPsVideo){
            return;
        }
        StreamInfo streamInfo = new StreamInfo();
        streamInfo.errorType = 4;
        StreamInfo.VideoEncodeBean videoEncode = new StreamInfo.VideoEncodeBean();
        if (streamFrameType == 1){
            videoEncode.encodeType = "h264";
            videoType = 1;
        }  else {
            videoEncode.encodeType = "h265";
            videoType = 2;
        }
        streamInfo.videoEncode = videoEncode;
        if (getInfoCallBack() != null) {
            getInfoCallBack().onStreamInfo(streamInfo);
        }
        isSetPsVideo = true;
    }

    /**
     * Sends audio codec info only once with fixed defaults: aac at 16000 Hz with ADTS, or alaw at
     * 8000 Hz without, mono in both cases, reported with errorType 5.
     */
    private void psAudioEncode(int streamFrameType) {
        if (isSetPsAudio){
            return;
        }
        StreamInfo streamInfo = new StreamInfo();
        streamInfo.errorType = 5;
        StreamInfo.AudioEncodeBean audioEncode = new StreamInfo.AudioEncodeBean();

        switch (streamFrameType){
            case 3:
                audioEncode.encodeType = "aac";
                audioFileType = 1;
                audioEncode.sampleRate = 16000;
                audioEncode.hasAdts = 1;
                break;
            case 4:
                audioEncode.encodeType = "alaw";
                audioFileType = 2;
                audioEncode.sampleRate = 8000;
                audioEncode.hasAdts = 0;
                break;
        }
        audioEncode.channelCount = 1;
        streamInfo.audioEncode = audioEncode;
        if (getInfoCallBack() != null) {
            getInfoCallBack().onStreamInfo(streamInfo);
        }
        isSetPsAudio = true;
    }

    //==================================================================================================================

}
