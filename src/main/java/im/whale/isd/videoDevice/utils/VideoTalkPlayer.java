/*
 * Adds two-way talk on top of the equity and play-time players: AudioRecordUtil captures audio and
 * its frames go to the stream source while a session is open. talkType tracks the session and
 * gates sending; openAudio, closeAudio and changeTalkAbility are empty hooks called around each
 * change. Playback state 2 enables talk from the config and state 5 ends it, both then notifying
 * the optional VideoStatusListener.
 */
package im.whale.isd.videoDevice.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;

import com.tellalor.XApp;
import com.tellalor.base.utils.ToastUtil;

import im.whale.isd.common.utils.XLog;
import im.whale.isd.videoDevice.R;
import im.whale.isd.videoDevice.trace.VideoTrackUtil;
import im.whale.stream.common.AudioRecordUtil;
import im.whale.stream.common.AudioStartData;
import im.whale.stream.common.StreamSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoTalkPlayer extends VideoEquityPlayer {
    protected boolean isShowTalk = false;
    private String filePatch = XApp.app().getFilesDir().getAbsoluteFile().toString() + "/DEVICE_AUDIO_FILE/";

    protected VideoStatusListener videoStatusListener;

    public VideoTalkPlayer(Context context) {
        super(context);
    }

    public VideoTalkPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoTalkPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsShowTalk(boolean isShowTalk) {
        this.isShowTalk = isShowTalk;
    }

    public void openAudio() {

    }

    // talkType: 0 = available, 1 = talking, 2 = unavailable
    public void setCanTalk(boolean canTalk) {
        // Available only when the caller allows it and the config reports talk ability; otherwise
        // unavailable.
        if (canTalk && config.hasTalkAbility()) {
            this.talkType = 0;
        } else {
            this.talkType = 2;
        }
        XLog.d("VideoTalkPlayer setCanTalk ::: llVoiceLandscape hasAudioAbility = " + config.hasTalkAbility() + " canPlayAudio = " + canTalk);
        changeTalkAbility();
    }


    @Override
    public void videoState(int state) {
        // Superclasses handle their heartbeats first; state 2 then re-evaluates talk from
        // config.isPlayAlive(), and state 5 ends any session before the listener hears of the
        // stop.
        super.videoState(state);
        switch (state) {
            case 2:
                setCanTalk(config.isPlayAlive());
                if (videoStatusListener != null) {
                    videoStatusListener.onPlayStart();
                }
                break;
            case 5:
                stopTalk();
                if (videoStatusListener != null) {
                    videoStatusListener.onPlayStop();
                }
                break;
        }
    }

    /**
     * Empty here; setCanTalk, startTalk and stopTalk call it after each talkType change so an
     * override can react.
     */
    public void changeTalkAbility(){

    }

    private FileOutputStream fos;
    private File data;

    public void closeAudio() {

    }

    private AudioRecordUtil record;
    public int talkType = 0;

    /**
     * Returns the startAudioTrans code, 0 meaning accepted. Both listeners are registered before
     * the transport starts, so an early result is not missed; recording begins only when the
     * replay result arrives with errorType 0, after the caller's callback has seen it.
     */
    public int startTalk(StreamSource.AudioReplayCallback callback) {
        record = new AudioRecordUtil();
        source.setAudioReplayCallback(result -> {
            VideoTrackUtil.logVideoTalk(config, result.errorType);
            callback.onAudioReplayData(result);
            if (result.errorType == 0) {
                if (config.hasAudioAbility()) {
                    openAudio();
                }
                record.startRecord();
                // Setting talkType to 1 is what lets readByte forward recorded frames.
                talkType = 1;
            } else {
                stopTalk();
                Resources resources = getResources();
                String message = resources.getString(R.string.open_talk_fail);
                // errorType 1 shows the busy message; any other nonzero value shows the generic
                // failure.
                if (result.errorType == 1) {
                    message = resources.getString(R.string.open_talk_busy);
                }
                ToastUtil.toastMsg(message);
            }
            changeTalkAbility();
        });
        record.setOnRecordListener(new AudioRecordUtil.OnRecordListener() {
            @Override
            public void isStart() {
                Log.d("===xwlTs===", "record isStart");
            }

            @Override
            public void readByte(byte[] buffer, int readSize, int timestamp) {
                Log.d("===xwlTs===", "record on readByte size:" + readSize + " time:" + timestamp);
                try {
                    // Frames captured while talkType is not 1, before the answer or after
                    // stopTalk, are dropped; a send failure is only logged and recording
                    // continues.
                    if (talkType == 1) {
                        source.sendAudioData(buffer, readSize, timestamp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("===xwlTs===", "write fail：" + e.getMessage());
                }
            }
        });

        AudioStartData audioStartData = new AudioStartData();
        audioStartData.audioEncode = new AudioStartData.AudioEncode("ALAW", 8000, 1, 0);

        int result = source.startAudioTrans(audioStartData);
        // A nonzero code tears down the recorder and transport at once.
        if (result != 0) {
            stopTalk();
        }
        Log.d("===xwlTs===", "startAudioTrans result:" + result);
        return result;
    }

    /**
     * Resets talkType to 0 first so readByte stops sending, then stops the transport and, if
     * startTalk ever created one, the recorder; exceptions are printed and swallowed so callers
     * such as videoState carry on.
     */
    public void stopTalk() {
        try {
            if (config.hasAudioAbility()) {
                closeAudio();
            }
            talkType = 0;
            source.stopAudioTrans();
            if (record != null) {
                record.stopRecord();
            }
            changeTalkAbility();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据路径来创建文件
     *
     * @param fileName 文件名
     * @param filePath 文件所在目录路径
     * @return 创建的文件
     */
    private File createFile(String fileName, String filePath) {
        File bg = new File(filePath);
        if (!bg.exists()) {
            bg.mkdirs();
        }

        File file = new File(filePath + fileName);
        if (file.exists()) {
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public void setVideoStatusListener(VideoStatusListener videoStatusListener) {
        this.videoStatusListener = videoStatusListener;
    }

    /**
     * Called from videoState: onPlayStart on state 2 and onPlayStop on state 5, after the talk
     * state is updated.
     */
    public interface VideoStatusListener {
        public void onPlayStart();

        public void onPlayStop();
    }
}
