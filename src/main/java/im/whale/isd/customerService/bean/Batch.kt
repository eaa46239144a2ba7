/*
 * Maps one batch entry to snake_case JSON keys through Moshi annotations. Only batchType is
 * mutable; it defaults to 2, while the other fields default to empty strings.
 */
package im.whale.isd.customerService.bean

import com.squareup.moshi.Json

data class Batch(
    @Json(name = "batch_id") val batchId: String = "",
    val image: String = "",
    @Json(name = "visit_time") val visitTime: String = "",
    @Json(name = "seller_id") val sellerId: String = "",
    @Json(name = "seller_name") val sellerName: String = "",
    @Json(name = "seller_avatar") val sellerAvatar: String = "",
    @Json(name = "shop_name") val shopName: String = "",
    @Json(name = "batch_type") var batchType: Int = 2,
)
