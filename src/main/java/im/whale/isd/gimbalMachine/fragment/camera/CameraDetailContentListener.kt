/*
 * Handles text submitted from the change-info dialog by renaming the fragment's device. It sends
 * the rename request for the fragment's serial number on the IO dispatcher and records a success
 * or failure analytics event. On success it emits the response data. Any error is logged when the
 * flow completes, then caught and shown as a toast, so nothing is emitted. The block passed to
 * next tells the fragment the new name.
 */
package im.whale.isd.gimbalMachine.fragment.camera

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.next
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.api.EmptyResponse
import im.whale.isd.gimbalMachine.bean.SetDeviceNameReq
import im.whale.isd.gimbalMachine.dialog.CommonChangeInfoDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

internal class CameraDetailContentListener(
    private val fragment: CameraDetailFragment
) : CommonChangeInfoDialog.OnListener {
    override fun onContent(content: String) {
        fragment.lifecycleScope.launch {
            val mosDeviceApi = fragment.deviceApi as BaseApi
            val flow = flow<EmptyResponse> {
                // These are declared outside the try so the catch block can still report them.
                // They stay null until a response arrives and are then reported as empty strings.
                var traceID: String? = null
                var requestURL: String? = null
                try {
                    val res = (mosDeviceApi as DeviceApi).setDeviceName(
                        SetDeviceNameReq(
                            hubSn = fragment.mSn,
                            deviceName = content,
                        )
                    )
                    traceID = res.headers()["whale_trace_id"]
                    // A failure to read the path is only logged, which leaves requestURL null
                    // without failing the request.
                    try {
                        requestURL = res.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow", "get request url failed", e)
                    }
                    val body = res.body()
                    // Success needs all of these: HTTP 200, a body, errorCode exactly 10000 and
                    // non-null data. For example, a 200 response with errorCode 10001 goes to the
                    // else branch and is tracked as "biz_err".
                    if (res.code() == 200 && body != null && body.errorCode != null &&
                        body.errorCode == 10000 && body.data != null
                    ) {
                        AnalyticsHelper.trackApiRequestSuccess(
                            traceID ?: "",
                            requestURL ?: "",
                            body.errorCode ?: 0,
                            ""
                        )
                        emit(body.data!!)
                    } else {
                        Log.e("RetrofitFlow", "response.code() is ${res.code()}.request bapiRes is $body")
                        // The reported code falls back from the body's errorCode to the HTTP code.
                        // For example, a 500 response with no body reports 500 together with
                        // res.message().
                        AnalyticsHelper.trackApiRequestFailed(
                            traceID ?: "",
                            if (res.code() == 200) "biz_err" else "http_err",
                            requestURL ?: "",
                            body?.errorCode ?: res.code(),
                            body?.errorMsg ?: res.message() ?: "server error"
                        )
                        // A non-200 status raises an HttpException that carries no code. A 200
                        // response with a business error raises an ApiException with the server's
                        // code and message.
                        if (res.code() != 200) {
                            throw HttpException()
                        }
                        throw ApiException(
                            body?.errorCode ?: res.code(),
                            body?.errorMsg ?: res.message() ?: "response error"
                        )
                    }
                } catch (e: Exception) {
                    // Rethrowing these first keeps failures already tracked above from being
                    // tracked again as "http_err", and keeps cancellation from being recorded as a
                    // failure.
                    if (e is CancellationException || e is ApiException || e is HttpException) throw e
                    Log.e("RetrofitFlow", "Exception is $e")
                    AnalyticsHelper.trackApiRequestFailed(
                        traceID ?: "", "http_err", requestURL ?: "", -1, e.message ?: "unknown error"
                    )
                    // Only ApiException keeps its type; anything else becomes a fresh HttpException.
                    when (e) {
                        is ApiException -> throw e
                        else -> throw HttpException()
                    }
                }
            }.flowOn(Dispatchers.IO).onCompletion { e ->
                if (e != null) {
                    // onCompletion sees the error before the catch below handles it.
                    Log.e("retro-flow", "request error", e)
                }
            }.catch { e ->
                e.printStackTrace()
                ToastUtil.toastMsg(e.message ?: fragment.getString(R.string.update_fail))
            }
            flow.next {
                fragment.onDeviceNameChanged(content)
            }
        }
    }
}
