/*
 * Reads the data's list entry into users, each with an id, a name, an avatar and a selection flag.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopSpaceUserListBeanResponse extends RestResponse implements Serializable {
    public List<ShopSpaceUserBean> list = new ArrayList<>();

    @Override
    public void initData(String jsonData) {
        super.initData(jsonData);
        if(data ==null) return ;
        // The early return on null data leaves list as its initial empty ArrayList.
        list = ModelUtils.createList(data,"list",ShopSpaceUserBean.class);
    }

    public  class ShopSpaceUserBean implements Serializable{
        public String user_id;
        public String user_name;
        /**
         * initData never sets isSelected by name, so it starts false for every parsed user.
         */
        public boolean isSelected;   // 是否已经被选择的
        public String avatar;
    }
}
