/*
 * Wraps the workbench app-list request in a cold flow that emits the list once on success and
 * nothing on failure. Success needs HTTP 200, business code 10000 and non-null data. Every outcome
 * is reported to AnalyticsHelper with the whale_trace_id header and request path. Non-200
 * responses become HttpException, and 200 responses with a business error become ApiException. The
 * trailing catch only logs them, so collectors just see the flow complete.
 */
package im.whale.isd.main.ui.activity

import android.util.Log
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.workbench.api.WorkbenchApi
import im.whale.isd.workbench.model.WorkbenchAppList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * 请求工作台应用列表，成功与失败都会上报
 */
fun requestWorkbenchAppList(api: BaseApi) = flow<WorkbenchAppList> {
    var requestId: String? = null
    var requestPath: String? = null
    // The try is an expression, so emit runs outside it; an exception thrown by the collector
    // during emit is not tracked as a request failure.
    val data = try {
        val response = (api as WorkbenchApi).getWorkbenchAppList()
        requestId = response.headers()["whale_trace_id"]
        requestPath = try {
            response.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
            null
        }
        val bapiRes: BapiResponse<WorkbenchAppList>? = response.body()
        if (response.code() == 200 && bapiRes != null && bapiRes.errorCode == 10000 && bapiRes.data != null) {
            AnalyticsHelper.trackApiRequestSuccess(
                requestId ?: "", requestPath ?: "", bapiRes.errorCode ?: 0, ""
            )
            bapiRes.data!!
        } else {
            Log.e("RetrofitFlow","response.code() is ${response.code()}.request bapiRes is $bapiRes")
            // For a non-200 response with no body, e.g. 404, the reported code is 404 with the
            // HTTP message.
            val errCode = bapiRes?.errorCode ?: response.code()
            val errMag = bapiRes?.errorMsg ?: response.message()
            AnalyticsHelper.trackApiRequestFailed(
                requestId ?: "",
                if (response.code() == 200) "biz_err" else "http_err",
                requestPath ?: "",
                errCode,
                errMag ?: "server error"
            )
            throw if (response.code() != 200) {
                HttpException()
            } else {
                ApiException(
                    errCode, errMag ?: "response error"
                )
            }
        }
    } catch (e: Exception) {
        // Cancellation and already-tracked exceptions are rethrown as they are; others, such as
        // I/O errors, are tracked as http_err with code -1.
        if (e is CancellationException || e is ApiException || e is HttpException) throw e
        Log.e("RetrofitFlow", "Exception is $e")
        AnalyticsHelper.trackApiRequestFailed(
            requestId ?: "",
            "http_err",
            requestPath ?: "",
            -1,
            e.message ?: "unknown error"
        )
        throw if (e is ApiException) e else HttpException()
    }
    emit(data)
}.catch { e -> Log.e("retro-flow", "request error", e) }
