/*
 * Request body whose serial number, company ID and space ID Moshi writes under snake_case JSON
 * keys.
 */
package im.whale.isd.gimbalMachine.bean

import com.squareup.moshi.Json

data class BindSpaceReq(
    @Json(name = "sn")
    val sn: String,
    @Json(name = "company_id")
    val companyId: String,
    @Json(name = "space_id")
    val spaceId: String
)
