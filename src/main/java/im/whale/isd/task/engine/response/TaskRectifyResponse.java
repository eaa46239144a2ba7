/*
 * Reads the operator object from the reply data when data is not null. Operator holds a list of
 * users and a can_edit flag, and each user is a User with id, name and avatar, declared beside
 * Operator rather than inside it.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.io.Serializable;
import java.util.List;

public class TaskRectifyResponse extends RestResponse {
    public Operator operator;

    @Override
    public void initData(String content) {
        super.initData(content);
        if (data != null) {
            operator = ModelUtils.create(data, "operator", Operator.class);
        }
    }

    public class Operator implements Serializable {
        public List<User> users;
        public boolean can_edit;
    }

    public class User implements Serializable {
        public String id;
        public String name;
        public String avatar;
    }

}
