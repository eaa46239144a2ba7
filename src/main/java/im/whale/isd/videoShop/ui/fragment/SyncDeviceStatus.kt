/*
 * Shows the counts only when the requested shop ids still match the current ones, so results from
 * before a shop switch are dropped.
 */
package im.whale.isd.videoShop.ui.fragment

import im.whale.isd.common.DataCenter
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 同步设备状态 - online和offline
 * 比如：切换了店铺，但当前请求还是上一Shop的了，需要剔除
 */
suspend fun VideoShopFragment.syncDeviceStatus(
    reqShopId: CopyOnWriteArrayList<String>,
    online: Int,
    offline: Int
) {
    // The two containsAll checks compare the lists as sets. For example, [a,b] matches [b,a,a],
    // but [a] does not match [a,b].
    if (reqShopId.containsAll(DataCenter.getInstance().shopIds)
        && DataCenter.getInstance().shopIds.containsAll(reqShopId)
    ) {//需要当前店铺包含list的店, list包含需要请求的店，则说明未切换店铺，即online更改
        withContext(Dispatchers.Main) {//UI线程执行
            this@syncDeviceStatus.updateDeviceCounts(online, offline)
        }
    }
}
