/*
 * Deletes the record at a list position by calling the server API inside a cold flow, then stops
 * the running service if the record was the first one and refreshes the list. The flow body sends
 * the request, reads the trace id header and request path for analytics, and emits the response
 * data only when HTTP is 200, errorCode is 10000 and data is non-null. Every other outcome is
 * tracked as a failure and ends in HttpException or ApiException. The request runs on the IO
 * dispatcher, any error is logged in onCompletion, and catch shows the error message as a toast,
 * so requestFlow finishes normally whether or not a value was emitted.
 */
package im.whale.isd.customerService.fragment

import android.util.Log
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.customerService.bean.DeleteReceptionReq
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

/**
 * Deletes the history record at [position] and refreshes the list.
 * Removing the first record also stops the running customer service.
 */
internal suspend  fun deleteServerRecord(fragment: ServerFragment, position: Int) {
        // run on serverApi makes deleteServerHistory callable directly inside the flow builder.
        val requestFlow = fragment.serverApi.run {
            flow {
                // These three are declared outside the try so the catch block can still report the
                // trace id and path. Once emitting is set, any exception comes from downstream
                // collection and is rethrown untouched instead of being tracked as a request
                // failure.
                var whaleTraceId: String? = null
                var requestPath: String? = null
                var emitting = false
                try {
                    // Reading the item happens inside the try, so a bad position is tracked as
                    // http_err with code -1 and becomes HttpException.
                    val recordId = fragment.listAdapter.getItem(position).recordId
                    val deleteReceptionReq = DeleteReceptionReq(recordId)
                    val bapiRes = deleteServerHistory(
                        deleteReceptionReq
                    )
                    // A missing header leaves null, which is reported as an empty string.
                    whaleTraceId =  bapiRes.headers().get("whale_trace_id")
                    // Resolving the path has its own try so that a failure here only logs and
                    // leaves requestPath null; the request result is still handled.
                    try {
                        requestPath = bapiRes.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow", "get request url failed", e)
                    }
                    if (bapiRes.code() == 200) {
                        val bapiResponse = bapiRes.body()
                        // Both conditions are needed: a 200 reply with errorCode 10000 but null
                        // data goes to the else branch and throws ApiException(10000, errorMsg).
                        if(bapiResponse?.errorCode ==10000 && bapiResponse.data != null){
                            AnalyticsHelper.trackApiRequestSuccess(whaleTraceId ?: "",  requestPath ?: "", bapiResponse.errorCode ?: 0, "")
                            emitting = true
                            emit(bapiResponse.data)
                        }else{
                            Log.e("RetrofitFlow", "response.code() is ${bapiRes.code()}" +
                                    ".request bapiRes is ${bapiRes.body()}")
                            // Inside this branch the HTTP code is 200, so the failure is tracked
                            // as biz_err and the ApiException path below is the one taken.
                            AnalyticsHelper.trackApiRequestFailed(
                                whaleTraceId ?: "",
                                if (bapiRes.code() == 200) "biz_err" else "http_err",
                                requestPath ?: "",
                                bapiResponse?.errorCode
                                    ?: bapiRes.code(),
                                bapiResponse?.errorMsg
                                    ?: bapiRes.message() ?: "server error"
                            )
                            if(bapiRes.code() != 200){
                                throw HttpException()
                            }else{
                                throw ApiException(
                                    bapiResponse?.errorCode ?: bapiRes.code(),
                                    bapiResponse?.errorMsg ?: bapiRes.message() ?: "response error"
                                )
                            }
                        }
                    } else {
                        // Non-200 replies are tracked as http_err and end in HttpException.
                        Log.e("RetrofitFlow", "response.code() is ${bapiRes.code()}" +
                                ".request bapiRes is ${bapiRes.body()}")
                        AnalyticsHelper.trackApiRequestFailed(
                            whaleTraceId ?: "",
                            if (bapiRes.code() == 200) "biz_err" else "http_err",
                            requestPath ?: "",
                            bapiRes.body()?.errorCode
                                ?: bapiRes.code(),
                            bapiRes.body()?.errorMsg
                                ?: bapiRes.message() ?: "server error"
                        )
                        if(bapiRes.code() != 200){
                            throw HttpException()
                        }else{
                            throw ApiException(
                                bapiRes.body()?.errorCode ?: bapiRes.code(),
                                bapiRes.body()?.errorMsg ?: bapiRes.message() ?: "response error"
                            )
                        }
                    }
                } catch (e: Exception) {
                    // The exceptions thrown above were already tracked and pass through as they
                    // are, and so does cancellation.
                    if (emitting || e is ApiException || e is HttpException || e is CancellationException) throw e
                    // Only exceptions not raised by this block arrive here, such as network errors
                    // or a failed item lookup.
                    Log.e("RetrofitFlow", "Exception is $e")
                    AnalyticsHelper.trackApiRequestFailed(
                        whaleTraceId ?: "",
                        "http_err",
                        requestPath ?: "",
                        -1,
                        e.message ?: "unknown error"
                    )
                    if(e is ApiException){
                        throw e
                    }else{
                        // The original exception is only logged and tracked; downstream sees a
                        // plain HttpException.
                        throw HttpException()
                    }
                }
            }
        }
            .flowOn(Dispatchers.IO)
            .onCompletion { t -> if (t != null) Log.e("retro-flow", "request error", t) }
            .catch { e: Throwable -> ToastUtil.toastMsg(e.message) }

    // requestFlow emits at most one value, the deleted-record data.
    requestFlow.next {
        // Position 0 is the first record, so the service is stopped before the list is reloaded.
        if(position == 0) fragment.stopCustomerService()
        fragment.refreshList()
    }
}
