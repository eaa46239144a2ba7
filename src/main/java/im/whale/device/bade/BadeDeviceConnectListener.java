/*
 * Callbacks for changes in Bluetooth and connection online status.
 */
package im.whale.device.bade;

/**
 * 类描述：连接断开的监听
 */
public interface BadeDeviceConnectListener {
        void onBleStatusChanged(boolean onlineStatus);

        void onConnectStatusChanged(boolean onlineStatus);
}
