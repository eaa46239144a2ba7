/*
 * Captures 8000 Hz mono 16-bit PCM from the microphone, encodes each chunk with
 * G711Code.G711aEncoder, and hands the encoded bytes with a millisecond timestamp to an
 * OnRecordListener. The constructor checks the record-audio permission, adjusts audio routing
 * through AudioUtils and builds the AudioRecord. startRecord spawns a worker thread that loops
 * while the volatile isStart flag is set, and stopRecord clears that flag. The listener must be
 * registered before startRecord for isStart() to be delivered.
 */
package im.whale.stream.common;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.tellalor.XApp;
import com.tellalor.base.utils.ToastUtil;

/**
 * 获取麦克风 麦克风音频数据 压缩
 */
public class AudioRecordUtil {
    private static final String TAG="AudioRecordUtil";
    private volatile boolean isStart; //状态
    private int sample_rate =8000;//采样率
    private AudioRecord audioRecord;//音频获取源
    /**
     * Computed once from the fixed 8000 Hz mono 16-bit settings; it sizes the AudioRecord buffer
     * and, reused as an element count, both the short sample array and the encoded byte array in
     * the worker.
     */
    private int bufferSize = AudioRecord.getMinBufferSize(sample_rate, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT);//最小缓冲区大小
    /**
     * Counts completed reads; the timestamp is this count times the duration of the latest read,
     * and stopRecord resets it to zero.
     */
    private double num = 0;//数据循环递增数,用来计算时间
    private int readSize;
    private OnRecordListener onRecordListener;//对外公开接口

    public interface OnRecordListener{
        //音频数据
        void readByte(byte[] readData, int length, int timeStamp);
        //开始采集
        void isStart();
    }
    //麦克风音频初始化
    public AudioRecordUtil() {
        //判断是否有录音权限
        if (ActivityCompat.checkSelfPermission(XApp.app(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Without permission the constructor returns before any routing change, and
            // audioRecord stays null.
            ToastUtil.toastMsg("无麦克风权限");
            return;
        }

        //产生焦点争抢
        AudioUtils.getModel(XApp.app());
        AudioUtils.pauseMusic(XApp.app(), type -> {});
        // Routing is chosen in priority order: a Bluetooth A2DP or SCO link wins, then a wired
        // headset switches the mode to in-communication, and otherwise output goes to the speaker.
        if (AudioUtils.isBluetoothA2dpOn(XApp.app()) || AudioUtils.isBluetoothScoO(XApp.app())) {
            AudioUtils.changeToHeadset(XApp.app());//转为蓝牙
        } else if (AudioUtils.isWiredHeadsetOn(XApp.app())) {
            AudioUtils.changeAudioModel(XApp.app(), AudioManager.MODE_IN_COMMUNICATION);
        } else {
            AudioUtils.changeToSpeaker(XApp.app());
        }
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sample_rate,AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,bufferSize);
    }
    public int getBufferSize(){
        return bufferSize;
    }
    //mic监听
    public void setOnRecordListener(OnRecordListener listener) {
        this.onRecordListener = listener;
    }

    /**
     * 开始录音
     */
    public void startRecord() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                isStart = true;
                audioRecord.startRecording();
                byte[] readData = new byte[bufferSize];
                if (onRecordListener != null) {
                    onRecordListener.isStart();
                }
                short[] shortData = new short[getBufferSize()];
                byte[] output = new byte[getBufferSize()];
                while (isStart) {
                    // read returns the number of shorts filled or a negative error code, and the
                    // field is overwritten on every pass.
                    readSize = audioRecord.read(shortData, 0, shortData.length);
                    //时间戳：读取的采样数 / 采样率 * 1000 = 毫秒数
                    double time = (readSize * 1.0) / (sample_rate * 1.0 * 1.0 * 16.0 / 16.0) * 1000;
                    // Example: with 320 samples per read at 8000 Hz each read lasts 40 ms, so the
                    // third read is stamped 120 ms; the stamp equals elapsed time only while every
                    // read returns the same count.
                    num++;
                    Log.d("===xwlTs===","readSize:" + readSize + " time:" + time + " num:" + num);
                    G711Code.G711aEncoder(shortData,output,readSize);
                    // Copying the listener to a local means that if stopRecord clears it between
                    // the null check and the call, the call still has a listener to invoke.
                    OnRecordListener listener = onRecordListener;
                    // Negative error returns and empty reads are not forwarded; the length passed
                    // is the number of samples read.
                    if (listener != null && readSize > 0) {
                        listener.readByte(output, readSize, (int) (time * num));
                    }
                }
                // The recorder is stopped and released on the worker thread once the loop ends, so
                // stopRecord does not wait for it.
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
        }).start();
    }

    /**
     * Clearing isStart lets the worker finish its current read and leave the loop; the listener is
     * dropped and the read counter reset as well.
     */
    public void stopRecord() {
        AudioUtils.dispose(XApp.app(), type -> {});
        num = 0;
        isStart = false;
        onRecordListener = null;
    }
}
