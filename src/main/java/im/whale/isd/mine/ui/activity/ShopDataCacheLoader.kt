/*
 * Suspending loader that ignores its scope argument and returns the shop list held in
 * SpaceDataManager.allList.
 */
package im.whale.isd.mine.ui.activity

import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.spaceData.SpaceDataManager
import kotlinx.coroutines.CoroutineScope

internal class ShopDataCacheLoader {
    suspend operator fun invoke(scope: CoroutineScope): ArrayList<ShopDetail.ShopBean> {
        return SpaceDataManager.allList
    }
}
