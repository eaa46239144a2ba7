/*
 * Holds a serial number and the ID read from JSON gb_id, both empty strings by default.
 */
package im.whale.isd.gimbalMachine.bean

import com.squareup.moshi.Json

data class CreateAvpResponse(
    val sn: String = "",
    @Json(name = "gb_id")
    val gbId: String = ""
)
