/*
 * Fetches the bound list for the current company and user through ServerApi and emits the decoded
 * data to the given collector. Each stage has its own try block. A failure in the call or in
 * reading the trace header goes to handleRequestFailure, which tracks it and throws, while a
 * failed URL lookup only logs and leaves the URL null. A non-200 status, missing body, missing or
 * non-10000 code, or null data is tracked and thrown as HttpException or ApiException. Otherwise
 * success is tracked and the data is emitted.
 */
package im.whale.isd.customerService.ui.activity

import android.util.Log
import im.whale.isd.common.DataCenter
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.customerService.api.ServerApi
import im.whale.isd.customerService.bean.BindBadeListRes
import im.whale.isd.deviceCenter.entitys.req.BindBadeListRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun requestBindBadeList(
    api: BaseApi, collector: FlowCollector<BindBadeListRes>
) {
    val response = try {
        // If the cast fails, the catch below turns it into HttpException.
        val apiRequest = api as ServerApi
        val param = BindBadeListRequest()
        param.company_id = DataCenter.getInstance().companyID
        param.user_id = DataCenter.getInstance().uid
        apiRequest.getBindBadeList(param)
    } catch (e: Exception) {
        handleRequestFailure(e, null, null)
    }
    val traceId = try {
        response.headers().get("whale_trace_id")
    } catch (e: Exception) {
        handleRequestFailure(e, null, null)
    }
    val url = try {
        response.raw().request().url().encodedPath()
    } catch (e: Exception) {
        try {
            Log.e("retro-flow", "get request url failed", e)
            null
        } catch (e: Exception) {
            handleRequestFailure(e, traceId, null)
        }
    }
    var result: BindBadeListRes? = null
    try {
        val bapiRes = response.body()
        val bizCode = bapiRes?.errorCode
        // Example: HTTP 200 with errorCode 20001 is tracked as biz_err with code 20001 and thrown
        // as ApiException, while HTTP 500 is tracked as http_err and thrown as HttpException.
        if (response.code() != 200 || bapiRes == null || bizCode == null || bizCode != 10000 || bapiRes.data == null) {
            Log.e(
                "RetrofitFlow",
                "response.code() is ${response.code()}.request bapiRes is $bapiRes"
            )
            AnalyticsHelper.trackApiRequestFailed(
                traceId ?: "",
                if (response.code() == 200) "biz_err" else "http_err",
                url ?: "",
                bapiRes?.errorCode ?: response.code(),
                bapiRes?.errorMsg ?: response.message() ?: "server error"
            )
            if (response.code() != 200) {
                throw HttpException()
            }
            throw ApiException(
                bapiRes?.errorCode ?: response.code(),
                bapiRes?.errorMsg ?: response.message() ?: "response error"
            )
        } else {
            AnalyticsHelper.trackApiRequestSuccess(
                traceId ?: "",
                url ?: "",
                bapiRes.errorCode ?: 0,
                ""
            )
        }
        @Suppress("UNCHECKED_CAST")
        result = bapiRes.data as BindBadeListRes
    } catch (e: Exception) {
        // These are rethrown as they are, so handleRequestFailure does not track them a second
        // time.
        if (e is ApiException || e is HttpException) throw e
        // Other exceptions are tracked as http_err with code -1.
        handleRequestFailure(e, traceId, url)
    }
    // result cannot be null here, because every failure path above throws.
    collector.emit(result!!)
}

@Throws(Exception::class)
private fun handleRequestFailure(e: Exception, traceId: String?, url: String?): Nothing {
    // Cancellation is rethrown untouched, so coroutine cancellation is neither tracked nor turned
    // into HttpException.
    if (e is CancellationException) throw e
    Log.e("RetrofitFlow", "Exception is $e")
    AnalyticsHelper.trackApiRequestFailed(
        traceId ?: "",
        "http_err",
        url ?: "",
        -1,
        e.message ?: "unknown error"
    )
    // Only ApiException keeps its type; any other exception becomes HttpException, so the function
    // never returns normally.
    when (e) {
        is ApiException -> throw e
        else -> throw HttpException()
    }
}
