/*
 * Error hooks for the save-mode flows: a failed result poll is retried after a delay, and a failed
 * save either updates the loading dialog or is logged.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.bean.GetSetResultResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import im.whale.isd.gimbalMachine.api.EmptyResponse
import android.util.Log

/**
 * Suspends 3 seconds, then asks the activity to poll the save result again.
 */
internal suspend fun FlowCollector<GetSetResultResponse>.handleSaveModeError(activity: CameraDetailActivity,e: Throwable) {
    delay(3000)
    activity.getSaveModeResult()
}

internal class SaveModeErrorHandler constructor(private val activity: CameraDetailActivity) {
    suspend fun handle(
        collector: FlowCollector<EmptyResponse>,
        e: Throwable?,
    ) {
        activity.changeSaveLoadingDialog(false)
    }
}

suspend fun FlowCollector<EmptyResponse>.handleSaveModeError(e: Throwable?) {
    e?.let { Log.e("retro-flow", "request error", it) }
}
