/*
 * Declares coroutine Retrofit calls that fetch update info for a client ID and OS type and post an
 * update report. The fetch returns the raw `Response`, so callers can check the HTTP status before
 * unwrapping the body.
 */
package im.whale.isd.update.api

import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.http.BaseApi
import im.whale.isd.update.bean.ReportUpdateInfoReq
import im.whale.isd.update.bean.UpdateInfo
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface NewUpdateApi : BaseApi  {
    @GET("/core-infra-client-center/client/info")
    suspend fun getUpdateInfo(
        @Query("client_id") clientId: String,
        @Query("os_type") osType: String,
    ) : Response<BapiResponse<UpdateInfo>>

    /**
     * Without a leading slash, Retrofit resolves this path against the base URL's path. The GET
     * above resolves from the host root.
     */
    @POST("core-infra-client-center/client/report")
    suspend fun reportUpdateInfo(
        @Body req: ReportUpdateInfoReq,
    )
}
