package im.whale.isd.mine.ui.activity

import im.whale.isd.manager.ShopManager
import kotlinx.coroutines.CoroutineScope

/**
 * The block ShopDataLaunchAndRepeat repeats: the shop picker's first data, as SwitchShopActivity's
 * initShopData loads it (paged shops, or the one-shot search's shops with devices).
 */
internal class ShopDataRepeatBlock(
    private val switchShopActivity: SwitchShopActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(switchShopActivity) {
            if (spacePaginationLoadingSwitch) {
                if (!ShopManager.isPaginationLoadingCompleted) {
                    requestAllPage()
                } else {
                    initShopListData(ShopManager.paginationLoadingShops)
                }
            } else if (!ShopManager.isDeviceSearchShopListEmpty()) {
                initShopListData(SwitchShopActivity.packageOriginData(ShopManager.getDeviceSearchShopList()))
            }
        }
    }
}
