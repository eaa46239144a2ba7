/*
 * Response for handling correction tasks; it adds a proc_id to the shared RestResponse fields.
 */
package im.whale.isd.task.ui.correctiond.data.response;

import im.whale.isd.common.http.RestResponse;

public class DealReformTaskRsp extends RestResponse {

    public String proc_id;
}
