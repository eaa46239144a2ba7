/*
 * Request body for bindInfo, which sends both ids as strings; none of the three fields has a
 * default.
 */
package im.whale.isd.customerService.bean

import com.squareup.moshi.Json

data class BindInfoReq(
    @Json(name = "record_id")
    val recordId: String,

    @Json(name = "resource_id")
    val resourceId: String,

    val type: Int
)
