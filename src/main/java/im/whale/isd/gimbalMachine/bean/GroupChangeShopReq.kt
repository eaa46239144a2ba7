/*
 * Request body pairing a hub_sn with a shop_id, both required strings.
 */
package im.whale.isd.gimbalMachine.bean

import com.squareup.moshi.Json

data class GroupChangeShopReq (
    @Json(name = "hub_sn") val hub_sn: String,
    @Json(name = "shop_id") val shop_id: String
)
