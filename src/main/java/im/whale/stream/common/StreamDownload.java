/*
 * Abstract base for a stream downloader. Subclasses supply connection, heartbeat, history playback
 * and stopDownload, while this class keeps the shared handles, state, callbacks and throughput
 * counters and implements startDownload. startDownload resets the counters, deletes the previous
 * output file, picks a fresh MP4 path and codec ids from videoType and audioFileType, and creates
 * that file through P2PVideoMp4Transform. videoType and audioFileType must therefore be set before
 * it is called.
 */
package im.whale.stream.common;

import android.util.Log;

import com.tellalor.base.utils.FileIOUtils;
import com.tellalor.base.utils.FileUtil;

import im.whale.mp4Transform.P2PVideoMp4Transform;

import java.util.UUID;

/**
 * 流下载的抽象类，通过Source实现对该类的创建与交互
 *
 */
public abstract class StreamDownload {

    /**
     * Static, so one value is shared by every instance of every subclass.
     */
    protected static StreamInfo streamInfo;
    //当前实时播放的 Handle  ClientHandle 历史流下载ID 为 distinguish 中 StreamHandle
    public volatile long streamID = -1;
    /**
     * liveID starts at -1 like streamID, historyID starts at 0, and audioType starts at 3, which
     * setAudioType overwrites.
     */
    public volatile int liveID = -1;
    public volatile int historyID = 0;
    public volatile int audioType = 3;
    public int clientID;
    public STREAM_STATE mCurrentState;
    //回调
    protected StreamInfoCallBack infoCallBack;
    protected StreamDownloadCallback callback;
    protected int videoType;
    protected int audioFileType;
    protected P2PVideoMp4Transform mp4Transform;
    protected boolean isDownloading;

    public String mp4FilePath = "";
    protected long totalTime = 0;
    public volatile float lastFPS = 0;

    /**
     * These counters are zeroed together with lastFPS at the start of every download.
     */
    public volatile long last100FrameTime = 0;
    public volatile long last100FrameSpeed = 0;
    public volatile long current100FrameLen = 0;
    public volatile long lastOutputTime = 0;
    public volatile int outputFrameCount = 0;


    /**
     * 设置下载入口的参数:
     * 为兼容不跳转的形式：优先下载Type再下载ID
     *
     * @param streamID 直接传入对象ID或Position
     */
    public abstract int startHistory(long startTime, long endTime, int streamID,
                                     int streamType, int handle);

    /**
     * 停止历史下载
     */
    public abstract void stopHistory();

    /**
     * 暂停
     */
    public abstract void pauseHistory();

    /**
     * 恢复
     */
    public abstract void resumeHistory();

    public abstract ConnectResult connectDevice(String url, String userName, char password,
                                                String deviceID, String channelID, String key,String keyMD5);

    public abstract void closeDevice();

    public abstract void sendHeartBeat();
    public  void startDownload(){
        lastFPS = 0;

        last100FrameTime = 0;
        last100FrameSpeed = 0;
        current100FrameLen = 0;
        lastOutputTime = 0;
        outputFrameCount = 0;
        // Deletion runs before mp4FilePath is reassigned, so it removes the file left by the
        // previous call to startDownload.
        FileIOUtils.deleteFile(mp4FilePath);

        isDownloading = true;

        // The video codec id is 2 when videoType is 2 and 1 for any other value, including 0.
        int mp4VideoCodeId = 1;
        if(videoType == 2){
            mp4VideoCodeId = 2;
        }
        // The path is the directory returned by FileUtil.getCommonPath, a slash, then a random
        // UUID followed by _download.mp4, so each call writes to a new file.
        mp4FilePath = String.format("%s/%s_download",FileUtil.getCommonPath("ISD_Download_Video"), UUID.randomUUID().toString()) + ".mp4";

        // 未知的音频类型对应 0
        int mp4AudioCodeId = 0;
        // audioFileType values 1, 2 and 3 pass through unchanged; anything else keeps 0.
        switch (audioFileType){
            case 1:
                mp4AudioCodeId = 1;
                break;
            case 2:
                mp4AudioCodeId = 2;
                break;
            case 3:
                mp4AudioCodeId = 3;
                break;
        }

        Log.e("dsd","mp4FilePath="+mp4FilePath);
        mp4Transform = new P2PVideoMp4Transform();
        Log.e("gao","mp4FilePath="+mp4VideoCodeId+"  "+mp4AudioCodeId);
        mp4Transform.createMp4File(mp4FilePath, mp4VideoCodeId,mp4AudioCodeId);

    }
    public abstract void stopDownload();

    //功能函数
    public boolean isDownloading() {
        return isDownloading;
    }

    public void setAudioType(int type) {
        audioType = type;
    }

    public StreamDownloadCallback getCallback() {
        return callback;
    }

    public void setCallback(StreamDownloadCallback cb) {
        this.callback = cb;
    }

    public void setStreamInfoCallBack(StreamInfoCallBack c) {
        infoCallBack = c;
    }

}
