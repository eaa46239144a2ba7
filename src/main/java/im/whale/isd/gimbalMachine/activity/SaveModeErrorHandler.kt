package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.bean.GetSetResultResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<GetSetResultResponse>.handleSaveModeError(activity: CameraDetailActivity,e: Throwable) {
    // Any error polls again after 3 seconds, with no retry limit.
    delay(3000)
    activity.getSaveModeResult()
}
