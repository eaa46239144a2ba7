/*
 * Toasts the failure's message, which may be null and is passed on unchanged.
 */
package im.whale.isd.customerService.fragment

import com.tellalor.base.utils.ToastUtil
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.toastUnbindError(e: Throwable) {
    ToastUtil.toastMsg(e.message)
}
