/*
 * Takes online and offline device counts and, on the main thread, records on MainActivity whether
 * any device exists, closing the demo when one does.
 */
package im.whale.isd.main.ui.activity

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CheckDemoDeviceNumCallback(
    private val scope: CoroutineScope,
    private val activity: MainActivity,
) : (Int, Int, CopyOnWriteArrayList<String>) -> Unit {
    override fun invoke(
        online: Int,
        offline: Int,
        reqShopId: CopyOnWriteArrayList<String>,
    ) {
        scope.launch {
            // The activity flag and closeDemo are touched only inside Dispatchers.Main, whatever
            // thread invokes the callback.
            withContext(Dispatchers.Main) {
                // Any online or offline device ends the demo.
                if (online + offline > 0) {
                    activity.isGetDevices = true
                    activity.closeDemo()
                } else {
                    // A zero total, e.g. 0 online and 0 offline, clears the flag without calling
                    // closeDemo.
                    activity.isGetDevices = false
                }
            }
        }
    }
}
