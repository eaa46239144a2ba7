/*
 * Reads the count returned after marking events read, taking total from the reply data and leaving
 * it 0 when data is null.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

public class UpdateTaskReadStatusResponse extends RestResponse {
    //更新消息中心事件已读成功后返回的数量
    //{"total":100}
    public int total;

    @Override
    public void initData(String content) {
        super.initData(content);
        if (data != null) {
            total = ModelUtils.getInt(data, "total");
        }
    }
}
