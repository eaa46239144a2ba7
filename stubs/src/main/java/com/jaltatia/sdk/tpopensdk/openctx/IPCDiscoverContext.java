/* Stand-in for the LAN SDK's discovery (see TPOpenSDK). */
package com.jaltatia.sdk.tpopensdk.openctx;

import com.jaltatia.sdk.tpopensdk.bean.IPCDeviceDefines;

import java.util.ArrayList;
import java.util.List;

public class IPCDiscoverContext {
    static final List<IPCDeviceDefines.IPCDevInfo> LAN = new ArrayList<>();

    /** A camera joins this phone's LAN (what the network's broadcast would show). */
    public static synchronized void announce(IPCDeviceDefines.IPCDevInfo device) {
        LAN.removeIf(d -> d.strQRCode.equals(device.strQRCode));
        LAN.add(device);
    }

    /** Answers the cameras on the LAN (those at ip, or all for "0.0.0.0"). */
    public int reqScannedList(IPCReqListener listener, int timeoutMs, String ip) {
        ArrayList<IPCDeviceDefines.IPCDevInfo> found = new ArrayList<>();
        synchronized (IPCDiscoverContext.class) {
            for (IPCDeviceDefines.IPCDevInfo d : LAN) {
                if ("0.0.0.0".equals(ip) || d.strAddress.equals(ip)) found.add(d);
            }
        }
        IPCReqData.post(listener, new IPCReqData<>(0, 0, found));
        return 0;
    }

    public int reqScannedList(IPCReqListener listener) {
        return reqScannedList(listener, 5000, "0.0.0.0");
    }

    static synchronized IPCDeviceDefines.IPCDevInfo find(String address, int port) {
        for (IPCDeviceDefines.IPCDevInfo d : LAN) {
            if (d.strAddress.equals(address) && d.httpPort == port) return d;
        }
        return null;
    }
}
