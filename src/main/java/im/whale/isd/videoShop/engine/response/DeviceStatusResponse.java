/*
 * Parses a response by letting the base class fill data, then building one DeviceStatus from its
 * device_status key.
 */
package im.whale.isd.videoShop.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.videoShop.bean.DeviceStatus;

public class DeviceStatusResponse extends RestResponse {
    public DeviceStatus device_status;

    @Override
    public void initData(String data) {
        super.initData(data);
        // When the base parse leaves data null, device_status stays null.
        if (this.data!=null){
            device_status = ModelUtils.create(this.data, "device_status", DeviceStatus.class);
        }
    }
}
