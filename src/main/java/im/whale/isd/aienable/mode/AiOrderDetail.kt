/*
 * Describes one order as decoded by Moshi, mapping snake_case JSON keys to properties and nesting
 * its product lines as AiOrderDetailListItem values.
 */
package im.whale.isd.aienable.mode

import com.squareup.moshi.Json

import java.io.Serializable

/**
 * Only payMethod is nullable. Serializing an order also writes each orderProductList item, so that
 * item class must stay Serializable.
 */
data class AiOrderDetail(
    val id: Int,
    @Json(name = "company_id")
    val companyId: String,
    @Json(name = "shop_id")
    val shopId: String,
    @Json(name = "cashier_number")
    val cashierNumber: String,
    @Json(name = "order_id")
    val orderId: String,
    @Json(name = "order_time")
    val orderTime: Long,
    @Json(name = "employee_number")
    val employeeNumber: String,
    @Json(name = "employee_name")
    val employeeName: String,
    @Json(name = "membership_card_number")
    val membershipCardNumber: String,
    @Json(name = "pay_method")
    val payMethod: String?,
    val money: Double,
    val change: Double,
    @Json(name = "order_product_list")
    val orderProductList: List<AiOrderDetailListItem>,
    @Json(name = "image_url")
    val imageUrl: String
) : Serializable
