/*
 * Wraps one streaming AudioTrack fixed at 8000 Hz, mono, 16-bit PCM, built in the constructor; the
 * mu-law player starts it and writes decoded PCM to it.
 */
package im.whale.isd.videoDevice.widget.video;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioTrackMangerAlaw {
	private AudioTrack mAudioTrack ;
	private int mFrequency=8000;//音频的采样率
	private int mChannel = AudioFormat.CHANNEL_OUT_MONO;//通道配置
	private int mForamt  = AudioFormat .ENCODING_PCM_16BIT ;//编码格式

	public AudioTrackMangerAlaw() {
		if(mAudioTrack!=null){
			release();
		}
		// 5 * 1024 = 5120 bytes; at 8000 samples of 2 bytes per second that holds 320 ms of audio.
		mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mFrequency,mChannel, mForamt , 5*1024, AudioTrack.MODE_STREAM);
	}

	public void play() {
		//启动播放
		mAudioTrack.play();
	}

	/**
	 * The field is not cleared, so the wrapper is dropped after release, as the player does.
	 */
	public void release(){
		try {
			if (mAudioTrack != null) {
				mAudioTrack.stop();
				mAudioTrack.release();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 音频播放  pcm
	 * @param pcm 音频字节数组
	 */
	public void playAudioTrack(byte[] pcm,int offsetInBytes, int sizeInBytes){

		if(pcm==null || pcm.length ==0){
			return;
		}
		//往AudioTrack写入音频数据
		mAudioTrack.write(pcm,offsetInBytes,sizeInBytes);
		//刷新
		mAudioTrack.flush();
	}

	public int getMinBufferSize(){
		return AudioTrack.getMinBufferSize(mFrequency, mChannel , mForamt );
	}
}
