/*
 * Writes device counts on the main dispatcher, as views must be updated on the UI thread.
 */
package im.whale.isd.videoShop.demo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VideoShopFragmentDemo.refreshDeviceCounts(
    onlineCount: Int,
    offlineCount: Int,
) {
    withContext(Dispatchers.Main) {
        updateDeviceCounts(onlineCount, offlineCount)
    }
}
