/*
 * Decodes video onto a Surface. The constructor immediately builds and starts the codec from the
 * extractor's video format, and configureCodec binds the current Surface as the output.
 * updateSurface swaps the Surface by tearing the codec down and building a new one.
 */
package im.whale.isd.kernel.core.p2p.core

import android.media.MediaCodec
import android.util.Log
import android.view.Surface

class MediaCodecVideoDecoder(
    var extractor: P2PMediaExtractor,
    dataType: Int,
    listener: OnDecoderEventListener?,
    private var mVideoSurface: Surface?
) : MediaCodecDecoder(extractor, dataType, listener)
{


    init {
        initMediaCodec(extractor.videoFormat)
    }

    override fun configureCodec(codec: MediaCodec) {
        Log.e("ZyElite","mVideoSurface:${mVideoSurface==null}")
        codec.configure(mExtractor.videoFormat, mVideoSurface, null, 0)
    }


    fun updateSurface(videoSurface: Surface?) {
        if (videoSurface == null) {
            throw RuntimeException("surface must not be null")
        } else {
            mVideoSurface = videoSurface
            // The old codec is stopped first, so frames it still held are dropped.
            release()
            initMediaCodec(extractor.videoFormat)
            Log.e("p2p", "MediaCodecVideoDecoder update surface")

        }
    }


}
