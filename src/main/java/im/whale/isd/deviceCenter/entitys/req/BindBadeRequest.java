/*
 * Serializable bind request for one mac, space and user, listing sns; btype defaults to 1.
 */
package im.whale.isd.deviceCenter.entitys.req;

import java.io.Serializable;
import java.util.List;

public class BindBadeRequest implements Serializable {
    public String mac;
    public String company_id;
    public String space_id;
    public String user_id;
    public String duid;
    public List<String> sns;
    public int btype = 1;
}
