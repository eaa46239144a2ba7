/*
 * Moshi maps sn, type_code, type_name and shop_id here; any field missing from the JSON keeps its
 * empty-string or zero default.
 */
package im.whale.isd.gimbalMachine.bean

import com.squareup.moshi.Json

data class FindDeviceStatusNewResponse(
    @Json(name = "sn")
    val sn: String = "",
    @Json(name = "type_code")
    val typeCode: Int = 0,
    @Json(name = "type_name")
    val typeName: String = "",
    @Json(name = "shop_id")
    val shopId: String = "",
)
