/*
 * Dismisses the activity's loading dialog when called, whether cause is null or an error, so the
 * dialog is closed on both outcomes.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.bean.QueryDeviceBasicResponse

import kotlinx.coroutines.flow.FlowCollector

private class RequestBasicInfoFinishHandler(private val activity:DeviceDetailActivity) {
    suspend operator fun invoke(
        collector: FlowCollector<QueryDeviceBasicResponse>,
        cause: Throwable?
    ) {
        activity.dismissLoadingDialog()
    }
}
