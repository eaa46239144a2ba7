/*
 * Paged history request: offset and limit page results, sellerId is sent as shop_id, plus an
 * unbind_batch flag.
 */
package im.whale.isd.customerService.bean

import com.squareup.moshi.Json

data class ServerHistoryReq(
    @Json(name = "shop_id")val sellerId: String?,
    @Json(name = "company_id")val companyId: String?,
    val offset: Int,
    val limit: Int,
    @Json(name = "unbind_batch") val unbindBatch: Boolean
)
