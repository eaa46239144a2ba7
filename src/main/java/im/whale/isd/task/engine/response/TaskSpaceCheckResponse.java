/*
 * Reads the single have_equity flag from the reply data; it stays false when data is null.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

public class TaskSpaceCheckResponse extends RestResponse {
    public boolean have_equity;

    @Override
    public void initData(String content) {
        super.initData(content);
        if (data != null) {
            have_equity = ModelUtils.getBoolean(data, "have_equity");

        }
    }
}
