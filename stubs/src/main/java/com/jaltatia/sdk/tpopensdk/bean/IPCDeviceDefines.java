/* Stand-in for the LAN SDK's device beans (see TPOpenSDK). */
package com.jaltatia.sdk.tpopensdk.bean;

import java.util.ArrayList;
import java.util.List;

public class IPCDeviceDefines {
    public static class IPCDevInfo {
        public String strQRCode;
        public String strAddress;
        public int httpPort;
        /** The camera's side: its admin password and SD cards. */
        public String password;
        public final List<IPCStorageInfo> sdCards = new ArrayList<>();

        public IPCDevInfo(String qrCode, String address, int httpPort, String password) {
            strQRCode = qrCode;
            strAddress = address;
            this.httpPort = httpPort;
            this.password = password;
        }
    }

    public static class IPCStorageInfo {
        public String strDiskName;
        public String freeSpace;
        public String totalSpace;
        public int status;
        public int type;

        public IPCStorageInfo(String diskName, String freeSpace, String totalSpace) {
            strDiskName = diskName;
            this.freeSpace = freeSpace;
            this.totalSpace = totalSpace;
            status = 1;
        }
    }
}
