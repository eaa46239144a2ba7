package im.whale.isd.manager

import im.whale.isd.mine.bean.ShopDetail

object ShopManager {
    /**是否分页加载完所有门店*/
    var isPaginationLoadingCompleted = false
    /**分页加载的门店*/
    var paginationLoadingShops = mutableListOf<ShopDetail.ShopBean>()

    /**分页加载门店每页加载的数量*/
    val PAGE_LIMIT = 200

    var retryCount = 2

    /** Shops of a one-shot search with their devices, kept for the shop picker's non-paged mode. */
    private val deviceSearchShops = mutableListOf<ShopDetail.ShopBean>()

    fun isDeviceSearchShopListEmpty() = deviceSearchShops.isEmpty()

    fun getDeviceSearchShopList(): List<ShopDetail.ShopBean> = deviceSearchShops

    /**
     * Call before a new paginated load to start from an empty list, marked incomplete.
     */
    fun init() {
        isPaginationLoadingCompleted = false
        paginationLoadingShops.clear()
    }

}
