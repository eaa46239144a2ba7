/*
 * Request listing the shop id strings whose device status is asked for.
 */
package im.whale.isd.videoShop.engine.request;

import java.util.List;

public class DeviceStatusRequest {
    public List<String> shop_ids;
}
