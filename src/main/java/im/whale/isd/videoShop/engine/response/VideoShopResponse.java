/*
 * Parses a shop-list response: base fields first, then the shops, the total count and a device
 * status summary read from data. The request field is not touched by parsing.
 */
package im.whale.isd.videoShop.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.videoShop.bean.DeviceStatus;
import im.whale.isd.videoShop.bean.VideoShopBean;
import im.whale.isd.videoShop.engine.request.VideoShopRequest;

import java.util.List;

public class   VideoShopResponse extends RestResponse {
    public List<VideoShopBean> shops;
    public int total;
    public VideoShopRequest request;

    public DeviceStatus deviceStatus;
    @Override
    public void initData(String data) {
        super.initData(data);
        // With null data all three keep their defaults: shops and deviceStatus null, total 0.
        if (this.data!=null){
            this.shops = ModelUtils.createList(this.data, "shops", VideoShopBean.class);
            this.total = ModelUtils.getInt(this.data, "total");
            deviceStatus = ModelUtils.create(this.data, "device_status", DeviceStatus.class);
        }
    }
}
