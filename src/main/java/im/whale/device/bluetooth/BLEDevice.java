package im.whale.device.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * A badge found by a Bluetooth scan.
 */
public class BLEDevice {
    public BluetoothDevice device;

    public BLEDevice(BluetoothDevice device) {
        this.device = device;
    }
}
