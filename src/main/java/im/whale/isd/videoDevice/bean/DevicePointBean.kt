/*
 * Value record of image, name and id; isDefault defaults to false.
 */
package im.whale.isd.videoDevice.bean

import androidx.annotation.Keep

@Keep
data class DevicePointBean(
    val image: String,
    val name: String,
    val id: Int,
    val isDefault: Boolean = false
)
