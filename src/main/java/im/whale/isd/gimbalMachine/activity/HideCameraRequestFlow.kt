/*
 * Sends one device-update request whose body carries the activity's mSn and a HiddenCam(true,
 * value) setting. It reads the "whale_trace_id" header and the encoded request path, then checks
 * the reply. Each result is recorded through AnalyticsHelper. A valid reply emits its data once to
 * the collector. An HTTP failure is raised as HttpException and a business failure as
 * ApiException; any other exception goes through fail. The api passed in must be a DeviceApi,
 * since it is cast before use.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.api.EmptyResponse
import im.whale.isd.gimbalMachine.bean.HiddenCam
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends the hidden-camera setting of the activity's device and emits the response data,
 * tracking success and failure of the request.
 */
class HideCameraRequestFlow(
    private val api: BaseApi,
    private val activity: CameraDetailActivity,
    private val value: Boolean
) {
    @Throws(Exception::class)
    suspend operator fun invoke(collector: FlowCollector<EmptyResponse>) {
        // Logs and tracks the error as "http_err" with code -1, then rethrows. A cancellation
        // passes through untracked, an ApiException passes through unchanged, and any other
        // exception becomes a new HttpException. Returning Nothing lets it stand as the value of
        // each catch branch.
        val fail: (Exception, trackingId: String?, url: String?) -> Nothing
        = { e, id, url ->
            if (e is CancellationException) throw e
            Log.e("RetrofitFlow", "Exception is $e")

            AnalyticsHelper.trackApiRequestFailed(
                id ?: "",
                "http_err",
                url ?: "",
                -1,
                e.message ?: "unknown error"
            )

            if (e is ApiException) throw e
            throw HttpException()
        }

        // If api is not a DeviceApi, the ClassCastException reaches fail and leaves as an
        // HttpException.
        val response = try {
            (api as DeviceApi).deviceSeniorUpdate(
                QueryDeviceDetailResponse(
                    activity.mSn, HiddenCam(true, value),
                    null, null, null, null)
            )

        } catch (e: Exception) {
            fail(e, null, null)
        }

        val trackingId = try {
            response.headers()["whale_trace_id"]
        } catch (e: Exception) {
            fail(e, null, null)

        }

        // A failure to read the path is only logged, so url stays null and is tracked as an empty
        // string; fail runs only if the logging itself throws.
        var url: String? = null
        try {
            url = response.raw().request().url().encodedPath()
        } catch (e: Exception) {
            try {
                Log.e("retro-flow", "get request url failed", e)
            } catch (e1: Exception) {
                fail(e1, trackingId, null)

            }
        }

        var result: EmptyResponse? = null
        try {
            val bapiRes: BapiResponse<EmptyResponse?>? = response.body()
            val errCode = bapiRes?.errorCode

            // Success needs all of these: HTTP 200, a non-null body, an errorCode of exactly
            // 10000, and non-null data.
            if (response.code() != 200 || bapiRes == null || errCode == null
                || errCode != 10000 || bapiRes.data == null
            ) {
                Log.e(
                    "RetrofitFlow",
                    "response.code() is ${response.code()}.request bapiRes is $bapiRes"
                )

                // For example, HTTP 200 with errorCode 20001 is tracked as "biz_err" with code
                // 20001, while HTTP 500 is tracked as "http_err" using the body's code if present,
                // else 500.
                AnalyticsHelper.trackApiRequestFailed(
                    trackingId ?: "",
                    when (response.code() == 200) {
                        true -> "biz_err"
                        false -> "http_err"
                    },
                    url ?: "",
                    bapiRes?.errorCode ?: response.code(),
                    bapiRes?.errorMsg ?: response.message() ?: "server error"
                )

                when (response.code() == 200) {
                    false -> throw HttpException()
                    else -> throw ApiException(
                        bapiRes?.errorCode ?: response.code(),
                        bapiRes?.errorMsg ?: response.message() ?: "response error"
                    )
                }
            } else{
                // The tracked code here is the body's errorCode, which is 10000 on this branch,
                // with an empty message.
                AnalyticsHelper.trackApiRequestSuccess(
                    trackingId ?: "",
                    url ?: "",
                    bapiRes.errorCode ?: 0,
                    ""
                )

                result = bapiRes!!.data!!
            }

        } catch (e: Exception) {
            // The failures thrown above were already tracked and pass straight through; other
            // exceptions reach fail.
            if (e is ApiException || e is HttpException) throw e
            fail(e, trackingId, url)

        }
        // result is non-null here, since every other path above throws.
        collector.emit(result!!)
    }
}
