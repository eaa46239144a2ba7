/*
 * Paged response for the cloud data list. After the base class parses the body, items and total
 * are read from its data. BadeCloudDataBean describes one entry of that list.
 */
package im.whale.isd.deviceCenter.entitys.rsp;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.io.Serializable;
import java.util.List;

public class BadeCloudDataListResponse extends RestResponse {
    public List<BadeCloudDataBean> items;
    public int total;

    @Override
    public void initData(String data) {
        super.initData(data);

        // When data is null, items stays null and total stays 0, so callers must handle a null
        // list.
        if (this.data != null) {
            items = ModelUtils.createList(this.data, "items", BadeCloudDataBean.class);
            total = ModelUtils.getInt(this.data, "total");
        }
    }


    public class BadeCloudDataBean implements Serializable {
        public int id;
        public String sn;
        public String whale_sn;
        public String company_name;
        public String space_id;
        public String user_name;
        public long start_time;
        public long duration;
        public String url;
        public String voice_name;
        public int status;
    }
}
