/*
 * Handles the space-ID response for MainActivity by choosing between a fresh shop search and the
 * local shop cache. An empty ID list, or an empty cache, goes to the activity's searchShops().
 * Otherwise the cached shops and returned IDs go through getSelectShopList, the resulting IDs are
 * cached, Flutter is told of the switch and the activity shows the cached shops.
 */
package im.whale.isd.main.ui.activity

import im.whale.isd.common.DataCenter
import im.whale.isd.common.utils.ShopCacheManager
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.spaceData.api.GetSpaceIdsResp

import kotlinx.coroutines.flow.FlowCollector

class SpaceIdsCollector(private val activity: MainActivity) : FlowCollector<GetSpaceIdsResp> {
    override suspend fun emit(value: GetSpaceIdsResp) {
        // A null ID list ends the emission without a search or any cache change.
        val spaceIds = value.spaceIds ?: return

        // 情况一：接口数据不为空
        if (spaceIds.isNotEmpty()) {
            if (ShopCacheManager.getShopCache().isNullOrEmpty()) {// 情况一：缓存为空
                DataCenter.getInstance().cacheShopIdList(spaceIds)
                activity.searchShops()
            } else {
                val cachedShops = ShopCacheManager.getShopCache() ?: emptyList()
                activity.packageOriginData(cachedShops)

                val mineShopList = activity.getSelectShopList(
                    cachedShops, spaceIds
                )

                DataCenter.getInstance().cacheShopIdList(mineShopList.map { it.id })
                MainActivity.setGetSelectShopStatus(1)
                FlutterPluginHelper.sendNotificationToFlutter("didSwitchShop", mutableMapOf<String, Any>())

                activity.dismissLoadingDialog()
                if (spaceIds.size == 1) { // 只有一个门店则补充一个门店名称到cache里面
                    // If the single ID is not among the cached shops, the stored shop name becomes
                    // empty.
                    DataCenter.getInstance().setShopName(ShopCacheManager.getShopCache()
                        ?.find { it.id == spaceIds[0] }?.shop_name ?: "")
                }
                activity.showCacheShopIds()
            }
            // 情况二：接口数据为空
        } else {
            activity.searchShops()
        }
    }
}
