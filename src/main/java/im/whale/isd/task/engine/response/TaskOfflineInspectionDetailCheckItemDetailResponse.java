/*
 * Parses a checklist's name, its list of TaskOnlineInspectionTableBean.Group entries and a list of
 * integer grades from the reply data, reading all three right after the base class has handled the
 * content.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;

import java.util.ArrayList;
import java.util.List;

public class TaskOfflineInspectionDetailCheckItemDetailResponse extends RestResponse {
    public String checklist_name;
    //档位范围
    public List<Integer> grade_range = new ArrayList<>();
    public List<TaskOnlineInspectionTableBean.Group> groups;



    @Override
    public void initData(String content) {
        super.initData(content);
        groups = ModelUtils.createList(data, "groups", TaskOnlineInspectionTableBean.Group.class);
        checklist_name = ModelUtils.getString(data, "checklist_name");
        // This overwrites the empty ArrayList set at the declaration, so that default only holds
        // before initData runs.
        grade_range = ModelUtils.createList(data, "grade_range", Integer.class);
    }
}
