/*
 * Turns a failed create-service request into user feedback. An ApiException shows the server's own
 * message, while any other error, null included, shows a generic network-error string. The
 * separate invokable handler only logs non-null errors and never uses the collector it receives,
 * so it emits nothing.
 */
package im.whale.isd.customerService.ui.activity

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.ext.ApiException
import android.util.Log
import im.whale.isd.customerService.bean.CreateServiceResponse
import kotlinx.coroutines.flow.FlowCollector

class CreateServiceErrorHandler(
    private val activity: CustomerDeviceCenterActivity,
) {
    fun onError(e: Throwable?) {
        if (e is ApiException) {
            ToastUtil.toastMsg(e.msg)
        } else {
            ToastUtil.toastMsg(activity.getString(R.string.task_center_inspection_space_network_error))
        }
    }
}

/**

 * desc   retrofit-flow-coroutine

*/

class CreateServiceErrorLogHandler() {

    suspend operator fun invoke(collector: FlowCollector<CreateServiceResponse>, e: Throwable?) {
        e?.let {
            Log.e("retro-flow", "request error", it)
        }
    }
}
