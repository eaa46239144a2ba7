/*
 * Shows the throwable's message as a toast, which may be null.
 */
package im.whale.isd.gimbalMachine.fragment.screen

import com.tellalor.base.utils.ToastUtil

internal fun toastError(e: Throwable) {
    ToastUtil.toastMsg(e.message)
}
