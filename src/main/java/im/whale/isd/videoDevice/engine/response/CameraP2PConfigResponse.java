/*
 * Holds connection settings for one camera, which initData fills from the data object after the
 * base RestResponse parsing runs. Each field is read by its key with ModelUtils, and when data is
 * null every field keeps its Java default. getVideoEncode gives h264 when video_encode is empty.
 * request is attached by the caller, since initData never sets it.
 */
package im.whale.isd.videoDevice.engine.response;

import android.text.TextUtils;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.videoDevice.engine.request.CameraP2PRequest;

import java.util.List;

public class CameraP2PConfigResponse extends RestResponse {

    public String username;
    public String password;
    public String p2p_id;
    public int channel_id;

    public String nvr_ip;

    public String video_encode;

    /**
     * Transient and never set by initData; whoever issued the request attaches it to the reply it
     * answers.
     */
    public transient CameraP2PRequest request;

    public boolean can_support_sound;

    /**
     * 是否可以调节图像质量
     */
    public boolean can_change_quality;

    /**
     * 是否可以调节播放速度
     */
    public boolean can_change_speed;

    public List<String> can_change_speed_list;

    public CameraP2PConfigResponse() {

    }

    @Override
    public void initData(String content) {
        // Runs the base parsing before the data check below, so data reflects this content.
        super.initData(content);
        if (data != null) {
            username = ModelUtils.getString(data, "username");
            password = ModelUtils.getString(data, "password");
            p2p_id = ModelUtils.getString(data, "p2p_id");
            channel_id = ModelUtils.getInt(data, "channel_id");
            nvr_ip = ModelUtils.getString(data, "nvr_ip");
            video_encode = ModelUtils.getString(data, "video_encode");
            can_support_sound = ModelUtils.getBoolean(data, "can_support_sound");
            can_change_quality = ModelUtils.getBoolean(data, "can_change_quality");
            can_change_speed = ModelUtils.getBoolean(data, "can_change_speed");
            can_change_speed_list = ModelUtils.createList(data, "can_change_speed_list", String.class);
        }
    }

    public String getVideoEncode() {
        // TextUtils.isEmpty treats null and the empty string alike, so both give h264.
        if (TextUtils.isEmpty(video_encode)) {
            //默认h264
            return "h264";
        }
        return video_encode;
    }

    @Override
    public String toString() {
        return "CameraP2PConfigResponse{" +
                "username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", p2p_id='" + p2p_id + '\'' +
                ", channel_id=" + channel_id +
                ", nvr_ip='" + nvr_ip + '\'' +
                ", video_encode='" + video_encode + '\'' +
                ", request=" + request +
                '}';
    }
}
