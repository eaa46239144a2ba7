/*
 * Shows the bind error's message as a toast, then moves the fragment to its failed state.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import com.tellalor.base.utils.ToastUtil

internal fun CommonStepConnectFragment.onBindFailed(e: Throwable) {
    ToastUtil.toastMsg(e.message)
    turnFail()
}
