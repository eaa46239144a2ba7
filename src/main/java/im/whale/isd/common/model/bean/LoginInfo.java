package im.whale.isd.common.model.bean;

import com.tellalor.framework.model.ModelUtils;

import java.util.List;

import im.whale.isd.common.http.RestResponse;

/**
 * The signed-in session as the account centre returns it (and as it is kept in "login"): the
 * tokens and the user with the company and role.
 */
public class LoginInfo extends RestResponse {

    public String access_token;
    public String token;
    public User_info user_info;

    /**
     * 加载子对象
     */
    @Override
    public void initData(String data) {
        super.initData(data);
        if (this.data != null) {
            LoginInfo info = ModelUtils.create(this.data, LoginInfo.class);
            if (info != null) {
                access_token = info.access_token;
                token = info.token;
                user_info = info.user_info;
            }
        }
    }

    public static class User_info {
        public String id;
        public String phone;
        public String real_name;
        public String user_name;
        public String avatar;
        public String lang;
        public Role role;
        public String[] shop_ids;
        public boolean is_internal;
        public boolean alivia_home_accessable;
        public String[] permissions;
        public List<String> permissionKeys;
        public Company company;
    }

    public static class Company {
        public String id;
        public String name;
        public String version;
        public String type;
        public Boolean is_person;
        public Boolean is_internal;
        public String domain;
        public String engine;
        public String logo;
    }

    public static class Role {
        public int id;
        public String name;
        public int role_type;
        public boolean is_admin;
    }

    /**
     * A company app the user can switch to.
     */
    public static class AppInfo {
        public String app_id;
        public String name;
        public String icon;
    }

    /**
     * A user in a company's user list.
     */
    public static class User {
        public String id;
        public String real_name;
        public String phone;
        public String avatar;
    }
}
