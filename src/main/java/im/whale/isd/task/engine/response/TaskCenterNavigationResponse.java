/*
 * Keeps no fields beyond what the parent RestResponse parses from the JSON.
 */
package im.whale.isd.task.engine.response;

import im.whale.isd.common.http.RestResponse;

public class TaskCenterNavigationResponse extends RestResponse {


    @Override
    public void initData(String jsonData) {
        super.initData(jsonData);
        if(data ==null) return ;

    }

}
