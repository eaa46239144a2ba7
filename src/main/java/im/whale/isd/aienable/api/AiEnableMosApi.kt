/*
 * Coroutine Retrofit calls that look up order IDs and order details for AI events. Each call
 * suspends until the response arrives and returns the full Response, so callers check the status
 * before unwrapping BapiResponse. The paths lack a leading slash and resolve relative to the base
 * URL.
 */
package im.whale.isd.aienable.api

import im.whale.isd.aienable.mode.AiEnableRequest
import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.aienable.mode.AiOrderDetail
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.http.BaseApi
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AiEnableMosApi : BaseApi {

    @POST("bapi/alivia/shop/app-device-ai-actor-event-orderids")
    suspend fun searchOrderIds(@Body req: AiEnableRequest.OrderSearchReq): Response<BapiResponse<AiEnableResponse.OrderSearchResponse>>


    @POST("bapi/alivia/erp/order_data_detail")
    suspend fun searchOrderDetail(@Body req: AiEnableRequest.OrderDetailSearchReq): Response<BapiResponse<AiOrderDetail>>

}
