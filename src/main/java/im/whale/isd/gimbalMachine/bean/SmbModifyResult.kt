/*
 * Pairs a serial number with an integer status, read from the "sn" and "status" keys.
 */
package im.whale.isd.gimbalMachine.bean

import com.squareup.moshi.Json

data class SmbModifyResult(
    @Json(name = "sn") val sn: String,
    @Json(name = "status") val status: Int
)
