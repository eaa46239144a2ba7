/*
 * Retrofit endpoints for the stream-pull start, keep-alive and stop reports, each posting the
 * serial list and returning a String. The leading slash makes each path resolve from the base
 * URL's host root.
 */
package im.whale.isd.videoDevice.http

import im.whale.isd.videoDevice.engine.request.ReqEquityStatus
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface StreamEquityApi {
    // 发起拉流请求
    @POST("/stream-service/api/v1/equity/status-report/start-pulling")
    fun startPulling(@Body req: ReqEquityStatus): Call<String>

    // 流媒体上报自己在拉流中
    @POST("/stream-service/api/v1/equity/status-report/keep-pulling")
    fun keepPulling(@Body req: ReqEquityStatus): Call<String>

    // 发起停止拉流请求
    @POST("/stream-service/api/v1/equity/status-report/stop-pulling")
    fun stopPulling(@Body req: ReqEquityStatus): Call<String>
}
