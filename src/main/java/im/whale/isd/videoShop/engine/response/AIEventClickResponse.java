/*
 * Response to an event click whose initData adds nothing to the base parse; the request field is
 * not filled by parsing.
 */
package im.whale.isd.videoShop.engine.response;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.videoShop.engine.request.AIEventClickRequest;

public class AIEventClickResponse extends RestResponse {
    public AIEventClickRequest request;

    @Override
    public void initData(String data) {
        super.initData(data);
    }
}
