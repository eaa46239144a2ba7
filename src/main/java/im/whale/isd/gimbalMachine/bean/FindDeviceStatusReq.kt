/*
 * Moshi request body keyed by out_id and shop_id, both empty by default.
 */
package im.whale.isd.gimbalMachine.bean

import com.squareup.moshi.Json

data class FindDeviceStatusReq(
    @Json(name = "out_id")
    val outId: String = "",
    @Json(name = "shop_id")
    val shopID: String = ""
    )
