/*
 * Serializable record of one device binding, read by BindBadeListResponse from the "list" key of
 * its data. It holds the identifiers, the space, company and user names, two int status values and
 * an attached BadeDeviceInfo.
 */
package im.whale.isd.deviceCenter.entitys;

import im.whale.device.bade.BadeDeviceInfo;

import java.io.Serializable;
import java.util.List;

public class WhaleBadeDeviceBean implements Serializable {
    public String sn;
    public String whale_sn;
    public String id;
    public String space_id;
    public String mac;
    public List<String> duids;
    public String space_name;
    public String company_name;
    public String user_id;
    public String user_name;
    public int status;
    /**
     * Starts at 1 unless something assigns another value, while status has no initializer and
     * starts at 0.
     */
    public int connect_status = 1;
    public BadeDeviceInfo badeDeviceInfo;

    /**
     * Prints every field in declaration order, with the string fields in single quotes.
     */
    @Override
    public String toString() {
        return "WhaleBadeDeviceBean{" +
                "sn='" + sn + '\'' +
                ", whale_sn='" + whale_sn + '\'' +
                ", id='" + id + '\'' +
                ", space_id='" + space_id + '\'' +
                ", mac='" + mac + '\'' +
                ", duids=" + duids +
                ", space_name='" + space_name + '\'' +
                ", company_name='" + company_name + '\'' +
                ", user_id='" + user_id + '\'' +
                ", user_name='" + user_name + '\'' +
                ", status=" + status +
                ", connect_status=" + connect_status +
                ", badeDeviceInfo=" + badeDeviceInfo +
                '}';
    }
}
