/*
 * Shows the throwable's message as a toast, then calls the fragment's turnFail.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import com.tellalor.base.utils.ToastUtil

internal class WriteSpErrorHandler(private val fragment: CommonStepConnectFragment) {
    suspend fun handle(e: Throwable) {
        ToastUtil.toastMsg(e.message)
        fragment.turnFail()
    }
}
