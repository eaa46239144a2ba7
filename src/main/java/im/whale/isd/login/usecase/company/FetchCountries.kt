/*
 * Fetches the country list, records the outcome through WhaleLogin tracking, and emits the body
 * once; any failure except cancellation ends the flow as ApiException or HttpException.
 */
package im.whale.isd.login.usecase.company

import android.util.Log
import im.whale.isd.login.WhaleLogin
import im.whale.isd.common.ext.ApiException
import im.whale.isd.login.http.HttpException
import im.whale.isd.login.http.base.WhaleLoginBaseApi
import im.whale.isd.login.http.login.WhaleACLoginApi
import im.whale.isd.login.http.login.response.CompanyCountry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<CompanyCountry>>.fetchCountries(api: WhaleLoginBaseApi) {
    var requestURI: String? = null

    val data = try {
        // An api that is not a WhaleACLoginApi fails this cast and ends as HttpException.
        val resp = (api as WhaleACLoginApi).getCountry()
        try {
            // If reading the path fails, it is only logged, and tracking then reports an empty
            // path.
            requestURI = resp.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }

        val mRespBody = resp.body()
        // Success needs status 200 and a non-null body; a 404, for example, throws
        // ApiException(404, message).
        if (resp.code() == 200 && mRespBody != null) {
            WhaleLogin.trackApiRequestSuccess("", requestURI ?: "", -1, "")
            mRespBody
        } else {
            throw ApiException(resp.code(), resp.message() ?: "response error")
        }
    } catch (e: Exception) {
        // Cancellation passes through untracked and unwrapped.
        if (e is CancellationException) throw e
        WhaleLogin.trackApiRequestFailed(
            "", "http_err", requestURI ?: "", -1, e.message ?: "unknown error",
        )
        // ApiException keeps its code; any other Exception becomes HttpException.
        if (e is ApiException) {
            throw e
        }
        throw HttpException()
    }
    emit(data)
}
