/*
 * Request body that sends a list of sns under the JSON key sns.
 */
package im.whale.isd.gimbalMachine.bean

import com.squareup.moshi.Json

data class GetSetResultReq (
    @Json(name = "sns") val sns: List<String>
)
