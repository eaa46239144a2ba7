/*
 * Response wrapper that inherits the BaseResponse fields and carries the update details in data.
 */
package im.whale.isd.update.bean

import com.im.whale.base.direct_retrofit.BaseResponse

data class GetUpdateInfoResp(
        val data: UpdateInfo
) : BaseResponse()
