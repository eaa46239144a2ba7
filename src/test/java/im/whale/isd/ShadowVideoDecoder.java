package im.whale.isd;

import android.media.MediaCodec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * Host stand-in for the phone's video decoder, which Robolectric has not: its MediaCodec passes
 * frames through, in buffers of 512 bytes unless a codec is added, and the added ones are cleared
 * after each test. A phone's decoder takes a whole frame, a camera's key frame too, in one input
 * buffer: a video decoder made by type, or by name (the app names only its video decoders), gets
 * buffers of 64 KB.
 */
@Implements(MediaCodec.class)
public class ShadowVideoDecoder extends ShadowMediaCodec {
    private static final CodecConfig VIDEO = new CodecConfig(64 * 1024, 64 * 1024, (in, out) -> out.put(in));

    @Implementation
    @Override
    protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
        if (!encoder && (!nameIsType || name.startsWith("video/"))) addDecoder(name, VIDEO);
        super.__constructor__(name, nameIsType, encoder);
    }
}
