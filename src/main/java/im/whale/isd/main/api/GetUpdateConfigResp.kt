/*
 * Reply to the app-update query, carrying the UpdateConfig payload in data beside BaseResponse.
 */
package im.whale.isd.main.api

import com.im.whale.base.direct_retrofit.BaseResponse

data class GetUpdateConfigResp(
    val data: UpdateConfig,
) : BaseResponse()
