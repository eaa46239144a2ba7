/*
 * Refreshes the activity's senior info whenever a response value is collected, without reading
 * that value.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.api.EmptyResponse

import kotlinx.coroutines.flow.FlowCollector

class HideCameraCollector(private val activity: DeviceDetailActivity) : FlowCollector<EmptyResponse> {
    override suspend fun emit(value: EmptyResponse) {
        activity.requestSeniorInfo()
    }
}
