/*
 * Static native bindings to a device configuration library, plus two holder classes that carry
 * volume and video settings into and out of those calls. login and activate return a long, and
 * every getter and setter takes a long userID as its first argument.
 */
package im.whale.device;

public class DeviceConfig {

    static {
        // Runs once when the class is initialised; if the library cannot be found, loadLibrary
        // throws UnsatisfiedLinkError and none of the native methods here can be called.
        System.loadLibrary("deviceconfig_jni");
    }

    /**
     * Input and output volume as public ints, passed as one object to getVolume and setVolume.
     */
    public static class VolumePair {
        public VolumePair(int in, int out) {
            mVolumeIn = in;
            mVolumeOut = out;
        }

        public int mVolumeIn;
        public int mVolumeOut;
    }

    /**
     * Seven public encoding fields; the no-argument constructor leaves every field at zero, so
     * each one must be set before the object is used.
     */
    public static class VideoConfigStruct{
        public VideoConfigStruct(){

        }

        public VideoConfigStruct(int _nEncodeType,int _nWidth,   int _nHeight,  int _nBitrateType,  int _nBitrate, int _nFrameRate, int _nQuality){
            nEncodeType = _nEncodeType;
            nWidth = _nWidth;
            nHeight = _nHeight;
            nBitrateType = _nBitrateType;
            nBitrate = _nBitrate;
            nFrameRate = _nFrameRate;
            nQuality = _nQuality;
        }

        public int nEncodeType;
        public int nWidth;
        public int nHeight;
        public int nBitrateType;
        public int nBitrate;
        public int nFrameRate;
        public int nQuality;
    }

    public static native long login(int channelID ,String url, int port, String user, String pwd);

    public static native long activate(int channelID ,String url, int port, String user, String pwd);

    public static native int getVolume(long userID, VolumePair pair);

    public static native int setVolume(long userID, VolumePair pair);

    /**
     * setVideo and getVideo each take two separate VideoConfigStruct instances.
     */
    public static native int setVideo(long userID, VideoConfigStruct video, VideoConfigStruct video1);

    public static native int getVideo(long userID, VideoConfigStruct video, VideoConfigStruct video1);

    public static native int setFlip( long userID, int isEnable);

    public static native int getFlip( long userID );

    public static native int stGBConfig(long userID, String server_ip,String server_id,String channel, int port);

}
