/*
 * Wraps one AudioTrack that plays mono 16-bit PCM at a rate the caller chooses; play, pause and
 * writes do nothing until createAudioTrack has built the track.
 */
package im.whale.isd.videoDevice.widget.video;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioTrackMangerAac {
	private AudioTrack mAudioTrack ;

	public void createAudioTrack(int sampleFreq) {
		if(mAudioTrack!=null){
			release();
		}
		// Uses ten times the platform minimum, for example 640 becomes 6400 bytes, or 4096 bytes
		// when the query returns an error value of zero or less.
		int m16BSize = getMinBufferSize(sampleFreq ,AudioFormat.CHANNEL_OUT_MONO ,AudioFormat.ENCODING_PCM_16BIT );
		if(m16BSize<=0){
			m16BSize = 4 * 1024;
		}else{
			m16BSize = m16BSize*10;
		}
        mAudioTrack =new AudioTrack(AudioManager.STREAM_MUSIC ,sampleFreq
				,AudioFormat.CHANNEL_OUT_MONO ,AudioFormat.ENCODING_PCM_16BIT ,
				m16BSize ,1);
	}

	public void play() {
		try {
			if (mAudioTrack != null) {
				//启动播放
				mAudioTrack.play();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void pause(){
		try {
			if (mAudioTrack != null) {
				//暂停播放
				mAudioTrack.pause();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void release(){
		try {
			if (mAudioTrack != null) {
				mAudioTrack.stop();
				mAudioTrack.release();
			}
			// If stop or release throws, this is skipped and the field keeps the old track.
			mAudioTrack = null;
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 音频播放  pcm
	 * @param pcm 音频字节数组
	 */
	public void playAudioTrack(byte[] pcm,int offsetInBytes, int sizeInBytes){

		if(mAudioTrack==null || pcm==null || pcm.length ==0){
			return;
		}
		//往AudioTrack写入音频数据
		mAudioTrack.write(pcm,offsetInBytes,sizeInBytes);
		//刷新
		mAudioTrack.flush();
	}

	public int getMinBufferSize(int frequency, int channel , int audioEncoding ){
		return AudioTrack.getMinBufferSize(frequency, channel, audioEncoding);
	}
}
