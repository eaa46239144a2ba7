/*
 * Runs the create-user-and-company request on PrivateLoginApi when the flow is collected, and
 * emits the response data once on success. Success needs HTTP 200, a body, errorCode 10000 and
 * non-null data; any other response is tracked and then thrown as HttpException or ApiException.
 * The failureTracked flag, set inside the check, stops the shared catch from reporting the same
 * failure twice. The trailing catch passes errors to logPrivateFlowError, so the collector sees
 * the flow complete with no value.
 */
package im.whale.isd.company.domain

import android.util.Log
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.company.bean.rsp.CreateUserAndCompanyResp
import im.whale.isd.newlogin.api.PrivateLoginApi
import im.whale.isd.newlogin.data.NewLoginRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal fun createUserAndCompanyPrivateFlow(
    api: BaseApi,
    req: NewLoginRequest.CreateUserAndCompanyReq,
) : Flow<CreateUserAndCompanyResp> = flow {
    var traceID: String? = null
    var requestURL: String? = null
    var failureTracked = false
    var data: CreateUserAndCompanyResp? = null

    try {
        val retroRsp = (api as PrivateLoginApi).createUserAndCompanyResp(req = req)

        // A missing trace header leaves traceID null, which is reported as an empty string.
        traceID = retroRsp.headers()["whale_trace_id"]

        try {
            requestURL = retroRsp.raw().request().url().encodedPath()
        } catch (exception: Exception) {
            Log.e("retro-flow", "get request url failed", exception)
        }


        val bapiRsp: BapiResponse<CreateUserAndCompanyResp>? = retroRsp.body()

        // errorCode 10000 with non-null data counts as success
        if (retroRsp.code() != 200 || bapiRsp == null || bapiRsp.errorCode == null || bapiRsp.errorCode != 10000 || bapiRsp.data == null) {
            run {
                Log.e("RetrofitFlow", "response.code() is ${retroRsp.code()}." + "request bapiRes is ${bapiRsp}")

                AnalyticsHelper.trackApiRequestFailed(
                    traceID ?: "",
                    if (retroRsp.code() == 200) "biz_err" else "http_err",
                    requestURL ?: "",
                    (bapiRsp?.errorCode ?: retroRsp.code()),
                    bapiRsp?.errorMsg ?: retroRsp.message() ?: "server error"
                )
                // This is set before the throw so that the catch below skips its generic http_err
                // event for this failure.
                failureTracked = true

                if (retroRsp.code() != 200) {
                    throw HttpException()
                } else {
                    throw ApiException(
                        (bapiRsp?.errorCode ?: retroRsp.code()),
                        bapiRsp?.errorMsg ?: retroRsp.message() ?: "response error"
                    )
                }
            }
        }

        AnalyticsHelper.trackApiRequestSuccess(
            traceId = traceID ?: "",
            path = requestURL ?: "",
            errCode = bapiRsp.errorCode ?: 0,
            errMsg = "" // no error
        )

        data = bapiRsp.data
    } catch (e: Exception) {
        // Cancellation is rethrown untouched, without being reported or wrapped.
        if (e is CancellationException) throw e

        Log.e("RetrofitFlow", "Exception is $e")

        // Other failures, such as a network error or a failed PrivateLoginApi cast, are tracked as
        // http_err with code -1.
        if (!failureTracked) AnalyticsHelper.trackApiRequestFailed(
            traceID ?: "",
            "http_err",
            requestURL ?: "",
            -1,
            e.message ?: "unknown error"
        )

        if (e is ApiException) {
            throw e
        } else {
            // Any exception that is not an ApiException, including the HttpException thrown above,
            // leaves as a new HttpException.
            throw HttpException()
        }
    }

    // Emitting outside the try keeps exceptions from the collector out of the request-failure
    // tracking.
    emit(data ?: return@flow)
}.catch { e: Throwable ->
    logPrivateFlowError(e)
}
