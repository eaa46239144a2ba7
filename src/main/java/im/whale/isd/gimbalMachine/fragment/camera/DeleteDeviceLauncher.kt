/*
 * Deletes the device mSn after the user confirms. confirm sets up and shows the dialog, and its
 * confirm button launches invoke in the fragment's lifecycle scope. invoke runs the request in a
 * flow on the IO dispatcher, reports success or failure to analytics, and turns bad responses into
 * exceptions. The block given to next shows a toast.
 */
package im.whale.isd.gimbalMachine.fragment.camera

import android.graphics.Color
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.api.EmptyResponse
import im.whale.isd.gimbalMachine.bean.DeleteDeviceReq

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

// 删除当前设备的请求协程体：请求、埋点上报并处理结果。
internal class DeleteDeviceLauncher(private val fragment: Fragment, private val deviceApi: DeviceApi, private val mSn: String) {

    // The details pages ask first; the device is deleted once the user confirms.
    fun confirm(dialog: CommonDialog) {
        dialog.setTitle(fragment.getString(R.string.manage_device_delete_confirm))
        dialog.setLeftText(fragment.getString(R.string.cancel), ContextCompat.getColor(fragment.requireContext(), R.color.black_a_45)) {
            dialog.dismissAllowingStateLoss()
        }
        dialog.setRightText(fragment.getString(R.string.confirm), Color.parseColor("#FF4A19")) {
            dialog.dismissAllowingStateLoss()
            // Launching in lifecycleScope ties the request to the fragment, so it is cancelled if
            // the fragment's lifecycle is destroyed.
            fragment.lifecycleScope.launch { invoke() }
        }
        dialog.show(fragment.childFragmentManager, "commonDialog")
    }

    suspend operator fun invoke() {
        flow<EmptyResponse> {
            // These are declared outside the try so the catch can still report whatever was read
            // before a failure; unset values fall back to empty strings.
            var traceId: String? = null
            var path: String? = null
            try {
                // The serial is wrapped in a one-item list, so each call deletes exactly one
                // device.
                val response = deviceApi.deleteDevice(DeleteDeviceReq(listOf(mSn)))
                traceId = response.headers().get("whale_trace_id")
                try {
                    // Reading the URL is guarded separately, so a failure here only loses the path
                    // in analytics instead of failing the delete.
                    path = response.raw().request().url().encodedPath()
                } catch (e: Exception) {
                    Log.e("retro-flow", "get request url failed", e)
                }
                val bapiRes: BapiResponse<EmptyResponse?>? = response.body()
                // Success needs HTTP 200, a non-null body, errorCode 10000 and non-null data. For
                // example, HTTP 200 with errorCode 20001 is tracked as biz_err and throws
                // ApiException(20001, errorMsg), falling back to the HTTP message if errorMsg is
                // null.
                if (response.code() != 200 || bapiRes == null || bapiRes.errorCode != 10000 || bapiRes.data == null) {
                    Log.e("RetrofitFlow", "response.code() is " + response.code() + ".request bapiRes is " + bapiRes)
                    AnalyticsHelper.trackApiRequestFailed(
                        traceId ?: "",
                        if (response.code() == 200) "biz_err" else "http_err",
                        path ?: "",
                        bapiRes?.errorCode ?: response.code(),
                        bapiRes?.errorMsg ?: response.message() ?: "server error"
                    )
                    // Non-200 statuses throw a bare HttpException, so the status code reaches only
                    // the log and analytics.
                    if (response.code() != 200) {
                        throw HttpException()
                    }
                    throw ApiException(
                        bapiRes?.errorCode ?: response.code(),
                        bapiRes?.errorMsg ?: response.message() ?: "response error"
                    )
                }
                AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", path ?: "", bapiRes.errorCode ?: 0, "")
                emit(bapiRes.data!!)
            } catch (e: Exception) {
                // These are rethrown untouched so the failure tracked above is not reported twice
                // and cancellation still propagates.
                if (e is CancellationException || e is ApiException || e is HttpException) throw e
                // 请求或业务失败统一上报，业务异常原样抛出，其余转为 HttpException
                Log.e("RetrofitFlow", "Exception is $e")
                AnalyticsHelper.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                if (e is ApiException) {
                    throw e
                }
                throw HttpException()
            }
        }
            .flowOn(Dispatchers.IO)
            .onCompletion {
                // Any exception that ends the flow, cancellation included, is logged here.
                if (it != null) {
                    Log.e("retro-flow", "request error", it)
                }
            }
            .next {
                ToastUtil.toastMsg(fragment.getString(R.string.popup7))
            }
    }

}
