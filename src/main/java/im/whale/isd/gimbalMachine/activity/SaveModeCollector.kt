/*
 * Handles a successful save-mode update by resetting the activity's reqNum to 0 and then calling
 * its getSaveModeResult.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.api.EmptyResponse
import kotlinx.coroutines.flow.FlowCollector

class SaveModeCollector(private val activity: CameraDetailActivity) :
    FlowCollector<EmptyResponse> {
    override suspend fun emit(value: EmptyResponse) {
        activity.reqNum = 0
        activity.getSaveModeResult()
    }
}
