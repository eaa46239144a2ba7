/*
 * Reads the data's list entry as TaskCycleListItemBean items into list.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.task.bean.TaskCycleListItemBean;

import java.util.ArrayList;
import java.util.List;

public class TaskCycleListResponse extends RestResponse {
    public List<TaskCycleListItemBean> list = new ArrayList<>();

    @Override
    public void initData(String jsonData) {
        super.initData(jsonData);
        // With null data, list stays the empty ArrayList it starts with, not null.
        if(data ==null) return ;
        list = ModelUtils.createList(data,"list",TaskCycleListItemBean.class);
    }
}
