/*
 * Handles a failed service-history load. It marks the load finished, stops the refresh on the
 * ServerFragment at index 1 if one is there, shows a toast, then runs the completion check.
 */
package im.whale.isd.customerService.ui.activity

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.ext.ApiException
import im.whale.isd.customerService.fragment.ServerFragment

internal fun CustomerReceptionServiceActivity.onServerHistoryError(e: Throwable) {
    isFinishService = true

    val fragment = fragments.getOrNull(1) as? ServerFragment
    fragment?.finishRefresh()

    val apiException = e as? ApiException
    // An ApiException carries the server's own message; any other failure shows a generic
    // network-error string.
    if (apiException != null) {
        ToastUtil.toastMsg(apiException.msg)
    } else {
        ToastUtil.toastMsg(getString(R.string.task_center_inspection_space_network_error))
    }
    checkFinishAndRefresh()
}
