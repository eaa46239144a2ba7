/*
 * Quality-check result with a nullable score; ID and status default to zero.
 */
package im.whale.isd.customerService.bean

import com.squareup.moshi.Json

data class Qc(
    @Json(name = "qc_id") val qcId: Int = 0,

    @Json(name = "score") val score: Int?,
    @Json(name = "status") var status: Int = 0

)
