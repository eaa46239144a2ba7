/*
 * Builds a create-service request from login data, the activity's first badge space and the chosen
 * scene, then sends it through ServerApi and emits the response data to the enclosing flow
 * collector. Each outcome is reported to AnalyticsHelper with the trace id header and the request
 * path. Business errors are thrown as ApiException and everything else as HttpException.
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

suspend fun FlowCollector<CreateServiceResponse>.emitCreateService(
    api: BaseApi,
    activity: CustomerReceptionServiceActivity,
    serverScene: ServerScene,
    startTime: Long
) {
    // These are declared outside the try so that the catch block can still report any trace id and
    // path read before the failure.
    var traceId: String? = null
    var apiPath: String? = null
    var result: CreateServiceResponse? = null
    try {
        // If the instance is not a ServerApi, this throws ClassCastException, and the catch block
        // turns it into an HttpException.
        api as ServerApi
        val req = CreateServiceReq().apply {
            DataCenter.getInstance().loginInfo?.user_info?.id?.apply {
                sellerId = this
            }
            // An empty mineBadeList throws here, and that also ends up as an HttpException.
            spaceId = activity.mineBadeList[0].space_id
            sceneId = serverScene.sceneId.toInt()
            this.startTime = startTime
            DataCenter.getInstance().loginInfo?.user_info?.company?.id?.apply {
                companyId = this
            }
        }
        val responseRes = api.createService(req)
        traceId = responseRes.headers()["whale_trace_id"]
        // A failure to read the path is only logged, and the request result still counts.
        apiPath = try {
            responseRes.raw().request().url().encodedPath()
        } catch (ex: java.lang.Exception) {
            Log.e("retro-flow", "get request url failed", ex)
            null
        }
        val bapiRes = responseRes.body()
        // Success needs HTTP 200, a body, errorCode exactly 10000 and non-null data. For example,
        // HTTP 200 with errorCode 20001 is tracked as biz_err and thrown as ApiException(20001,
        // errorMsg), while HTTP 500 is tracked as http_err and thrown as HttpException.
        if (responseRes.code() != 200 ||
            bapiRes == null ||
            bapiRes.errorCode == null ||
            bapiRes.errorCode != 10000 ||
            bapiRes.data == null
        ) {
            Log.e(
                "RetrofitFlow",
                "response.code() is ${responseRes.code()}." +
                        "request bapiRes is $bapiRes"
            )
            AnalyticsHelper.trackApiRequestFailed(
                traceId = traceId ?: "",
                type = if (responseRes.code() == 200) "biz_err" else "http_err",
                path = apiPath ?: "",
                errCode = bapiRes?.errorCode ?: responseRes.code(),
                errMsg = (bapiRes?.errorMsg ?: responseRes.message()) ?: "server error"
            )
            if (responseRes.code() != 200) {
                throw HttpException()
            } else {
                throw ApiException(
                    bapiRes?.errorCode ?: responseRes.code(),
                    (bapiRes?.errorMsg ?: responseRes.message()) ?: "response error"
                )
            }
        }
        AnalyticsHelper.trackApiRequestSuccess(
            traceId = traceId ?: "",
            path = apiPath ?: "", bapiRes.errorCode ?: 0, ""
        )
        result = bapiRes.data!!

    } catch (e: Exception) {
        // Cancellation and the exceptions already tracked above pass through unchanged, so they
        // are not reported twice.
        if (e is CancellationException || e is ApiException || e is HttpException) throw e
        Log.e("RetrofitFlow", "Exception is $e")
        AnalyticsHelper.trackApiRequestFailed(
            traceId = traceId ?: "",
            type = "http_err",
            path = apiPath ?: "",
            errCode = -1,
            errMsg = e.message ?: "unknown error"
        )
        if (e is ApiException) {
            throw e
        } else {
            throw HttpException()
        }
    }
    // Emitting outside the try keeps exceptions thrown by the collector from being reported as
    // request failures.
    emit(result!!)
}

/**
 * Only logs the error, and a null throwable is ignored.
 */
fun onCreateServiceError(e: Throwable?) {
    e?.run {
        Log.e("retro-flow", "request error", this)
    }
}
