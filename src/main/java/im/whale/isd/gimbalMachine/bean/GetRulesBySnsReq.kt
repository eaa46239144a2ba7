/*
 * Request body for a rule query by sn, status and priorities, paged by limit and offset; only
 * priorities has no default.
 */
package im.whale.isd.gimbalMachine.bean

import com.squareup.moshi.Json

data class GetRulesBySnsReq (
    @Json(name = "limit") val limit: Int = 0,
    @Json(name = "offset") val offset: Int = 0,
    @Json(name = "sn") val sn: String="",
    @Json(name = "status") val status: Int=0,
    @Json(name = "priorities") val priorities: List<Int>,
)
