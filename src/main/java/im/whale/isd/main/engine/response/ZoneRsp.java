/*
 * Copies seven string fields from the response data, mapping snake_case keys such as base_domain
 * to zoneUrl. It also offers that base domain with a trailing slash.
 */
package im.whale.isd.main.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

public class ZoneRsp extends RestResponse {

    public String id;
    public String zoneUrl;
    public String h5url;
    public String cloud;
    public String wosCloud;
    public String sdpAliviaH5;
    public String castH5;

    @Override
    public void initData(String content) {
        super.initData(content);
        id=ModelUtils.getString(data,"id");
        zoneUrl=ModelUtils.getString(data,"base_domain");
        h5url=ModelUtils.getString(data,"h5_url");
        cloud=ModelUtils.getString(data,"cloud");
        wosCloud=ModelUtils.getString(data,"wos_cloud");
        sdpAliviaH5=ModelUtils.getString(data,"sdp_alivia_h5");
        castH5=ModelUtils.getString(data,"cast_h5");
    }

    /**
     * For example, "a.com/" is returned unchanged and "a.com" becomes "a.com/"; zoneUrl must be
     * non-null here, so initData must have run.
     */
    public String getZoneUrlSuffix(){
        return zoneUrl.endsWith("/") ? zoneUrl : zoneUrl+"/";
    }


}
