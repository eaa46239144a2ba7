/*
 * Pairs an integer timestamp with a byte array of stream data; toString prints the array length,
 * or nothing after the equals sign when bytes is null.
 */
package im.whale.stream.common;

/**
 * 返回历史回放的流数据组合
 */

public class DataHistory {

    public int timeStamp;
    public byte[] bytes;

    public DataHistory(int timeStamp, byte[] bytes) {
        this.timeStamp = timeStamp;
        this.bytes = bytes;
    }

    @Override
    public String toString() {
        return "DataHistory{" +
                "timeStamp=" + timeStamp +
                ", bytes.length=" + (bytes != null ? bytes.length : "") +
                '}';
    }
}
