/*
 * Holds a snapshot of CPU, storage, memory and network state that loadData fills from the helper
 * utilities and returns for chaining. The MQTT flag, the udisk fields and the video cache path are
 * not set by loadData and keep their defaults until set elsewhere.
 */
package com.tellalor.framework.model;

import com.tellalor.XApp;
import com.tellalor.base.net.NetworkUtil;
import com.tellalor.base.utils.HardwareUtils;
import com.tellalor.base.utils.NetworkTool;

/**
 * 硬件信息
 * */
public class HardwareInfo {

    /**
     * Starting value of wifiRssi, kept when loadData fails before the network info is read.
     */
    public static final int DEFAULT_RSSI_VALUE = 10000;

    // cpu信息
    public int cpuCount = 1; // cpu 核心数
    public String cpuUsage = ""; // cpu 占用

    // 手机信息
    public long externalTotal; // 存储(外存)-总容量
    public long externalAvailable; // 存储(外存)-可用容量
    public String externalUsage = ""; // 存储(外存)占用
    public long internalTotal; // 存储(内存)-总容量
    public long internalAvailable; // 存储(内存)-可用容量
    public String internalUsage = ""; // 存储(内存)占用
    public String memoryTotal; // 运行内存总量
    public String memoryAvailable; // 运行内存可用
    public String memoryUsage; // 内存使用率

    // 网络是否可用
    public boolean isMQTTActive; // MQTT是否连接
    public boolean isNetworkActive;// 外网是否连接
    public int wifiRssi = DEFAULT_RSSI_VALUE; // wifi信号

    // udisk储存信息
    public boolean useUDisk; // 是否使用udisk储存
    public long udiskTotal; // udisk 总容量
    public long udiskAvailable; // udisk 可用容量
    public String videoCacheDir; // 视频缓存地址

    /**
     * All reads share one try block, so an exception ends the sequence: every field after the
     * failing call keeps its old value, and the object is still returned.
     */
    public HardwareInfo loadData() {
        try {
            cpuCount = HardwareUtils.getNumCores();
            cpuUsage = HardwareUtils.getCPUUsage();
            externalTotal = HardwareUtils.getExternalTotalSize();
            externalAvailable = HardwareUtils.getExternalAvailableSize();
            externalUsage = HardwareUtils.getExternalUsage();
            internalTotal = HardwareUtils.getInternalTotalSize();
            internalAvailable = HardwareUtils.getInternalAvailableSize();
            internalUsage = HardwareUtils.getInternalUsage();
            isNetworkActive = NetworkTool.isAvailable();
            wifiRssi = NetworkUtil.getNetInfo(XApp.app()).rssi;
            String[] memories = HardwareUtils.getMemoryUsage();
            // The array is read in order as total, available and usage. A null or shorter array
            // leaves all three memory fields unchanged.
            if (memories != null && memories.length >= 3) {
                memoryTotal = memories[0];
                memoryAvailable = memories[1];
                memoryUsage = memories[2];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }
}
