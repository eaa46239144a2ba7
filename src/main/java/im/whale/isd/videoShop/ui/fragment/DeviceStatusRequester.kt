/*
 * Serves as a callback that takes online and offline counts with the requested shop ids and passes
 * them to the fragment's syncDeviceStatus in a new coroutine of the given scope.
 */
package im.whale.isd.videoShop.ui.fragment

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 告知VideoShop 同步设备状态
 */
class DeviceStatusRequester(
    private val scope: CoroutineScope,
    private val fragment: VideoShopFragment
) : (Int, Int, CopyOnWriteArrayList<String>) -> Unit {
    override fun invoke(
        online: Int,
        offline: Int,
        reqShopId: CopyOnWriteArrayList<String>
    ) {
        scope.launch {
            fragment.syncDeviceStatus(reqShopId, online, offline)
        }
    }
}
