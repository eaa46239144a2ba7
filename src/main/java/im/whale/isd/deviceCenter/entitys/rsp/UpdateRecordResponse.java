/*
 * Response to an UpdateRecordRequest. The parsed data is converted as a whole into the result
 * string, and requestId and request let the caller match the reply to its request.
 */
package im.whale.isd.deviceCenter.entitys.rsp;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.deviceCenter.entitys.req.UpdateRecordRequest;

public class UpdateRecordResponse extends RestResponse {

    public String result;


    public int requestId;
    /**
     * transient keeps the request out of Java serialization.
     */
    public transient UpdateRecordRequest request;

    @Override
    public void initData(String content) {
        super.initData(content);

        if (data != null) {
            result = ModelUtils.create(data, String.class);
        }

    }

    @Override
    public String toString() {
        return "CheckRecordExistResponse{" +
                ", result = " + result +
                ", requestId = " + requestId +
                ", request=" + request +
                '}';
    }
}
