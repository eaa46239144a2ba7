/*
 * Reports the CPU core count and usage, RAM usage, and internal and external storage sizes. CPU
 * usage compares two reads of /proc/stat taken 100 ms apart. Storage figures come from StatFs on
 * the data and external storage folders. Every share goes through percent, which formats to one
 * decimal place and gives an empty string when the total is not positive.
 */
package com.tellalor.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.tellalor.XApp;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Locale;

/**
 * CPU, memory and storage figures of the device.
 */
public class HardwareUtils {

    public static int getNumCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Busy share of all CPUs over 100 ms, e.g. "12.5%"; "" when /proc/stat can't be read.
     */
    public static String getCPUUsage() {
        try {
            long[] a = readCpu();
            // Blocks the calling thread for the 100 ms sample window.
            Thread.sleep(100);
            long[] b = readCpu();
            // Example: totals of 1000 then 1400 and idle counts of 600 then 900 give total 400 and
            // idle 300. Busy time is 100 of 400, which prints "25.0%".
            long total = b[0] - a[0];
            long idle = b[1] - a[1];
            // A zero gap, when both reads match, gives "" instead of dividing by zero.
            return total <= 0 ? "" : percent(total - idle, total);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Total, available and used share of the RAM.
     */
    public static String[] getMemoryUsage() {
        ActivityManager am = (ActivityManager) XApp.app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Byte counts as decimal strings, then the used share. For example, total 4000 and
        // available 1000 give "75.0%".
        return new String[]{String.valueOf(info.totalMem), String.valueOf(info.availMem),
                percent(info.totalMem - info.availMem, info.totalMem)};
    }

    public static long getInternalTotalSize() {
        return totalSize(Environment.getDataDirectory());
    }

    public static long getInternalAvailableSize() {
        return availableSize(Environment.getDataDirectory());
    }

    public static String getInternalUsage() {
        long total = getInternalTotalSize();
        return percent(total - getInternalAvailableSize(), total);
    }

    public static long getExternalTotalSize() {
        return totalSize(Environment.getExternalStorageDirectory());
    }

    public static long getExternalAvailableSize() {
        return availableSize(Environment.getExternalStorageDirectory());
    }

    public static String getExternalUsage() {
        long total = getExternalTotalSize();
        return percent(total - getExternalAvailableSize(), total);
    }

    private static long totalSize(File dir) {
        try {
            return new StatFs(dir.getPath()).getTotalBytes();
        } catch (Exception e) {
            // A path StatFs can't open counts as 0 bytes, which makes the matching usage string
            // empty.
            return 0;
        }
    }

    private static long availableSize(File dir) {
        try {
            return new StatFs(dir.getPath()).getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    private static String percent(long part, long total) {
        // Locale.US keeps the decimal point a dot whatever the device language; %% prints the
        // percent sign.
        return total <= 0 ? "" : String.format(Locale.US, "%.1f%%", part * 100.0 / total);
    }

    /**
     * {total jiffies, idle jiffies} from the first line of /proc/stat.
     */
    private static long[] readCpu() throws Exception {
        try (RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r")) {
            // The first line is the summed "cpu" row. parts[0] is that label, so summing starts at
            // index 1.
            String[] parts = reader.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < parts.length; i++) {
                total += Long.parseLong(parts[i]);
            }
            // parts[4] is the fourth number after the label, the idle time.
            return new long[]{total, Long.parseLong(parts[4])};
        }
    }
}
