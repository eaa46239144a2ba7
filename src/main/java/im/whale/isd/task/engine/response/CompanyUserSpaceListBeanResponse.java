/*
 * Reads a list of users, each with the spaces attached to it, into list. Each Space carries its
 * address, image and two device counts. initData fills list from the data's list entry.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompanyUserSpaceListBeanResponse extends RestResponse implements Serializable {
    public List<UserSpaceBean> list = new ArrayList<>();

    @Override
    public void initData(String jsonData) {
        super.initData(jsonData);
        // When data is null, list remains the empty ArrayList set at construction.
        if(data ==null) return ;
        list = ModelUtils.createList(data,"list",UserSpaceBean.class);
    }

    public class  UserSpaceBean implements Serializable{
        public String user_id;
        public String user_name;
        public ArrayList<Space> space;
    }

    public class Space implements Serializable{
        public String id;
        public String name;
        public String address;
        public String image;
        /**
         * Both device counts are primitive ints, so they start at 0 rather than null before any
         * value is bound.
         */
        public int device_count;
        public int device_online_count;
    }
}
