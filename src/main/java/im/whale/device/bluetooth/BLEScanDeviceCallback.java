package im.whale.device.bluetooth;

public interface BLEScanDeviceCallback {
    void onScanStart();

    void onScanStop();

    void onDeviceFound(BLEDevice device);
}
