/*
 * Removes from a freshly fetched page, in place, each shop whose id is already in
 * ShopManager.paginationLoadingShops, and logs the time taken.
 */
package im.whale.isd.mine.ui.activity

import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.manager.ShopManager
import im.whale.isd.mine.bean.ShopDetail

internal fun SwitchShopActivity.filterPaginationShops(list: MutableList<ShopDetail.ShopBean>) {
        val start = System.currentTimeMillis()
        // Drops shops that were already loaded by an earlier page
        val after = try {
            // Each shop scans the whole loaded list, so the cost is the page size times the loaded
            // count.
            list.filter { !ShopManager.paginationLoadingShops.any { loaded -> loaded.id == it.id } }
        } catch (e: Exception) {
            emptyList()
        }
        WhaleLogUtils.i(SwitchShopActivity.TAG, "过滤耗时${System.currentTimeMillis() - start} ms")
        // The list is rewritten only when the size changed.
        if (list.size != after.size) {
            list.clear()
            list.addAll(after)
            WhaleLogUtils.i(SwitchShopActivity.TAG, "过滤后空间数${after.size}")
        } else {
            WhaleLogUtils.i(SwitchShopActivity.TAG, "无重复空间")
        }
    }
