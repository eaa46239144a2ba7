/*
 * Ends a failed connect attempt by dismissing the activity's loading dialog; the error and the
 * collector are not used.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.bean.DeviceInfo
import kotlinx.coroutines.flow.FlowCollector

class TryConnectErrorHandler(private val activity: DeviceDetailActivity) {
    fun handle(collector: FlowCollector<DeviceInfo>, e: Throwable?) {
        activity.dismissLoadingDialog()
    }
}
