/*
 * Reads the users entry of the response data as a list of TaskDealPerson.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.task.bean.TaskDealPerson;

import java.util.List;

public class TaskDealPersonResponse extends RestResponse {
    /**
     * users has no initializer, so it remains null whenever data is null.
     */
    public List<TaskDealPerson>users;


    @Override
    public void initData(String jsonData) {
        super.initData(jsonData);
        if(data ==null) return ;

        users = ModelUtils.createList(data,"users",TaskDealPerson.class);
    }
}
