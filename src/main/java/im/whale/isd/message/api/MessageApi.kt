/*
 * Declares the POST endpoint that marks group messages as read, sending the request as the body
 * and returning a BaseResponse.
 */
package im.whale.isd.message.api

import com.im.whale.base.direct_retrofit.BaseResponse

import im.whale.isd.message.request.MarkGroupMessageReadRequest

import retrofit2.http.Body
import retrofit2.http.POST

interface MessageApi {
    /**
     * 标记群消息已读
     * @param request 标记群消息已读请求
     */
    @POST("/bapi/alivia/isd/group-message/markread")
    fun markGroupMessageRead(@Body request: MarkGroupMessageReadRequest): BaseResponse
}
