/*
 * Receives one scan's events; start and stop default to doing nothing.
 */
package im.whale.device.bluetooth;

public interface BLEScanDeviceCallback {
    default void onScanStart() {
    }

    default void onScanStop() {
    }

    void onDeviceFound(BLEDevice device);
}
