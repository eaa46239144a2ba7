/*
 * Turns Bluetooth on through BLEDeviceManager when it is off, and does nothing when it is already
 * enabled.
 */
package im.whale.isd.customerService.ui.activity

import im.whale.device.bluetooth.BLEDeviceManager

fun checkBlueIsEnable() {
    // 蓝牙是否可用
    if (!BLEDeviceManager.getInstance().isBluetoothEnabled) {
        BLEDeviceManager.getInstance().openBluetooth()
    }
}
