/*
 * Retrofit interface that fetches an inspection checklist by table id. It returns the raw
 * Response, so callers can check HTTP status before unwrapping BapiResponse.
 */
package im.whale.isd.task.immersive.api

import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.http.BaseApi
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ImmersiveApi : BaseApi {
    @GET("/bapi/alivia/examination/checklist/get")
    suspend fun getCheckList(
        @Query("id") tableId: Long
    ): Response<BapiResponse<TaskOnlineInspectionTableBean>>
}
