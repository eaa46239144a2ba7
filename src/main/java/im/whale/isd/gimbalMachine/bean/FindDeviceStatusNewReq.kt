/*
 * Moshi request body carrying qrcode and shop_id, both empty by default.
 */
package im.whale.isd.gimbalMachine.bean

import com.squareup.moshi.Json

data class FindDeviceStatusNewReq(
    @Json(name = "qrcode")
    val qrcode: String = "",
    @Json(name = "shop_id")
    val shopID: String = ""
    )
