package im.whale.device.bade;

/**
 * 类描述：录音板数据监听
 */
public interface BadeDeviceDataListener  {

    /**
     * 录音板数据通知
     */
    void onRsyncDataNotify(FileInfo fileInfo);

}
