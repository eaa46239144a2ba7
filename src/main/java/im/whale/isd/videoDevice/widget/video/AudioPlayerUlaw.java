/*
 * Decodes G.711 mu-law frames from a stream source's audio queue with a MediaCodec and writes the
 * decoded 16-bit PCM to an AudioTrack wrapper, denoising it when the input frame is at most 320
 * bytes. On each pass the run loop follows a fixed order: create the decoder and track, configure,
 * wait while stopped, start, wait for a source and config, then feed one frame under the object
 * lock. The control methods share the flags hasConfig, hasStart, isStoped, isPaused and isRelease
 * with that loop and wake it through notifyAll. currentFrame holds one frame awaiting retry, and a
 * static slot keeps one already started player for obtain.
 */
package im.whale.isd.videoDevice.widget.video;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.util.Log;

import im.whale.audio.AudioDenoiseTool;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.stream.common.StreamSource;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

public class AudioPlayerUlaw extends AudioPlayer {

	public static final String TAG = "AudioPlayerAlaw";

	private AudioTrackMangerAlaw audioTrackMangerAlaw;
	/**
	 * Starts at 8000; configCodec replaces it only with 8000 or 16000 from the config, and the
	 * same value goes to the decoder format and the denoiser.
	 */
	private int sampleRate = 8000;//采样率
	private final static int KEY_CHANNEL_COUNT = 1; //固定值
	private AudioDenoiseTool audioDenoiseTool;

	/**
	 * Builds only what is still missing, so after a partial failure the part that succeeded is
	 * kept. A decoder failure reports code 1 and a track failure code 3; the result is true only
	 * when both exist.
	 */
	@Override
	protected boolean createCodec() {
		streamFormat = 4;
		if (audioDenoiseTool == null) { //降噪
			audioDenoiseTool = new AudioDenoiseTool();
		}
		if(mediaCodec==null) {
				try {
					mediaCodec = CodecManager.getInstance().createAudioDecoderMLAW();
				} catch (Exception e) {
					e.printStackTrace();
					if (playListener != null) {
						playListener.onError(1, e, TAG);
					}
				}
		}
		if(audioTrackMangerAlaw==null) {
			try {
				audioTrackMangerAlaw = new AudioTrackMangerAlaw();
			} catch (Exception e) {
				e.printStackTrace();
				if (playListener != null) {
					playListener.onError(3, e, TAG);
				}
			}
		}
		if(mediaCodec==null ||  audioTrackMangerAlaw==null){
			return false;
		}
		return true;
	}
	
	/**
	 * Reports error 2 and changes nothing both when there is no decoder and when it is already
	 * configured; run calls it only while hasConfig is false.
	 */
	@Override
	protected synchronized void configCodec() {
		long startTime  = SystemClock.elapsedRealtime();
		if( mediaCodec==null || hasConfig ){
			if(playListener!=null){
				playListener.onError(2, new NullPointerException("configCodec error"), TAG);
			}
			return ;
		}
		//设置采样率
		if (pConfig != null ) {
			// Any other rate, or a null config, keeps the current value; run configures before it
			// waits for a source, so a config set later changes the rate only after the decoder is
			// released and configured again.
			if (pConfig.getSampleRate() == 8000 || pConfig.getSampleRate() == 16000) {
				sampleRate = pConfig.getSampleRate();
			}
		}
		//配置音频解码器
		MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_G711_MLAW, sampleRate,KEY_CHANNEL_COUNT);
		format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_G711_MLAW);
		format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
		format.setInteger(MediaFormat.KEY_BIT_RATE, sampleRate);
		format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, KEY_CHANNEL_COUNT);//固定值
		format.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
		format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 10240);
		format.setInteger(MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT);
		try {
			if(!hasConfig) {
				mediaCodec.configure(format, null, null, 0);
				hasConfig = true;
			}
		} catch (Throwable e){
			e.printStackTrace();
			if(playListener!=null){
				playListener.onError(2, e, TAG);
			}
			releaseCodec();
		}
		XLog.d(TAG,"configCodec spent:"+(SystemClock.elapsedRealtime()-startTime)+">>"+mediaCodec);
	}
	

	/**
	 * A no-op when already started or not yet configured. A decoder start failure reports 10 and
	 * releases the codec; a track failure reports 11, drops the track and releases the codec.
	 * releaseCodec stops the codec, which leaves hasStart false, so run rebuilds both.
	 */
	@Override
	protected void startCodec() {
		long startTime  = SystemClock.elapsedRealtime();
		//判断解码器是否正常使用
		if( mediaCodec!=null && hasStart ){
			return;
		}
		if( mediaCodec==null || !hasConfig ){
			return;
		}
		if(mediaCodec!=null) {
			try {
				mediaCodec.start();
				hasStart = true;
			} catch (Throwable e) {
				e.printStackTrace();
				if (playListener != null) {
					playListener.onError(10, e, TAG);
				}
				releaseCodec();
				return;
			}
		}
		try {
			audioTrackMangerAlaw.play();
			hasStart = true;
		} catch (Exception e) {
			e.printStackTrace();
			if (playListener != null) {
				playListener.onError(11, e, TAG);
			}
			if(audioTrackMangerAlaw!=null) {
				audioTrackMangerAlaw.release();
			}
			audioTrackMangerAlaw = null;
			releaseCodec();
		}
		XLog.d(TAG, "startCodec spent:" + (SystemClock.elapsedRealtime() - startTime) + ">>" + mediaCodec);
	}
	
	@Override
	protected synchronized void stopCodec() {
		hasStart = false;
		if(mediaCodec!=null){
			try {
				mediaCodec.stop();
			} catch (Throwable e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Leaves the audio track alone, so the next createCodec builds a new decoder and denoiser but
	 * reuses the track; clearing currentFrame drops any frame waiting for retry.
	 */
	@Override
	protected synchronized void releaseCodec() {
		hasConfig = false;
		currentFrame = null;
		stopCodec();
		try {
			if(mediaCodec!=null){
				mediaCodec.release();
			}
		} catch (Throwable e){
			e.printStackTrace();
		}
		mediaCodec = null;
		if (audioDenoiseTool != null) {
			audioDenoiseTool.release();
			audioDenoiseTool = null;
		}
	}

	
	@Override
	public void playAudio() {
	}
	@Override
	public void pauseAudio() {
	}
	
	@Override
	public void setSource(StreamSource p2PSource, StreamConfig pConfig) {
		this.p2PSource = p2PSource;
		this.pConfig = pConfig;
		synchronized (this) {
			notifyAll();
		}
	}

	/**
	 * While paused only the queue is skipped; a frame already waiting in currentFrame is still
	 * fed.
	 */
	@Override
	public void pausePlay() {
		dropFrameCount = 0;
		outputFrameCount = 0;
		inputFrameCount  = 0;
		decodeErrorFrameCount = 0;
		isPaused = true;
	}

	@Override
	public void stopPlay() {
		dropFrameCount = 0;
		outputFrameCount = 0;
		inputFrameCount  = 0;
		decodeErrorFrameCount = 0;
		isStoped = true;
	}

	@Override
	public void resumePlay() {
		isPaused = false;
		isStoped = false;
		dropFrameCount = 0;
		outputFrameCount = 0;
		inputFrameCount  = 0;
		decodeErrorFrameCount = 0;
		synchronized (this) {
			notifyAll();
		}
	}
	
	@Override
	public void recycle() {
	}

	/**
	 * isRelease is set under the same lock that run holds while feeding and rechecks before each
	 * frame, so no frame is fed once this returns.
	 */
	@Override
	public synchronized void release() {
		isRelease = true;
		releaseCodec();
		p2PSource = null;
		if(audioTrackMangerAlaw!=null){
			audioTrackMangerAlaw.release();
		}
		audioTrackMangerAlaw = null;
		recycle();
	}
	/**
	 * Waiting on this object's monitor gives up its lock, and the notifyAll in setSource and
	 * resumePlay ends the wait early; an interrupt is only logged.
	 */
	@Override
	protected void waitTime(int timeMs) {
		synchronized (this) {
			try {
				this.wait(timeMs);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void run() {
		super.run();
		while(!isRelease) {
			if(( mediaCodec==null || audioTrackMangerAlaw==null) && !createCodec()){
				waitTime(100);
				continue;
			}
			if(!hasConfig){
				configCodec();
				if(!hasConfig){
					waitTime(100);
					continue;
				}
			}
			if(isStoped ) {
				waitTime(1000);
				continue;
			}
			if(!hasStart){
				startCodec();
				if(!hasStart){
					waitTime(100);
					continue;
				}
			}
			if(p2PSource==null||pConfig==null){
				waitTime(100);
				continue;
			}
			// Holding the lock for the whole frame keeps the synchronized release, releaseCodec
			// and configCodec from changing the decoder partway through it.
			synchronized (this) {
			if(isRelease){
				break;
			}
			try {
				// A frame waiting for retry goes first, even while paused; otherwise the queue is
				// polled for up to 30 ms, and null is passed on if nothing arrives.
				if(currentFrame!=null) {
					onFrame(currentFrame);
				} else if (!isPaused) {
					onFrame(p2PSource.audioQueue.poll(30, TimeUnit.MILLISECONDS));
				}
			} catch (Throwable e){
				// Any error reports 100 and releases the decoder so that the next pass rebuilds
				// it.
				e.printStackTrace();
				if(playListener!=null){
					playListener.onError(100, e, TAG);
				}
				releaseCodec();
				waitTime(50);
			}
			}
		}
	}


	/**
	 * Feeds one frame, then drains all ready output into the track; a null frame, or one of 16
	 * bytes or fewer, returns false without being fed.
	 */
	@Override
	protected boolean onFrame(byte[] data) {
		if (data == null && inputFrameCount==0) {
			return false;
		}
		if (data != null && data.length<=16) {
			return false;
		}
		int bytes = data == null ? 0 : data.length;
		if (!doInputFrame(data)){
			return false;
		}
		ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers();
		MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
		int outputBufferID;
		try {
			outputBufferID = mediaCodec.dequeueOutputBuffer(bufferInfo, 20000);
		}catch (Exception e){
			Log.i(TAG, "dequeueOutputBuffer onFrame :::0 \n" +Log.getStackTraceString(e));
			if(playListener!=null){
				playListener.onError(100, e, TAG);
			}
			return false;
		}
		Log.e(TAG, "audio dequeueOutputBuffer outputBufferID :" + outputBufferID);
		// After 50 or more inputs with no output yet, a try-again result is reported as error 200:
		// for example inputFrameCount 50, outputFrameCount 0 and INFO_TRY_AGAIN_LATER give
		// onError(200), while other negative ids return false silently.
		if (outputBufferID < 0 && outputFrameCount==0 && inputFrameCount>=50) {
			if(outputBufferID==MediaCodec.INFO_TRY_AGAIN_LATER){
				if(playListener !=null){
					playListener.onError(200, null, TAG);
				}
			}
			return false;
		}
		if (outputBufferID >= 0) {
			ByteBuffer outputBuffer;
			long nowTime ;
			nowTime = SystemClock.elapsedRealtime();
			byte[] outData;
			// Each pass waits up to 20 ms, since the timeout is in microseconds, so the loop ends
			// on the first negative id, such as try-again or a format change.
			while (outputBufferID >= 0) {
				outputBuffer = outputBuffers[outputBufferID];
				outData = new byte[bufferInfo.size];
				outputBuffer.get(outData);
				outputBuffer.clear();
				Log.e("====PCM降噪====", "==bytes==" + bytes + "===outData==" + outData.length);
				if (audioDenoiseTool != null && data.length <= 320) {
					audioDenoiseTool.audioDenoise(outData, outData.length, sampleRate, 3);
				}
				//AudioTrack 真正去播放音频数据
				audioTrackMangerAlaw.playAudioTrack(outData, 0, bufferInfo.size);
				mediaCodec.releaseOutputBuffer(outputBufferID, false);
				outputBufferID = mediaCodec.dequeueOutputBuffer(bufferInfo, 20000);
			}
			lastOutputTime  = SystemClock.elapsedRealtime();
			// Runs before the increment, on every 100th output pass, and at count 0 it only
			// records when the window starts. Example: 100 passes in 2000 ms give lastFPS = 1000 *
			// 100 / 2000 = 50, and 40000 input bytes give last100FrameSpeed = 40000 * 1000 / 2000
			// = 20000 bytes per second.
			if ((outputFrameCount%100)==0) {
				long FPSTime =  (lastOutputTime - last100FrameTime);
				if(outputFrameCount > 0 && FPSTime>0){
					lastFPS = 1000 * 100f/FPSTime;
					last100FrameSpeed = current100FrameLen * 1000 / FPSTime;
					current100FrameLen = 0;
				}
				last100FrameTime = lastOutputTime;
				if(playListener!=null){
					playListener.onFrameStatus(last100FrameSpeed, lastFPS);
				}
				XLog.d(TAG, "FPS:"+lastFPS+">" + inputFrameCount + ":" + outputFrameCount+">>"+dropFrameCount+"::"+ last100FrameSpeed);
			}
			outputFrameCount++;
			return true;
		}
		return false;
	}

	@Override
	protected boolean doInputFrame(byte[] data) {
		if(data==null){
			return false;
		}
		int inputBufferId;
		try {
			// The timeout is 5 ms. A recoverable or transient codec error, like having no free
			// buffer, hands the frame to retryFrame; any other codec error propagates to run,
			// which releases the decoder.
			inputBufferId = mediaCodec.dequeueInputBuffer(5000);
		} catch (MediaCodec.CodecException e){
			Log.e("H264","dequeueInputBuffer onFrame :" +e.toString());
			if(e.isRecoverable() || e.isTransient()) {
				retryFrame(data);
				return false;
			} else {
				throw e;
			}
		}
		Log.e(TAG, "dequeueInputBuffer inputBufferId :" + inputBufferId);
		if (inputBufferId >= 0) {
			ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inputBufferId);
			if(inputBuffer!=null) {
				inputBuffer.clear();
				inputBuffer.put(data);
				mediaCodec.queueInputBuffer(inputBufferId, 0, data.length, 0, 0);
				inputFrameCount++;
				current100FrameLen += data.length;
				currentFrame = null;
				return true;
			}
		} else {
			retryFrame(data);
		}
		return false;
	}

	/**
	 * Each frame gets one retry: the first failure stores it so run feeds it again, and a second
	 * failure on the same array, compared by reference, counts a drop and clears it.
	 */
	@Override
	protected void retryFrame(byte[] data) {
		if(currentFrame==data) {
			dropFrameCount++;
			currentFrame = null;
		}else{
			currentFrame = data;
		}
	}

	@Override
	protected int getStreamLen() {
		return p2PSource.audioQueue.size();
	}

	// ----------------------------------------解码器复用---------------------------------------------------
	private static AudioPlayerUlaw player ;
	/**
	 * Always returns a started player: it fills the slot if needed, then takes that player and
	 * empties the slot, so the next call creates a new one.
	 */
	public static AudioPlayerUlaw obtain(){
		synchronized (AudioPlayerUlaw.class){
			prepareH264Player();
			AudioPlayerUlaw p = player;
			player = null ;
			return p;
		}
	}

	public static void prepareH264Player(){
		long startTime = SystemClock.elapsedRealtime();
		synchronized (AudioPlayerUlaw.class) {
			if(player==null){
				player = new AudioPlayerUlaw();
				player.start();
			}
		}
		XLog.d("CodeC","prepareH264Player spent:"+(SystemClock.elapsedRealtime()-startTime)+">>"+player);
	}
}
