/*
 * Makes one create-person-company call through PrivateLoginApi and ends with either one emitted
 * CreateUserAndCompanyResp or a thrown exception. The trace id header and request path are
 * captured before validation so analytics events can include them, with empty strings as the
 * default. Success requires HTTP 200, a non-null body, errorCode exactly 10000 and non-null data.
 * Other responses are tracked and thrown as HttpException or ApiException, while unexpected
 * exceptions are tracked with code -1 and replaced by HttpException. The result is stored and
 * emitted only after the try block.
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
import kotlinx.coroutines.flow.FlowCollector

import retrofit2.Response

/**
 * 自然人下的公司-发起请求
 */
class CreatePersonCompanyPrivateFlow(private val api: BaseApi,private val req: NewLoginRequest.CreateUserAndCompanyReq) {
    suspend operator fun invoke(collector: FlowCollector<CreateUserAndCompanyResp>) {
        var traceId: String? = null
        var urlPath: String? = null
        // Held outside the try so the emit at the end runs after error handling, which keeps
        // collector exceptions out of the catch.
        var result: CreateUserAndCompanyResp? = null
        try {
            val response: Response<BapiResponse<CreateUserAndCompanyResp>> =
                (api as PrivateLoginApi).createPersonCompany(req)
            traceId = response.headers()["whale_trace_id"]
            try {
                urlPath = response.raw().request().url().encodedPath()
            } catch (e: Exception) {
                Log.e("retro-flow", "get request url failed", e)
            }
            val resBody = response.body()
            val bapiRes = resBody
            if (response.code() != 200 || bapiRes == null || bapiRes.errorCode == null || bapiRes.errorCode != 10000 || bapiRes.data == null) {
                Log.e(
                    "RetrofitFlow",
                    "response.code() is " + response.code() + ".request bapiRes is " + bapiRes
                )
                AnalyticsHelper.trackApiRequestFailed(
                    traceId ?: "",
                    if (response.code() != 200) "http_err" else "biz_err", urlPath ?: "",
                    bapiRes?.errorCode ?: response.code(),
                    bapiRes?.errorMsg ?: (response.message() ?: "server error")
                )
                if (response.code() != 200) {
                    throw HttpException()
                }
                throw ApiException(
                    bapiRes?.errorCode ?: response.code(),
                    bapiRes?.errorMsg ?: (response.message() ?: "response error")
                )
            }
            AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", urlPath ?: "", (bapiRes.errorCode ?: 0), "")
            result = bapiRes.data

        } catch (e: Exception) {
            // Every exception is logged here, including cancellation and the already-tracked ones
            // that are rethrown just below.
            Log.e("RetrofitFlow", "Exception is $e")
            // Exceptions thrown above were already tracked, and cancellation is passed on as is.
            if (e is CancellationException || e is ApiException || e is HttpException) {
                throw e
            }
            AnalyticsHelper.trackApiRequestFailed(
                traceId ?: "",
                "http_err",
                urlPath ?: "",
                -1,
                e.message ?: "unknown error"
            )
            throw HttpException()
        }
        // result is non-null here, because reaching this line requires passing the non-null data
        // check, and the catch always throws.
        collector.emit(result!!)
    }
}
