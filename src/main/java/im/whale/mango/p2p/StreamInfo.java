/*
 * Target type for the JSON that P2PSource.onInfo decodes. When errorType is zero, the nested video
 * and audio encode fields are passed to the callback.
 */
package im.whale.mango.p2p;

import java.io.Serializable;

public class StreamInfo implements Serializable {
    public int errorType;
    public VideoEncodeBean videoEncode;
    public AudioEncodeBean audioEncode;

    public static class VideoEncodeBean {
        public String encodeType;
    }

    public static class AudioEncodeBean {
        public String encodeType;
        public int sampleRate;
        public int channelCount;
        public int hasAdts;
    }
}
