/*
 * Response for the bound device list. Once the base parse leaves data non-null, list and total are
 * read from its "list" and "total" keys; otherwise list stays null and total 0.
 */
package im.whale.isd.deviceCenter.entitys.rsp;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.deviceCenter.entitys.WhaleBadeDeviceBean;

import java.util.List;

public class BindBadeListResponse extends RestResponse {
    public List<WhaleBadeDeviceBean> list;
    public int total;

    @Override
    public void initData(String data) {
        super.initData(data);

        if (this.data != null) {
            list = ModelUtils.createList(this.data, "list", WhaleBadeDeviceBean.class);
            total = ModelUtils.getInt(this.data, "total");
        }
    }
}
