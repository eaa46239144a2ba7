/*
 * Holds one camera's name, NVR, P2P, credential, encoding and capability fields, and turns them
 * into a P2PConfig through two methods that differ only in the level and aliveLevel they set. Both
 * conversions read the video type through getVideoEncode, so a missing encoding becomes h264. Both
 * also replace a null speed list on this bean with an empty one before copying it. updateValue
 * overwrites connection and encoding fields in place from another bean and leaves name, serial and
 * capability fields as they were.
 */
package im.whale.isd.videoShop.bean;

import android.text.TextUtils;

import im.whale.isd.videoDevice.widget.p2p.P2PConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CameraDeviceBean implements Serializable {
    public String deviceName;
    public String cam_password;
    public String cam_username;
    public int channel_id;
    public int conf_type;
    public String err_message;
    public int nvr_code;
    public String nvr_ip;
    public String p2p_id;
    public String password;
    public String username;
    public String camera_sn;
    public String video_encode;
    public String audio_encode;
    public boolean can_change_speed;//是否可以调整帧率
    public boolean can_change_quality;//是否可以调整码率
    public List<String> can_change_speed_list;//可以调整的帧率列表
    public boolean can_support_sound;


    /**
     * Prints name, connection and encoding fields, credentials included; the capability flags,
     * speed list and sound support are not printed.
     */
    @Override
    public String toString() {
        return "CameraDeviceBean{" +
                "deviceName='" + deviceName + '\'' +
                ", cam_password='" + cam_password + '\'' +
                ", cam_username='" + cam_username + '\'' +
                ", channel_id=" + channel_id +
                ", conf_type=" + conf_type +
                ", err_message='" + err_message + '\'' +
                ", nvr_code=" + nvr_code +
                ", nvr_ip='" + nvr_ip + '\'' +
                ", p2p_id='" + p2p_id + '\'' +
                ", password='" + password + '\'' +
                ", username='" + username + '\'' +
                ", camera_sn='" + camera_sn + '\'' +
                ", video_encode='" + video_encode + '\'' +
                ", audio_encode='" + audio_encode + '\'' +
                '}';
    }

    /**
     * Falls back to "h264" when video_encode is null or empty, so callers always get a non-empty
     * codec name.
     */
    public String getVideoEncode(){
        if(TextUtils.isEmpty(video_encode)) return "h264";
        return video_encode;
    }

    /**
     * Compares the raw field rather than getVideoEncode, so a null or empty video_encode returns
     * false here even though getVideoEncode reports "h264" for it.
     */
    public boolean isH264(){
        return "h264".equals(video_encode);
    }

    //初始化P2P设备信息
    public P2PConfig transformToP2PConfig(){
        P2PConfig p2PConfig = new P2PConfig();
        p2PConfig.name = deviceName;
        p2PConfig.cameraSn = camera_sn;
        p2PConfig.level = 2;
        p2PConfig.aliveLevel = 1;
        p2PConfig.pid = p2p_id;
        p2PConfig.user = username;
        p2PConfig.channel = channel_id;
        p2PConfig.videoType = getVideoEncode();
        p2PConfig.password = password;
        //是否支持声音
        p2PConfig.hasAudioAbility = can_support_sound;
        // Start and end times are zeroed only when the new config reports itself as an HK camera,
        // which depends on the fields already copied above.
        if(p2PConfig.isHKCamera()) {
            p2PConfig.startTime = 0;
            p2PConfig.endTime = 0;
        }

        p2PConfig.can_change_speed = can_change_speed;
        p2PConfig.can_change_quality = can_change_quality;
        // Replacing a null list keeps addAll below from receiving null, and the empty list stays
        // on this bean, so later calls see it too.
        if(can_change_speed_list == null){
            can_change_speed_list = new ArrayList<String>();
        }
        // Clearing first means the config's speedList holds exactly this bean's entries, whatever
        // the new P2PConfig started with.
        p2PConfig.speedList.clear();
        p2PConfig.speedList.addAll(can_change_speed_list);
        return p2PConfig;
    }

    //初始化P2P设备信息
    public P2PConfig transformToP2PConfig2(){
        P2PConfig p2PConfig = new P2PConfig();
        p2PConfig.name = deviceName;
        p2PConfig.cameraSn = camera_sn;
        p2PConfig.level = 1;
        p2PConfig.aliveLevel = 0;
        p2PConfig.pid = p2p_id;
        p2PConfig.user = username;
        p2PConfig.channel = channel_id;
        p2PConfig.videoType = getVideoEncode();
        p2PConfig.password = password;
        //是否支持声音
        p2PConfig.hasAudioAbility = can_support_sound;
        if(p2PConfig.isHKCamera()) {
            p2PConfig.startTime = 0;
            p2PConfig.endTime = 0;
        }

        p2PConfig.can_change_speed = can_change_speed;
        p2PConfig.can_change_quality = can_change_quality;
        if(can_change_speed_list == null){
            can_change_speed_list = new ArrayList<String>();
        }
        p2PConfig.speedList.clear();
        p2PConfig.speedList.addAll(can_change_speed_list);
        return p2PConfig;
    }

    /**
     * Copies credentials, channel, NVR, P2P id, error and encoding fields from the given bean;
     * deviceName, camera_sn, the change flags, speed list and sound support keep their current
     * values. A null argument throws NullPointerException.
     */
    public void updateValue(CameraDeviceBean cameraDeviceBean) {
        cam_password = cameraDeviceBean.cam_password;
        cam_username = cameraDeviceBean.cam_username;
        channel_id = cameraDeviceBean.channel_id;
        conf_type = cameraDeviceBean.conf_type;
        err_message = cameraDeviceBean.err_message;
        nvr_code = cameraDeviceBean.nvr_code;
        nvr_ip = cameraDeviceBean.nvr_ip;
        p2p_id = cameraDeviceBean.p2p_id;
        password = cameraDeviceBean.password;
        username = cameraDeviceBean.username;
        video_encode = cameraDeviceBean.video_encode;
        audio_encode = cameraDeviceBean.audio_encode;
    }
}
