/*
 * Holds one service record parsed by Moshi from snake_case JSON keys. Its two checks report
 * whether a customer or a batch is attached.
 */
package im.whale.isd.customerService.bean

import com.squareup.moshi.Json

data class ServerItem constructor(
    @Json(name = "record_id") val recordId: String = "",
    @Json(name = "start_time") val startTime: String = "0",
    @Json(name = "customer") var customer: Customer?,
    @Json(name = "qc") var qc: Qc?,
    @Json(name = "analysis_id") val analysisId: String = "",
    @Json(name = "space_id") val spaceId: String = "",
    @Json(name = "analysis_status") val analysisStatus: Int = 0,
    var batch : Batch?

    ) {

    /**
     * The no-argument constructor sets startTime to "", not the "0" default.
     */
    constructor() : this("", "", null, null, "", "", 0, null)

    fun isBindUserInfo() : Boolean{
        // A missing customer, a null id or an id of 0 all give false.
        if(customer?.customerId != null){
            return (customer?.customerId != 0L)
        }
        return false
    }

    fun isBindArriveInfo() : Boolean{
        // A null batch, a null batchId or an empty batchId gives false.
        return !(batch?.batchId.isNullOrEmpty())
    }
}
