package com.iflytek.icasekit.alibity.device;

/** Stand-in for the iFlytek ICaseKit SDK: pushes the badge sends on its own. */
public interface IDeviceNotify {
    void onRecordStatus(String fileName, int status);

    void onSliceAudio(String fileName);

    void onDiskFullStatus(int status);

    void onDiskMountStatus(int status);

    void onBatteryStatus(int status);

    void onBatteryTempStatus(int status);

    void onChargingStatus(int status);

    void onOTAStatus(int status);

    void onMicStatus(int status);

    void onUploadFileError(String fileName, int reason);

    void onPowerOff(int status);

    void onCheckUserId();

    void retroMSg(String msg);

    void onWIFIStatus(int status);
}
