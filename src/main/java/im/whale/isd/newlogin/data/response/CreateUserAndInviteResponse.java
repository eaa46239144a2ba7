/*
 * Reads the result of creating a user through an invitation: a token, a user id, the company name,
 * an int status and a nested zone info object. Each field is read from the response data after the
 * base class has handled the content. This ZoneInfo has the same fields as the one in
 * CreateUserAndCompanyResponse but is a separate type.
 */
package im.whale.isd.newlogin.data.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

public class CreateUserAndInviteResponse extends RestResponse {
    public String token;
    public ZoneInfo zone_info;
    public String user_id;
    public String company_name;
    public int status;

    @Override
    public void initData(String content) {
        super.initData(content);
        this.token = ModelUtils.getString(this.data, "token");
        this.zone_info = ModelUtils.create(this.data, "zone_info", ZoneInfo.class);
        this.user_id = ModelUtils.getString(this.data, "user_id");
        this.company_name = ModelUtils.getString(this.data, "company_name");
        this.status = ModelUtils.getInt(this.data, "status");
    }

    public static class ZoneInfo {
        public String id;
        public String cloud;
        public String base_domain;
        public String h5_url;
        public String wop_home_url;
        public String alivia_home_url;
    }
}
