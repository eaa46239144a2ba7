/*
 * Reads one downgrade flag from the response data. When there is no data, downgrade keeps its
 * default of false.
 */
package im.whale.isd.newlogin.data.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

public class NewCustomerSwitchResponse extends RestResponse {

    public boolean downgrade;

    @Override
    public void initData(String content) {
        super.initData(content);
        if (this.data != null) {
            this.downgrade = ModelUtils.getBoolean(this.data, "downgrade");
        }
    }
}
