/*
 * Serializable snapshot of a recording board's state. It has public fields and no logic, and
 * toString prints every field.
 */
package im.whale.device.bade;

import java.io.Serializable;

/**
 * 类描述：定义录音设备的实体类
 */
public class BadeDeviceInfo implements Serializable {
    /**
     * Sn：设备的唯一 sn 号
     * BleAddr：ble 设备的唯一 Mac 地址（不带“："）
     * Battery：当前电量
     * BleName：ble 广播名
     * RecordingStatus：是否正在录音
     * RttStatus：是否连接手机
     * DiskFree：当前设备磁盘空闲空间（单位：B）
     * DiskTotal：当前设备磁盘总空间（单位：B）
     * DiskRecordTotalTime：当前设备磁盘空闲空间可录制总时长 （单位：产品自行转换成分钟/秒）
     * LatestRecordingFileName：录音文件名
     * ChargingStatus： 充电状态，1=充电 ，0=未充电
     */

    public String sn;
    public String bleAddress;
    public int battery;
    public String bleName;
    public int recordStatus;
    public int rttStatus;
    /**
     * The disk values are longs in bytes; DeviceUtils.storageBToGB converts this unit into
     * gigabytes with two decimals.
     */
    public long diskFree;
    public long diskTotal;
    public long diskRecordTime;
    public String recordFileName;
    public int chargingStatus;

    @Override
    public String toString() {
        // Prints all eleven fields, with string fields wrapped in single quotes; a null string
        // field prints as 'null'.
        return "BadeDeviceInfo{" +
                "sn='" + sn + '\'' +
                ", bleAddress='" + bleAddress + '\'' +
                ", battery=" + battery +
                ", bleName='" + bleName + '\'' +
                ", recordStatus=" + recordStatus +
                ", rttStatus=" + rttStatus +
                ", diskFree=" + diskFree +
                ", diskTotal=" + diskTotal +
                ", diskRecordTime=" + diskRecordTime +
                ", recordFileName='" + recordFileName + '\'' +
                ", chargingStatus=" + chargingStatus +
                '}';
    }
}
