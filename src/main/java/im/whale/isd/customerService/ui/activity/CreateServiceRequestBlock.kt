/*
 * Builds a create-service request from the logged-in user, the activity's shop and audio, and the
 * chosen scene, sends it through the API, and emits the response data to a flow collector. The
 * first try covers only the network call and the header reads. Any failure there is tracked as
 * http_err and rethrown as HttpException unless it is already an ApiException. The second try
 * checks the HTTP status and the business code: success is tracked and emitted once, and anything
 * else is tracked as biz_err or http_err and thrown. Cancellation is rethrown untouched in both
 * blocks so coroutine cancellation still propagates.
 */
package im.whale.isd.customerService.ui.activity

import android.util.Log
import im.whale.isd.common.DataCenter
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.customerService.api.ServerApi
import im.whale.isd.customerService.bean.CreateServiceReq
import im.whale.isd.customerService.bean.CreateServiceResponse
import im.whale.isd.customerService.bean.ServerScene
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

/**

 * desc   retrofit-flow-coroutine

*/

class CreateServiceRequestBlock(private val api: BaseApi,private val activity: CustomerDeviceCenterActivity,private val serverScene: ServerScene,private val startTime:Long)  {

    /**
     * Works as a flow builder block: it emits at most one value and reports every failure by
     * throwing, so callers must handle errors downstream.
     */
    suspend operator fun invoke(collector: FlowCollector<CreateServiceResponse>) {
        // Both stay null until the call returns, so failures before that are tracked with empty
        // strings.
        var traceId: String? = null
        var path: String? = null
        var httpResponse: Response<BapiResponse<CreateServiceResponse>>
        var emitting = false
        try {

            // The cast requires api to be a ServerApi; seller and company ids are set only when
            // the login info holds them, otherwise the request keeps its defaults.
            httpResponse = (api as ServerApi).createService(CreateServiceReq().apply {
                DataCenter.getInstance().loginInfo?.user_info?.id?.let {
                    this.sellerId = it
                }
                spaceId = activity.shopId
                sceneId = serverScene.sceneId.toInt()
                this.startTime = startTime
                DataCenter.getInstance().loginInfo?.user_info?.company?.id?.let {
                    this.companyId = it
                }
                this.resourceId = activity.audio.id.toString()
                this.resourceType = 1
            })
            traceId = httpResponse.headers()["whale_trace_id"]
            // Reading the path has its own try, so a failure here only logs and does not fail the
            // request.
            try {
                path = httpResponse.raw().request().url().encodedPath()
            } catch (e: Exception) {
                Log.e("retro-flow", "get request url failed", e)
            }
        } catch (e: Exception) {
            // Cancellation is rethrown first so it is never turned into an HttpException.
            if (e is CancellationException) throw e
            Log.e("RetrofitFlow", "Exception is $e")
            AnalyticsHelper.trackApiRequestFailed(
                traceId ?: "",
                "http_err",
                path ?: "",
                -1,
                errMsg = e.message ?: "unknown error"
            )
            throw if (e is ApiException) e else HttpException()
        }
        try {
            val bapiRes = httpResponse.body()
            val errorCode = bapiRes?.errorCode
            // Success needs HTTP 200, a body, an errorCode of exactly 10000 and non-null data; for
            // example, a 200 with errorCode 10001 falls through as a business error.
            if (httpResponse.code() != 200 || bapiRes == null || errorCode == null
                || errorCode != 10000 || bapiRes.data == null
            ) {
                Log.e(
                    "RetrofitFlow",
                    "response.code() is ${httpResponse.code()}" + ".request bapiRes is ${bapiRes}"
                )
            } else {
                AnalyticsHelper.trackApiRequestSuccess(
                    traceId ?: "",
                    path ?: "",
                    bapiRes.errorCode ?: 0,
                    ""
                )

                // Set before emit so an exception thrown by the collector is rethrown unchanged
                // below instead of being tracked as a request failure.
                emitting = true
                collector.emit(bapiRes.data)
                return
            }
            // The reported code is the body's errorCode, or the HTTP status when there is no body;
            // a 500 with no body is tracked as 500 and http_err.
            AnalyticsHelper.trackApiRequestFailed(
                traceId ?: "",
                if (httpResponse.code() == 200) "biz_err" else "http_err",
                path ?: "",
                bapiRes?.errorCode ?: httpResponse.code(),
                errMsg = bapiRes?.errorMsg ?: httpResponse.message() ?: "server error"
            )
            // A non-200 status becomes HttpException, while a 200 with a bad body becomes
            // ApiException carrying the server's code and message.
            throw if (httpResponse.code() != 200)
                HttpException()
            else
                ApiException(
                    bapiRes?.errorCode ?: httpResponse.code(),
                    bapiRes?.errorMsg ?: httpResponse.message() ?: "response error"
                )
        } catch (e: Exception) {
            // Errors already tracked above are rethrown unchanged so they are not tracked twice;
            // only other failures, such as errors while reading the body, reach the tracking
            // below.
            if (emitting || e is CancellationException || e is ApiException || e is HttpException) throw e
            Log.e("RetrofitFlow", "Exception is $e")
            AnalyticsHelper.trackApiRequestFailed(
                traceId ?: "",
                "http_err",
                path ?: "",
                -1,
                errMsg = e.message ?: "unknown error"
            )

            throw if (e is ApiException) e else HttpException()
        }
    }


}
