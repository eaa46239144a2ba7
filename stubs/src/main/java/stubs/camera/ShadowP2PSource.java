package stubs.camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the vendor P2P library libp2p2 behind the static native methods of
 * im.whale.p2p.P2PSource (P2PDownload calls the same statics). A Robolectric shadow, listed in
 * src/test/resources/robolectric.properties: connect answers with a handle, and playHistory
 * answers like the camera would, through the app's own callbacks: stream info (H.264, no audio),
 * then the frames of CameraFeed as history video for the span asked (a download: the file once),
 * each stamped with its milliseconds since the start asked,
 * then end of stream (errorType 3); a paused recording holds its frames until resumed. Live view
 * on P2P goes through playHistory with start == end == 0, as the app does, and runs until
 * stopped. Connections made with client kind 2 (downloads) answer through P2PDownload's
 * callbacks. Like the library, it connects nothing until init has been called (after a deinit,
 * until the next init): connect then answers with a negative handle.
 */
@Implements(className = "im.whale.p2p.P2PSource", isInAndroidSdk = false)
public class ShadowP2PSource {

    private static final String SOURCE = "im.whale.p2p.P2PSource";
    private static final String DOWNLOAD = "im.whale.p2p.P2PDownload";
    private static final Class<?>[] DATA = {int.class, int.class, int.class, int.class, int.class, byte[].class};
    private static final Class<?>[] INFO = {int.class, int.class, int.class, byte[].class};
    private static final String STREAM_INFO = "{\"errorType\":0,\"videoEncode\":{\"encodeType\":\"H264\"}}";
    private static final String END = "{\"errorType\":3}";

    private static final AtomicInteger handles = new AtomicInteger(100);
    /** Open connection handle to the callback class of its client kind. */
    private static final Map<Integer, String> connections = new ConcurrentHashMap<>();
    /** historyID to the thread playing it; stopped histories are taken out. */
    private static final Map<Integer, Thread> playing = new ConcurrentHashMap<>();
    private static final Set<Integer> stopped = ConcurrentHashMap.newKeySet();
    /** historyIDs the app paused: their frames wait until it resumes them. */
    private static final Set<Integer> paused = ConcurrentHashMap.newKeySet();
    /** Bytes the app sent through an open intercom, per connection. */
    static final Map<Integer, Integer> talkBytes = new ConcurrentHashMap<>();
    private static volatile boolean initialised;

    @Implementation
    protected static int init(String initString) {
        initialised = true;
        return 0;
    }

    @Implementation
    protected static void deinit() {
        initialised = false;
        connections.clear();
    }

    @Implementation
    protected static Object connect(String did, char p2pMode, String user, String password, int clientKind) {
        int handle = initialised ? handles.incrementAndGet() : -1;
        if (handle > 0) connections.put(handle, clientKind == 2 ? DOWNLOAD : SOURCE);
        try {
            Class<?> c = Class.forName("im.whale.stream.common.ConnectResult", true,
                    ShadowP2PSource.class.getClassLoader());
            Object result = c.getConstructor(long.class, int.class).newInstance((long) handle, 0);
            c.getField("p2p_mode").setInt(result, p2pMode);
            c.getField("publicIP").set(result, "127.0.0.1");
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static int checkP2PConnected(int streamID) {
        return connections.containsKey(streamID) ? 1 : 0;
    }

    @Implementation
    protected static void close(int streamID) {
        connections.remove(streamID);
    }

    @Implementation
    protected static int playHistory(int streamID, int historyID, int startTime, int endTime, int channel,
                                     int carryAudio, int audioType, int streamType) {
        String target = connections.get(streamID);
        if (target == null) {
            return -1;
        }
        CameraFeed.call(target, "onInfo", INFO, streamID, historyID, 0, STREAM_INFO.getBytes(StandardCharsets.UTF_8));
        // a live view runs until stopped; a recording plays for its span (25 frames a second), at
        // least the file once; a download gets the file once
        long frames = startTime == 0 && endTime == 0 ? Long.MAX_VALUE : DOWNLOAD.equals(target)
                ? CameraFeed.frames().size() : Math.max((endTime - startTime) * 25L, CameraFeed.frames().size());
        playing.put(historyID, CameraFeed.play("camera-p2p-" + historyID, frames, new CameraFeed.Sink() {
            @Override
            public boolean frame(int index, int timestampMs, byte[] frame) {
                try {
                    while (paused.contains(historyID) && !stopped.contains(historyID)) {
                        Thread.sleep(40);
                    }
                } catch (InterruptedException e) {
                    return false;
                }
                if (!connections.containsKey(streamID) || stopped.contains(historyID)) {
                    return false;
                }
                CameraFeed.call(target, "onNewData", DATA, streamID, historyID, 0, timestampMs, 3, frame);
                return true;
            }

            @Override
            public void end() {
                if (playing.remove(historyID) == null) {
                    return;
                }
                CameraFeed.call(target, "onInfo", INFO, streamID, historyID, 0, END.getBytes(StandardCharsets.UTF_8));
            }
        }));
        return 0;
    }

    @Implementation
    protected static void pauseHistory(int streamID, int historyID, int channel, int audioType) {
        paused.add(historyID);
    }

    /** The recording goes on from where it was paused, as it played before. */
    @Implementation
    protected static void resumeHistory(int streamID, int historyID, int channel, int audioType, int streamType) {
        paused.remove(historyID);
    }

    @Implementation
    protected static void stopHistory(int streamID, int historyID, int channel, int audioType) {
        stopped.add(historyID);
        paused.remove(historyID);
        Thread t = playing.remove(historyID);
        if (t != null) {
            t.interrupt();
        }
    }

    @Implementation
    protected static int openAudioTrans(int streamId, int code, int channel, int audioType, byte[] transData) {
        talkBytes.put(streamId, 0);
        CameraFeed.call(SOURCE, "onAudioReplayData", new Class<?>[]{int.class, int.class, byte[].class},
                streamId, code, "{\"erroMsg\":\"\",\"errorType\":0}".getBytes(StandardCharsets.UTF_8));
        return 0;
    }

    @Implementation
    protected static void sendAudioData(int streamId, int code, int channel, int audioType, byte[] audioData,
                                        int offset, int length) {
        talkBytes.merge(streamId, length, Integer::sum);
    }

    @Implementation
    protected static void closeAudioTrans(int streamId, int code, int channel, int audioType) {
        talkBytes.remove(streamId);
    }
}
