package im.whale.isd.kernel.core.p2p.core

/**
 * The player's decoders, one per track (video track 0, audio track 1). decodeFrame feeds each
 * decoder one sample from the extractor and hands on what comes out: the video decoder renders
 * its frames to the surface itself, an audio frame goes to its renderFrame (the audio playback).
 */
class Decoders {
    val decoders: MutableList<MediaCodecDecoder> = ArrayList()

    var videoDecoder: MediaCodecVideoDecoder? = null
        private set

    var audioDecoder: MediaCodecAudioDecoder? = null
        private set

    fun addDecoder(decoder: MediaCodecDecoder) {
        decoders.add(decoder)
        if (decoder is MediaCodecVideoDecoder) videoDecoder = decoder
        if (decoder is MediaCodecAudioDecoder) audioDecoder = decoder
    }

    @Throws(InterruptedException::class)
    fun decodeFrame() {
        for (decoder in decoders) {
            decoder.queueSampleToCodec()
            decoder.dequeueDecodedFrame()?.let { decoder.renderFrame(it) }
        }
    }

    fun release() {
        for (decoder in decoders) {
            decoder.release()
        }
        decoders.clear()
        videoDecoder = null
        audioDecoder = null
    }
}
