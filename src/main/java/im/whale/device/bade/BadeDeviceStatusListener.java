package im.whale.device.bade;

/**
 * 类描述：录音板监听，将录音板的通知消息告知上环境
 */
public interface BadeDeviceStatusListener {

    /**
     * 当前录音状态 电量 磁盘空间
     * 录音回调 status 1 开始录音 0录音停止
     * 当磁盘满了，录音板自动停止录制，这个状态返回0什么信息都没有
     */
    void onRecordStatus(String deviceId,int status);

    /**
     * 电量更新
     * @param battery
     */
    void onBatteryStatus(int battery);

    /**
     * 充电状态
     * @param chargingStatus
     */
    void onChargingStatus(int chargingStatus);

    /**
     * 磁盘满了
     * @param diskFree
     */
    void onDiskFullStatus(long diskFree);

    /**
     * 设备下电
     * @param status
     */
    void onPowerOff(int status);


    /**
     * 通知下载的文件信息
     */
    void onSliceFile(String fileNameList);

    /**
     * 通知下载文件出错
     *status 文件传输状态 0 正在传输 1 传输成功 2 传输中断
     *
     * @param errorCode
     */
    void onNotifyFileError(String sn,int errorCode);

}
