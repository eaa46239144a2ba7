/*
 * Error handler that shows the throwable's message as a toast; it ignores the collector and emits
 * nothing.
 */
package im.whale.isd.gimbalMachine.activity

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.gimbalMachine.api.EmptyResponse
import kotlinx.coroutines.flow.FlowCollector

private class ShowErrorToast {
    suspend operator fun invoke(collector: FlowCollector<EmptyResponse>, e: Throwable) {
        ToastUtil.toastMsg(e.message)
    }
}
