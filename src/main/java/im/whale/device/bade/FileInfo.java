/*
 * Serializable description of one file on the board, together with one chunk of its data. It has
 * public fields and no logic.
 */
package im.whale.device.bade;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 类描述：定义请求文件的结构信息
 */
public class FileInfo implements Serializable {

    public String fileName;
    public long totalSize;
    /**
     * 一共多少数据包
     */
    public int totalChunk;
    /**
     * Bytes of the current chunk; dataLength records the length of this chunk.
     */
    public byte[] data;
    /**
     * 当前数据数据块的长度
     */
    public int dataLength;

    /**
     * 偏移  单片数据包的数量
     */
    public int chunkIndex = 128;

    public int chunkSize;


    @Override
    public String toString() {
        // Arrays.toString prints every byte of data, so large chunks produce very long strings; a
        // null array prints "null".
        return "FileInfo{" +
                "fileName='" + fileName + '\'' +
                ", totalSize=" + totalSize +
                ", totalChunk=" + totalChunk +
                ", data=" + Arrays.toString(data) +
                ", dataLength=" + dataLength +
                ", chunkIndex=" + chunkIndex +
                ", chunkSize=" + chunkSize +
                '}';
    }
}
