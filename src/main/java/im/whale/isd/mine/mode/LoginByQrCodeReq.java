/*
 * Serializable field set for a QR-code login request: group, behavior, cloud and platform.
 */
package im.whale.isd.mine.mode;

import java.io.Serializable;

public class LoginByQrCodeReq implements Serializable {
    public String group_id;
    public String group_type;
    public String behavior;
    public String cloud;
    public int platform;
}
