/*
 * Reads the single proc_id string from the response data; proc_id stays null when data is null.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

public class TaskCreateResponse extends RestResponse {
    public String proc_id;

    @Override
    public void initData(String jsonData) {
        super.initData(jsonData);
        if(data ==null) return ;
        proc_id = ModelUtils.getString(data, "proc_id");
    }
}
