/*
 * Holds the settings for an RTSP stream, filled from JSON through Gson or passed between Android
 * components as a Parcelable. The secondary constructor and writeToParcel must handle the fields
 * in exactly the same order and types, because a Parcel stores no field names. CREATOR rebuilds
 * instances through that constructor. Serializable lets the same object travel where Java
 * serialization is used.
 */
package im.whale.isd.videoDevice.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @Description : 读取rtsp相关配置
 */
class RTSPConfig() : Parcelable, Serializable {
    var sn: String = ""
    var channel_code: String = ""
    var token: String = ""
    var rtsp_url: String = ""
    var channel: Int=1
    var speedList: List<String> = arrayListOf()
    var valid_period: Long = 0
    var name: String? = null
    var user: String? = null
    var password: String? = null

    /**
     * Gson fills this from the JSON key can_support_sound rather than from the property name.
     */
    @SerializedName("can_support_sound")
    var hasAudioAbility: Boolean = false
    var can_change_speed: Boolean = false
    var can_change_quality: Boolean = false


    /**
     * Strings read as null fall back to an empty string for the non-null fields, while name, user
     * and password keep null. Each boolean is one byte, and any non-zero value means true.
     */
    constructor(parcel: Parcel) : this() {
        sn = parcel.readString() ?: ""
        channel_code = parcel.readString() ?: ""
        token = parcel.readString() ?: ""
        valid_period = parcel.readLong()
        rtsp_url = parcel.readString() ?: ""
        name = parcel.readString()
        user = parcel.readString()
        password = parcel.readString()
        hasAudioAbility = parcel.readByte() != 0.toByte()
        can_change_speed = parcel.readByte() != 0.toByte()
        can_change_quality = parcel.readByte() != 0.toByte()
        channel = parcel.readInt()
        speedList = parcel.createStringArrayList() ?: arrayListOf()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sn)
        parcel.writeString(channel_code)
        parcel.writeString(token)
        parcel.writeLong(valid_period)
        parcel.writeString(rtsp_url)
        parcel.writeString(name)
        parcel.writeString(user)
        parcel.writeString(password)
        parcel.writeByte(if (hasAudioAbility) 1 else 0)
        parcel.writeByte(if (can_change_speed) 1 else 0)
        parcel.writeByte(if (can_change_quality) 1 else 0)
        parcel.writeInt(channel)
        parcel.writeStringList(speedList)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable lookup finds it as the static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<RTSPConfig> {
        override fun createFromParcel(parcel: Parcel): RTSPConfig {
            return RTSPConfig(parcel)
        }

        override fun newArray(size: Int): Array<RTSPConfig?> {
            return arrayOfNulls(size)
        }
    }

    fun isPlayAlive(): Boolean = true
}
