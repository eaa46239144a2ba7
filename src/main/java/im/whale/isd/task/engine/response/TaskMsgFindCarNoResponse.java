/*
 * Reads the "car_nos" string array from the reply data into car_nos, which stays null when data is
 * null.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.util.List;

public class TaskMsgFindCarNoResponse extends RestResponse{
    public List<String> car_nos;

    @Override
    public void initData(String content) {
        super.initData(content);
        if (data != null) {
            car_nos = ModelUtils.createList(data, "car_nos", String.class);
        }
    }
}
