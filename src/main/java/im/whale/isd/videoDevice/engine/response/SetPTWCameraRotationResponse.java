/*
 * Reads a single result flag from data after logging the raw content. result stays false when data
 * is null or before initData runs, and toString is its only reader.
 */
package im.whale.isd.videoDevice.engine.response;

import android.util.Log;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

public class SetPTWCameraRotationResponse extends RestResponse {
    private boolean result = false;

    @Override
    public void initData(String content) {
        super.initData(content);
        Log.d("SetPTWRotationResponse","initData: " + content);
        if (data != null) {
            result = ModelUtils.getBoolean(data,"result");
        }
    }

    @Override
    public String toString() {
        return "SetPTWCameraRotationResponse{" + "result:" + result + "}";
    }
}
