/*
 * Reply type for modifying a preset, with nothing added to RestResponse.
 */
package im.whale.isd.videoDevice.engine.response;

import im.whale.isd.common.http.RestResponse;

import java.io.Serializable;

public class ModifyPresetResponse extends RestResponse implements Serializable{
}
