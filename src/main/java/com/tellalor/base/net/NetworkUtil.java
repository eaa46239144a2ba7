/*
 * Caches the device's network kind as an APN value read from ConnectivityManager's active network.
 * getApn reads it lazily on first use and returns the cached value after that. Only refreshNetwork
 * updates it, so callers see a change only after a refresh. getNetInfo adds the wifi signal
 * strength when the cached kind is WIFI.
 */
package com.tellalor.base.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tellalor.XApp;
import com.tellalor.framework.model.HardwareInfo;

/**
 * The current network kind, read from the ConnectivityManager and kept until refreshed.
 */
public class NetworkUtil {
    private static volatile APN sApn = APN.NO_NETWORK;
    /**
     * False until the first read, so a getApn before any refresh does one real read instead of
     * returning the initial NO_NETWORK.
     */
    private static volatile boolean sRead;

    /**
     * The wifi signal of the device.
     */
    public static class NetInfo {
        public int rssi = HardwareInfo.DEFAULT_RSSI_VALUE;
    }

    public static APN getApn() {
        // Two threads may both read here on first use. Each writes a whole value, so the only
        // effect is a repeated read.
        if (!sRead) {
            refreshNetwork();
        }
        return sApn;
    }

    public static void refreshNetwork() {
        sApn = readApn(XApp.app());
        // Set after sApn, so a thread that sees sRead as true also sees the new value; both fields
        // are volatile.
        sRead = true;
    }

    public static NetInfo getNetInfo(Context context) {
        NetInfo info = new NetInfo();
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi == null ? null : wifi.getConnectionInfo();
        // The rssi is taken only when the cached kind is WIFI; otherwise the HardwareInfo default
        // stays.
        if (wifiInfo != null && getApn() == APN.WIFI) {
            info.rssi = wifiInfo.getRssi();
        }
        return info;
    }

    private static APN readApn(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service, no active network, or a network not yet connected all count as
        // NO_NETWORK.
        if (active == null || !active.isConnected()) {
            return APN.NO_NETWORK;
        }
        switch (active.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return APN.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return APN.MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return APN.ETHERNET;
            // Any other transport type, such as VPN or Bluetooth, becomes OTHER.
            default:
                return APN.OTHER;
        }
    }
}
