/*
 * Retrofit endpoint that posts an alarm card to the webhook.
 */
package im.whale.isd.common.alarm

import retrofit2.http.Body
import retrofit2.http.POST

interface AlarmApi {

    @POST("open-apis/bot/v2/hook/YOUR_WEBHOOK_TOKEN")
    suspend fun alarm(@Body request: AlarmCard): AlarmResponse

}
