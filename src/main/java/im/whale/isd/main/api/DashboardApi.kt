/*
 * Fetches the dashboard list as a suspend GET, returning Retrofit's Response so callers can check
 * the HTTP status before reading the BapiResponse list.
 */
package im.whale.isd.main.api

import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.http.BaseApi
import im.whale.isd.main.entity.DashboardItem
import retrofit2.Response
import retrofit2.http.GET

interface DashboardApi : BaseApi {

    @GET("/bapi/alivia/data/analytics/dashboard")
    suspend fun getDashboardList(): Response<BapiResponse<List<DashboardItem>>>

}
