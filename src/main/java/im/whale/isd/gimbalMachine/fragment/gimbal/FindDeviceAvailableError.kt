/*
 * Shows the error message, or the generic network failure text, then calls turnFail.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R

fun CommonStepConnectFragment.onFindDeviceAvailableError(e: Throwable) {
    ToastUtil.toastMsg(e.message ?: getString(R.string.net_fail))
    turnFail()
}
