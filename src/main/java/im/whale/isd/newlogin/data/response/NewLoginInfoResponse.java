/*
 * Reads the result of a login step from the response data. It holds a token, zone info, user and
 * company ids, a pending company application with its id, name, time and status, and three flags
 * for further steps. Each field is filled in initData after the base class has handled the
 * content.
 */
package im.whale.isd.newlogin.data.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

public class NewLoginInfoResponse extends RestResponse {
    public String token;
    public ZoneInfo zone_info;
    public boolean need_set_real_name;
    public String user_id;
    public String apply_company_id;
    public String apply_company_name;
    public long apply_time;
    public int apply_status;
    public String company_id;
    public boolean only_need_set_password;
    public boolean need_register;

    @Override
    public void initData(String content) {
        super.initData(content);
        this.token = ModelUtils.getString(this.data, "token");
        this.zone_info = ModelUtils.create(this.data, "zone_info", ZoneInfo.class);
        this.need_set_real_name = ModelUtils.getBoolean(this.data, "need_set_real_name");
        this.user_id = ModelUtils.getString(this.data, "user_id");
        // These two reads pass an explicit empty-string default for a missing key, unlike the
        // other string fields.
        this.apply_company_id = ModelUtils.getString(this.data, "apply_company_id", "");
        this.apply_company_name = ModelUtils.getString(this.data, "apply_company_name", "");
        this.apply_time = ModelUtils.getLong(this.data, "apply_time");
        this.apply_status = ModelUtils.getInt(this.data, "apply_status");
        this.company_id = ModelUtils.getString(this.data, "company_id");
        this.only_need_set_password = ModelUtils.getBoolean(this.data, "only_need_set_password");
        // This read passes an explicit false default for a missing key.
        this.need_register = ModelUtils.getBoolean(this.data, "need_register", false);
    }

    /**
     * This ZoneInfo adds wos_cloud, sdp_alivia_h5 and cast_h5 to the fields found in the other
     * response classes' ZoneInfo, and it is a separate type from them.
     */
    public static class ZoneInfo {
        public String id;
        public String cloud;
        public String base_domain;
        public String h5_url;
        public String wop_home_url;
        public String alivia_home_url;
        public String wos_cloud;
        public String sdp_alivia_h5;
        public String cast_h5;
    }

}
