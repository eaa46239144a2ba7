/*
 * Maps the whole data object onto one TaskOnlineInspectionTableBean, rather than a named key
 * inside it, and leaves table null when data is null.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;

public class TaskTableDetailResponse extends RestResponse {
    public TaskOnlineInspectionTableBean table;

    @Override
    public void initData(String json) {
        super.initData(json);
        if (data != null) {
            table = ModelUtils.create(data, TaskOnlineInspectionTableBean.class);
        }
    }
}
