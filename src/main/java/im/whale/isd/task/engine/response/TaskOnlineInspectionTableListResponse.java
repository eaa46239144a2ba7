/*
 * Parses a page of checklist tables: list comes from the "list" array of
 * TaskOnlineInspectionTableBean objects, and count is read separately from the reply rather than
 * taken from list.size().
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;

import java.util.List;

public class TaskOnlineInspectionTableListResponse extends RestResponse{
    public List<TaskOnlineInspectionTableBean> list;
    public int count;

    @Override
    public void initData(String content) {
        super.initData(content);
        count = ModelUtils.getInt(data, "count");
        list = ModelUtils.createList(data, "list", TaskOnlineInspectionTableBean.class);
    }
}
