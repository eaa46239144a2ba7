/*
 * Shows the failure's message as a toast. The collector parameter is unused and nothing is
 * emitted.
 */
package im.whale.isd.gimbalMachine.activity

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.gimbalMachine.api.EmptyResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ScanDevice2ActivityGotoActivity2Error() {
	suspend fun invoke(collector: FlowCollector<EmptyResponse>, it: Throwable) {
		ToastUtil.toastMsg(it.message)
	}
}
