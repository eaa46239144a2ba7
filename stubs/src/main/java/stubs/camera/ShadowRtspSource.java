package stubs.camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the RTSP/GB28181 client library librtsp_client behind the static native methods
 * of im.whale.rtsp.RtspSource (RtspDownload opens its streams through them too). A Robolectric
 * shadow, listed in src/test/resources/robolectric.properties: opening a stream answers with a
 * handle, then the SDP format (H.264, no audio), the frames of CameraFeed and end of stream
 * (event 0) through the app's callbacks; anonymous 2 is the download's open and answers through
 * RtspDownload.
 */
@Implements(className = "im.whale.rtsp.RtspSource", isInAndroidSdk = false)
public class ShadowRtspSource {

    private static final AtomicLong handles = new AtomicLong(1000);
    private static final Map<Long, Thread> open = new ConcurrentHashMap<>();
    private static final Set<Long> closed = ConcurrentHashMap.newKeySet();

    @Implementation
    protected static long rtspClientOpenStream(String url, int transType, String user, String password, int clientId,
                                               int anonymous) {
        long handle = handles.incrementAndGet();
        boolean download = anonymous == 2;
        String target = download ? "im.whale.rtsp.RtspDownload" : "im.whale.rtsp.RtspSource";
        open.put(handle, CameraFeed.play("camera-rtsp-" + handle, new CameraFeed.Sink() {
            @Override
            public boolean frame(int index, int timestampMs, byte[] frame) {
                if (closed.contains(handle)) {
                    return false;
                }
                if (index == 0) {
                    CameraFeed.call(target, "onSdpFormat", new Class<?>[]{int.class, int.class, int.class, int.class,
                            int.class, int.class}, clientId, 1, -1, 0, 0, 0);
                }
                if (download) {
                    CameraFeed.call(target, "onFrameData", new Class<?>[]{int.class, int.class, int.class,
                            byte[].class, long.class, long.class}, clientId, 1, frame.length, frame, (long) timestampMs,
                            (long) timestampMs);
                } else {
                    CameraFeed.call(target, "onFrameData", new Class<?>[]{int.class, int.class, int.class,
                            byte[].class, long.class, long.class}, clientId, 1, (int) handle, frame,
                            (long) frame.length, (long) timestampMs);
                }
                return true;
            }

            @Override
            public void end() {
                if (!closed.contains(handle)) {
                    open.remove(handle);
                    CameraFeed.call(target, "onEvent", new Class<?>[]{int.class, int.class}, clientId, 0);
                }
            }
        }));
        return handle;
    }

    @Implementation
    protected static int rtspClientCloseStream(long streamHandle) {
        closed.add(streamHandle);
        Thread t = open.remove(streamHandle);
        if (t != null) {
            t.interrupt();
        }
        return 0;
    }
}
