package im.whale.isd.company.bean.rsp;

import im.whale.isd.common.http.RestResponse;

/**
 * Reply to the business type request; its data stays in the envelope for the event's listeners.
 */
public class IndustryTypeResp extends RestResponse {
}
