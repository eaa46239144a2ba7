/*
 * Maps JSON keys page_type and type_list to camelCase properties via Moshi.
 */
package im.whale.isd.gimbalMachine.bean

import com.squareup.moshi.Json

data class DeviceTypeOnApp(
    @Json(name = "page_type")
    val pageType: Int,
    @Json(name = "type_list")
    val typeList: List<Int>
)
