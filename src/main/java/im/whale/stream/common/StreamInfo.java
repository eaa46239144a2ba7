/*
 * Describes a stream's error type and its audio and video encodings; the audio part defaults to
 * encodeType AAC and hasAdts -1 until assigned.
 */
package im.whale.stream.common;

import java.io.Serializable;

public class StreamInfo implements Serializable {
    public int errorType;
    public AudioEncodeBean audioEncode;
    public VideoEncodeBean videoEncode;
    public static class VideoEncodeBean {

        public String encodeType;
    }

    public static class AudioEncodeBean {

        public String encodeType = "AAC";
        public int sampleRate;
        public int channelCount;
        public int hasAdts = -1;
    }

}
