/*
 * Declares two Retrofit POST endpoints: one sends no body and returns TemplateResponse, the other
 * sends a TemplateRequest body and returns TemplateResponseWrap.
 */
package im.whale.isd.template

import retrofit2.http.Body
import retrofit2.http.POST

interface TemplateApi {
    @POST("/bapi/alivia/isd/message/get-message-count/isd")
    fun getMessageCount(): TemplateResponse

    @POST("/bapi/alivia/shop/app-msg-center-ai-actor-event-rule-list")
    fun getMsgAiEventRuleList(@Body req: TemplateRequest): TemplateResponseWrap
}
