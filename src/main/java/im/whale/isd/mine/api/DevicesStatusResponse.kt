/*
 * Gson model for device counts; deviceStatus is nullable, so callers must handle a reply without
 * device_status.
 */
package im.whale.isd.mine.api

import com.google.gson.annotations.SerializedName

data class DevicesStatusResponse(
    @SerializedName("device_status")
    val deviceStatus: DeviceStatus?
) {
    data class DeviceStatus(
        val total: Int,
        val online: Int,
        val offline: Int
    )
}
