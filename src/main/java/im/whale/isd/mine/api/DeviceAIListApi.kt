/*
 * Retrofit service that posts an AITypeListReq and suspends until the AI rule list arrives inside
 * a BapiResponse.
 */
package im.whale.isd.mine.api

import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.http.BaseApi
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface DeviceAIListApi : BaseApi {

    @POST("/whale-ai-enable/gw/ai-actor/ai-actor-rule-list")
    suspend fun getAITypeList(@Body req: AITypeListReq): Response<BapiResponse<AITypeListResponse>>

}
