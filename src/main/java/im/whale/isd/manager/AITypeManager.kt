/*
 * Fetches the list of AI ability types from a backend service and passes it to a callback. A
 * Retrofit service is wrapped in a flow that sends one request and checks both the HTTP status and
 * a business error code. It records success or failure with analytics and emits the payload. The
 * flow is retried up to three times. If it still fails, the callback receives an empty list;
 * otherwise it receives the payload's entries.
 */
package im.whale.isd.manager

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.mine.api.AITypeListReq
import im.whale.isd.mine.api.AITypeListResponse
import im.whale.isd.mine.api.DeviceAIListApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.retry

object AITypeManager {

    /**
     * Created when the object initializes; it is nullable so getAITypeList can create it again if
     * it has been cleared.
     */
    var aiListApi: DeviceAIListApi? =
        RetrofitFlow.getRetrofit().create(DeviceAIListApi::class.java)

    suspend fun getAITypeList(countCallBack: (countList: List<AITypeListResponse.AITYpe>) -> Unit) {
        if (aiListApi == null) {
            aiListApi = RetrofitFlow.getRetrofit().create(DeviceAIListApi::class.java)
        }
        aiListApi?.run {
            withContext(Dispatchers.IO) {
                flow {
                    var traceId: String? = null
                    var url: String? = null
                    val data = try {
                        // This resolves to the service's own getAITypeList, not this method,
                        // because run makes the service the receiver and the argument is a request
                        // object rather than a lambda.
                        val response = getAITypeList(AITypeListReq("wop_ai_ability"))
                        traceId = response.headers()["whale_trace_id"]
                        try {
                            // Reading the path is guarded on its own, so a failure here only
                            // leaves the analytics URL empty and does not fail the request.
                            url = response.raw().request().url().encodedPath()
                        } catch (e: Exception) {
                            Log.e("retro-flow", "get request url failed", e)
                        }
                        val bapiRes = response.body()
                        val errCode = bapiRes?.errorCode
                        // Success needs all four: HTTP 200, a body, errorCode 10000 and non-null
                        // data. For example, HTTP 200 with errorCode 10001 is tracked as "biz_err"
                        // and thrown as an ApiException carrying 10001.
                        if (response.code() != 200 || bapiRes == null || errCode != 10000 || bapiRes.data == null) {
                            Log.e(
                                "RetrofitFlow",
                                "response.code() is ${response.code()}.request bapiRes is $bapiRes"
                            )
                            AnalyticsHelper.trackApiRequestFailed(
                                traceId ?: "",
                                if (response.code() == 200) "biz_err" else "http_err",
                                url ?: "",
                                bapiRes?.errorCode ?: response.code(),
                                bapiRes?.errorMsg
                                    ?: response.message() ?: "server error"
                            )
                            // A non-200 status becomes an HttpException, while a 200 response with
                            // a bad body becomes an ApiException.
                            if (response.code() != 200) {
                                throw HttpException()
                            }
                            throw ApiException(
                                bapiRes?.errorCode ?: response.code(),
                                bapiRes?.errorMsg
                                    ?: response.message() ?: "response error"
                            )
                        }
                        AnalyticsHelper.trackApiRequestSuccess(
                            traceId ?: "",
                            url ?: "",
                            bapiRes.errorCode ?: 0,
                            ""
                        )
                        bapiRes.data
                    } catch (e: Exception) {
                        // Exceptions already classified and tracked above are rethrown unchanged,
                        // so they are not reported twice. Any other failure, such as a network
                        // error, is tracked as "http_err" with code -1.
                        if (e is CancellationException || e is ApiException || e is HttpException) throw e
                        Log.e("RetrofitFlow", "Exception is $e")
                        AnalyticsHelper.trackApiRequestFailed(
                            traceId ?: "",
                            "http_err",
                            url ?: "",
                            -1,
                            e.message ?: "unknown error"
                        )
                        // Every exception reaching this line is converted to an HttpException
                        // before leaving the flow.
                        throw e.takeIf { e is ApiException } ?: HttpException()
                    }
                    emit(data)
                }
                    .flowOn(Dispatchers.IO)
                    .onCompletion { e -> e?.let { Log.e("retro-flow", "request error", e) } }
                    .retry(3)
                    .catch {
                        it.toString().let {
                            Log.d("AITypeManager", it)

                        }
                        // After the retries are used up, the failure is logged and the caller gets
                        // an empty list instead of an exception.
                        val countList = mutableListOf<AITypeListResponse.AITYpe>()
                        countCallBack(countList)
                    }
                    .next {
                        // The payload's list is copied into a new mutable list before it is handed
                        // to the callback.
                        val countList = mutableListOf<AITypeListResponse.AITYpe>()
                        countList.addAll(it.list)
                        countCallBack(countList)
                    }
            }
        }
    }
}
