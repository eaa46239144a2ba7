/*
 * Ignores the emitted value and has the detail activity reload device details after each audio
 * update.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.api.EmptyResponse
import kotlinx.coroutines.flow.FlowCollector

class SetAudioCollector(private val activity: CameraDetailActivity) : FlowCollector<EmptyResponse> {
    override suspend fun emit(value: EmptyResponse) {
        activity.reqDeviceDetail()
    }
}
