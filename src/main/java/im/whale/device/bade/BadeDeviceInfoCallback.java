/*
 * Callback with no payload that reports only success or failure.
 */
package im.whale.device.bade;

/**
 * 录音设备信息回调
 */
public interface BadeDeviceInfoCallback {

    void onSuccess();

    void onError();

}
