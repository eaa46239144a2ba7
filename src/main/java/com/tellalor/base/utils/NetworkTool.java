/*
 * Reads the active network from ConnectivityManager and relays connectivity broadcasts to
 * registered listeners. One shared receiver is registered with the application when the first
 * listener arrives and unregistered when the last one leaves. Each broadcast reads the network
 * type once and calls every listener's onDisconnected or onConnected with that type. Listeners
 * hear every broadcast, not only type changes, so they may get the same state twice.
 */
package com.tellalor.base.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tellalor.XApp;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Network state, and listeners told of each connect and disconnect (on the main thread).
 */
public class NetworkTool {
    public enum NetworkType {
        NETWORK_WIFI,
        NETWORK_MOBILE,
        NETWORK_ETHERNET,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    public interface OnNetworkStatusChangedListener {
        void onDisconnected();

        void onConnected(NetworkType networkType);
    }

    private static final CopyOnWriteArrayList<OnNetworkStatusChangedListener> sListeners = new CopyOnWriteArrayList<>();
    /**
     * Non-null only while at least one listener is registered. It is read and written under the
     * class lock held by register and unregister.
     */
    private static BroadcastReceiver sReceiver;

    public static boolean isConnected() {
        NetworkInfo info = activeInfo();
        // Connected means the link can carry data now; isAvailable below only says a connection is
        // possible.
        return info != null && info.isConnected();
    }

    public static boolean isAvailable() {
        NetworkInfo info = activeInfo();
        return info != null && info.isAvailable();
    }

    public static NetworkType getNetworkType() {
        NetworkInfo info = activeInfo();
        // A missing service, no active network, or a network not yet connected is NETWORK_NO.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.NETWORK_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    public static synchronized void registerNetworkStatusChangedListener(OnNetworkStatusChangedListener listener) {
        if (listener == null) {
            return;
        }
        sListeners.addIfAbsent(listener);
        // Only the first registration creates and registers the receiver; later ones just join the
        // list.
        if (sReceiver == null) {
            sReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    NetworkType type = getNetworkType();
                    for (OnNetworkStatusChangedListener l : sListeners) {
                        // Example: a broadcast while on mobile data calls
                        // onConnected(NETWORK_MOBILE) on each listener. After the link drops, the
                        // next broadcast calls onDisconnected.
                        if (type == NetworkType.NETWORK_NO) {
                            l.onDisconnected();
                        } else {
                            l.onConnected(type);
                        }
                    }
                }
            };
            // Registered on the application context, so it outlives any single activity. With no
            // handler given, onReceive runs on the main thread.
            XApp.app().registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void unregisterNetworkStatusChangedListener(OnNetworkStatusChangedListener listener) {
        sListeners.remove(listener);
        // The receiver is removed only when the list becomes empty. Removing an unknown listener
        // while others remain changes nothing.
        if (sListeners.isEmpty() && sReceiver != null) {
            XApp.app().unregisterReceiver(sReceiver);
            sReceiver = null;
        }
    }

    public static boolean isRegisteredNetworkStatusChangedListener(OnNetworkStatusChangedListener listener) {
        return sListeners.contains(listener);
    }

    private static NetworkInfo activeInfo() {
        ConnectivityManager cm = (ConnectivityManager) XApp.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
