/*
 * Parses a list of organisations: initData turns the "list" array into Org objects when data is
 * not null. Each Org carries its company, parent and shop ids, a name, a description and a
 * creation time, plus a manager given as a Manager with id, name and avatar.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.io.Serializable;
import java.util.List;

public class UserOrgsResponse extends RestResponse {

    public List<Org> list;

    @Override
    public void initData(String content) {
        super.initData(content);
        if (data != null) {
            list = ModelUtils.createList(data, "list", Org.class);
        }
    }

    public class Org implements Serializable {
        /**
         * company_id : xxxxxx
         * org_type : 0
         * id : 0
         * shop_id : xxxx
         * parent_id : 0
         * name : TaskName
         * desc : Desc
         * create_time : 1600679432
         */

        public String company_id;
        /**
         * The numeric ids and org_type are longs, while company_id and shop_id are strings,
         * matching the sample, where shop_id is text and id is a number.
         */
        public long org_type;
        public long id;
        public String shop_id;
        public long parent_id;
        public String name;
        public String desc;
        public long create_time;

        public Manager manager;
    }

    public class Manager implements Serializable {
        public String id;
        public String name;
        public String avatar;
    }
}
