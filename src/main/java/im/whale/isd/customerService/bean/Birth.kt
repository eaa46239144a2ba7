/*
 * Holds a year, month and day as integers, each defaulting to zero.
 */
package im.whale.isd.customerService.bean

import com.squareup.moshi.Json

data class Birth(
    @Json(name = "year") val year: Int = 0,
    @Json(name = "month") val month: Int = 0,
    @Json(name = "day") val day: Int = 0
)
