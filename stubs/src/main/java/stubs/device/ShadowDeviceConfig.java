package stubs.device;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native library libdeviceconfig_jni behind the static native methods of
 * im.whale.device.DeviceConfig (the gimbal camera's LAN settings over its HTTP port). A Robolectric
 * shadow, listed in src/test/resources/robolectric.properties: activate answers 0 (done), login a
 * handle, and each handle keeps the camera's video, flip, volume and GB28181 settings in memory;
 * every call on an unknown handle answers -1.
 */
@Implements(className = "im.whale.device.DeviceConfig", isInAndroidSdk = false)
public class ShadowDeviceConfig {

    private static final AtomicLong handles = new AtomicLong(100);
    private static final Map<Long, Camera> cameras = new ConcurrentHashMap<>();

    static final class Camera {
        final int[] main = {2, 1920, 1080, 2, 1024, 25, 5};
        final int[] sub = {1, 640, 480, 2, 256, 15, 5};
        int flip;
        int volumeIn = 50;
        int volumeOut = 50;
        String gbServer;
        int gbPort;
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long login(int channelID, String url, int port, String user, String pwd) {
        long handle = handles.incrementAndGet();
        cameras.put(handle, new Camera());
        return handle;
    }

    @Implementation
    protected static long activate(int channelID, String url, int port, String user, String pwd) {
        return 0;
    }

    @Implementation
    protected static int getVolume(long userID, @ClassName("im.whale.device.DeviceConfig$VolumePair") Object pair) {
        Camera c = cameras.get(userID);
        if (c == null) return -1;
        set(pair, "mVolumeIn", c.volumeIn);
        set(pair, "mVolumeOut", c.volumeOut);
        return 0;
    }

    @Implementation
    protected static int setVolume(long userID, @ClassName("im.whale.device.DeviceConfig$VolumePair") Object pair) {
        Camera c = cameras.get(userID);
        if (c == null) return -1;
        c.volumeIn = get(pair, "mVolumeIn");
        c.volumeOut = get(pair, "mVolumeOut");
        return 0;
    }

    @Implementation
    protected static int setVideo(long userID, @ClassName("im.whale.device.DeviceConfig$VideoConfigStruct") Object video, @ClassName("im.whale.device.DeviceConfig$VideoConfigStruct") Object video1) {
        Camera c = cameras.get(userID);
        if (c == null) return -1;
        read(video, c.main);
        read(video1, c.sub);
        return 0;
    }

    @Implementation
    protected static int getVideo(long userID, @ClassName("im.whale.device.DeviceConfig$VideoConfigStruct") Object video, @ClassName("im.whale.device.DeviceConfig$VideoConfigStruct") Object video1) {
        Camera c = cameras.get(userID);
        if (c == null) return -1;
        write(c.main, video);
        write(c.sub, video1);
        return 0;
    }

    @Implementation
    protected static int setFlip(long userID, int isEnable) {
        Camera c = cameras.get(userID);
        if (c == null) return -1;
        c.flip = isEnable;
        return 0;
    }

    @Implementation
    protected static int getFlip(long userID) {
        Camera c = cameras.get(userID);
        return c == null ? -1 : c.flip;
    }

    @Implementation
    protected static int stGBConfig(long userID, String server_ip, String server_id, String channel, int port) {
        Camera c = cameras.get(userID);
        if (c == null) return -1;
        c.gbServer = server_ip;
        c.gbPort = port;
        return 0;
    }

    private static final String[] VIDEO = {"nEncodeType", "nWidth", "nHeight", "nBitrateType", "nBitrate", "nFrameRate", "nQuality"};

    private static void read(Object struct, int[] to) {
        if (struct == null) return;
        for (int i = 0; i < VIDEO.length; i++) to[i] = get(struct, VIDEO[i]);
    }

    private static void write(int[] from, Object struct) {
        if (struct == null) return;
        for (int i = 0; i < VIDEO.length; i++) set(struct, VIDEO[i], from[i]);
    }

    private static int get(Object o, String name) {
        try {
            return o.getClass().getField(name).getInt(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object o, String name, int value) {
        try {
            Field f = o.getClass().getField(name);
            f.setInt(o, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
