/*
 * Sends both id lists to the space API in one save request and checks the reply. The call runs
 * inside a flow on the IO dispatcher. A reply counts as success only with HTTP 200, error code
 * 10000 and a non-null payload, and each outcome is reported to AnalyticsHelper. Failures are
 * raised as HttpException or ApiException, logged in onCompletion, and then caught so that
 * UploadRetryHandler handles them with the given retry value.
 */
package im.whale.isd.spaceData

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.injectApi
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.spaceData.api.SaveSpaceIdsReq
import im.whale.isd.spaceData.api.SpaceApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

internal class UploadSelectedSpaceDataTask(
  private val allSelectedIds: ArrayList<String>,
  private val userSelectedIds: ArrayList<String>,
  private val retry: Int
) {

  suspend fun execute() {
    val spaceApi: SpaceApi = injectApi<SpaceApi>().value

    val apiFlow = flow {
      // These start empty so the failure tracking below still has values if the call throws before
      // the headers are read.
      var traceId: String? = ""
      var path: String? = ""
      // This is set just before emit, so an exception thrown downstream during emit is rethrown
      // unchanged instead of being reported as a failed request.
      var emitting = false
      try {
        val req = SaveSpaceIdsReq()
        req.spaceIds = allSelectedIds
        req.selectedIds = userSelectedIds
        val response = spaceApi.saveSelectedSpaceIds(req)
        traceId = response.headers().get("whale_trace_id")
        // Reading the path has its own try, so a failure here only loses the path and not the
        // response.
        try {
          path = response.raw().request().url().encodedPath()
        } catch (e: Exception) {
          Log.e("retro-flow", "get request url failed", e)
        }
        val body = response.body()

        // only HTTP 200 with error code 10000 and a non-null payload counts as success
        val errorCode = body?.errorCode
        if (response.code() != 200 || body == null || errorCode == null || errorCode != 10000 || body.data == null) {
          Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $body")
          AnalyticsHelper.trackApiRequestFailed(
            traceId ?: "",
            if (response.code() == 200) "biz_err" else "http_err",
            path ?: "",
            body?.errorCode ?: response.code(),
            body?.errorMsg ?: response.message() ?: "server error"
          )

          // For example, HTTP 500 becomes HttpException, while HTTP 200 with errorCode 20001
          // becomes ApiException(20001, errorMsg).
          if (response.code() != 200) {
            throw HttpException()
          } else {
            throw ApiException(
              body?.errorCode ?: response.code(),
              body?.errorMsg ?: response.message() ?: "response error"
            )
          }
        }

        AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", path ?: "", body.errorCode ?: 0, "")

        emitting = true
        emit(body.data!!)
      } catch (e: Exception) {
        // Cancellation and the exceptions already tracked above pass through here, so they are not
        // reported a second time.
        if (emitting || e is CancellationException || e is ApiException || e is HttpException) throw e
        Log.e("RetrofitFlow", "Exception is $e")
        AnalyticsHelper.trackApiRequestFailed(
          traceId ?: "",
          "http_err",
          path ?: "",
          -1,
          e.message ?: "unknown error"
        )
        if (e is ApiException) {
          throw e
        } else {
          throw HttpException()
        }
      }
    }

    // onCompletion sits upstream of catch, so the error is logged first and then swallowed by
    // catch, which hands it to the retry handler.
    apiFlow
      .flowOn(Dispatchers.IO)
      .onCompletion {
        if (it != null) {
          Log.e("retro-flow", "request error", it)
        }
      }
      .catch { UploadRetryHandler(retry).handle() }
      .next { }
  }
}
