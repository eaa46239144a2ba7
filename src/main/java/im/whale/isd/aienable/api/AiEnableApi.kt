/*
 * Retrofit declarations for the AI event endpoints. Each method POSTs an AiEnableRequest object as
 * the body and returns an unexecuted Call, whose body arrives as a raw String for the caller to
 * parse.
 */
package im.whale.isd.aienable.api

import im.whale.isd.aienable.mode.AiEnableRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AiEnableApi {

    /**
     * These paths begin with a slash, so Retrofit resolves them from the host root and drops any
     * path in the base URL.
     */
    @POST("/bapi/alivia/shop/app-device-ai-actor-event-carnos")
    fun appDeviceAiActorEventCarnos(@Body req: AiEnableRequest.CarnosReq): Call<String>

    @POST("/bapi/alivia/shop/app-device-ai-actor-event-list")
    fun appDeviceAiActorEventList(@Body req: AiEnableRequest.AiActorEventListReq): Call<String>

    @POST("/bapi/alivia/shop/app-device-ai-actor-event-rule-list")
    fun appDeviceAiActorEventRuleList(@Body request: AiEnableRequest.RuleList): Call<String>

    /**
     * Although named as feedback, this posts to the endpoint that marks an aggregation invalid.
     */
    @POST("/bapi/alivia/shop/app-set-ai-actor-aggregation-invalid")
    fun appDeviceAiActorEventFeedback(@Body req: AiEnableRequest.EventFeedbackInvalidReq): Call<String>

    @POST("/bapi/alivia/shop/app-device-video-capture-list")
    fun appDeviceVideoCaptureList(@Body request: AiEnableRequest.AiCaptureListReq): Call<String>


    /**
     * This path sits under process/rectify rather than shop.
     */
    @POST("/bapi/alivia/process/rectify/list-by-refinfo")
    fun listByReftype(@Body req: AiEnableRequest.ReftypeReq): Call<String>

}
