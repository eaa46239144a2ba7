/*
 * Builds a cold flow that calls the space API once and emits the response data only when the HTTP
 * status is 200, the business code is 10000 and data is present. Each outcome is reported to
 * AnalyticsHelper with the whale_trace_id header and the request path. Failures become
 * HttpException or ApiException. The trailing catch turns them into a call to
 * activity.searchShops() instead of an emission.
 */
package im.whale.isd.main.ui.activity

import android.util.Log
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.spaceData.api.GetSpaceIdsResp
import im.whale.isd.spaceData.api.SpaceApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

fun requestSelectedSpaceIds(api: BaseApi, activity: MainActivity) = flow<GetSpaceIdsResp> {
    var requestId: String? = null
    var requestPath: String? = null
    try {
        val response = (api as SpaceApi).getSelectedSpaceIds()
        requestId = response.headers()["whale_trace_id"]
        // A failed path lookup is only logged; analytics then gets an empty path and the request
        // still proceeds.
        requestPath = try {
            response.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
            null
        }
        val bapiRes: BapiResponse<GetSpaceIdsResp>? = response.body()
        if (response.code() == 200 && bapiRes != null && bapiRes.errorCode == 10000 && bapiRes.data != null) {
            AnalyticsHelper.trackApiRequestSuccess(
                requestId ?: "", requestPath ?: "", bapiRes.errorCode ?: 0, ""
            )
            emit(bapiRes.data!!)
        } else {
            Log.e("RetrofitFlow","response.code() is ${response.code()}.request bapiRes is $bapiRes")
            // Body fields win over HTTP ones, e.g. a 500 with no parsed body reports code 500 and
            // the HTTP status message.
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
        // Exceptions already classified and tracked above, and coroutine cancellation, pass
        // through unchanged so they are not reported twice; anything else is tracked as http_err
        // with code -1.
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
}.catch {
    activity.searchShops() // 获取指定门店ID列表接口报错就走searchShops()逻辑
}
