/*
 * Dismisses the loading dialog and toasts a message picked from the exception.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.R
import im.whale.isd.common.ext.ApiException

fun checkDeviceIdError(activity: ScanDeviceActivity, e: Throwable) {
    activity.dismissLoadingDialog()
    // Exact class match: subclasses of ApiException fall through to the generic network message.
    val errMsg: String = if (e.javaClass == ApiException::class.java) {
        (e as ApiException).msg
    } else {
        activity.getString(R.string.task_center_inspection_space_network_error)
    }
    activity.showErrorToast(errMsg)
}
