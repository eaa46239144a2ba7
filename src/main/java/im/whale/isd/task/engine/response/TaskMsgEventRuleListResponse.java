/*
 * Parses the reply's "list" array into MsgCenterRuleBean objects, and leaves list null when data
 * is null.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.task.bean.MsgCenterRuleBean;

import java.util.List;

public class TaskMsgEventRuleListResponse extends RestResponse {
    public List<MsgCenterRuleBean> list;

    @Override
    public void initData(String content) {
        super.initData(content);
        if (data != null) {
            list = ModelUtils.createList(data, "list", MsgCenterRuleBean.class);
        }
    }
}
