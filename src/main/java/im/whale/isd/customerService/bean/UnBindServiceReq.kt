/*
 * Moshi writes this unbind request body with snake_case keys: record, resource and type.
 */
package im.whale.isd.customerService.bean

import com.squareup.moshi.Json

data class UnBindServiceReq constructor(
    @Json(name = "record_id") val recordId: String = "",
    @Json(name = "resource_id") val resourceId: String = "",
    @Json(name = "type") val type: Int = 0,
)
