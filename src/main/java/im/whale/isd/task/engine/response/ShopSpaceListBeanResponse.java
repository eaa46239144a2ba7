/*
 * Reads a list of space nodes into list. Each ShopSpaceBean carries its own tree_id, a
 * parent_tree_id, a type, and name_path and id_path lists.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopSpaceListBeanResponse extends RestResponse implements Serializable {
    public List<ShopSpaceBean> list = new ArrayList<>();

    @Override
    public void initData(String jsonData) {
        super.initData(jsonData);
        // On null data, list stays the empty ArrayList created with the object.
        if(data ==null) return ;
        list = ModelUtils.createList(data,"list",ShopSpaceBean.class);
    }

    public class  ShopSpaceBean implements Serializable{
        /**
         * children is held as a single int, not as nested ShopSpaceBean entries.
         */
        public int children;
        public String id;
        public String company_id;
        public String name;
        public String  parent_tree_id;
        public String tree_id;
        public int type;
        public ArrayList<String> name_path;
        public ArrayList<String> id_path;
    }
}
