/*
 * Eagerly built singleton that creates a new StreamDownload on each call. It returns RtspDownload
 * for TYPE_RTSP and P2PDownload for TYPE_P2P or any other value, and a null type throws
 * NullPointerException at the switch.
 */
package im.whale.stream.common;

import im.whale.p2p.P2PDownload;
import im.whale.rtsp.RtspDownload;

/**
 * 分ISDS P2P与RTSP下载
 */

public class StreamDownloadManager {


    private static final String TAG = "StreamDownloadManager";

    private static final StreamDownloadManager _instance = new StreamDownloadManager();

    private StreamDownloadManager() {

    }

    public static StreamDownloadManager getInstance() {
        return _instance;
    }

    public enum DownloadType {
        TYPE_P2P,
        TYPE_RTSP,
    }

    public StreamDownload createDownload(DownloadType type) {
        switch (type) {
            case TYPE_RTSP:
                return new RtspDownload();
            case TYPE_P2P:
            default:
                return new P2PDownload();

        }
    }

    public StreamDownload createDownload(DownloadType type, int deviceType) {
        switch (type) {
            case TYPE_RTSP:
                // Only deviceType 4 reaches the RtspDownload constructor that takes a device type;
                // every other value gets the no-argument one, and the P2P branch ignores
                // deviceType.
                if (deviceType == 4) {
                    return new RtspDownload(deviceType);
                } else {
                    return new RtspDownload();
                }
            case TYPE_P2P:
            default:
                return new P2PDownload();

        }
    }
}
