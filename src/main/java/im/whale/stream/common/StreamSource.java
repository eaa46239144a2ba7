/*
 * Abstract base for a device stream source: subclasses connect to a device and fill the live,
 * history and audio queues, while the base class handles local recording of the video and audio
 * streams. startRecord sets the output paths and marks recording as active. stopRecord then
 * finishes the files, joins the buffered key frames with the main video file and reports the
 * result through the StreamInfoCallBack. The static helpers check whether an H.264 or H.265 buffer
 * starts with a parameter set or key-frame NAL unit.
 */
package im.whale.stream.common;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.tellalor.base.utils.FileIOUtils;
import com.tellalor.base.utils.FileUtil;

import im.whale.p2p.DeviceInfo;
import im.whale.p2p.FilesUtils;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * <p>
 * 数据源接口，实现不同数据源的抽象
 * </p>
 * <p>
 * 提供以下功能：
 * 1）连接设备
 * 2）断开连接
 * </p>
 */
public abstract class StreamSource {

    /*对讲回放结果*/
    public static class AudioReplayResult{
        /**
         * Gson maps this field to the JSON name "erroMsg", so payloads must use that spelling.
         */
        @SerializedName("erroMsg")
        public String errorMsg;
        @SerializedName("errorType")
        public int errorType;
    }

    /*音频回放回调*/
    public interface AudioReplayCallback{
        void onAudioReplayData(AudioReplayResult result);
    }

    public STREAM_STATE mCurrentState;
    public int clientID; // 连接客户端ID
    // 直播队列、回放队列、对讲队列
    public LinkedBlockingQueue<byte[]> liveQueue = new LinkedBlockingQueue<>(256);
    /**
     * Each of the three queues is bounded at 256 entries. historyQueue holds DataHistory objects
     * rather than raw byte arrays, and clear() empties all three.
     */
    public LinkedBlockingQueue<DataHistory> historyQueue = new LinkedBlockingQueue<>(256);
    public LinkedBlockingQueue<byte[]> audioQueue = new LinkedBlockingQueue<>(256);
    // 码流相关信息
    public volatile long streamID = -1;
    /**
     * These stream fields are volatile, so a write on one thread is seen by readers on other
     * threads without locking. audioType is also overwritten by setDeviceInfo.
     */
    public volatile int liveID = -1;
    public volatile int historyID = 0;
    public volatile int channel = 0;
    public volatile int audioType = 0;
    public boolean isFirstFrameTime = true;
    public long timeForEnterPage = System.currentTimeMillis();
    public long timeForFirstFrameSuccess;
    public long timeBeforeConnect;
    public long timeAfterConnect;
    public long timeForReceiveFirstFrameData;
    public DeviceInfo deviceInfo;
    protected boolean isSilence; //是否静音
    /*编码类型*/
    protected int videoType;
    //视频总字节数
    protected long totalVideoBytes;
    //音频总字节数
    protected long totalAudioBytes;
    /*音频文件编码类型 1：AAC，2：A-law，3：U-law，其余按AAC处理*/
    protected int audioFileType;
    /**
     * Static, so one StreamInfo is shared by every StreamSource instance. stopRecord reads its
     * audioEncode to decide whether AAC audio needs ADTS headers.
     */
    protected static StreamInfo streamInfo;
    protected StreamCallback callback;
    public long recordStartTime; //录像开始时间
    public long recordEndTime; //录像结束时间
    public long recordFrames; //录像帧总数量
    public long preIDRTime; //上一次关键帧的时间
    /**
     * stopRecord writes the key frames buffered here into the IDR file and then clears the list.
     */
    public ArrayList<byte[]> IDRQueue = new ArrayList<>(); //缓存关键帧信息
    protected boolean isRecording = false;
    public String videoFilePath = "";
    public String audioFilePath = "";
    public String IDRVideoFilePath = "";
    protected AudioReplayCallback audioReplayCallback = null;

    public abstract SourceManager.SourceType getSourceType();

    public abstract ConnectResult connectDevice(String vendor, String devId, char server, String relayMode,String p2pPasswd, boolean isCheckWhite, String hurl, String apptype);

    public abstract void closeDevice();

    public abstract int getP2PMode();

    public abstract String getPublicIP();

    public abstract long getAudioBytes();

    public abstract long getVideoBytes();

    /**
     * Deletes the previous recording's video and IDR files before replacing their paths, so each
     * recording starts from empty files. It does not touch the previous audio file.
     */
    public void startRecord(String recordPath) {
        // 录像开始，删除旧文件
        FileIOUtils.deleteFile(videoFilePath);
        FileIOUtils.deleteFile(IDRVideoFilePath);
        isRecording = true;
        recordStartTime = System.currentTimeMillis();
        // A videoType of 2 selects H.265 extensions and any other value selects H.264. For
        // example, recordPath "/r/a" with videoType 2 gives "/r/a.h265", plus a UUID-named IDR
        // file under the ISD_Record_Video common path.
        if (videoType == 2) {
            videoFilePath = recordPath + ".h265";
            IDRVideoFilePath = String.format("%s/%s_record", FileUtil.getCommonPath("ISD_Record_Video"), UUID.randomUUID().toString()) + ".h265";
        } else {
            videoFilePath = recordPath + ".h264";
            IDRVideoFilePath = String.format("%s/%s_record", FileUtil.getCommonPath("ISD_Record_Video"), UUID.randomUUID().toString()) + ".h264";
        }
        if (audioFileType == 2) {
            audioFilePath = recordPath + ".alaw";
        } else if (audioFileType == 3) {
            audioFilePath = recordPath + ".ulaw";
        } else {
            audioFilePath = recordPath + ".aac";
        }
    }

    /**
     * 录像结束
     */
    public synchronized void stopRecord() {
        // The method is synchronized and guarded by isRecording, so a second call after a finished
        // recording does nothing until startRecord runs again.
        if (isRecording) {
            recordEndTime = System.currentTimeMillis();
            //如果音频是aac，增加adts头
            if (audioFileType == 1) {
                // ADTS headers are added only when the audio is AAC (type 1), streamInfo and its
                // audioEncode exist, hasAdts is 0, and the source is not silenced.
                if (streamInfo != null) {
                    if (streamInfo.audioEncode != null && streamInfo.audioEncode.hasAdts == 0) {
                        if (!isSilence) {
                            //新增aac adts头
                            FilesUtils.addADTStoPacket(streamInfo.audioEncode.channelCount, audioFilePath);
                        }
                    }
                }
            }
            // 写入缓存的关键帧
            for (byte[] history : IDRQueue) {
                FilesUtils.recordWriteToFile(history, IDRVideoFilePath);
            }
            // The IDR file begins with the cached key frames. When the append succeeds, that file
            // is reported as the recording; otherwise the plain video file path is reported.
            boolean isSuccess = FilesUtils.fileAppend2File(IDRVideoFilePath, videoFilePath);
            String successPath = videoFilePath;
            long timeDiff = recordEndTime - preIDRTime;
            // The rate is measured from preIDRTime, not recordStartTime. For example, 300 frames
            // over 12000 ms gives 300*1000/12000 = 25.
            int frameRate = (int) (recordFrames * 1000 / timeDiff);

            Log.e("=======", "==stopRecord==" + isSuccess + "," + IDRQueue.size() + "," + videoFilePath + "," + IDRVideoFilePath + "," + recordFrames + "," + frameRate);

            if (isSuccess) {
                successPath = IDRVideoFilePath;
            }
            // Per-recording state is cleared here, and the frame count and flag are reset after
            // the callback, so the callback still runs while isRecording is true.
            IDRQueue.clear();
            if (infoCallBack != null) {
                infoCallBack.onRecordFinish(preIDRTime, recordStartTime, recordEndTime, successPath, videoType, audioFilePath, audioFileType, frameRate);
            }
            recordFrames = 0;
            isRecording = false;
        }
    }

    /**
     * 录像取消，直接删除文件
     */
    public void cancelRecord() {
        // Clears the flag without writing anything, then removes the video and audio files.
        isRecording = false;
        FileIOUtils.deleteFile(videoFilePath);
        FileIOUtils.deleteFile(audioFilePath);
    }


    public boolean isRecording() {
        return isRecording;
    }

    /**
     * 判断h264关键帧
     */
    public static boolean isH264KeyFrame(byte[] videoData) {
        // Rejects buffers shorter than 5 bytes, which keeps the reads at index 3 and 4 in bounds.
        if (videoData.length < 5) {
            return false;
        }
        // Tries the 4-byte start code first, then the 3-byte one. The low 5 bits give the NAL
        // type: 5 is IDR, 7 is SPS and 8 is PPS. For example, 00 00 00 01 67 gives 0x67 & 0x1F =
        // 7, so the method returns true.
        if (videoData[0] == 0x00 && videoData[1] == 0x00 && videoData[2] == 0x00 && videoData[3] == 0x01) {
            // 起始码00 00 00 01后的sps,pps,idr
            int nalUnitType = videoData[4] & 0x1F;
            if (nalUnitType == 7 || nalUnitType == 5 || nalUnitType == 8) {
                return true;
            }
        }
        if (videoData[0] == 0x00 && videoData[1] == 0x00 && videoData[2] == 0x01) {
            // 起始码00 00 01后的sps,pps,idr
            int nalUnitType = videoData[3] & 0x1F;
            if (nalUnitType == 7 || nalUnitType == 5 || nalUnitType == 8) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断h265关键帧
     */
    public static boolean isH265KeyFrame(byte[] videoData){
        if (videoData.length < 5) {
            return false;
        }
        // The byte is compared as two hex digits against "40", the first header byte of an H.265
        // VPS NAL unit. Byte 3 follows a 3-byte start code and byte 4 follows a 4-byte one. The
        // start code itself is not checked.
        String header = String.format("%02x", videoData[3]);
        if(header.equals("40")){//起始码为00 00 01
            return true;
        }
        header = String.format("%02x", videoData[4]);
        if(header.equals("40")){//起始码为00 00 00 01
            return true;
        }
        return false;
    }

    /*发送心跳*/
    public abstract void sendHeartBeat();

    /*启动码流传输*/
    public abstract int startLive(int channel);

    public abstract void stopLive();

    public abstract int startHistory(long beginTime, long endTime, int historyID, int channel,int startPosition);

    public abstract void stopHistory();

    /*暂停、恢复回放*/
    public abstract void pauseHistory();

    public abstract void resumeHistory(int channel);

    public abstract int startAudioTrans(AudioStartData audioStartData);

    public abstract void sendAudioData(byte[] audioData, int dateyte, int sendSize);

    public abstract void stopAudioTrans();

    public abstract boolean hasAudio();

    public abstract boolean isPlaying();

    public void setSilence(boolean silence) {
        isSilence = silence;
    }

    public void setStreamInfoCallBack(StreamInfoCallBack infoCallBack) {
        this.infoCallBack = infoCallBack;
    }

    public StreamInfoCallBack getInfoCallBack() {
        return infoCallBack;
    }

    public StreamCallback getCallback() {
        return callback;
    }

    public void setCallback(StreamCallback callback) {
        this.callback = callback;
    }

    /**
     * Only the three data queues are emptied; the recording state and IDRQueue are left unchanged.
     */
    public void clear() {
        liveQueue.clear();
        historyQueue.clear();
        audioQueue.clear();
    }

    /**
     * Receives onRecordFinish from stopRecord; when it is null, a finished recording is not
     * reported.
     */
    private StreamInfoCallBack infoCallBack;

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        // deviceInfo must be non-null, because its audioType is copied into this source.
        this.audioType = deviceInfo.audioType;
    }

    public void setAudioReplayCallback(AudioReplayCallback audioReplayCallback) {
        this.audioReplayCallback = audioReplayCallback;
    }

}
