/*
 * initData lets the base class parse the envelope, then copies five values out of its data: token,
 * zone_info as a ZoneRsp, do, unionid and openid. The token, zone and do value are read through
 * getters, while the two ids are public fields.
 */
package im.whale.isd.company.bean.rsp;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

/**
 * Reply to a third-party (Feishu, Lark, WeChat, WeCom, DingTalk) login: an account-center token
 * and its zone, or do = 4 with the ids of a user who must first bind a phone.
 */
public class FeishuLoginResp extends RestResponse {
    private String token;
    private ZoneRsp zoneRsp;
    private int doCode;
    public String unionId;
    public String openid;

    @Override
    public void initData(String content) {
        super.initData(content);
        token = ModelUtils.getString(data, "token");
        zoneRsp = ModelUtils.create(data, "zone_info", ZoneRsp.class);
        // do is a Java keyword, so the value lives in a field named doCode.
        doCode = ModelUtils.getInt(data, "do");
        unionId = ModelUtils.getString(data, "unionid");
        openid = ModelUtils.getString(data, "openid");
    }

    public String getToken() {
        return token;
    }

    public ZoneRsp getZoneRsp() {
        return zoneRsp;
    }

    public int getDoCode() {
        return doCode;
    }

    /**
     * Its field names are spelled like the snake_case keys of zone_info, and the getters keep the
     * same underscored spelling.
     */
    public static class ZoneRsp {
        private String id;
        private String base_domain;
        private String h5_url;
        private String cloud;
        private String sdp_alivia_h5;
        private String cast_h5;

        public String getId() {
            return id;
        }

        public String getBase_domain() {
            return base_domain;
        }

        public String getH5_url() {
            return h5_url;
        }

        public String getCloud() {
            return cloud;
        }

        public String getSdp_alivia_h5() {
            return sdp_alivia_h5;
        }

        public String getCast_h5() {
            return cast_h5;
        }
    }
}
