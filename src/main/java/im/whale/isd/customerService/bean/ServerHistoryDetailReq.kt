/*
 * Request body naming one record by ID, sent as record_id.
 */
package im.whale.isd.customerService.bean

import com.squareup.moshi.Json

data class ServerHistoryDetailReq(
    @Json(name = "record_id")val recordId: String = ""
)
