/*
 * This stub holds only public data fields, which ResponseFactory fills through Gson for command
 * 82002, and declares no methods.
 */
package com.iflytek.icasekit.alibity.model;

import java.util.List;

/**
 * 获取系统信息
 */
public class SysInfoResp extends BaseResponse {
    /*
     * sn
     */
    public String sn;
    /*
     *  电池电量
     */
    public int batLevel;
    /*
     *  充电状态
     */
    public int chargingSta;
    /*
     * Wi-Fi开关
     */
    public int wifiEnable;
    /*
     *  总存储空间
     */
    public long diskTotal;
    /*
     * 可用存储空间
     */
    public long diskFree;
    /*
     * 存储状态
     */
    public int diskSta;
    /*
     *  剩余存储时间
     */
    public long diskRecTime;
    /*
     * 加密方式
     */
    public int encType;
    /*
     * 关机时间
     */
    public int powerOffTime;
    /*
     * 固件版本
     */
    public String fwVersion;

    /*
     * OTA版本
     */
    public String otaVersion;

    /*
     *   蓝牙名称
     */
    public String bleName;

    /*
     * 蓝牙地址
     */
    public String blueAddr;

    /*
     *   rtt状态
     */
    public int rttSta;
    /*
     *   蓝牙常开
     */
    public int blueAlwaysOn;

    /*
     * mic 开关
     */
    public int micSwitch;

    /*
     * 录音状态
     */
    public int recSta;

    /**
     *  录音文件名
     */
    public String recFileName;

    /*
     *  已配网wifi
     */
    public List<WifiInfo> wifiList;

    public static class WifiInfo{
        public String wifiName;
        public String wifiPswd;
        public int wifiStatus;
        public int wifiInte;
    }
}
