/*
 * Response to a record existence check, with items read from the "items" key of the parsed data.
 * requestId and request let the caller pair the reply with the CheckRecordExistRequest that
 * produced it.
 */
package im.whale.isd.deviceCenter.entitys.rsp;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.deviceCenter.entitys.RecordExistBean;
import im.whale.isd.deviceCenter.entitys.req.CheckRecordExistRequest;

import java.util.List;

public class CheckRecordExistResponse extends RestResponse {

    public List<RecordExistBean> items;

    public int requestId;
    /**
     * transient keeps the request out of Java serialization.
     */
    public transient CheckRecordExistRequest request;

    @Override
    public void initData(String content) {
        super.initData(content);

        if (data != null) {
            items = ModelUtils.createList(data, "items", RecordExistBean.class);
        }

    }

    @Override
    public String toString() {
        return "CheckRecordExistResponse{" +
                "list=" + items +
                ", requestId = " + requestId +
                ", request=" + request +
                '}';
    }
}
