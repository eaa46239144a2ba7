/*
 * Calls the work WeChat login endpoint and emits the response data to the flow collector. The call
 * succeeds only on HTTP 200 with a non-null body whose errorCode is 10000 and whose data is
 * non-null. Any other response is tracked as failed and thrown: ApiException for HTTP 200,
 * HttpException otherwise. Other exceptions, such as a failed cast to ThirdLoginApi, are tracked
 * with code -1 and thrown as HttpException.
 */
package im.whale.isd.newlogin.api

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.newlogin.data.response.ThirdpartLoginResp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ThirdpartLoginResp>.`emitWorkWechatLogin`(
    api: BaseApi,
    companyId: String,
    code: String,
) {
    // These are declared outside the try so that the catch block can still report any trace id and
    // path captured before the failure.
    var traceId: String? = null
    var url: String? = null
    val data = try {
        val response = (api as ThirdLoginApi).workWechatLogin(companyId, code)
        traceId = response.headers()["whale_trace_id"]
        // If reading the path fails, the error is only logged, so analytics get an empty url and
        // the login still goes on.
        try {
            url = response.raw().request().url().encodedPath()
        }
        catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }
        response.let {
            val bapiResponse = it.body()
            if (it.code() == 200 && bapiResponse != null && bapiResponse.errorCode == 10000 && bapiResponse.data != null) {
                AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", url ?: "", bapiResponse.errorCode ?: 0, "")
                bapiResponse.data!!
            }
            else {
                Log.e("RetrofitFlow","response.code() is ${it.code()}.request bapiRes is $bapiResponse")
                // For example, HTTP 200 with body errorCode 20001 is tracked as biz_err with code
                // 20001, while HTTP 500 is tracked as http_err with code 500.
                AnalyticsHelper.trackApiRequestFailed(
                    traceId?:"",
                    if (it.code()==200)"biz_err" else "http_err",
                    url?:"",
                    bapiResponse?.errorCode?:it.code(),
                    bapiResponse?.errorMsg?: it.message() ?: "server error"
                )
                if (it.code()==200) {
                    throw ApiException(
                        bapiResponse?.errorCode?:it.code(),
                        bapiResponse?.errorMsg?: it.message() ?: "response error"
                        )
                }
                else {
                    throw HttpException()
                }
            }
        }
    }
    catch (e: Exception) {
        // These are rethrown untouched, so failures already tracked above are not reported twice
        // and coroutine cancellation still propagates.
        if (e is CancellationException || e is ApiException || e is HttpException) throw e
        Log.e("RetrofitFlow","Exception is $e")
        AnalyticsHelper.trackApiRequestFailed(
            traceId?:"",
            "http_err",
            url?:"",
            -1,
            e.message ?: "unknown error"
        )

        if (e is ApiException) {
            throw e
        }
        else {
            throw HttpException()
        }
    }
    // Emit runs only after the checks above pass, so collectors never see partial or failed data.
    emit(data)
}
