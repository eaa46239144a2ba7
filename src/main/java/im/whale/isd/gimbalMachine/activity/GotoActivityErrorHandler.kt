/*
 * Toasts the thrown error's message, both as a flow catch operator and as the plain
 * gotoActivityError function.
 */
package im.whale.isd.gimbalMachine.activity

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.gimbalMachine.api.EmptyResponse
import kotlinx.coroutines.flow.FlowCollector

class GotoActivityErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<EmptyResponse>, e: Throwable) {
        ToastUtil.toastMsg(e.message)
    }
}

fun gotoActivityError(e: Throwable) {
    ToastUtil.toastMsg(e.message)
}
