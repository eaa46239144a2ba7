/*
 * Serializable unbind request naming the binding by id and the device by whale_sn.
 */
package im.whale.isd.deviceCenter.entitys.req;

import java.io.Serializable;

public class UnBindBadeRequest implements Serializable {
    public String id;
    public String whale_sn; // 设备 sn
}
