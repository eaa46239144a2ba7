package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.api.EmptyResponse
import kotlinx.coroutines.flow.FlowCollector

internal class SaveModeErrorHandler constructor(private val activity: CameraDetailActivity) {
    suspend fun handle(
        collector: FlowCollector<EmptyResponse>,
        e: Throwable?,
    ) {
        // Hides the save loading dialog for any e, null included.
        activity.changeSaveLoadingDialog(false)
    }
}
