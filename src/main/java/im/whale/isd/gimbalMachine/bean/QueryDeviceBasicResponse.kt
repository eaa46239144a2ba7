/*
 * Basic device response; JSON key reboot_whaleplay maps to canReboot, and every field defaults to
 * an empty string or false.
 */
package im.whale.isd.gimbalMachine.bean

import com.squareup.moshi.Json

data class QueryDeviceBasicResponse(
    val ip: String = "",
    @Json(name = "hidden_camera") val hiddenCamera: Boolean = false,
    @Json(name = "can_del") val canDel: Boolean = false,
    @Json(name = "reboot_whaleplay") val canReboot: Boolean = false,
    @Json(name = "out_id") val outId: String = "",
)
