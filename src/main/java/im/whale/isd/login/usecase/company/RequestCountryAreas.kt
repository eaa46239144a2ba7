/*
 * Fetches the areas for a country code, reports success or failure to WhaleLogin tracking, then
 * emits the response body to the collector. Failures are rethrown as ApiException or
 * HttpException, while cancellation passes through untouched.
 */
package im.whale.isd.login.usecase.company

import android.util.Log
import im.whale.isd.login.WhaleLogin
import im.whale.isd.common.ext.ApiException
import im.whale.isd.login.http.HttpException
import im.whale.isd.login.http.base.WhaleLoginBaseApi
import im.whale.isd.login.http.login.WhaleACLoginApi
import im.whale.isd.login.http.login.response.CompanyAreaResp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

/**
 * 请求国家代码的区域信息
 */
suspend fun FlowCollector<List<CompanyAreaResp>>.requestCountryAreas(
    api: WhaleLoginBaseApi,
    countryCode: String
) {
    var p: String? = null
    val data = try {
        // A non-AC API fails this cast and surfaces as HttpException.
        api as WhaleACLoginApi
        val resp = api.getAreaByCountryCode(countryCode)
        try {
            // The path is only for tracking, so a lookup failure is logged and ignored.
            p = resp.raw().request().url().encodedPath()
        } catch (ex: Exception) {
            Log.e("retro-flow", "get request url failed", ex)
        }
        val body = resp.body()
        // Any status other than 200, or a null body, becomes an ApiException with that code.
        if (resp.code() != 200 || body == null) {
            throw ApiException(resp.code(), resp.message() ?: "response error")
        }
        WhaleLogin.trackApiRequestSuccess("", p ?: "", -1, "")
        body
    } catch (ex: Exception) {
        // Checked first so cancellation is neither tracked nor wrapped.
        if (ex is CancellationException) throw ex
        WhaleLogin.trackApiRequestFailed(
            "",
            "http_err",
            p ?: "",
            -1,
            ex.message ?: "unknown error"
        )
        if (ex is ApiException) {
            throw ex
        } else {
            throw HttpException()
        }
    }
    emit(data)
}
