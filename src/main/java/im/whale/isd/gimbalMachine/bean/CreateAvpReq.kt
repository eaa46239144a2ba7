/*
 * Request body carrying a serial number, a device name and a numeric device type, the last two
 * under snake_case JSON keys.
 */
package im.whale.isd.gimbalMachine.bean

import com.squareup.moshi.Json

data class CreateAvpReq(
    val sn: String,
    @Json(name = "device_name")
    val deviceName: String,
    @Json(name = "device_type")
    val deviceType: Int
)
