/*
 * Reads the data's list entry as MsgWarningAndTaskBean rules into list.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.task.bean.MsgWarningAndTaskBean;

import java.util.List;

public class MsgWarningAndTaskRuleListResponse extends RestResponse {
    /**
     * Unlike most list responses here, list has no initializer, so it stays null when data is
     * null.
     */
    public List<MsgWarningAndTaskBean> list;



    @Override
    public void initData(String jsonData) {
        super.initData(jsonData);
        if(data ==null) return ;
        list = ModelUtils.createList(data, "list", MsgWarningAndTaskBean.class);

    }
}
