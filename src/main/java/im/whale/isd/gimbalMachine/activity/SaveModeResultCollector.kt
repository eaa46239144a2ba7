/*
 * Reacts to polled save-mode results by picking entries whose sn matches the activity's serial and
 * acting on their status.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.bean.GetSetResultResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class SaveModeResultCollector(private val activity: CameraDetailActivity) : FlowCollector<GetSetResultResponse> {
    override suspend fun emit(value: GetSetResultResponse) {
        if (value.smbModifyResult.size > 0) {
            for (item in value.smbModifyResult) {
                if (item.sn == activity.mSn) {
                    // Status 1 passes true to changeSaveLoadingDialog and reloads device details,
                    // 2 passes false, and 3 polls again; any other status is ignored.
                    when (item.status) {
                        1 -> {
                            activity.changeSaveLoadingDialog(true)
                            activity.reqDeviceDetail()
                        }
                        2 -> {
                            activity.changeSaveLoadingDialog(false)
                        }
                        3 -> {
                            // The delay suspends this emit, so the next poll starts only 3 seconds
                            // later.
                            delay(3000)
                            activity.getSaveModeResult()
                        }
                    }
                }
            }
        }
    }
}
