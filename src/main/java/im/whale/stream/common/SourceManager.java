/*
 * Eagerly built singleton whose createSource returns a new StreamSource on each call: an
 * RtspSource for TYPE_RTSP, and a P2PSource for TYPE_P2P or any other value.
 */
package im.whale.stream.common;

import im.whale.p2p.P2PSource;
import im.whale.rtsp.RtspSource;

/**
 * 创建 不同 source 对象 通过不同的 type 区分
 */
public class SourceManager {

    private static final String TAG = "SourceManager";

    private static final SourceManager _instance = new SourceManager();

    private SourceManager() {

    }

    public static SourceManager getInstance() {
        return _instance;
    }

    public enum SourceType {
        TYPE_P2P,
        TYPE_RTSP,
    }

    public StreamSource createSource(SourceType type) {
        // A null type makes the enum switch throw NullPointerException before the default branch
        // is reached.
        switch (type) {
            case TYPE_RTSP:
                return new RtspSource();
            case TYPE_P2P:
            default:
                return new P2PSource();
        }
    }

}
