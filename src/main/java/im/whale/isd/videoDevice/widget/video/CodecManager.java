/*
 * Process-wide singleton that picks H.264 and H.265 decoder names and creates MediaCodec decoders.
 * On first use, init264 and init265 scan the platform codec list into the name sets. They then
 * choose a requested name if the scan found it, otherwise the first entry of the preference list
 * that it found. The create methods use that name and fall back to creating by MIME type,
 * remembering the name the platform returns. Audio decoders are created by type only. The sets and
 * chosen names are public fields with no locking.
 */
package im.whale.isd.videoDevice.widget.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.text.TextUtils;

import im.whale.isd.common.utils.XLog;

import java.util.HashSet;

public class CodecManager {

    private static CodecManager _instance = null;
    public final static String H264_MIME_TYPE = "video/avc";
    public final static String H265_MIME_TYPE = "video/hevc";
    /**
     * Preference order, first entry wins. The scan filter excludes the last two entries, so they
     * never enter the set and can be reached only through the create-by-type fallback.
     */
    private final static String[] SUPPORT_AVC_DECODERS = {
            "OMX.qcom.video.decoder.avc",
            "c2.qti.avc.decoder",
            "OMX.hisi.video.decoder.avc",
            "OMX.MTK.VIDEO.DECODER.AVC",
            "c2.android.avc.decoder",//Android
            "OMX.google.h264.decoder",//通用
    };
    private final static String[] SUPPORT_HEVC_DECODERS = {
            "OMX.qcom.video.decoder.hevc",
            "c2.qti.hevc.decoder",
            "OMX.hisi.video.decoder.hevc",
            "OMX.MTK.VIDEO.DECODER.HEVC",
            "c2.android.hevc.decoder",//Android
            "OMX.google.hevc.decoder",//通用
    };

    public static CodecManager getInstance() {
        synchronized (CodecManager.class) {
            if (_instance == null) {
                _instance = new CodecManager();
            }
            return _instance;
        }
    }

    public CodecManager() {
    }

    /**
     * Null until chosen; once set, init264 returns immediately, so a name requested later is
     * ignored.
     */
    public String currentH264Decoder;
    public final HashSet<String> currentAVCDecoder = new HashSet<>(8);

    public String currentH265Decoder;
    public final HashSet<String> currentHEVCDecoder = new HashSet<>(8);

    public void init() {
        init264(null);
        init265(null);
    }

    /**
     * A requested name is used only if the scan found it. Example: with a null request and a set
     * holding c2.qti.avc.decoder and OMX.MTK.VIDEO.DECODER.AVC, the loop picks c2.qti.avc.decoder.
     * If nothing matches, the name stays null.
     */
    public void init264(String deCoderName) {
        if (!TextUtils.isEmpty(this.currentH264Decoder)) {
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        selectAllAVCDecoder();
        if (deCoderName != null && currentAVCDecoder.contains(deCoderName)) {
            currentH264Decoder = deCoderName;
        }
        if (TextUtils.isEmpty(currentH264Decoder)) {
            for (int i = 0; i < SUPPORT_AVC_DECODERS.length; i++) {
                if (currentAVCDecoder.contains(SUPPORT_AVC_DECODERS[i])) {
                    currentH264Decoder = SUPPORT_AVC_DECODERS[i];
                    break;
                }
            }
        }
        XLog.d("CodeC", "init spent:" + (SystemClock.elapsedRealtime() - startTime) + ">>" + currentH264Decoder);
    }

    /**
     * A failure to create by name is swallowed and the decoder is created by type instead; an
     * exception from that call goes to the caller. Storing the platform's name makes later calls,
     * and init264, use it directly.
     */
    public MediaCodec createAvcDecoder() throws Exception {
        if (TextUtils.isEmpty(currentH264Decoder)) {
            init264(null);
        }
        MediaCodec avcDecoder = null;
        try {
            if (!TextUtils.isEmpty(currentH264Decoder)) {
                avcDecoder = MediaCodec.createByCodecName(currentH264Decoder);
            } else {
                avcDecoder = MediaCodec.createDecoderByType(H264_MIME_TYPE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (avcDecoder == null) {
            avcDecoder = MediaCodec.createDecoderByType(H264_MIME_TYPE);
            currentH264Decoder = avcDecoder.getCodecInfo().getName();
        }
        return avcDecoder;
    }

    public MediaCodec createAudioDecoderAAC() throws Exception {
        return MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
    }

    public MediaCodec createAudioDecoderALAW() throws Exception {
        return MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_AUDIO_G711_ALAW);
    }

    /**
     * Creation errors reach the caller; the mu-law player reports them as code 1.
     */
    public MediaCodec createAudioDecoderMLAW() throws Exception {
        return MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_AUDIO_G711_MLAW);
    }

    /**
     * Fills the set only while it is empty, so a device with no matching decoder is rescanned on
     * every call. Encoders are skipped, types are compared in lower case, and each codec is
     * checked only up to its first H.264 type.
     */
    private void selectAllAVCDecoder() {
        if (!currentAVCDecoder.isEmpty()) {
            return;
        }
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecInfos = mediaCodecList.getCodecInfos();
        String codecName;
        for (MediaCodecInfo codecInfo : codecInfos) {
            codecName = codecInfo.getName();
            String[] supportedTypes = codecInfo.getSupportedTypes();
            if (codecInfo.isEncoder() || supportedTypes == null) {
                continue;
            }
            for (String type : supportedTypes) {
                if (!TextUtils.isEmpty(type) && TextUtils.equals(type.toLowerCase(), H264_MIME_TYPE)) {
                    //过滤器
                    if (TextUtils.equals(codecName, SUPPORT_AVC_DECODERS[SUPPORT_AVC_DECODERS.length - 1])
                            || TextUtils.equals(codecName, SUPPORT_AVC_DECODERS[SUPPORT_AVC_DECODERS.length - 2])) {
                        break;
                    }
                    currentAVCDecoder.add(codecName);
                    break;
                }
            }
        }
    }

    public void init265(String deCoderName) {
        if (!TextUtils.isEmpty(this.currentH265Decoder)) {
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        selectAllHEVCDecoder();

        if (deCoderName != null && currentHEVCDecoder.contains(deCoderName)) {
            currentH265Decoder = deCoderName;
        }
        if (TextUtils.isEmpty(currentH265Decoder)) {
            for (int i = 0; i < SUPPORT_HEVC_DECODERS.length; i++) {
                if (currentHEVCDecoder.contains(SUPPORT_HEVC_DECODERS[i])) {
                    currentH265Decoder = SUPPORT_HEVC_DECODERS[i];
                    break;
                }
            }
        }
        XLog.d("CodeC", "init spent:" + (SystemClock.elapsedRealtime() - startTime) + ">>" + currentH265Decoder);
    }

    /**
     * Same flow as createAvcDecoder, but only Exception is caught around creating by name, so an
     * Error from that call propagates.
     */
    public MediaCodec createHevcDecoder() throws Exception {
        if (TextUtils.isEmpty(currentH265Decoder)) {
            init265(null);
        }
        MediaCodec hevcDecoder = null;
        try {
            if (!TextUtils.isEmpty(currentH265Decoder)) {
                hevcDecoder = MediaCodec.createByCodecName(currentH265Decoder);
            } else {
                hevcDecoder = MediaCodec.createDecoderByType(H265_MIME_TYPE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (hevcDecoder == null) {
            hevcDecoder = MediaCodec.createDecoderByType(H265_MIME_TYPE);
            currentH265Decoder = hevcDecoder.getCodecInfo().getName();
        }
        return hevcDecoder;
    }

    private void selectAllHEVCDecoder() {
        if (!currentHEVCDecoder.isEmpty()) {
            return;
        }
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecInfos = mediaCodecList.getCodecInfos();
        String codecName = null;
        for (MediaCodecInfo codecInfo : codecInfos) {
            codecName = codecInfo.getName();
            String[] supportedTypes = codecInfo.getSupportedTypes();
            if (codecInfo.isEncoder() || supportedTypes == null) {
                continue;
            }
            for (String type : supportedTypes) {
                if (!TextUtils.isEmpty(type) && TextUtils.equals(type.toLowerCase(), H265_MIME_TYPE)) {
                    //过滤器
                    if (TextUtils.equals(codecName, SUPPORT_HEVC_DECODERS[SUPPORT_HEVC_DECODERS.length - 1])
                            || TextUtils.equals(codecName,
                                    SUPPORT_HEVC_DECODERS[SUPPORT_HEVC_DECODERS.length - 2])) {
                        break;
                    }
                    currentHEVCDecoder.add(codecName);
                    break;
                }
            }
        }
    }

    /**
     * Puts a comma before every element: {"a","b"} gives ",a,b" and an empty array gives an empty
     * string; a null array throws NullPointerException.
     */
    public static String toString(String[] strings) {
        StringBuilder sb = new StringBuilder();
        for (String s : strings) {
            sb.append(',').append(s);
        }
        return sb.toString();
    }
}
