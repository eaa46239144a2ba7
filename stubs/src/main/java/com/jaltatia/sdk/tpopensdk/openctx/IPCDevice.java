/* Stand-in for a LAN SDK device handle (see TPOpenSDK). */
package com.jaltatia.sdk.tpopensdk.openctx;

import com.jaltatia.sdk.tpopensdk.bean.IPCDeviceDefines;

import java.util.ArrayList;

public class IPCDevice {
    final long handle;
    boolean loggedIn;
    boolean connected;
    final ArrayList<IPCDeviceDefines.IPCStorageInfo> sdList = new ArrayList<>();

    public IPCDevice(long handle) {
        this.handle = handle;
    }

    public ArrayList<IPCDeviceDefines.IPCStorageInfo> getSdList() {
        return sdList;
    }
}
