package im.whale.isd.main.ui.activity

import im.whale.isd.mine.api.AITypeListResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Stores the received AI types and shows the device filter dialog on the main thread.
internal class AITypeListLaunchCallback(
    private val scope: CoroutineScope,
    private val activity: MainActivity
) : Function1<List<AITypeListResponse.AITYpe>, Unit> {
    override fun invoke(types: List<AITypeListResponse.AITYpe>) {
        scope.launch {
            // The dialog is UI work, so this switches to the main thread and sets the list there
            // before showing it.
            withContext(Dispatchers.Main) {
                activity.aiTypeList = types
                activity.aiTypeList?.let {
                    activity.showDeviceFiltrateDialog(it)
                }
            }
        }
    }
}
