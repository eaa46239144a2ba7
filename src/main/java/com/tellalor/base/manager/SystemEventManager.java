/*
 * Singleton that owns one network monitor, one storage card monitor and one low-memory dispatcher,
 * forwarding listener registration to each and turning incoming system signals into their
 * notifications. init, or either partial init method, wires the network and storage monitors to a
 * Context; the event methods are called from outside and route to the matching dispatcher.
 */
package com.tellalor.base.manager;

import android.content.Context;
import android.net.NetworkInfo;

import com.tellalor.base.net.APN;
import com.tellalor.base.net.NetworkUtil;

public class SystemEventManager {
    private static SystemEventManager mInstance;

    private NetworkMonitor mNetworkMonitor = new NetworkMonitor();
    private SdCardMonitor mSdCardMonitor = new SdCardMonitor();
    private MemoryWarningManager mMemoryWarningManager = new MemoryWarningManager();

    private SystemEventManager() {
    }

    /**
     * Lazily creates the instance; synchronized so concurrent first calls cannot create two.
     */
    public synchronized static SystemEventManager getInstance() {
        if (mInstance == null) {
            mInstance = new SystemEventManager();
        }
        return mInstance;
    }

    public void registerNetWorkListener(NetworkMonitor.ConnectivityChangeListener connectListener) {
        mNetworkMonitor.register(connectListener);
    }

    public void unregisterNetWorkListener(NetworkMonitor.ConnectivityChangeListener connectListener) {
        mNetworkMonitor.unregister(connectListener);
    }

    /**
     * 可能会收到多次回调
     */
    public void registerMemoryListener(MemoryListener memoryListener) {
        mMemoryWarningManager.register(memoryListener);
    }

    public void unregisterMemoryListener(MemoryListener memoryListener) {
        mMemoryWarningManager.unregister(memoryListener);
    }

    public void registerSdCardListener(SdCardMonitor.OnSdCardStateChangedListener listener) {
        mSdCardMonitor.register(listener);
    }

    public void unregisterSdCardListener(SdCardMonitor.OnSdCardStateChangedListener listener) {
        mSdCardMonitor.unregister(listener);
    }

    public void onLowMemory() {
        mMemoryWarningManager.onLowMemory();
        // Runs after listeners have been told, asking the VM to collect whatever they released;
        // the call is only a hint.
        System.gc();
    }

    public void onConnectivityChanged(final NetworkInfo networkInfo) {
        if (networkInfo != null) {
            // The APN is read before and after the refresh so the comparison captures the
            // transition; a null networkInfo skips all of this.
            APN previous = NetworkUtil.getApn();
            NetworkUtil.refreshNetwork();
            APN current = NetworkUtil.getApn();

            // Example: going from NO_NETWORK to an APN A calls notifyConnected(A), A to NO_NETWORK
            // calls notifyDisconnected(A), A to B calls notifyChanged(A, B), and no change sends
            // nothing.
            if (previous != current) {
                if (previous == APN.NO_NETWORK) {
                    mNetworkMonitor.notifyConnected(current);
                } else if (current == APN.NO_NETWORK) {
                    mNetworkMonitor.notifyDisconnected(previous);
                } else {
                    mNetworkMonitor.notifyChanged(previous, current);
                }
            }
        }
    }

    public void onSdCardStateChanged(boolean isExist) {
        // true maps to mounted and false to removed, so eject and unmount reach listeners only as
        // removal.
        if (isExist) {
            mSdCardMonitor.onSdCardMounted();
        } else {
            mSdCardMonitor.onSdCardRemoved();
        }
    }

    public void onSdCardFulled() {
        mSdCardMonitor.onSdCardFulled();
    }

    public void init(Context context) {
        mNetworkMonitor.init(context);
        mSdCardMonitor.init(context);
    }

    public void initNetworkMonitor(Context context) {
        mNetworkMonitor.init(context);
    }

    public void initSdCardMonitor(Context context) {
        mSdCardMonitor.init(context);
    }
}
