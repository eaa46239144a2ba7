/*
 * Reads the agreements array of the response data into title and url pairs.
 */
package im.whale.isd.login.entitys.rsp;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.util.List;

public class AgreementRsp extends RestResponse {


    public List<Agreement> agreements;

    @Override
    public void initData(String data) {
        super.initData(data);
        // agreements stays null when the response carries no data.
        if (this.data != null) {
            this.agreements = ModelUtils.createList(this.data, "agreements", Agreement.class);

        }
    }

    public static class Agreement {
        public String title;

        public String url;
    }
}
