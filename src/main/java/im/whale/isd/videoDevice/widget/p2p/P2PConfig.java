/*
 * Holds the connection and playback settings for one camera stream: the P2P id and credentials,
 * channel, video and audio codec details, sound and idle-disconnect levels, and speed options.
 * Gson fills it from JSON through the SerializedName keys, Android passes it between components as
 * a Parcelable, and createNew makes a copy with its own speed list. writeToParcel, the Parcel
 * constructor and readFromParcel must keep the same field order and types, because Parcel reads
 * values by position. Adding a field means editing all three, plus createNew.
 */
package im.whale.isd.videoDevice.widget.p2p;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import im.whale.isd.common.DataCenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class P2PConfig implements Parcelable, Serializable
{

    public String name;//视频项目名称;
    public long startTime; // 开始时间
    public long endTime; // 结束时间
    @SerializedName("p2p_id")
    public String pid;
    @SerializedName("username")
    public String user;
    public String password;
    public int index; // 主备路线
    @SerializedName("camera_sn")
    public String cameraSn;
    @SerializedName("video_encode")
    public String videoType = "h264";
    @SerializedName("channel_id")
    public int channel;

    /**
     * The field default of 1 only holds when the four-argument constructor is used; the
     * no-argument constructor picks level from the cloud setting.
     */
    public int level = 1; //0 不显示声音 1显示声音 开关 2 显示声音 音强 （声音级别）
    public int aliveLevel = 0; //无操作断开连接级别，0为无
    @SerializedName("audio_encode")
    public String audioType = "AAC";//音频类型
    public int sampleRate = 8000; //采样率
    public int channelCount = 1;//通道
    /**
     * Stored as an int flag rather than a boolean: 0 means false and 1 means true.
     */
    public int hasAdts = 0;//是否含有adts头部  0 false 1 true
    public boolean isSilence = true;
    public boolean hasLock = false;
    @SerializedName("can_support_sound")
    public boolean hasAudioAbility = false; // 设备是否有声音能力

    public boolean can_change_speed;
    public boolean can_change_quality;
    public int speed = 3; // 现在速度
    @SerializedName("can_change_speed_list")
    public List<String> speedList = new ArrayList<>();

    /**
     * Picks the sound-level and idle-disconnect defaults from the cloud name held by DataCenter.
     * "tencent" gives level 2 and aliveLevel 1. Any other value, including null (TextUtils.equals
     * handles null), gives 1 and 0.
     */
    public P2PConfig()
    {
        if (TextUtils.equals(DataCenter.getInstance().getCloud(), "tencent"))
        {
            level = 2;
            aliveLevel = 1;
        }
        else
        {
            level = 1;
            aliveLevel = 0;
        }
    }

    /**
     * Does not chain to the no-argument constructor, so level and aliveLevel keep their field
     * defaults of 1 and 0 whatever the cloud setting is.
     */
    public P2PConfig(String pid, String user, String password, String videoType)
    {
        this.pid = pid;
        this.user = user;
        this.password = password;
        this.videoType = videoType;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Each boolean arrives as one byte, and any
     * non-zero byte means true.
     */
    protected P2PConfig(Parcel in)
    {
        name = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        pid = in.readString();
        user = in.readString();
        password = in.readString();
        index = in.readInt();
        cameraSn = in.readString();
        videoType = in.readString();
        channel = in.readInt();
        level = in.readInt();
        aliveLevel = in.readInt();
        audioType = in.readString();
        sampleRate = in.readInt();
        channelCount = in.readInt();
        hasAdts = in.readInt();
        isSilence = in.readByte() != 0;
        hasLock = in.readByte() != 0;
        hasAudioAbility = in.readByte() != 0;
        can_change_speed = in.readByte() != 0;
        can_change_quality = in.readByte() != 0;
        speed = in.readInt();
        speedList = in.createStringArrayList();
    }

    /**
     * Parcelable requires this static creator to rebuild instances and typed arrays on the
     * receiving side.
     */
    public static final Creator<P2PConfig> CREATOR = new Creator<P2PConfig>()
    {
        @Override
        public P2PConfig createFromParcel(Parcel in)
        {
            return new P2PConfig(in);
        }

        @Override
        public P2PConfig[] newArray(int size)
        {
            return new P2PConfig[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns true for every instance, so any caller branch on this method always takes the true
     * path.
     */
    public boolean isHKCamera() {
        return true;
    }

    /**
     * The text leaves out hasAudioAbility, both can_change flags, speed and speedList.
     */
    @Override
    public String toString()
    {
        return "P2PConfig{" +
                "name='" + name + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", pid='" + pid + '\'' +
                ", user='" + user + '\'' +
                ", password='" + password + '\'' +
                ", index=" + index +
                ", cameraSn='" + cameraSn + '\'' +
                ", videoType='" + videoType + '\'' +
                ", channel=" + channel +
                ", level=" + level +
                ", aliveLevel=" + aliveLevel +
                ", audioType='" + audioType + '\'' +
                ", sampleRate=" + sampleRate +
                ", channelCount=" + channelCount +
                ", hasAdts=" + hasAdts +
                ", isSilence=" + isSilence +
                ", hasLock=" + hasLock +
                '}';
    }

    /**
     * Each boolean is written as byte 1 or 0, and speedList goes last through writeStringList. A
     * null list comes back as null from createStringArrayList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(name);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(pid);
        dest.writeString(user);
        dest.writeString(password);
        dest.writeInt(index);
        dest.writeString(cameraSn);
        dest.writeString(videoType);
        dest.writeInt(channel);
        dest.writeInt(level);
        dest.writeInt(aliveLevel);
        dest.writeString(audioType);
        dest.writeInt(sampleRate);
        dest.writeInt(channelCount);
        dest.writeInt(hasAdts);
        dest.writeByte((byte) (isSilence ? 1 : 0));
        dest.writeByte((byte) (hasLock ? 1 : 0));
        dest.writeByte((byte) (hasAudioAbility ? 1 : 0));
        dest.writeByte((byte) (can_change_speed ? 1 : 0));
        dest.writeByte((byte) (can_change_quality ? 1 : 0));
        dest.writeInt(speed);
        dest.writeStringList(speedList);
    }

    /**
     * Refills an existing object with the same read sequence as the Parcel constructor. All three
     * parcel methods must stay aligned.
     */
    public void readFromParcel(Parcel in) {
        name = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        pid = in.readString();
        user = in.readString();
        password = in.readString();
        index = in.readInt();
        cameraSn = in.readString();
        videoType = in.readString();
        channel = in.readInt();
        level = in.readInt();
        aliveLevel = in.readInt();
        audioType = in.readString();
        sampleRate = in.readInt();
        channelCount = in.readInt();
        hasAdts = in.readInt();
        isSilence = in.readByte() != 0;
        hasLock = in.readByte() != 0;
        hasAudioAbility = in.readByte() != 0;
        can_change_speed = in.readByte() != 0;
        can_change_quality = in.readByte() != 0;
        speed = in.readInt();
        speedList = in.createStringArrayList();
    }

    /**
     * Builds the copy through the no-argument constructor. Its cloud-based level and aliveLevel
     * are then overwritten with this object's values, so the copy matches the source.
     */
    public P2PConfig createNew() {
        P2PConfig config = new P2PConfig();
        config.name = this.name;
        config.startTime = this.startTime;
        config.endTime = this.endTime;
        config.pid = this.pid;
        config.user = this.user;
        config.password = this.password;
        config.index = this.index;
        config.cameraSn = this.cameraSn;
        config.videoType = this.videoType;
        config.channel = this.channel;
        config.level = this.level;
        config.aliveLevel = this.aliveLevel;
        config.audioType = this.audioType;
        config.sampleRate = this.sampleRate;
        config.channelCount = this.channelCount;
        config.hasAdts = this.hasAdts;
        config.isSilence = this.isSilence;
        config.hasLock = this.hasLock;
        config.hasAudioAbility = this.hasAudioAbility;
        config.can_change_speed = this.can_change_speed;
        config.can_change_quality = this.can_change_quality;
        config.speed = this.speed;
        // Gives the copy its own list, so adding or removing speeds on one object does not affect
        // the other. A null source list becomes an empty list.
        config.speedList = new ArrayList<>();
        if (this.speedList != null) {
            config.speedList.addAll(this.speedList);
        }
        return config;
    }
}
