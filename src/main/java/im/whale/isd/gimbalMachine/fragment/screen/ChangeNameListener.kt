/*
 * Sends the text entered in the name-change dialog as a set-device-name request for the fragment's
 * serial number, then shows the outcome in the UI. The request runs in a cold flow on
 * Dispatchers.IO, launched in the fragment's lifecycle scope. The flow emits only on HTTP 200 with
 * a passing payload, and it records success or failure analytics as it goes. Failures become
 * HttpException or ApiException, are logged in onCompletion and are then shown as a toast by
 * catch. On success the name label, the dialog and the Flutter device list are updated.
 */
package im.whale.isd.gimbalMachine.fragment.screen

import android.util.Log
import androidx.lifecycle.lifecycleScope

import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.flutter.plugin.FlutterPluginHelper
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

class ChangeNameListener(val fragment: ScreenDetailFragment)
    : CommonChangeInfoDialog.OnListener {
    override fun onContent(content: String) {
        fragment.apply {
            // The request is tied to the fragment's lifecycleScope; cancellation is rethrown below
            // rather than tracked as a failure.
            lifecycleScope.launch {
                val api = deviceApi
                flow<EmptyResponse> {
                    // These are declared outside the try so the generic catch can still report
                    // whatever was read before the failure; absent values are sent as empty
                    // strings.
                    var traceId: String? = null
                    var path: String? = null
                    try {
                        val response = api.setDeviceName(SetDeviceNameReq(mSn, content))
                        traceId = response.headers()["whale_trace_id"]
                        try {
                            // If reading the path fails, the error is only logged, and the
                            // response is still processed with path left null.
                            path = response.raw().request().url().encodedPath()
                        } catch (e: Exception) {
                            Log.e("retro-flow", "get request url failed", e)
                        }
                        val bapiRes = response.body()
                        // Success only on HTTP 200 with business code 10000 and a non-null payload
                        if (response.code() != 200 || bapiRes == null
                            || bapiRes.errorCode != 10000 || bapiRes.data == null
                        ) {
                            Log.e("RetrofitFlow", "response.code() is " + response.code() + ".request bapiRes is " + bapiRes)
                            // The category is biz_err when HTTP succeeded but the payload failed
                            // the checks, otherwise http_err. For example, status 200 with
                            // errorCode 20001 reports biz_err with code 20001, while status 500
                            // with no body reports http_err with code 500.
                            AnalyticsHelper.trackApiRequestFailed(
                                traceId ?: "",
                                if (response.code() == 200) "biz_err" else "http_err",
                                path ?: "",
                                bapiRes?.errorCode ?: response.code(),
                                bapiRes?.errorMsg ?: response.message() ?: "server error"
                            )
                            // A non-200 status drops the server message and becomes a bare
                            // HttpException; only failures with status 200 keep errorCode and
                            // errorMsg in an ApiException.
                            if (response.code() != 200) {
                                throw HttpException()
                            }
                            throw ApiException(
                                bapiRes?.errorCode ?: response.code(),
                                bapiRes?.errorMsg ?: response.message() ?: "response error"
                            )
                        }
                        AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", path ?: "", bapiRes.errorCode ?: 0, "")
                        emit(bapiRes.data as EmptyResponse)
                    } catch (e: Exception) {
                        // Errors that are already classified pass straight through, so they are
                        // not tracked a second time. Any other exception is tracked with code -1
                        // and replaced by HttpException.
                        if (e is CancellationException || e is ApiException || e is HttpException) throw e
                        Log.e("RetrofitFlow", "Exception is $e")
                        AnalyticsHelper.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                        if (e is ApiException) {
                            throw e
                        }
                        throw HttpException()
                    }
                }.flowOn(Dispatchers.IO)
                    .onCompletion {
                        // This sits before catch, so it still sees the error before catch
                        // handles it.
                        if (it != null) {
                            Log.e("retro-flow", "request error", it)
                        }
                    }
                    .catch {
                        // Falls back to the generic update-failed string when the exception has no
                        // message.
                        ToastUtil.toastMsg(it.message ?: fragment.getString(R.string.update_fail))
                    }
                    .next {
                        ToastUtil.toastMsg(fragment.getString(R.string.task_inspection_detail_update_success))
                        // The label is set from the submitted text, not from anything in the
                        // response.
                        binding.tvDeviceName.text = content
                        changeNameDialog.dismiss()

                        // 发送通知给 Flutter 端刷新设备列表
                        FlutterPluginHelper.sendNotificationToFlutter("appfyDeviceManagerPageRefresh", null)
                    }
            }
        }

    }
}
