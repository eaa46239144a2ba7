package im.whale.stream.common;

/**
 * G.711 A-law: 16-bit PCM samples to 8-bit codes, for the talk-back audio sent to cameras.
 */
public class G711Code {

    private static final int[] SEG_END = {0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF, 0x1FFF, 0x3FFF, 0x7FFF};

    private static byte linearToALaw(short sample) {
        int pcm = sample >> 3;
        int mask;
        if (pcm >= 0) {
            mask = 0xD5;
        } else {
            mask = 0x55;
            pcm = -pcm - 1;
        }
        int seg = 0;
        while (seg < SEG_END.length && pcm > SEG_END[seg] >> 3) {
            seg++;
        }
        if (seg >= 8) {
            return (byte) (0x7F ^ mask);
        }
        int aval = seg << 4;
        aval |= seg < 2 ? (pcm >> 1) & 0x0F : (pcm >> seg) & 0x0F;
        return (byte) (aval ^ mask);
    }

    /**
     * Encodes the first size samples of src into dst.
     */
    public static void G711aEncoder(short[] src, byte[] dst, int size) {
        for (int i = 0; i < size && i < src.length && i < dst.length; i++) {
            dst[i] = linearToALaw(src[i]);
        }
    }
}
