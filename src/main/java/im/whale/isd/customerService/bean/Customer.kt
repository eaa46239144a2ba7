/*
 * Describes a customer with contact, personal, seller and organization details. It reads
 * snake_case JSON keys into camelCase properties.
 */
package im.whale.isd.customerService.bean

import com.squareup.moshi.Json

data class Customer(
        @Json(name = "customer_id") val customerId: Long=0,
        @Json(name = "phone") val phone: String="",
        @Json(name = "country_code") val countryCode: String="",
        @Json(name = "name") val name: String = "",
        @Json(name = "age") val age: Int = 0,
        val gender: String = "",
        @Json(name = "birth") val birth: Birth?,
        @Json(name = "avatar") val avatar: String = "",
        @Json(name = "seller_id") val sellerId: String = "",
        @Json(name = "org_id") val orgId: String = "",
        @Json(name = "company_id") val companyId: String = "",
        @Json(name = "org_name") val orgName : String = "",
        @Json(name = "seller_name") val sellerName: String = ""

)
