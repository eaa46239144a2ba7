/*
 * Serializable request listing camera serial-number strings to look up device info for.
 */
package im.whale.isd.videoShop.engine.request;

import java.io.Serializable;
import java.util.List;

public class DeviceInfoRequest implements Serializable {
    public List<String> camera_sns;
}
