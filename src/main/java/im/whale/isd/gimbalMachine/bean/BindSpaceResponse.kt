/*
 * Holds the boolean from the JSON result field, which is false by default.
 */
package im.whale.isd.gimbalMachine.bean

import com.squareup.moshi.Json

data class BindSpaceResponse(
    @Json(name = "result")
    val result: Boolean = false
)
