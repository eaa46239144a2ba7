package im.whale.isd.gimbalMachine.activity

import com.tellalor.base.utils.ToastUtil

fun gotoActivityError(e: Throwable) {
    // Shows the raw exception message, which may be null.
    ToastUtil.toastMsg(e.message)
}
