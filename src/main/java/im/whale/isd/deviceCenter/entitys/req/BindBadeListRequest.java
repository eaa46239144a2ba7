/*
 * Bound-device list query; the name flags default to true and btype to 1.
 */
package im.whale.isd.deviceCenter.entitys.req;

public class BindBadeListRequest {
    public String company_id;
    public String user_id;
    public boolean with_company_name = true;
    public boolean with_space_name = true;
    public boolean with_user_name = true;
    public int btype = 1;
}
