/*
 * Handles a failed device-status check on the scan screen by closing the loading dialog and then
 * toasting an error text.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.R
import im.whale.isd.common.ext.ApiException
import im.whale.isd.gimbalMachine.bean.FindDeviceStatusNewResponse
import kotlinx.coroutines.flow.FlowCollector

class CheckDeviceIdCatch (private val activity: ScanDevice2Activity) {

    suspend fun invoke(
        collector: FlowCollector<FindDeviceStatusNewResponse>,
        e: Throwable
    ) {
        activity.dismissLoadingDialog()
        // Exact class match: only a plain ApiException shows its own msg, and anything else,
        // subclasses included, gets the generic network string.
        val errMsg = if (e.javaClass == ApiException::class.java) {
            (e as ApiException).msg
        } else {
            activity.getString(R.string.task_center_inspection_space_network_error)
        }
        activity.showErrorToast(errMsg)

    }
}
