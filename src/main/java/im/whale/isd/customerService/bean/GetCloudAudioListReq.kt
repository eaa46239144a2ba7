/*
 * Holds offset and limit for paging, defaulting to 0 and 10.
 */
package im.whale.isd.customerService.bean

import com.squareup.moshi.Json

data class GetCloudAudioListReq(
        @Json(name = "offset") val offset:Int=0,
        @Json(name = "limit") val limit:Int = 10) {
}
