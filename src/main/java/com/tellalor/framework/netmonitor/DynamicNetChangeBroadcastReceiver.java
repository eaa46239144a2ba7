/*
 * Listens for connectivity broadcasts on the application context through one receiver, created on
 * the first regSelf call. Each broadcast updates the flag in NetChangeEvent and then passes the
 * active network info to SystemEventManager.
 */
package com.tellalor.framework.netmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tellalor.XApp;
import com.tellalor.base.manager.SystemEventManager;

/**
 * Registered at start; on each connectivity change it records whether a network is there
 * (NetChangeEvent) and tells SystemEventManager.
 */
public class DynamicNetChangeBroadcastReceiver extends BroadcastReceiver {
    private static DynamicNetChangeBroadcastReceiver sReceiver;

    public static synchronized void regSelf() {
        // Later calls do nothing, so the receiver is registered once.
        if (sReceiver == null) {
            sReceiver = new DynamicNetChangeBroadcastReceiver();
            XApp.app().registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No service or no active network counts as no network, and in that case
        // SystemEventManager gets null.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // The flag is set before the manager is told, so anything it runs that reads
        // NetChangeEvent.isAvailable() sees the new value.
        NetChangeEvent.setAvailable(info != null && info.isConnected());
        SystemEventManager.getInstance().onConnectivityChanged(info);
    }
}
