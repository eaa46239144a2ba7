/*
 * Response holding the users parsed as LoginInfo.User items from the users array of the data
 * object.
 */
package im.whale.isd.login.entitys.rsp;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.common.model.bean.LoginInfo;
import im.whale.isd.login.entitys.req.UserListRequest;

import java.util.List;

public class UserList extends RestResponse {

    /**
     * It is transient and is never assigned in this class.
     */
    public transient UserListRequest request;

    public transient List<LoginInfo.User> users;

    /**
     * 加载子对象
     *
     * @param data
     */
    @Override
    public void initData(String data) {
        super.initData(data);
        if (this.data != null) {
            // users stays null when data is null.
            this.users = ModelUtils.createList(this.data, "users", LoginInfo.User.class);
        }
    }

}
