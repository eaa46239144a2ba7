/*
 * Loads the shop list for the switch-shop screen behind a loading dialog. A cached list is read on
 * the Default dispatcher and is used when it is non-empty and no cache load is running. Otherwise
 * shops come from the server, either page by page through requestAllPage or in a single search
 * with no keyword that also asks for device data.
 */
package im.whale.isd.mine.ui.activity

import im.whale.isd.common.timer.StepTimer
import im.whale.isd.common.utils.ShopCacheManager
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.manager.ShopManager
import im.whale.isd.mine.engine.UserEngine
import im.whale.isd.mine.engine.request.ShopSearchRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SwitchShopActivity.initShopData() {
        showLoadingDialog()
        StepTimer.instance.stepComplete("initShopData")
        val list = withContext(Dispatchers.Default) {
            ShopDataCacheLoader()(this)
        }
        StepTimer.instance.stepComplete("get Cache")
        // An empty cache, or a cache that is still being filled while isLoadingCache is true,
        // falls through to the network load.
        if (!list.isNullOrEmpty() && !ShopCacheManager.isLoadingCache.get()) {
            WhaleLogUtils.i(SwitchShopActivity.TAG, "走缓存逻辑")
            initShopListData(list)
        } else {
            if (spacePaginationLoadingSwitch) {
                WhaleLogUtils.i(SwitchShopActivity.TAG, "开始分页加载")
                // retryCount and ShopManager.init are set before requestAllPage so they are in
                // place when the first page request is made.
                ShopManager.retryCount = 2
                ShopManager.init()
                requestAllPage()
            } else {
                WhaleLogUtils.i(SwitchShopActivity.TAG, "一次性请求")
                with(UserEngine.getInstance()) {
                    val request = ShopSearchRequest().apply {
                        keyword = ""
                        with_device = ShopSearchRequest.DeviceInfo().apply {
                            need_device = true
                            device_category = 2
                        }
                    }
                    searchShop(request)
                }
            }
        }
    }
