/*
 * Request body that sends hub_sn and device_name, both as required non-null strings.
 */
package im.whale.isd.gimbalMachine.bean

import com.squareup.moshi.Json

data class SetDeviceNameReq(
    @Json(name = "hub_sn")
    val hubSn: String,
    @Json(name = "device_name")
    val deviceName: String,
)
