/*
 * Request body for bindService. The @Json names equal the property names, so keys stay camelCase,
 * and all fields default to 0.
 */
package im.whale.isd.customerService.bean

import com.squareup.moshi.Json

data class BindServiceReq(
    @Json(name = "recordId")
    val recordId: Int = 0,

    @Json(name = "resourceId")
    val resourceId: Int = 0,

    @Json(name = "type")
    val type: Int = 0,

    @Json(name = "isRecentBatch")
    val isRecentBatch: Int = 0
)
