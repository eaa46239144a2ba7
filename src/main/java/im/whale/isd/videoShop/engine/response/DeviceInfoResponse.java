/*
 * Parses a response by letting the base class fill data, then reading the camera_list key of data
 * into a list of camera device beans.
 */
package im.whale.isd.videoShop.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.videoShop.bean.CameraDeviceBean;

import java.util.List;

public class DeviceInfoResponse extends RestResponse {

    public List<CameraDeviceBean> camera_list;

    @Override
    public void initData(String content) {
        super.initData(content);
        // Relies on super.initData having filled this.data, so it must run after that call.
        this.camera_list = ModelUtils.createList(this.data, "camera_list", CameraDeviceBean.class);
    }
}
