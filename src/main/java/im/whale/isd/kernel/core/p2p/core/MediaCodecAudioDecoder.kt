/*
 * Specializes MediaCodecDecoder for the extractor's audio track. The codec is configured from the
 * extractor's audio format with no surface, crypto or flags. AudioPlayback is initialized from
 * that format and initialized again whenever the codec reports a new output format. Each decoded
 * frame is written to AudioPlayback with its presentation time and then released.
 */
package im.whale.isd.kernel.core.p2p.core

import android.media.MediaCodec
import android.media.MediaFormat

class MediaCodecAudioDecoder : MediaCodecDecoder {
    private val mAudioPlayback: AudioPlayback

    constructor(
        extractor: P2PMediaExtractor,
        dataType: Int,
        listener: MediaCodecDecoder.OnDecoderEventListener?,
        audioPlayback: AudioPlayback
    ) : super(extractor, dataType, listener) {
        mAudioPlayback = audioPlayback
        initMediaCodec(extractor.audioFormat)
    }

    override fun configureCodec(codec: MediaCodec) {
        codec.configure(mExtractor.audioFormat, null, null, 0)
        mAudioPlayback.init(mExtractor.audioFormat)
    }

    override fun onOutputFormatChanged(format: MediaFormat?) {
        mAudioPlayback.init(format)
    }

    override fun renderFrame(frameInfo: FrameInfo) {
        mAudioPlayback.write(frameInfo.data, frameInfo.presentationTimeUs)
        releaseFrame(frameInfo)
    }
}
