package im.whale.isd.mine.ui.activity

import android.os.Message
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.manager.ShopManager
import im.whale.isd.mine.bean.SearchList

internal suspend fun SwitchShopActivity.handleSearchShops(msg: Message, minActiveState: Lifecycle.State) {
        // The block restarts each time the lifecycle re-enters minActiveState.
        lifecycle.repeatOnLifecycle(minActiveState) {
            // msg.obj must be a SearchList, or the cast throws.
            val searchList = msg.obj as SearchList
            val list = searchList.shops
            // Filtering and adding run together on the main thread, so loaded ids stay unique
            // when a page comes twice (the 19005 handler asks again while loading).
            filterPaginationShops(list)
            ShopManager.paginationLoadingShops.addAll(list)
            WhaleLogUtils.i(SwitchShopActivity.TAG, "空间数量:" + ShopManager.paginationLoadingShops.size)
            // A page shorter than PAGE_LIMIT is treated as the last one. Any other page triggers
            // another request.
            if (list.size < ShopManager.PAGE_LIMIT) {
                WhaleLogUtils.i(SwitchShopActivity.TAG, "分页加载完成")
                ShopManager.isPaginationLoadingCompleted = true
                dismissLoadingDialog()
                initShopListData(ShopManager.paginationLoadingShops)
            } else {
                WhaleLogUtils.i(SwitchShopActivity.TAG, "分页加载未完成,继续请求")
                requestAllPage()
            }
        }
    }
