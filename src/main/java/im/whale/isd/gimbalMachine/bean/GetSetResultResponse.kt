/*
 * Response wrapper whose smb_modify_result JSON array maps to a list of SmbModifyResult.
 */
package im.whale.isd.gimbalMachine.bean

import com.squareup.moshi.Json

data class GetSetResultResponse (
    @Json(name = "smb_modify_result") val smbModifyResult: List<SmbModifyResult>,
)
