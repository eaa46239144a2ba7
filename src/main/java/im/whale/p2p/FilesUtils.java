/*
 * File helpers for recorded media: writing bytes at an offset, prepending an ADTS header to a raw
 * AAC file, appending raw bytes, and appending one file to another. addADTStoPacket reads the
 * whole file, builds header plus content, and writes it back from offset zero through
 * append2FileHeader.
 */
package im.whale.p2p;

import android.text.TextUtils;
import android.util.Log;

import com.tellalor.base.utils.FileIOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

public class FilesUtils {

    /**
     * Synchronized on the class, so writers on different threads don't interleave. It overwrites
     * from offset onward without truncating, so bytes past the written range stay. A failed close
     * also returns false, because the return in finally replaces true.
     */
    public static synchronized boolean append2FileHeader(byte[] buffer, int offset, String path){
        if (buffer == null || TextUtils.isEmpty(path))
            return false;
        File file = new File(path);
        if(!file.exists()) {//判断文件是否存在，不存在则创建
            try {
                file.createNewFile();//不存在则创建
            } catch (IOException e) {
                return false;
            }
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(path, "rw");
            raf.seek(offset);
            raf.write(buffer);
        } catch (FileNotFoundException e) {
            Log.e("FilesUtils", e.getMessage());
            return false;
        } catch (IOException ie) {
            Log.e("FilesUtils", ie.getMessage());
            return false;
        } finally {
            try {
                if (raf != null)
                    raf.close();
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    // 按AAC LC写入ADTS头，帧长度为文件长度加7字节头
    public static boolean addADTStoPacket(int sampleRateIndex, String outPutPath) {
        // The frame length counts the 7 header bytes. For a 1000-byte file it is 1007: byte 3 gets
        // 1007>>11 = 0 in its low bits, byte 4 gets (1007 & 0x7FF)>>3 = 125, and byte 5 gets
        // (7<<5)+0x1F = 0xFF.
        long packetLen = FileIOUtils.getFileSize(outPutPath);
        packetLen += 7;
        // fill in ADTS data
        byte[] adtsHeaderBts = new byte[7];
        adtsHeaderBts[0] = (byte) 0xFF;
        adtsHeaderBts[1] = (byte) 0xF9;
        adtsHeaderBts[2] = (byte) (0x6C + (sampleRateIndex >> 2));//对象类型/采样率索引高两位
        adtsHeaderBts[3] = (byte) (((sampleRateIndex & 0x3) << 6) + (packetLen >> 11));//采样率索引低两位
        adtsHeaderBts[4] = (byte) ((packetLen & 0x7FF) >> 3);
        adtsHeaderBts[5] = (byte) (((packetLen & 0x7) << 5) + 0x1F);
        adtsHeaderBts[6] = (byte) 0xFC;
        byte[] data = readFileBytes(outPutPath);
        if (data == null)
            return false;
        byte[] packet = new byte[adtsHeaderBts.length + data.length];
        System.arraycopy(adtsHeaderBts, 0, packet, 0, adtsHeaderBts.length);
        System.arraycopy(data, 0, packet, adtsHeaderBts.length, data.length);
        // The packet is 7 bytes longer than the file, so writing it from offset 0 overwrites every
        // old byte and extends the file, which prepends the header.
        Boolean success = append2FileHeader(packet, 0, outPutPath);
        return success;
    }

    private static byte[] readFileBytes(String path) {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(path, "r");
            // The whole file is loaded into memory; any IOException yields null, which the caller
            // treats as failure.
            byte[] data = new byte[(int) raf.length()];
            raf.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (raf != null)
                    raf.close();
            } catch (IOException ignored) {
            }
        }
    }


    public static void recordWriteToFile(byte[] data, String path) {
        if (TextUtils.isEmpty(path))
            return;
        FileIOUtils.append2File(data, path);
    }

    /**
     * Copies all of str2 onto the end of str1; the append flag keeps str1's existing bytes.
     * Returns false if either file can't be opened or the copy fails.
     */
    public static boolean fileAppend2File(String str1, String str2) {
        try (FileInputStream fis1 = new FileInputStream(str2);
             FileOutputStream fos2 = new FileOutputStream(str1, true)) {//输出流，用来向str1文件中写入内容,true必须要，否则清空重新写
            FileChannel fc1 = fis1.getChannel();// 获得输入通道
            FileChannel fc2 = fos2.getChannel();// 获得输出通道
            fc1.transferTo(0, fc1.size(), fc2);// 将str2文件内容追加到str1文件中
            fc2.close();
            fc1.close();
            fos2.flush();
            fos2.close();
            fis1.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
