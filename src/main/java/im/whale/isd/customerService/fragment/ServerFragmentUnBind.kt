/*
 * Unbinds a customer or shop from a service record and refreshes the fragment's list on success.
 * requestUnBindFlow performs a single request and emits the response data once. It reports every
 * outcome to analytics and turns failures into HttpException or ApiException. The two confirm
 * functions pick the unbind type and run the flow on the IO dispatcher. They show failures as a
 * toast, and on success they show a toast and reload the list.
 */
package im.whale.isd.customerService.fragment

import android.util.Log
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.next
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.customerService.api.ServerApi
import im.whale.isd.customerService.bean.UnBindServiceReq
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

/**
 * 解绑 API 请求 Flow
 */
internal fun ServerFragment.requestUnBindFlow(
    api: BaseApi,
    recordId: String,
    resourceId: String,
    unbindType: Int,
): Flow<Any?> = flow {
    // These are declared outside the try so the catch block can still attach the trace id and path
    // to its failure report.
    var requestTraceId: String? = null
    var path: String? = null

    // This is set just before emit, so an exception thrown by the downstream collector is rethrown
    // as is and is not tracked as a request failure.
    var emitting = false
    try {
        val res = (api as ServerApi).unbindService(
            UnBindServiceReq(
                recordId,
                resourceId,
                unbindType
            )
        )

        requestTraceId = res.headers()["whale_trace_id"]
        // If reading the path fails, only a log line is written, and the request is still tracked
        // with an empty path.
        try {
            path = res.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }

        val body = res.body() as? BapiResponse<*>

        // Success needs all three conditions. For example, HTTP 200 with errorCode 10000 but null
        // data takes the else branch and throws ApiException.
        if (res.code() == 200 && body?.errorCode == 10000 && body.data != null) {
            AnalyticsHelper.trackApiRequestSuccess(
                requestTraceId ?: "",
                path ?: "",
                body.errorCode ?: 0,
                ""
            )

            emitting = true
            emit(body.data)
        } else {
            Log.e("RetrofitFlow", "response.code() is ${res.code()}.request bapiRes is $body")
            // Tags the failure as a business error when HTTP succeeded and as an HTTP error
            // otherwise.
            val errorTag: String = if (res.code() == 200) "biz_err" else "http_err"
            AnalyticsHelper.trackApiRequestFailed(
                requestTraceId ?: "",
                errorTag,
                path ?: "",
                body?.errorCode ?: res.code(),
                body?.errorMsg ?: (res.message() ?: "server error")
            )

            if (res.code() != 200) {
                throw HttpException()
            } else {
                throw ApiException(body?.errorCode ?: res.code(), body?.errorMsg ?: (res.message() ?: "response error"))
            }
        }

    } catch (e: Exception) {
        // Exceptions thrown in the else branch were already tracked there and pass through as they
        // are, and so does cancellation.
        if (emitting || e is ApiException || e is HttpException || e is CancellationException) throw e
        Log.e("RetrofitFlow", "Exception is $e")
        // Any other exception, such as a network failure, is tracked with code -1 and rethrown as
        // HttpException.
        AnalyticsHelper.trackApiRequestFailed(
            requestTraceId ?: "",
            "http_err",
            path ?: "",
            -1,
            e.message ?: "unknown error",
        )
        when (e) {
            is ApiException -> throw e
            else -> throw HttpException()
        }
    }
}

internal suspend fun ServerFragment.confirmUnBind(
    recordId: String,
    resourceId: String,
    fragment: ServerFragment,
) {
    // The flow casts the api again to ServerApi, so serverApi must implement both types.
    val api = serverApi as BaseApi

    // Uses unbind type 1, the same type ItemOperateCallback passes when it asks to unbind a user.
    requestUnBindFlow(api, recordId, resourceId, 1)
        .flowOn(Dispatchers.IO)
        .onCompletion { th -> if (th != null) Log.e("retro-flow", "request error", th) }
        .catch { e -> ToastUtil.toastMsg(e.message) }
        .next {
            ToastUtil.toastMsg(fragment.getString(R.string.customer_service_unbind_success))
            // The list reloads only after the request succeeds. A failure leaves the list
            // unchanged and only shows a toast.
            refreshList()
        }
}

/**
 * Unbinds a shop arrival. The caller's flag selects the unbind type, and the flow path is
 * otherwise the same as in confirmUnBind.
 */
internal suspend fun ServerFragment.confirmUnBindRecent(
    recordId: String,
    resourceId: String,
    isRecent: Boolean,
    fragment: ServerFragment,
) {
    val api = serverApi as BaseApi

    // recent batches use unbind type 5, others type 2
    requestUnBindFlow(api, recordId, resourceId, if (isRecent) 5 else 2)
        .flowOn(Dispatchers.IO)
        .onCompletion { th -> if (th != null) Log.e("retro-flow", "request error", th) }
        .catch { e -> ToastUtil.toastMsg(e.message) }
        .next {
            ToastUtil.toastMsg(fragment.getString(R.string.customer_service_unbind_success))
            // The success toast and list refresh match confirmUnBind.
            refreshList()
        }
}
