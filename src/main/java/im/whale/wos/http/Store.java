/*
 * One storage target. initData parses the common response and then copies the store fields from
 * its data object. WosToken reads its list of these targets from the "store" array.
 */
package im.whale.wos.http;

import com.tellalor.framework.model.ModelUtils;

public class Store extends RestResponse {
    public String store_name;
    public String bucket;
    public String region;
    public String endpoint;
    public int cloud_type;
    public String url_prefix;

    @Override
    public void initData(String json) {
        super.initData(json);
        store_name = ModelUtils.getString(data, "store_name");
        bucket = ModelUtils.getString(data, "bucket");
        region = ModelUtils.getString(data, "region");
        endpoint = ModelUtils.getString(data, "endpoint");
        cloud_type = ModelUtils.getInt(data, "cloud_type");
        url_prefix = ModelUtils.getString(data, "url_prefix");
    }
}
