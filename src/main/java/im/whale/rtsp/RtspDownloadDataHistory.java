/*
 * Holds one buffered frame, with its type code, int timestamp and raw bytes, until RtspDownload
 * writes it into the MP4; the byte array is kept as given.
 */
package im.whale.rtsp;

public class RtspDownloadDataHistory {

    public int timeStamp;

    public byte[] bytes;

    public int type;

    public RtspDownloadDataHistory(int type, int timeStamp, byte[] bytes) {
        this.timeStamp = timeStamp;
        this.bytes = bytes;
        this.type = type;
    }

    @Override
    public String toString() {
        return "DataHistory{" + "timeStamp=" + timeStamp + ", bytes.length=" +
                ((bytes != null) ? bytes.length : "") + '}';
    }

}
