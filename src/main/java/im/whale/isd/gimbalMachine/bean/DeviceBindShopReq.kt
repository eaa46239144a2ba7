/*
 * Moshi request body carrying sn, with companyId and spaceId mapped to snake_case JSON keys.
 */
package im.whale.isd.gimbalMachine.bean

import com.squareup.moshi.Json

data class DeviceBindShopReq(
    val sn: String,

    @Json(name = "company_id")
    val companyId: String,

    @Json(name = "space_id")
    val spaceId: String
)
