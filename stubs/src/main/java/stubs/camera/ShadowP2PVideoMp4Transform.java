package stubs.camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the vendor library libmp4_transform behind the native methods of
 * im.whale.mp4Transform.P2PVideoMp4Transform, which the downloads write their frames through.
 * A Robolectric shadow, listed in src/test/resources/robolectric.properties. It writes the video
 * frames it is given, in order, to the file named at create; it does not build MP4 boxes, so the
 * file is the camera's raw H.264 stream under the .mp4 name the app chose.
 */
@Implements(className = "im.whale.mp4Transform.P2PVideoMp4Transform", isInAndroidSdk = false)
public class ShadowP2PVideoMp4Transform {

    private static final AtomicLong handles = new AtomicLong();
    private static final Map<Long, FileOutputStream> files = new ConcurrentHashMap<>();

    @Implementation
    protected long createMp4ForNDK(String path, int width, int height) {
        try {
            long h = handles.incrementAndGet();
            files.put(h, new FileOutputStream(path));
            return h;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected int writeMp4ForNDK(long h, int frameType, byte[] frameData, int frameLen, long timeStamp) {
        FileOutputStream out = files.get(h);
        // 1 and 2 are H.264 and H.265 frames; audio is left out.
        if (out == null || frameType > 2) {
            return -1;
        }
        try {
            out.write(frameData, 0, frameLen);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected int closeMp4ForNDK(long h) {
        FileOutputStream out = files.remove(h);
        if (out == null) {
            return -1;
        }
        try {
            out.close();
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
