/*
 * Request body that carries hub_sn, sn and an integer mirror value, all non-null.
 */
package im.whale.isd.gimbalMachine.bean

import com.squareup.moshi.Json

data class SetPTWCameraRotationReq(
    @Json(name = "hub_sn") val hubSn: String, @Json(name = "sn") val sn: String, @Json(name = "mirror") val mirror: Int
)
