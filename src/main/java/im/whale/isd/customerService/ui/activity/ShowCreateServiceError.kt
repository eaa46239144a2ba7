/*
 * Turns a create-service failure into a toast on the activity.
 */
package im.whale.isd.customerService.ui.activity

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.ext.ApiException

fun CustomerReceptionServiceActivity.onShowCreateServiceError(e: Throwable?) {
    // Business errors show the server message, and any other throwable, including null, shows the
    // generic network-error string.
    if (e is ApiException) {
        ToastUtil.toastMsg(e.msg)
    } else {
        ToastUtil.toastMsg(getString(R.string.task_center_inspection_space_network_error))
    }
}
