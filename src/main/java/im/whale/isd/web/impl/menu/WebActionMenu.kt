package im.whale.isd.web.impl.menu

import android.os.Parcel
import android.os.Parcelable

/**
 * A bottom menu item as the dialog shows it: the action name it answers to, a title and an icon
 * (a url or a resource).
 */
class WebActionMenu(
    val action: String,
    val title: String,
    val icon: String?,
    val iconRes: Int?
) : Parcelable {

    class Builder(private val title: String) {
        private var icon: String? = null
        private var iconRes: Int? = null

        fun icon(url: String?) = apply { icon = url }

        fun iconRes(res: Int) = apply { iconRes = res }

        fun build(action: String) = WebActionMenu(action, title, icon, iconRes)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeValue(iconRes)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<WebActionMenu> {
        override fun createFromParcel(parcel: Parcel) = WebActionMenu(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as Int?
        )

        override fun newArray(size: Int) = arrayOfNulls<WebActionMenu>(size)
    }
}
