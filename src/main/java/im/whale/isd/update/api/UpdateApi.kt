/*
 * Declares non-suspending forms of the same fetch and report endpoints. They return deserialized
 * bodies directly rather than a `Response` wrapper, so callers do not see the HTTP status.
 */
package im.whale.isd.update.api

import com.im.whale.base.direct_retrofit.BaseResponse
import im.whale.isd.update.bean.GetUpdateInfoResp
import im.whale.isd.update.bean.ReportUpdateInfoReq
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UpdateApi {
    @GET("/core-infra-client-center/client/info")
    fun getUpdateInfo(
        @Query("client_id") clientId: String,
        @Query("os_type") osType: String,
    ) : GetUpdateInfoResp

    @POST("core-infra-client-center/client/report")
    fun reportUpdateInfo(@Body req: ReportUpdateInfoReq): BaseResponse
}
