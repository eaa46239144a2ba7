/*
 * Function-style callback that forwards online/offline device counts to the fragment via a
 * coroutine.
 */
package im.whale.isd.videoShop.demo

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DeviceStatusCallback(
    private val scope: CoroutineScope,
    private val demo: VideoShopFragmentDemo,
) : (Int, Int, CopyOnWriteArrayList<String>) -> Unit {
    override fun invoke(
        onlineCount: Int,
        offlineCount: Int,
        reqShopId: CopyOnWriteArrayList<String>,
    ) {
        // Launch so the suspending refresh can hop to the main thread without blocking the caller.
        scope.launch {
            demo.refreshDeviceCounts(onlineCount, offlineCount)
        }
    }
}
