/*
 * Asks the backend, through deviceApi, to restart the device identified by mSn. The call runs in a
 * flow on Dispatchers.IO. The response is success only with HTTP 200, a non-null body, errorCode
 * 10000 and non-null data. Every result is tracked in AnalyticsHelper with the whale_trace_id
 * header and the request path. Failures end the flow as HttpException or ApiException and are
 * logged in onCompletion. The block passed to next shows the restart toast.
 */
package im.whale.isd.gimbalMachine.fragment.screen

import android.util.Log
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailReq
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

internal suspend fun ScreenDetailFragment.requestRestart() {
    val api = deviceApi
    flow {
        var traceId: String? = null
        var requestPath: String? = null
        val result = try {
            // The restart call takes the same QueryDeviceDetailReq body as the detail query,
            // carrying only mSn.
            val response = api.restartDevice(QueryDeviceDetailReq(mSn))
            traceId = response.headers()["whale_trace_id"]
            // A failure to read the URL is logged and leaves the path null, so tracking still
            // proceeds with an empty path.
            requestPath = try {
                response.raw().request().url().encodedPath()
            } catch (e: Exception) {
                Log.e("retro-flow", "get request url failed", e)
                null
            }
            val bapiRes = response.body()
            if (response.code() == 200 && bapiRes != null && bapiRes.errorCode == 10000 && bapiRes.data != null) {
                AnalyticsHelper.trackApiRequestSuccess(traceId.orEmpty(), requestPath.orEmpty(), bapiRes.errorCode ?: 0, "")
                bapiRes.data
            } else {
                Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
                // Non-200 responses are tagged http_err and HTTP 200 responses are tagged biz_err.
                // The code falls back from the body's errorCode to the HTTP code, e.g. 500 with no
                // body.
                AnalyticsHelper.trackApiRequestFailed(
                    traceId.orEmpty(),
                    if (response.code() == 200) "biz_err" else "http_err",
                    requestPath.orEmpty(),
                    bapiRes?.errorCode ?: response.code(),
                    (bapiRes?.errorMsg ?: response.message()) ?: "server error"
                )
                if (response.code() != 200) {
                    throw HttpException()
                } else {
                    val errorCode = bapiRes?.errorCode ?: response.code()
                    val errorMsg = bapiRes?.errorMsg ?: response.message()
                    // When errorMsg and response.message() are both null, the exception carries
                    // "response error".
                    throw ApiException(errorCode, errorMsg ?: "response error")
                }
            }
        } catch (e: Exception) {
            // Errors built above are rethrown unchanged to avoid double tracking, and cancellation
            // keeps propagating.
            if (e is CancellationException || e is ApiException || e is HttpException) throw e
            // Every failure is reported; only API errors are passed on unchanged
            Log.e("RetrofitFlow", "Exception is $e")
            // Other failures, such as I/O errors, are tracked with code -1 and the exception
            // message.
            AnalyticsHelper.trackApiRequestFailed(traceId.orEmpty(), "http_err", requestPath.orEmpty(), -1, e.message ?: "unknown error")
            if (e is ApiException) {
                throw e
            } else {
                throw HttpException()
            }
        }
        emit(result)
    }
        .flowOn(Dispatchers.IO)
        .onCompletion { throwable ->
            throwable?.let { Log.e("retro-flow", "request error", throwable) }
        }
        .next {
            // If the fragment has no context, toastMsg receives null instead of the restart text.
            ToastUtil.toastMsg(context?.getString(R.string.manage_restart))
        }
}
