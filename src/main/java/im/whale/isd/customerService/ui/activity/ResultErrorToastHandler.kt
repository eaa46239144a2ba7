/*
 * Turns a flow failure into a toast for the user. An ApiException shows the server's own message.
 * Any other throwable, including null, falls back to the activity's generic network-error string,
 * so an HttpException from the bind request is shown that way.
 */
package im.whale.isd.customerService.ui.activity

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.ext.ApiException
import kotlinx.coroutines.flow.FlowCollector

class ResultErrorToastHandler(
    private val activity: CustomerReceptionServiceActivity
) {
    
    suspend fun invoke(collector: FlowCollector<Any?>, throwable: Throwable?) {
        val apiException = throwable as? ApiException
        if (apiException != null) {
            ToastUtil.toastMsg(apiException.msg)
        } else {
            ToastUtil.toastMsg(activity.getString(R.string.task_center_inspection_space_network_error))
        }
    }
}
