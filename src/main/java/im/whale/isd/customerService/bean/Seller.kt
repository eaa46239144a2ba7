/*
 * Customer-service staff member: ID, name and avatar URL, each defaulting to empty.
 */
package im.whale.isd.customerService.bean

import com.squareup.moshi.Json

data class Seller(
    //人员ID
    @Json(name = "seller_id") val sellerId: String = "",
    //人员名称
    val name: String = "",
    val avatar: String = "" //客服人员头像url
)
