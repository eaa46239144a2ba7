/*
 * Wraps the native "p2p" library for one device connection. connectDevice obtains a client handle,
 * startAlive or startHistory start live or recorded playback on that handle, and close releases
 * it. Each connected instance is stored in the static refMap under its handle through a
 * WeakReference. This lets the static callbacks onNewData, onInfo and onAudioAbility, which
 * receive only a handle, find the instance and forward frames to its InterleavedBinaryDataListener
 * and format, error and audio-ability events to its CallBack. The static initializer loads and
 * initializes the library before any native method can run.
 */
package im.whale.mango.p2p;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class P2PSource {
    //创建唯一标识码
    private String androidID = System.nanoTime() + UUID.randomUUID().toString().replace("-", "");
    /**
     * -1 means not connected. connectDevice treats any value of 0 or below as not connected, and
     * close resets this field to -1.
     */
    public volatile int mClientID = -1;
    /**
     * Id returned by playAlive. A negative value means no live stream is active, which makes
     * stopPlayAlive a no-op.
     */
    private volatile int mAliveID = -1;
    /**
     * 0 means no history playback is active, and in that state resumeHistory, pauseHistory and
     * stopHistory make no native call.
     */
    public volatile int mHistoryID = 0;
    /**
     * Channel passed to the last startHistory; pauseHistory and stopHistory reuse it.
     */
    private volatile int mChannel = 0;
    private Gson mGson = new Gson();
    private InterleavedBinaryDataListener mInterleavedBinaryDataListener = null;
    //码流信息
    private CallBack callback;

    public CallBack getCallback() {
        return callback;
    }

    public void setCallback(CallBack callback) {
        this.callback = callback;
    }


    public ConnectResult connectDevice(String password, String p2pid, String user) {
        ConnectResult result = new ConnectResult();
        // Reuses the existing handle when one is held, so a second call returns that handle with
        // loginCode left at 0. In that case no new native connection is made.
        if (mClientID <= 0) {
            result = connect(password, p2pid, user);
            mClientID = result.gClientHandle;
            // Registration lets the static native callbacks route data for this handle back to
            // this instance. The weak reference does not keep the instance alive.
            refMap.put(mClientID, new WeakReference<>(this));
        } else {
            result.gClientHandle = mClientID;
        }
        return result;
    }

    /*
     * 播放相机码流，参数为码流质量，返回是否成功
     * **/
    public boolean startAlive(int streamLeve) {
        // Requires connectDevice to have run first, because mClientID is passed as is. A result of
        // 0 or above counts as success.
        mAliveID = playAlive(mClientID, streamLeve);
        return mAliveID >= 0 ? true : false;
    }

    public void stopPlayAlive() {
        if (mAliveID >= 0) {
            stopAlive(mClientID, mAliveID);
            mAliveID = -1;
        }
    }

    public boolean startHistory(long start, long end, int channel, int mode) {
        // The id is derived from this instance's fixed random string, so every history session
        // started on one instance uses the same id.
        mHistoryID = androidID.hashCode();
        mChannel = channel;
        // Start and end are divided by 1000 and truncated to int before the native call, so 90500
        // becomes 90.
        int ret = playHistory(mClientID, mHistoryID, (int) (start / 1000), (int) (end / 1000), channel, mode);
        return ret >= 0 ? true : false;
    }

    public void resumeHistory(int timeStamp) {
        if (mHistoryID != 0) {
            resumeHistory(mClientID, mHistoryID, timeStamp);
        }
    }

    public void pauseHistory() {
        if (mHistoryID != 0) {
            pauseHistory(mClientID, mHistoryID, mChannel);
        }
    }

    public void stopHistory() {
        if (mHistoryID != 0) {
            stopHistory(mClientID, mHistoryID, mChannel);
            mHistoryID = 0;
        }
    }

    public void sendHeartBeat() {
        // Unlike pause and stop, this does not check mHistoryID, so the native call is made even
        // when no history session is active.
        heartBeatOfHistory(mClientID, mHistoryID);
    }

    public void close() {
        // The map entry is removed and the handle reset after the native close, so the next
        // connectDevice opens a fresh connection.
        close(mClientID);
        refMap.remove(mClientID);
        mClientID = -1;
    }

    //码流和底层返回的错误信息
    private static final int ALIVIA_TYPE_VIDEO=0;
    private static final int ALIVIA_TYPE_AUDIO=1;
    private static final int HISTORY_TYPE_VIDEO=3;
    private static final int HISTORY_TYPE_AUDIO=4;
    /**
     * Called from native code. Static synchronized, so frames for all clients are delivered one at
     * a time. Frames for a collected instance, or that arrive before the data listener is
     * registered, are dropped.
     */
    protected static synchronized void onNewData(int clientID , int type , int channelID , int frameType , byte[] data) {
        // Only a missing map entry is logged. A cleared reference or an unset listener drops the
        // frame silently.
        WeakReference<P2PSource> ref = refMap.get(clientID);
        if (ref != null) {
            P2PSource p2PSource = ref.get();
            if (p2PSource != null && p2PSource.mInterleavedBinaryDataListener != null) {
                p2PSource.mInterleavedBinaryDataListener.onInterleavedBinaryDataReceived(clientID, type,  channelID ,frameType, data);
            }
        } else {
            Log.e("p2p-lib", "找不到此房间:onNewData:" + clientID);
        }
    }

    /**
     * Dispatch depends on channelID. For 1, onError receives the channelID itself as the error
     * code. For 0, info is decoded with the platform charset as StreamInfo JSON. Any other value
     * is ignored after logging.
     */
    protected static void onInfo(int clientId, int type, int channelID, byte[] info) {
        Log.e("p2p-lib", "onError: clientID:" + clientId + " reserved:" + channelID + " frame_type:" + type + " size:" + info.length);
        WeakReference<P2PSource> ref = refMap.get(clientId);
        if (ref != null) {
            P2PSource p2PSource = ref.get();
            if (p2PSource == null || p2PSource.callback == null) {
                return;
            }
            Log.e("p2p-lib", "onInfo --->mCurrentClientId: " + p2PSource.mClientID);
            if (channelID == 1) {
                p2PSource.callback.onError(channelID, type, clientId);
            } else if (channelID == 0) {
                String json = new String(info);
                Log.e("p2p-lib", "onInfo:" + json);
                // Gson returns null for empty text, which leads to onError with code 0. An
                // errorType of 0 requires both encode objects to be present.
                StreamInfo streamInfo = p2PSource.mGson.fromJson(json, StreamInfo.class);
                if (streamInfo != null) {
                    //无错误，回调码流信息
                    if (streamInfo.errorType == 0) {
                        p2PSource.callback.onVideInfo(streamInfo.videoEncode.encodeType);
                        p2PSource.callback.onAudioInfo(streamInfo.audioEncode.encodeType, streamInfo.audioEncode.sampleRate, streamInfo.audioEncode.channelCount, streamInfo.audioEncode.hasAdts);

                    } else {
                        //回调错误类型
                        p2PSource.callback.onError(streamInfo.errorType, type, clientId);
                    }
                } else {
                    p2PSource.callback.onError(channelID, type, clientId);
                }
            }
        } else {
            Log.e("p2p-lib", "onInfo---->其它房间的日志信息");
        }
    }

    protected static void onAudioAbility(int clientID, boolean hasAudioAbility) {
        try {
            // Any exception thrown here, including one from a cleared reference or an unset
            // callback, is caught and only logged.
            WeakReference<P2PSource> ref = refMap.get(clientID);
            if (ref != null) {
                P2PSource p2PSource = ref.get();
                p2PSource.callback.onAudioAbility(clientID, hasAudioAbility);
            }
        } catch (Exception e) {
            Log.e("p2p", "clientID" + clientID + " onAudioAbility" + e.getMessage());
        }
    }

    //用Map 管理房间内的clientID
    protected static ConcurrentHashMap<Integer, WeakReference<P2PSource>> refMap;
    /**
     * Receives stream format and error events from onInfo and audio-ability events from
     * onAudioAbility.
     */
    public interface CallBack {
        void onVideInfo(String encodeType);

        void onAudioInfo(String encodeType, int sampleRate, int channelCount, int hasAdts);

        void onError(int errorCode, int streamState, int clientId);

        void onAudioAbility(int clientId, boolean hasAudioAbility);
    }

    public static final int ALIVE_HIGH_LEVEL=0;//高清
    public static final int ALIVE_LOW_LEVEL=1;//标清
    public static final int CAMERA_PRIMARY_LEVEL=1;
    public static final int CAMERA_SECONDARY_LEVEL=2;

    public static final int ERROR_STREAM_USED = 1;
    public static final int ERROR_STREAM_END = 2;
    public static final int ERROR_NVR_ERROR =3;

    public static final int ERROR_PLAY_ALIVE = 500;
    public static final int ERROR_PLAY_HISTORY = 501;
    public static final int ERROR_LOGIN=502;
    public static final int ERROR_CONNECT_ERROR=503;
    public static final int SUCESS_PLAY_ALIVE=498;
    public static final int SUCESS_PLAY_HISTORY=499;

    static {
        // initCode stays -100 until init returns. The library must be loaded before init or any
        // other native method runs. refMap is created only after init has returned.
        initCode = -100;
        System.loadLibrary("p2p");
        initCode = init();
        refMap = new ConcurrentHashMap<>(16);
        isFirst = true;
    }

    public native boolean hasAudioAbility();

    public native void setSilence(boolean enable);

    public void registerInterleavedBinaryDataListener(InterleavedBinaryDataListener listener) {
        mInterleavedBinaryDataListener = listener;
    }

    static boolean isFirst;
    public static int initCode;
    private native static int init();

    private native static void deinit();

    private native ConnectResult connect(String deviceid, String user, String pwd);

    private native void close(int clientId);

    private native int playAlive(int clientId, int height);

    private native void stopAlive(int clientId, int aliveId);

    private native int playHistory(int clientId, int historyId, int start, int end, int channel, int mode);

    private native void resumeHistory(int clientId, int historyId, int timeStamps);

    private native void pauseHistory(int clientId, int historyId, int channel);

    private native void stopHistory(int clientId, int historyId, int channel);

    private native void heartBeatOfHistory(int clientId, int historyId);

    /**
     * Receives each frame from onNewData with all arguments passed through unchanged.
     */
    public interface InterleavedBinaryDataListener {
        void onInterleavedBinaryDataReceived(int clientId, int type , int channelID ,int frameType,byte[] data);

    }
}
