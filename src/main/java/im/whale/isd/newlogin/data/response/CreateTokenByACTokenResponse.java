/*
 * Reads a single access_token string from the response data after the base class has handled the
 * content. The nested UserInfo class holds user profile fields, all typed as strings, and initData
 * does not fill it. Callers that need those fields must get them some other way.
 */
package im.whale.isd.newlogin.data.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

public class CreateTokenByACTokenResponse extends RestResponse {

    public String access_token;

    @Override
    public void initData(String content) {
        super.initData(content);
        this.access_token = ModelUtils.getString(this.data, "access_token");
    }

    public static class UserInfo {
        public String has_root_org_permission;
        public String id;
        public String user_name;
        public String real_name;
        public String apps;
        public String mail;
        public String phone;
        public String avatar;
        public String employee_id;
        public String company;
        public String permissions;
        public String role;
        public String shop_ids;
        public String alivia_home_accessabl;
        public String alivia_data_accessable;
    }
}
