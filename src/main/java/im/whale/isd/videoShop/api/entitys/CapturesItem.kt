/*
 * One captured image record (shop, device serial, URL, creation time) passed between Android
 * components as a Parcelable. Only the ten constructor fields are parcelled, written and read in
 * one fixed order; selection and layout state live outside.
 */
package im.whale.isd.videoShop.api.entitys

import android.os.Parcel
import android.os.Parcelable
import android.widget.LinearLayout

import im.whale.isd.common.utils.TimeUtils

data class CapturesItem(
    var id: Long = 0,
    var shop_id: String = "",
    private val create_time: Long = 0,
    val sn: String = "",
    val url: String = "",
    val timestamp: Long = 0,
    var index:Int,
    var device_name:String?="",
    var shopName:String?="",
    var deviceId: String? = ""
    ) : Parcelable{

    /**
     * Treats create_time as seconds, so 1600 becomes 1600000 milliseconds.
     */
    val createTimeMillisecond: Long
        get() = create_time*1000

    val createTime: String
        get() = TimeUtils.getDateandSecondFromMillisecond(create_time*1000)
    val createTime2: String
        get() = TimeUtils.getDateandSecondFromMillisecond(create_time)


    override fun toString(): String {
        return "Item(shopId='$shop_id', createTime=$create_time, sn='$sn', url='$url', timestamp=$timestamp)"
    }


    override fun describeContents(): Int {
    return 0
    }

    /**
     * Write order defines the parcel layout and must match the reads in createFromParcel; shop_id,
     * sn and url are read back with !! so they must not be null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(shop_id)
        parcel.writeLong(create_time)
        parcel.writeString(sn)
        parcel.writeString(url)
        parcel.writeLong(timestamp)
        parcel.writeInt(index)
        parcel.writeString(device_name)
        parcel.writeString(shopName)
        parcel.writeString(deviceId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CapturesItem> {
            override fun createFromParcel(parcel: Parcel): CapturesItem {
                // fields are read in the order writeToParcel wrote them
                return CapturesItem(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CapturesItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * View reference kept out of the parcel and marked transient, so rebuilt copies hold null.
     */
    @Transient
    var llBottom:LinearLayout?= null

    /**
     * Declared outside the constructor, so data-class equality ignores it and it resets to false
     * after unparcelling.
     */
    var isSelected = false

}
