/*
 * Turns the reply's "list" array into TaskOnlineInspectionOrganizationBean objects held in list,
 * read right after the base class has processed the content.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean;

import java.util.List;

public class TaskOnlineInspectionOrganizationListResponse extends RestResponse {

    public List<TaskOnlineInspectionOrganizationBean> list;

    @Override
    public void initData(String content) {
        super.initData(content);
        list = ModelUtils.createList(data, "list", TaskOnlineInspectionOrganizationBean.class);
    }
}
