/*
 * Response holding one reception's detail under reception_detail, possibly null.
 */
package im.whale.isd.customerService.bean

import com.squareup.moshi.Json

data class ServerHistoryDetailResponse(
    @Json(name= "reception_detail")
    val receptionDetail: ReceptionDetail?
)
