package com.iflytek.icasekit.ble.connect.response;

/** Stand-in for the iFlytek ICaseKit SDK: Bluetooth switch and badge link changes. */
public interface IBleConnectListener {
    void onBleStatusChanged(boolean isOpen);

    void onConnectStatusChanged(boolean isConnect);
}
