/*
 * Runs one order search request and emits its data to the collector. The request is built from the
 * fragment ViewModel's device serial and time range. The outcome is tracked through
 * AnalyticsHelper. Failures throw ApiException or HttpException instead of emitting.
 */
package im.whale.isd.aienable.ui

import android.util.Log
import im.whale.isd.aienable.api.AiEnableMosApi
import im.whale.isd.aienable.mode.AiEnableRequest
import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import kotlinx.coroutines.flow.FlowCollector

suspend fun filterRequestFlow(
  api: BaseApi,
  fragment: AiEnableFragment,
  collector: FlowCollector<AiEnableResponse.OrderSearchResponse>
) {
  // These are declared outside the try so the catch block can still report whatever trace id and
  // path were read before a failure.
  var traceId: String? = null
  var path: String? = null
  var result: AiEnableResponse.OrderSearchResponse? = null
  try {
    // A non-AiEnableMosApi argument fails this cast, which the catch block turns into
    // HttpException.
    val mosApi = api as AiEnableMosApi
    val viewModel = fragment.viewModel
    // A missing start or end time is sent as 0L epoch millis.
    val req = AiEnableRequest.OrderSearchReq(
      listOf(viewModel.getDeviceSn()),
      "ai-search-cash-receipt-no-person",
      "",
      viewModel.startTime?.toDate()?.time ?: 0L,
      viewModel.endTime?.toDate()?.time ?: 0L
    )
    val response = mosApi.searchOrderIds(req)
    traceId = response.headers()["whale_trace_id"]
    // The request path is only used for tracking, so failing to read it is not fatal
    try {
      path = response.raw().request().url().encodedPath()
    } catch (ex: Exception) {
      Log.e("retro-flow", "get request url failed", ex)
    }
    val bapiRes = response.body()
    // Success needs HTTP 200, a body, errorCode 10000 and non-null data. For example, HTTP 200
    // with errorCode 10001 is tracked as biz_err and thrown as ApiException.
    if (response.code() != 200 || bapiRes == null || bapiRes.errorCode != 10000 || bapiRes.data == null) {
      Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
      AnalyticsHelper.trackApiRequestFailed(
        traceId ?: "",
        if (response.code() == 200) "biz_err" else "http_err",
        path ?: "",
        bapiRes?.errorCode ?: response.code(),
        bapiRes?.errorMsg ?: response.message() ?: "server error"
      )
      // Non-200 responses throw HttpException without the code or message.
      if (response.code() != 200) {
        throw HttpException()
      }
      throw ApiException(
        bapiRes?.errorCode ?: response.code(),
        bapiRes?.errorMsg ?: response.message() ?: "response error"
      )
    }
    AnalyticsHelper.trackApiRequestSuccess(
      traceId ?: "",
      path ?: "",
      bapiRes.errorCode ?: 0,
      ""
    )
    result = bapiRes.data!!
  } catch (e: Exception) {
    // Cancellation and the two exceptions thrown above pass straight through, so cancellation
    // propagates and a tracked failure is not tracked again.
    if (e is kotlinx.coroutines.CancellationException || e is ApiException || e is HttpException) throw e
    Log.e("RetrofitFlow", "Exception is $e")
    // Any other failure, such as an I/O error, is tracked as http_err with code -1.
    AnalyticsHelper.trackApiRequestFailed(
      traceId ?: "",
      "http_err",
      path ?: "",
      -1,
      e.message ?: "unknown error"
    )
    // ApiException passes through unchanged; anything else leaves as a new HttpException.
    throw if (e is ApiException)
      e else
      HttpException()
  }
  // This is reached only on success; every failure path throws first.
  collector.emit(result!!)
}
