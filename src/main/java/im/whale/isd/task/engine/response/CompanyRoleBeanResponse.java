/*
 * Turns a response whose data holds a list of role entries, each with an id and a name, into list.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompanyRoleBeanResponse extends RestResponse implements Serializable {
    public List<RoleBean> list = new ArrayList<>();

    @Override
    public void initData(String jsonData) {
        super.initData(jsonData);
        // When data is null after the parent's parsing, list keeps its empty initial ArrayList
        // instead of becoming null.
        if(data ==null) return ;
        list = ModelUtils.createList(data,"list",RoleBean.class);
    }

    public  class RoleBean implements Serializable{
        public String id;
        public String name;
    }
}
