/*
 * Makes one H5 address request per collection, emitting its data once on success and throwing
 * otherwise. The trace id and request path are captured for AnalyticsHelper, which is told of each
 * success or failure.
 */
package im.whale.isd.main.ui.activity

import android.util.Log

import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.workbench.api.WorkbenchApi
import im.whale.isd.workbench.model.H5AddressRequest
import im.whale.isd.workbench.model.ResponseH5Address

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Flow实现版本（需要协程支持）
 */
internal fun requestH5AddressFlow(
    api: BaseApi,
    request: H5AddressRequest
): Flow<ResponseH5Address> = flow {
    // Kept outside the try so failure tracking can use whatever was read before the error.
    var traceId: String? = null
    var endPoint: String? = null

    val data = try {
        // 调用接口
        val response = (api as WorkbenchApi).h5Address(request)
        traceId = response.headers().get("whale_trace_id")

        try {
            endPoint = response.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }

        val bapiRes = response.body()
        // Success needs HTTP 200, a body, code 10000 and data; e.g. 200 with code 20001 throws
        // ApiException tracked as biz_err, while 500 throws HttpException tracked as http_err.
        val bapiResCode = bapiRes?.errorCode

        // 判断请求是否成功
        if (response.code() != 200 || bapiRes == null || bapiResCode == null || bapiResCode != 10000 || bapiRes.data == null) {
            Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
            val errorMsg = bapiRes?.errorMsg ?: response.message()
            AnalyticsHelper.trackApiRequestFailed(traceId ?: "", if (response.code() == 200) "biz_err" else "http_err", endPoint ?: "", bapiResCode ?: response.code(), errorMsg ?: "server error")
            if (response.code() == 200) {
                throw ApiException(bapiResCode ?: response.code(), errorMsg ?: "response error")
            } else {
                throw HttpException()
            }
        }

        AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", endPoint ?: "", bapiRes.errorCode ?: 0, "")

        // Non-null after the checks above; emit sits outside the try so collector errors are not
        // tracked as request failures.
        bapiRes.data!!

    } catch (e: Exception) {
        // Already-tracked errors and cancellation pass through; others, such as a failed
        // WorkbenchApi cast, are tracked with code -1.
        if (e is CancellationException || e is ApiException || e is HttpException) throw e
        Log.e("RetrofitFlow", "Exception is $e")
        AnalyticsHelper.trackApiRequestFailed(traceId ?: "", "http_err", endPoint ?: "", -1, e.message ?: "unknown error")
        // Only ApiException keeps its type.
        if (e is ApiException) throw e else throw HttpException()
    }
    // 成功，发射数据
    emit(data)
}
