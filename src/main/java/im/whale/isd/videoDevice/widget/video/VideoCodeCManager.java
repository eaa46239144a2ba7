/*
 * A lazily created singleton that picks a pooled player by codec name, ignoring case. Unrecognised
 * video names get the H.264 player and unrecognised audio names the A-law player.
 */
package im.whale.isd.videoDevice.widget.video;

/**
 *    描述：解码格式
 */
public class VideoCodeCManager {

    public static final String VIDEO_TYPE_H264 = "h264";
    public static final String VIDEO_TYPE_H265 = "h265";
    public static final String AUDIO_TYPE_AAC = "AAC";
    public static final String AUDIO_TYPE_ALAW = "ALAW";
    public static final String AUDIO_TYPE_ULAW = "ULAW";

    private static VideoCodeCManager _instance;

    public static VideoCodeCManager getInstance() {
        synchronized (VideoCodeCManager.class) {
            if (_instance == null) {
                _instance = new VideoCodeCManager();
            }
            return _instance;
        }
    }


    /**
     * Matches after lowercasing, so "H265" gives H265Player.obtain(). A null name throws
     * NullPointerException from toLowerCase.
     */
    public VideoCodeCPlayer getVideoCodeCPlayer(String codeName) {
        switch (codeName.toLowerCase()) {
            case VIDEO_TYPE_H264:
                return H264Player.obtain();
            case VIDEO_TYPE_H265:
                return H265Player.obtain();
        }
        return H264Player.obtain();
    }

    /**
     * 获取音频播放器
     * @param codeName 解码工具名称
     * @return  音频播放器
     */
    public AudioPlayer getAudioPlayer(String codeName){
        // Matches after uppercasing, so "aac" gives the AAC player; any other unknown name falls
        // back to A-law.
        switch (codeName.toUpperCase()){
            case AUDIO_TYPE_AAC:return AudioPlayerAac.obtain();
            case AUDIO_TYPE_ALAW:return AudioPlayerAlaw.obtain();
            case AUDIO_TYPE_ULAW:return AudioPlayerUlaw.obtain();
        }
        return AudioPlayerAlaw.obtain();
    }

}
