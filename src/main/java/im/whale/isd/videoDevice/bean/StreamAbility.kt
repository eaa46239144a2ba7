/*
 * Describes what a camera stream supports, such as encodings, speed change, sound and quality
 * switching, as a Gson-mapped bean that can also be passed between Android components as a
 * Parcelable. The Parcel constructor reads back the values that writeToParcel wrote, in the same
 * order. Any field added to one must be added at the same position in the other.
 */
package im.whale.isd.videoDevice.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StreamAbility() : Parcelable, Serializable {
    var camera_direction: Int = 0// 摄像头方向
    var can_mirror: Boolean = false
    var def_quality: Int = 0// 默认码流
    var video_encode: String = "" // 视频编码
    var audio_encode: String = "" // 音频编码
    var video_encode_speed: String = ""// 视频编码速率
    /**
     * Gson fills this from the JSON key can_change_speed_list.
     */
    @SerializedName("can_change_speed_list")
    var speedList: List<String> = ArrayList()// 可以变速的速率
    var disable_switch_reso: Boolean = false // 禁用分辨率切换
    var can_change_speed: Boolean = false // 支持变速
    var can_support_sound: Boolean = false // 是否支持声音播放
    var can_change_quality: Boolean = false // 是否支持切换画质

    var can_support_yuntai: Boolean = false
    var can_zoom_focus: Boolean = false
    var can_preset_cruise: Boolean = false
    var can_talk: Boolean = false

    /**
     * Reads in the same order that writeToParcel uses. Booleans are single bytes where non-zero
     * means true, and null strings become empty strings.
     */
    constructor(parcel: Parcel) : this() {
        video_encode = parcel.readString() ?: ""
        audio_encode = parcel.readString() ?: ""
        video_encode_speed = parcel.readString() ?: ""
        disable_switch_reso = parcel.readByte() != 0.toByte()
        can_change_speed = parcel.readByte() != 0.toByte()
        // The !! throws if no list was written. writeToParcel always writes speedList, which is
        // non-null.
        speedList = parcel.createStringArrayList()!!
        can_support_sound = parcel.readByte() != 0.toByte()
        can_change_quality = parcel.readByte() != 0.toByte()

        can_support_yuntai = parcel.readByte() != 0.toByte()
        can_zoom_focus = parcel.readByte() != 0.toByte()
        can_preset_cruise = parcel.readByte() != 0.toByte()
        can_talk = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(video_encode)
        parcel.writeString(audio_encode)
        parcel.writeString(video_encode_speed)
        // Each flag is written as 1 or 0. For example, a true can_change_speed gives byte 1, which
        // is read back as true.
        parcel.writeByte(if (disable_switch_reso) 1.toByte() else 0)
        parcel.writeByte(if (can_change_speed) 1.toByte() else 0)
        parcel.writeStringList(speedList)
        parcel.writeByte(if (can_support_sound) 1.toByte() else 0)
        parcel.writeByte(if (can_change_quality) 1.toByte() else 0)
        parcel.writeByte(if (can_support_yuntai) 1.toByte() else 0)
        parcel.writeByte(if (can_zoom_focus) 1.toByte() else 0)
        parcel.writeByte(if (can_preset_cruise) 1.toByte() else 0)
        parcel.writeByte(if (can_talk) 1.toByte() else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's Parcelable lookup needs this companion to be named CREATOR. newArray returns an
     * array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<StreamAbility> {
        override fun createFromParcel(parcel: Parcel): StreamAbility {
            return StreamAbility(parcel)
        }

        override fun newArray(size: Int): Array<StreamAbility?> {
            return arrayOfNulls(size)
        }
    }


}
