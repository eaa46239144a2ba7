/*
 * Carries check item and detail ids and names plus image and video limits between Android
 * components through hand-written Parcelable code.
 */
package im.whale.isd.task.bean

import android.os.Parcel
import android.os.Parcelable

data class TaskCameraVIBean(var checkItemID:Long,
                            var checkItemName:String,
                             var checkItemDetailID:Long,
                             var checkItemDetailName:String,
                             var maxImg:Int=0,
                             var maxVideo:Int=0):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order Long, String, Long, String, Int, Int must match the private constructor's reads,
     * or values shift between fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(checkItemID)
        dest.writeString(checkItemName)
        dest.writeLong(checkItemDetailID)
        dest.writeString(checkItemDetailName)
        dest.writeInt(maxImg)
        dest.writeInt(maxVideo)
    }
    /**
     * Must be named CREATOR for Android to find it when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<TaskCameraVIBean> {
        override fun createFromParcel(parcel: Parcel): TaskCameraVIBean {
            return TaskCameraVIBean(parcel)
        }

        override fun newArray(size: Int): Array<TaskCameraVIBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The !! throws on a null string, which writeToParcel never writes because both names are
     * non-null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    ){

    }
}
