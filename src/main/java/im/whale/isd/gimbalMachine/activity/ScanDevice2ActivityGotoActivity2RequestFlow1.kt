/*
 * Requests a space binding for sn and shopId under the current company ID and reports the result
 * to analytics. The response data is emitted to the collector only when every success check
 * passes. Otherwise it throws HttpException or ApiException without emitting.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.common.DataCenter
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.api.EmptyResponse
import im.whale.isd.gimbalMachine.bean.BindSpaceReq
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class ScanDevice2ActivityGotoActivity2RequestFlow1(
	private val api: BaseApi,
	private val sn: String,
	private val shopId: String
) {
	suspend fun invoke(collector: FlowCollector<EmptyResponse>) {
		var traceId: String? = null
		var url: String? = null
		var result: EmptyResponse? = null
		try {
			val companyId = DataCenter.getInstance().companyID
			// The api must implement DeviceApi. A failed cast becomes a tracked HttpException in
			// the outer catch.
			val call = (api as DeviceApi).bindSpace(
				BindSpaceReq(sn, companyId, shopId)
			)
			traceId = call.headers()["whale_trace_id"]
			// Reading the path is isolated, so a failure only leaves url null for tracking.
			url = try {
				call.raw().request().url().encodedPath()
			} catch (urlException: Exception) {
				Log.e("retro-flow", "get request url failed", urlException)
				null
			}
			val bapiRes = call.body()

			// All four checks must hold: HTTP 200, a non-null body, errorCode 10000 and non-null
			// data. A 200 with another errorCode is tracked as biz_err and thrown as ApiException.
			// Any non-200 status is tracked as http_err and thrown as HttpException.
			if (call.code() != 200 || bapiRes == null || bapiRes.errorCode != 10000 || bapiRes.data == null) {
				Log.e(
					"RetrofitFlow",
					"response.code() is " + call.code() + ".request bapiRes is " + bapiRes
				)
				AnalyticsHelper.trackApiRequestFailed(
					traceId ?: "",
					if (call.code() == 200) "biz_err" else "http_err",
					url ?: "",
					bapiRes?.errorCode ?: call.code(),
					bapiRes?.errorMsg ?: call.message() ?: "server error"
				)
				if (call.code() != 200) {
					throw HttpException()
				} else {
					throw ApiException(
						bapiRes?.errorCode ?: call.code(),
						bapiRes?.errorMsg ?: call.message() ?: "response error"
					)
				}
			} else {
				AnalyticsHelper.trackApiRequestSuccess(
					traceId ?: "",
					url ?: "",
					bapiRes.errorCode ?: 0,
					""
				)
				result = bapiRes.data!!
			}
		} catch (e: Exception) {
			// Cancellation and the exceptions thrown above are rethrown untouched, so they avoid
			// double tracking. Other errors are tracked with code -1.
			if (e is CancellationException || e is ApiException || e is HttpException) throw e
			Log.e("RetrofitFlow", "Exception is $e")
			AnalyticsHelper.trackApiRequestFailed(
				traceId ?: "",
				"http_err",
				url ?: "",
				-1,
				e.message ?: "unknown error"
			)
			// Only ApiException keeps its type, all else becomes HttpException.
			if (e is ApiException) {
				throw e
			} else {
				throw HttpException()
			}
		}
		// This is reached only on success. Because the emit is outside the try, a collector
		// exception escapes without failure tracking.
		collector.emit(result!!)
	}
}
