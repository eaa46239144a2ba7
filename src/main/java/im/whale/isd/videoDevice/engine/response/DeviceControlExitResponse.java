/*
 * Reply type for leaving device control, with nothing added to RestResponse.
 */
package im.whale.isd.videoDevice.engine.response;

import im.whale.isd.common.http.RestResponse;

public class DeviceControlExitResponse extends RestResponse {
}
