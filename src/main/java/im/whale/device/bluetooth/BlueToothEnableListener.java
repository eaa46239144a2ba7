/*
 * Gets onEnable when Bluetooth is on after enableBluetooth, otherwise the error code.
 */
package im.whale.device.bluetooth;

public interface BlueToothEnableListener {
    void onEnable();

    void onError(int code);
}
