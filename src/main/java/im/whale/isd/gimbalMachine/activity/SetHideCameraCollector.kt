/*
 * Ignores the emitted value and has the detail activity reload device details after each
 * successful hide-camera update.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.api.EmptyResponse
import kotlinx.coroutines.flow.FlowCollector

class SetHideCameraCollector(private val activity: CameraDetailActivity) : FlowCollector<EmptyResponse> {
    override suspend fun emit(value: EmptyResponse) {
        activity.reqDeviceDetail()
    }
}
