/*
 * Retrofit interface for the AI chat endpoint; the suspend function is called from coroutines.
 */
package im.whale.isd.task.immersive.api

import retrofit2.http.Body
import retrofit2.http.POST

interface ImmersiveAiApi {

    @POST("v3/text/aigc/chat/single")
    suspend fun aiMatchGroupResult(
        @Body req: AiMatchReq
    ): AiResponse<AiMatchResp>
}
