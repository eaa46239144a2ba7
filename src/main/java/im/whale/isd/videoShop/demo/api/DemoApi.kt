/*
 * Retrofit service for the demo feature. One POST asks the server whether to show the demo, and
 * the other tells it to close the video demo.
 */
package im.whale.isd.videoShop.demo.api

import im.whale.isd.videoShop.demo.bean.CloseVideoDemoRequest
import im.whale.isd.videoShop.demo.bean.CloseVideoDemoResponse
import im.whale.isd.videoShop.demo.bean.IsShowDemoRequest
import im.whale.isd.videoShop.demo.bean.IsShowDemoResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface DemoApi {

    @POST("/alivia-server/demo/query")
    fun isShowDemo(@Body req: IsShowDemoRequest): IsShowDemoResponse

    @POST("/alivia-server/demo/close")
    fun closeVideoDemo(@Body req: CloseVideoDemoRequest): CloseVideoDemoResponse

}
