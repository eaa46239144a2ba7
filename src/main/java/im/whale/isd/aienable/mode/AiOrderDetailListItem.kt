/*
 * Describes one product line of an order, decoded by Moshi with snake_case keys and kept
 * Serializable for its enclosing AiOrderDetail.
 */
package im.whale.isd.aienable.mode

import com.squareup.moshi.Json

import java.io.Serializable

data class AiOrderDetailListItem(
    @Json(name = "product_id")
    val productId: String,
    @Json(name = "product_name")
    val productName: String,
    val quantity: Int,
    @Json(name = "unit_price")
    val unitPrice: Double,
    val discount: Double,
    val price: Double
) : Serializable
