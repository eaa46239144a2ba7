/*
 * Carries the camera connection, credential, encoding and capability fields and converts them into
 * a P2PConfig with level 2 and aliveLevel 1, like CameraDeviceBean's first conversion. The
 * converted config gets no name and takes video_encode as it is. A null speed list is replaced on
 * this object by an empty list before being copied.
 */
package im.whale.isd.videoShop.bean;

import im.whale.isd.videoDevice.widget.p2p.P2PConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CameraP2PConfig implements Serializable{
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
    public String video_encode_speed;//视频编码速度
    public String audio_encode;
    public boolean can_change_speed;//是否可以调整视频编码速度
    public boolean can_change_quality;//是否可以调整视频编码清晰度
    public List<String> can_change_speed_list;//可以调整的视频编码速度列表
    public boolean can_support_sound;

    //初始化P2P设备信息
    public P2PConfig transformToP2PConfig(){
        P2PConfig p2PConfig = new P2PConfig();
        p2PConfig.cameraSn = camera_sn;
        p2PConfig.level = 2;
        p2PConfig.aliveLevel = 1;
        p2PConfig.pid = p2p_id;
        p2PConfig.user = username;
        p2PConfig.channel = channel_id;
        // Copied as is, with no h264 fallback, so a null video_encode reaches P2PConfig as null.
        p2PConfig.videoType = video_encode;
        p2PConfig.password = password;
        //是否支持声音
        p2PConfig.hasAudioAbility = can_support_sound;
        if(p2PConfig.isHKCamera()){
            p2PConfig.startTime = 0;
            p2PConfig.endTime = 0;
        }
        p2PConfig.can_change_speed = can_change_speed;
        p2PConfig.can_change_quality = can_change_quality;
        // Ensures addAll gets a list; speedList is cleared first so it ends up holding only these
        // entries.
        if(can_change_speed_list == null){
            can_change_speed_list = new ArrayList<String>();
        }
        p2PConfig.speedList.clear();
        p2PConfig.speedList.addAll(can_change_speed_list);
        return p2PConfig;
    }
}
