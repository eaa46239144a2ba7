/*
 * Sends the create-service request and emits its data to the given collector. The request is built
 * from login info, the activity's first badge space and resource, the scene and the start time.
 * Both success and failure of the call are reported to analytics. Failures leave as ApiException,
 * HttpException or CancellationException.
 */
package im.whale.isd.customerService.ui.activity

import android.util.Log

import im.whale.isd.common.DataCenter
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

/**
 * Flow请求
 */
class RequestCreateServiceFlow(
    val api: BaseApi,val activity: CustomerReceptionServiceActivity,
    val serverScene: ServerScene,
    val startTime:Long
) {

    suspend operator fun invoke(emit: FlowCollector<CreateServiceResponse>){
        // The api must be a ServerApi. This cast runs before the try block, so a failed cast is
        // neither tracked nor converted to HttpException.
        val serverApi: ServerApi = api as ServerApi
        var url:String? = null
        var traceId:String? = null
        var result: CreateServiceResponse? = null
        try {
            //1、自己处理异常
            val response = serverApi.createService(CreateServiceReq().apply {
                DataCenter.getInstance().loginInfo?.user_info?.id?.let {
                    sellerId = it
                }
                // The badge list must not be empty. An empty list throws
                // IndexOutOfBoundsException, which the catch below tracks as http_err with code -1
                // and rethrows as HttpException.
                spaceId = activity.mineBadeList[0].space_id
                sceneId = serverScene.sceneId.toInt()
                this.startTime = this@RequestCreateServiceFlow.startTime
                DataCenter.getInstance().loginInfo?.user_info?.company?.id?.let {
                    companyId = it
                }
                resourceId = activity.withResourceId
                resourceType = activity.withResourceType
            })
            traceId = response.headers().let {
                it["whale_trace_id"]
            }
            // If reading the path fails, the error is logged and url stays null, which analytics
            // records as an empty string.
            url = try {
                response.raw().request().url().encodedPath()
            }catch (e: Exception){
                Log.e("retro-flow", "get request url failed", e)
                null
            }
            val bapiRes = response.body()
            val errorCode: Int? = bapiRes?.errorCode

            // Success needs HTTP 200, a body, error code exactly 10000 and non-null data; for
            // example, HTTP 200 with code 10001 becomes a biz_err.
            if (response.code() == 200 && bapiRes != null && errorCode != null && errorCode == 10000 && bapiRes.data != null) {
                AnalyticsHelper.trackApiRequestSuccess(
                    traceId?:"",
                    url?:"",
                    bapiRes.errorCode?:0,
                    ""
                )
                result = bapiRes.data
            } else {
                Log.e(
                    "RetrofitFlow",
                    "response.code() is ${response.code()}." +
                            "request bapiRes is ${bapiRes}"
                )
                AnalyticsHelper.trackApiRequestFailed(
                    traceId?:"",
                    if (response.code() == 200) "biz_err" else "http_err",
                    url?:"",
                    bapiRes?.errorCode ?: response.code(),
                    bapiRes?.errorMsg ?: response.message() ?: "server error"
                )
                // A non-200 response becomes a plain HttpException. A 200 response with a business
                // error keeps its code and message in an ApiException, which the error handlers
                // show.
                if (response.code() != 200) {
                    throw HttpException()
                } else {
                    throw ApiException(
                        bapiRes?.errorCode ?: response.code(),
                        bapiRes?.errorMsg ?: response.message() ?: "response error"
                    )
                }
            }
        } catch (e: Exception) {
            // These exceptions are either cancellation or were already tracked above, so they pass
            // through unchanged and are not tracked again.
            if (e is CancellationException || e is ApiException || e is HttpException) {
                throw e
            }
            Log.e("RetrofitFlow", "Exception is $e")
            AnalyticsHelper.trackApiRequestFailed(
                traceId?:"",
                "http_err",
                url?:"",
                -1,
                e.message ?: "unknown error"
            )
            // Only ApiException keeps its code and message; everything else becomes a fresh
            // HttpException.
            if (e is ApiException) {
                throw e
            } else {
                throw HttpException()
            }
        }
        // This line is reached only after the success branch has set result, since every other
        // path throws, so the non-null assertion holds.
        emit.emit(result!!)
    }
}
