/*
 * Parses a REST response and, only when its data section is non-null, builds the nested
 * gb_play_token (a token string and its valid_period) from that data with ModelUtils; otherwise
 * gb_play_token stays null.
 */
package im.whale.isd.videoShop.api.entitys;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

public class ResRtspToken extends RestResponse {
    public GBPlayToken gb_play_token;

    @Override
    public void initData(String str) {
        super.initData(str);
        if(data != null){
            gb_play_token = ModelUtils.create(data,"gb_play_token",GBPlayToken.class);
        }
    }

    public class GBPlayToken {
        public String token;
        public long valid_period;
    }
}
