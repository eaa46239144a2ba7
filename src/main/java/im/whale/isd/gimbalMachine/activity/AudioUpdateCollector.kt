/*
 * Refreshes the activity's senior info each time an EmptyResponse arrives; the received value
 * itself is ignored.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.api.EmptyResponse

import kotlinx.coroutines.flow.FlowCollector

class AudioUpdateCollector(private val activity: DeviceDetailActivity) : FlowCollector<EmptyResponse> {
    override suspend fun emit(value: EmptyResponse) {
        activity.requestSeniorInfo()
    }
}
