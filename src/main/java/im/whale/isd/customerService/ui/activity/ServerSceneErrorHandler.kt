/*
 * Shows a toast for a failed scene request: the server's message for an ApiException, otherwise
 * the generic network error string.
 */
package im.whale.isd.customerService.ui.activity

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.ext.ApiException
import im.whale.isd.customerService.bean.ServerSceneResponse
import kotlinx.coroutines.flow.FlowCollector

/**

 * desc   retrofit-flow-coroutine

*/

class ServerSceneErrorHandler(private val activity: CustomerDeviceCenterActivity) {

    suspend operator fun invoke(collector: FlowCollector<ServerSceneResponse>, e: Throwable) {
        // Any other throwable, HttpException included, gets the generic message.
        val error = if (e is ApiException) e else null
        if (error != null) {
            ToastUtil.toastMsg(error.msg)
        } else {
            ToastUtil.toastMsg(activity.getString(R.string.task_center_inspection_space_network_error))
        }
    }
}
