/*
 * Parses a shop search response by reading total and the shops array from the inherited data
 * payload; both keep their defaults when that payload is null after the parent's initData.
 */
package im.whale.isd.mine.bean;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.util.List;

public class SearchList extends RestResponse {
    public int total;
    public List<ShopDetail.ShopBean> shops;

    @Override
    public void initData(String rawString) {
        super.initData(rawString);
        if (data != null) {
            this.total = ModelUtils.getInt(data, "total");
            this.shops = ModelUtils.createList(this.data, "shops", ShopDetail.ShopBean.class);
        }

    }
}
