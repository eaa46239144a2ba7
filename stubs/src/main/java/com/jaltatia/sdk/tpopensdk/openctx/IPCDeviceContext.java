/* Stand-in for the LAN SDK's device management (see TPOpenSDK). */
package com.jaltatia.sdk.tpopensdk.openctx;

import com.jaltatia.sdk.tpopensdk.bean.IPCDeviceDefines;

import java.util.ArrayList;
import java.util.List;

public class IPCDeviceContext {
    /** The camera answers this when the password is wrong. */
    public static final int ERR_WRONG_PASSWORD = -40401;
    private final List<IPCDeviceDefines.IPCDevInfo> handles = new ArrayList<>();

    /** A handle for the camera at address:port, or 0 when none is on the LAN there. */
    public synchronized long initDev(String address, int port) {
        IPCDeviceDefines.IPCDevInfo info = IPCDiscoverContext.find(address, port);
        if (info == null) return 0;
        handles.add(info);
        return handles.size();
    }

    private synchronized IPCDeviceDefines.IPCDevInfo info(IPCDevice dev) {
        return dev.handle > 0 && dev.handle <= handles.size() ? handles.get((int) dev.handle - 1) : null;
    }

    public int reqLogin(IPCDevice dev, String password, IPCReqListener listener) {
        IPCDeviceDefines.IPCDevInfo info = info(dev);
        boolean ok = info != null && info.password.equals(password);
        dev.loggedIn = ok;
        IPCReqData.post(listener, new IPCReqData<>(ok ? 0 : -1, ok ? 0 : ERR_WRONG_PASSWORD, null));
        return 0;
    }

    public int reqConnectDev(IPCDevice dev, IPCReqListener listener) {
        dev.connected = dev.loggedIn;
        IPCReqData.post(listener, new IPCReqData<>(dev.connected ? 0 : -1, 0, null));
        return 0;
    }

    /** Reads the camera's SD cards into dev.getSdList(). */
    public int reqSDInfos(IPCDevice dev, IPCReqListener listener) {
        IPCDeviceDefines.IPCDevInfo info = info(dev);
        if (!dev.connected || info == null) {
            IPCReqData.post(listener, new IPCReqData<>(-1, 0, null));
            return 0;
        }
        dev.sdList.clear();
        dev.sdList.addAll(info.sdCards);
        IPCReqData.post(listener, new IPCReqData<>(0, 0, null));
        return 0;
    }

    /**
     * Formats the named card: reports progress 50 then 100, and the card is empty after. The
     * listener answers 0 once it waits for no more reports (the app answers -1 below 100), so
     * the 100 is sent only while it still waits.
     */
    public int reqFormatSD(IPCDevice dev, IPCReqListener listener, String diskName) {
        IPCDeviceDefines.IPCDevInfo info = info(dev);
        IPCDeviceDefines.IPCStorageInfo card = null;
        if (dev.connected && info != null) {
            for (IPCDeviceDefines.IPCStorageInfo c : info.sdCards) {
                if (c.strDiskName.equals(diskName)) card = c;
            }
        }
        if (card == null) {
            IPCReqData.post(listener, new IPCReqData<>(-1, 0, null));
            return 0;
        }
        IPCDeviceDefines.IPCStorageInfo formatted = card;
        new Thread(() -> {
            boolean waiting = listener.callBack(new IPCReqData<>(0, 0, 50)) != 0;
            formatted.freeSpace = formatted.totalSpace;
            if (waiting) listener.callBack(new IPCReqData<>(0, 0, 100));
        }, "IPCReq").start();
        return 0;
    }
}
