/*
 * Keeps a list of connectivity listeners and fans out connect, disconnect and change events to all
 * of them. The notify methods are called from outside, and init only refreshes the cached network
 * kind in NetworkUtil.
 */
package com.tellalor.base.manager;

import android.content.Context;

import com.tellalor.base.net.APN;
import com.tellalor.base.net.NetworkUtil;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners of the network changes SystemEventManager sees.
 */
public class NetworkMonitor {
    public interface ConnectivityChangeListener {
        void onConnected(APN apn);

        void onDisconnected(APN apn);

        void onConnectivityChanged(APN previous, APN current);
    }

    /**
     * Copy-on-write: each loop walks a snapshot, so a listener added or removed during a
     * notification takes effect from the next event.
     */
    private final CopyOnWriteArrayList<ConnectivityChangeListener> mListeners = new CopyOnWriteArrayList<>();

    /**
     * context is not used; the refresh reads through XApp's application instead.
     */
    protected void init(Context context) {
        NetworkUtil.refreshNetwork();
    }

    protected void register(ConnectivityChangeListener listener) {
        if (listener != null) {
            // Null listeners are dropped, and addIfAbsent keeps a listener from being told twice
            // per event.
            mListeners.addIfAbsent(listener);
        }
    }

    protected void unregister(ConnectivityChangeListener listener) {
        mListeners.remove(listener);
    }

    protected void notifyConnected(APN apn) {
        for (ConnectivityChangeListener listener : mListeners) {
            listener.onConnected(apn);
        }
    }

    protected void notifyDisconnected(APN apn) {
        for (ConnectivityChangeListener listener : mListeners) {
            listener.onDisconnected(apn);
        }
    }

    protected void notifyChanged(APN previous, APN current) {
        for (ConnectivityChangeListener listener : mListeners) {
            listener.onConnectivityChanged(previous, current);
        }
    }
}
