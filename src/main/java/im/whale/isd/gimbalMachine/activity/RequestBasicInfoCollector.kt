/*
 * On a successful basic-info response, stores outId as the activity's qrCode and only then calls
 * tryConnect, so the connection attempt sees the new code.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.bean.QueryDeviceBasicResponse

import kotlinx.coroutines.flow.FlowCollector

class RequestBasicInfoCollector(private val activity:DeviceDetailActivity) : FlowCollector<QueryDeviceBasicResponse> {
    override suspend fun emit(value: QueryDeviceBasicResponse) {
        activity.qrCode = value.outId
        activity.tryConnect()
    }
}
