/*
 * Moshi-mapped response that wraps the "list" array of DeviceTypeOnApp entries.
 */
package im.whale.isd.gimbalMachine.bean

import com.squareup.moshi.Json

data class QueryDeviceTypeOnAppResponse(
    @Json(name = "list") val list: List<DeviceTypeOnApp>
)
