/*
 * Batch of per-device health entries, each pairing a device_sn with an int status, sent as the
 * data list.
 */
package im.whale.isd.deviceCenter.entitys.req;

import java.util.ArrayList;

public class SendHealthRequest {
    public ArrayList<DeviceHealth> data;

    public SendHealthRequest(ArrayList<DeviceHealth> data) {
        this.data = data;
    }

    public static class DeviceHealth{
        public String device_sn; // 设备的sn
        public int status;

        public DeviceHealth(String device_sn, int status) {
            this.device_sn = device_sn;
            this.status = status;
        }
    }
}
