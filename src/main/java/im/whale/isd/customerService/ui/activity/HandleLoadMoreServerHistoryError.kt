/*
 * Ends the server tab's refresh indicator after a failed load-more request. It then shows the
 * server's message for an ApiException, or a generic network-error string for any other throwable.
 */
package im.whale.isd.customerService.ui.activity

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.ext.ApiException
import im.whale.isd.customerService.fragment.ServerFragment

fun handleLoadMoreServerHistoryError(
    activity: CustomerReceptionServiceActivity,
    exception: Throwable,
) {
    val serverFragment = activity.fragments.getOrNull(1) as? ServerFragment
    serverFragment?.finishRefresh()
    if (exception is ApiException) {
        ToastUtil.toastMsg(exception.msg)
    } else {
        ToastUtil.toastMsg(activity.getString(R.string.task_center_inspection_space_network_error))
    }
}
