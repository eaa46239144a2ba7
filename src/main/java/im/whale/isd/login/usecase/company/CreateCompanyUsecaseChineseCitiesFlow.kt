/*
 * Fetches the city list once through the cast API and emits it as the single value of a cold flow.
 * Each outcome is reported to WhaleLogin tracking before the flow emits or throws. Failed
 * responses surface as ApiException and anything else surfaces as HttpException.
 */
package im.whale.isd.login.usecase.company

import android.util.Log
import im.whale.isd.login.WhaleLogin
import im.whale.isd.common.ext.ApiException
import im.whale.isd.login.http.HttpException
import im.whale.isd.login.http.base.WhaleLoginBaseApi
import im.whale.isd.login.http.login.WhaleACLoginApi
import im.whale.isd.login.http.login.response.CompanyAreaItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun chineseCitiesFlow(api: WhaleLoginBaseApi): Flow<List<CompanyAreaItem>> = flow {
    var urlPath: String? = null
    val data = try {
        val response = (api as WhaleACLoginApi).getCitiesResp()
        try {
            // Path lookup is best effort; a failure here is only logged, so tracking falls back to
            // an empty path.
            urlPath = response.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }
        val body = response.body()
        if (response.code() == 200 && body != null) {
            WhaleLogin.trackApiRequestSuccess("", urlPath.orEmpty(), -1, "")
            body
        } else {
            throw ApiException(response.code(), response.message() ?: "response error")
        }
    } catch (e: Exception) {
        // Cancellation passes straight through untracked, so coroutine cancellation still works.
        if (e is CancellationException) throw e
        WhaleLogin.trackApiRequestFailed(
            "",
            "http_err",
            urlPath.orEmpty(),
            -1,
            e.message ?: "unknown error"
        )
        if (e is ApiException) {
            throw e
        } else {
            throw HttpException()
        }
    }
    emit(data)
}
