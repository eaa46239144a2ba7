/*
 * Turns a response whose data holds a list of users, each with a user id, a display name and an
 * avatar, into list.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompanyRoleUserListResponse extends RestResponse implements Serializable {
    public List<RoleUserBean> list = new ArrayList<>();

    @Override
    public void initData(String jsonData) {
        super.initData(jsonData);
        // When data is null, list stays the empty ArrayList set at construction, so it can still
        // be iterated without a null check.
        if(data ==null) return ;
        list = ModelUtils.createList(data,"list",RoleUserBean.class);
    }

    public  class RoleUserBean implements Serializable{
        public String user_id;
        public String user_name;
        public String avatar;
    }
}
