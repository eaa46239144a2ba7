/*
 * Carries a camera configuration in snake_case fields and converts it into a P2PConfig for
 * playback. The conversion copies the id, credentials, channel, video codec, sound support and
 * speed options. It does not carry over the cam_, nvr_, audio_encode, video_encode_speed,
 * conf_type or err_message fields, so audioType keeps its AAC default.
 */
package im.whale.isd.videoDevice.widget.p2p;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class P2PConfigNew implements Serializable
{

    public String video_encode;
    public String camera_sn;
    public String username;
    public String cam_username;
    public String cam_password;
    public String p2p_id;
    public String password;
    public int channel_id;
    public int nvr_code;
    public String nvr_ip;
    public String audio_encode;

    /**
     * 可提高摄像头视频质量
     */
    public boolean can_change_quality;
    /**
     * 可更改摄像头视频速度
     */
    public boolean can_change_speed;
    /**
     * 摄像头是否支持声音
     */
    public boolean can_support_sound;
    public String video_encode_speed;
    public int conf_type;
    public String err_message;
    public List<String> can_change_speed_list;

    public P2PConfig transformToP2PConfig()
    {
        P2PConfig p2PConfig = new P2PConfig();
        p2PConfig.cameraSn = camera_sn;
        // Fixed at 2 and 1 here, replacing whatever the no-argument constructor chose from the
        // cloud setting.
        p2PConfig.level = 2;
        p2PConfig.aliveLevel = 1;
        p2PConfig.pid = p2p_id;
        p2PConfig.user = username;
        p2PConfig.channel = channel_id;
        p2PConfig.videoType = video_encode;
        p2PConfig.password = password;
        p2PConfig.hasAudioAbility = can_support_sound;
        // isHKCamera always returns true, so both times are set to 0.
        if (p2PConfig.isHKCamera())
        {
            p2PConfig.startTime = 0;
            p2PConfig.endTime = 0;
        }
        p2PConfig.can_change_speed = can_change_speed;
        p2PConfig.can_change_quality = can_change_quality;
        // A null list is replaced with an empty list on this object as well, so addAll never
        // receives null.
        if (can_change_speed_list == null)
        {
            can_change_speed_list = new ArrayList<>();
        }
        p2PConfig.speedList.clear();
        p2PConfig.speedList.addAll(can_change_speed_list);
        return p2PConfig;
    }
}
