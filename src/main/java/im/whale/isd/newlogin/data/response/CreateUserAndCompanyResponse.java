/*
 * Reads a token, a user id and a nested zone info object from the response data after the base
 * class has handled the content. ZoneInfo carries a zone id, a cloud name, a base domain and three
 * URL strings for H5 and home pages.
 */
package im.whale.isd.newlogin.data.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

public class CreateUserAndCompanyResponse extends RestResponse {
    public String token;
    public ZoneInfo zone_info;
    public String user_id;

    @Override
    public void initData(String content) {
        super.initData(content);
        this.token = ModelUtils.getString(this.data, "token");
        this.zone_info = ModelUtils.create(this.data, "zone_info", ZoneInfo.class);
        this.user_id = ModelUtils.getString(this.data, "user_id");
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
