/*
 * Holds the play_configs list of StreamConfig, which initData reads from data, plus a transient
 * request that the caller attaches; when data is null the list stays null.
 */
package im.whale.isd.videoDevice.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.videoDevice.bean.StreamConfig;
import im.whale.isd.videoDevice.engine.request.CameraStreamRequest;

import java.util.List;

public class CameraStreamConfigResponse extends RestResponse {
    public List<StreamConfig> play_configs;

    /**
     * Not set by initData; filled by whoever issued the stream request.
     */
    public transient CameraStreamRequest request;

    public CameraStreamConfigResponse(){

    }

    @Override
    public void initData(String content) {
        super.initData(content);
        if (data != null) {
            play_configs = ModelUtils.createList(data, "play_configs", StreamConfig.class);
        }
    }

    @Override
    public String toString() {
        return "CameraStreamConfigResponse{" +
                "play_configs=" + play_configs +
                ", request=" + request +
                '}';
    }

}
