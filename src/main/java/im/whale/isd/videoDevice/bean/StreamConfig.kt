/*
 * Holds the settings for opening a camera stream, either for a P2P device (device_type 3) or for
 * any other device type, which is served through gb_rtsp_config. Most accessors branch on
 * device_type to pick the matching config. Capability checks read stream_ability and answer false
 * when it is absent. The quality getters fall back from an explicit level to the stream's
 * def_quality and then to the cloud name in DataCenter. Instances cross components as a Parcel, so
 * the parcel constructor must read fields in exactly the order writeToParcel writes them; country,
 * countryCode and location are not parcelled, so a copy keeps their defaults.
 */
package im.whale.isd.videoDevice.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import im.whale.isd.common.DataCenter
import im.whale.isd.videoDevice.utils.CommonUtil
import im.whale.isd.videoDevice.widget.p2p.P2PConfig
import im.whale.p2p.p2p_mode.P2PModeConnectInfo
import im.whale.p2p.p2p_mode.P2PModeManager
import java.io.Serializable

/**
 *  流媒体配置
 *
 *  Stream-Media configuration
 */
class StreamConfig() : Parcelable, Serializable {
    /**
     * The value 3 selects the P2P branch in every device-dependent method below; any other value
     * selects the RTSP branch.
     */
    var device_type: Int = 3
    // 设备信息
    var sn: String = ""
    var country = "中国"
    /**
     * When non-empty, this takes precedence over location in getP2pMode, and getP2PModeConnectInfo
     * uses it alone.
     */
    var countryCode = ""
    var location = ""
    // 视频相关
    var videoType: String = "h264"
    // 音频相关
    var audioType: String = "AAC"
    var sampleRate: Int = 8000
    var channelCount: Int = 1
    var isSilence: Boolean = true
    var speed: Int = 3



    var coverUrl: String = ""        // 封面
    var shopId: String = ""          // 店铺id
    var shopName: String = ""        // 店名

    /**
     * Private and reached only through setP2PConfig and getP2PConfig; it is null until one is set
     * or parcelled in.
     */
    private var p2p_config: P2PConfig? = null
    var gb_rtsp_config: RTSPConfig? = null
    var stream_ability: StreamAbility? = null

    var startTime: Long = 0
    var endTime: Long = 0

    var isAlive: Boolean = false
    /**
     * Null means no level has been chosen, so getLevelWithDefault derives one; the parcel stores
     * null as -1.
     */
    var level: Int? = null
    var aliveLevel: Int? = null

    var hasAdts: Int = 0
    var hasLock: Boolean = false

    // 回放时间均为0即为直播
    fun isPlayAlive() = startTime == 0L && endTime == 0L

    /**
     * Returns an empty string when the config for the current device type is null.
     */
    fun getUser() = if (device_type == 3)
        p2p_config?.user.orEmpty()
    else gb_rtsp_config?.user.orEmpty()

    fun getPassword() = if (device_type == 3)
        p2p_config?.password.orEmpty()
    else gb_rtsp_config?.password.orEmpty()

    /**
     * Only P2P devices carry a pid; every other type gets an empty string.
     */
    fun getPid() = if (device_type == 3)
        p2p_config?.pid.orEmpty()
    else ""

    /**
     * Falls back to channel 1 when the selected config is null.
     */
    fun getChannel() = if (device_type == 3)
        p2p_config?.channel ?: 1
    else gb_rtsp_config?.channel ?: 1

    // 是否具有音频能力  Whether it has audio capability
    fun hasAudioAbility() = stream_ability?.can_support_sound ?: false
    // 是否具有对讲能力
    fun hasTalkAbility() = stream_ability?.can_talk ?: false
    // 是否可以变化码率  Whether the speed can be changed
    fun canChangeSpeed() = stream_ability?.can_change_speed ?: false
    // 是否可以变化清晰度
    fun canChangeQuality() = stream_ability?.can_change_quality ?: false

    // 根据国家获取p2p模式，非p2p设备返回'~'
    fun getP2pMode(): Char {
        return if (device_type == 3) {
            // An empty countryCode makes the mode come from the country that P2PModeManager
            // derives from location.
            if (TextUtils.isEmpty(countryCode))
                P2PModeManager.getInstance()
                        .getP2PMode(P2PModeManager.getInstance().getDeviceCountry(location))
            else
                P2PModeManager.getInstance().getP2PMode(countryCode)
        } else '~'
    }

    // 如果是p2p设备，获取连接信息
    fun getP2PModeConnectInfo(): P2PModeConnectInfo? {
        return if (device_type == 3)
            // Unlike getP2pMode, this passes countryCode as is, even when it is empty, with no
            // fallback to location.
            P2PModeManager.getInstance().getP2PModeConnectInfo(countryCode)
        else null
    }

    // 获取国标play的url
    fun getRTSPPlayUrl(isLive: Boolean): String {
        return if (device_type != 3) {
            if (isLive) {
                CommonUtil.getGBRtspUrl(
                        gb_rtsp_config?.rtsp_url.orEmpty(),
                        gb_rtsp_config?.token.orEmpty()
                )
            } else {
                // The play URL sends times divided by 1000, so startTime 5000 and endTime 9000
                // give "&stime=5&etime=9".
                CommonUtil.getGBRtspUrl(
                        gb_rtsp_config?.rtsp_url.orEmpty(),
                        gb_rtsp_config?.token.orEmpty()
                ) + "&stime=${startTime / 1000}&etime=${endTime / 1000}"
            }
        } else {
            ""
        }
    }

    // 获取国标down的url
    fun getRTSPDownUrl(isLive: Boolean): String {
        return if (device_type != 3) {
            if (isLive) {
                CommonUtil.getGBRtspUrl(
                        gb_rtsp_config?.rtsp_url.orEmpty(),
                        gb_rtsp_config?.token.orEmpty()
                )
            } else {
                // The down URL appends startTime and endTime undivided, unlike getRTSPPlayUrl;
                // 5000 stays "stime=5000".
                CommonUtil.getGBRtspUrl(
                        gb_rtsp_config?.rtsp_url.orEmpty(),
                        gb_rtsp_config?.token.orEmpty()
                ) + "&stime=$startTime&etime=$endTime"
            }
        } else {
            ""
        }
    }

    // 获取可变化的码率范围
    fun getSpeedList(): List<String> {
        // Returns a new empty list when no ability data is present.
        return stream_ability?.speedList ?: ArrayList()
    }

    // 获取摄像头名称
    fun getCameraName() = if (device_type == 3) {
        p2p_config?.name.orEmpty()
    } else {
        gb_rtsp_config?.name.orEmpty()
    }

    /**
     * For P2P
     * 设置P2P配置
     */
    fun setP2PConfig(p2pConfig: P2PConfig?) {
        this.p2p_config = p2pConfig
    }

    /**
     * For P2P
     * 获取P2P配置
     */
    fun getP2PConfig(): P2PConfig? {
        return this.p2p_config
    }

    // 云台控制
    // device control
    fun canSupportDeviceControl() = stream_ability?.can_support_yuntai ?: false

    // 预设位
    fun canSupportAddPreset() = stream_ability?.can_support_yuntai ?: false &&
            stream_ability?.can_preset_cruise ?: false

    // 缩放
    fun canSupportZoom() = stream_ability?.can_support_yuntai ?: false &&
            stream_ability?.can_zoom_focus ?: false

    // 获取哪个清晰度的视频
    // Get video resolution
    fun getLevelWithDefault(): Int {
        // An explicit level always wins. Otherwise def_quality 1 maps to 2 and 2 maps to 1. Any
        // other value, including a missing ability, gives 2 when the cloud is "tencent" and 1
        // otherwise; for example def_quality 0 on another cloud returns 1.
        level?.let {
            return it
        }
        val defQuality = stream_ability?.def_quality ?: 0
        Log.e("lcr", "def quality is $defQuality")
        when (defQuality) {
            1 -> {
                return 2
            }
            2 -> {
                return 1
            }
            else -> {
                if (DataCenter.getInstance().cloud == "tencent")
                    return 2
            }
        }
        return 1
    }

    /**
     * Same fallback order as getLevelWithDefault but with values one lower: def_quality 1 gives 1
     * and 2 gives 0. Any other value gives 1 on the "tencent" cloud and 0 elsewhere.
     */
    fun getAliveLevelWithDefault(): Int {
        aliveLevel?.let {
            return it
        }
        val defQuality = stream_ability?.def_quality ?: 0
        Log.e("lcr", "alive def quality is $defQuality")
        when (defQuality) {
            1 -> {
                return 1
            }
            2 -> return 0
            else -> {
                if (DataCenter.getInstance().cloud == "tencent")
                    return 1
            }
        }
        return 0
    }

    /**
     * Must read each value in the same order and type as writeToParcel; one mismatch shifts every
     * later field.
     */
    constructor(parcel: Parcel) : this() {
        device_type = parcel.readInt()
        // Null strings from the parcel become empty strings, keeping these properties non-null.
        sn = parcel.readString() ?: ""
        p2p_config = parcel.readParcelable(P2PConfig::class.java.classLoader)
        gb_rtsp_config = parcel.readParcelable(RTSPConfig::class.java.classLoader)
        stream_ability = parcel.readParcelable(StreamAbility::class.java.classLoader)
        startTime = parcel.readLong()
        endTime = parcel.readLong()
        isAlive = parcel.readByte() != 0.toByte()

        videoType = parcel.readString() ?: ""
        val readLevel = parcel.readInt()
        // -1 is the marker writeToParcel uses for a null level, so a genuine level of -1 would
        // come back as null.
        level = if (readLevel == -1) null else readLevel
        val readAliveLevel = parcel.readInt()
        aliveLevel = if (readAliveLevel == -1) null else readAliveLevel
        audioType = parcel.readString() ?: ""
        sampleRate = parcel.readInt()
        channelCount = parcel.readInt()
        hasAdts = parcel.readInt()
        isSilence = parcel.readByte() != 0.toByte()
        speed = parcel.readInt()
        hasLock = parcel.readByte() != 0.toByte()

        coverUrl = parcel.readString() ?: ""
        shopId = parcel.readString() ?: ""
        shopName = parcel.readString() ?: ""
    }

    /**
     * Any field added here needs a matching read at the same position in the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(device_type)
        parcel.writeString(sn)
        parcel.writeParcelable(p2p_config, flags)
        parcel.writeParcelable(gb_rtsp_config, flags)
        parcel.writeParcelable(stream_ability, flags)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeByte(if (isAlive) 1 else 0)

        parcel.writeString(videoType)
        // Null levels are written as -1 because Parcel.writeInt takes a non-null Int.
        parcel.writeInt(level ?: -1)
        parcel.writeInt(aliveLevel ?: -1)
        parcel.writeString(audioType)
        parcel.writeInt(sampleRate)
        parcel.writeInt(channelCount)
        parcel.writeInt(hasAdts)
        parcel.writeByte(if (isSilence) 1 else 0)
        parcel.writeInt(speed)
        parcel.writeByte(if (hasLock) 1 else 0)

        parcel.writeString(coverUrl)
        parcel.writeString(shopId)
        parcel.writeString(shopName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Leaves out countryCode and stream_ability, so a logged instance does not show them.
     */
    override fun toString(): String {
        return "StreamConfig(device_type=$device_type, sn='$sn', p2p_config=$p2p_config, " +
                "gb_rtsp_config=$gb_rtsp_config, startTime=$startTime, endTime=$endTime, " +
                "isAlive=$isAlive, country='$country', location='$location', " +
                "videoType='$videoType', level=$level, aliveLevel=$aliveLevel, " +
                "audioType='$audioType', sampleRate=$sampleRate, channelCount=$channelCount, " +
                "hasAdts=$hasAdts, isSilence=$isSilence, speed=$speed, hasLock=$hasLock, " +
                "coverUrl='$coverUrl', shopId='$shopId', shopName='$shopName')"
    }


    /**
     * Android locates the creator through a static field named CREATOR, which this companion name
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<StreamConfig> {
        override fun createFromParcel(parcel: Parcel) = StreamConfig(parcel)

        override fun newArray(size: Int): Array<StreamConfig?> = arrayOfNulls(size)
    }


}
