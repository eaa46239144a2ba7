/*
 * Holds an audio encoding description and serializes it with Gson. getJsonString produces
 * {"audioEncode":{"encodeType":…,"sampleRate":…,"channelCount":…,"hasAdts":…}}, with the
 * SerializedName values fixing those keys. If audioEncode is left null, Gson's default settings
 * omit it and the result is {}.
 */
package im.whale.stream.common;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class AudioStartData {
    @SerializedName(value = "audioEncode")
    public AudioEncode audioEncode;


    public static class AudioEncode {
        @SerializedName(value = "encodeType")
        private final String encodeType;
        @SerializedName(value = "sampleRate")
        private final int sampleRate;
        @SerializedName(value = "channelCount")
        private final int channelCount;
        @SerializedName(value = "hasAdts")
        private final int hasAdts;
        public AudioEncode(String encodeType, int sampleRate, int channelCount, int hasAdts) {
            this.encodeType = encodeType;
            this.sampleRate = sampleRate;
            this.channelCount = channelCount;
            this.hasAdts = hasAdts;
        }
    }

    public String getJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
