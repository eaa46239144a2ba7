/*
 * Reads the boolean under the key switch from the response data into switchStatus, which stays
 * false when data is null.
 */
package im.whale.isd.main.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

/**
 * H5信息响应实例
 */
public class H5SwitchRsp extends RestResponse {

    /**
     * switch : true
     */

    public boolean switchStatus;//：开关状态;

    @Override
    public void initData(String content) {
        super.initData(content);
        if(data!=null){
            switchStatus= ModelUtils.getBoolean(data,"switch");
        }
    }
}
