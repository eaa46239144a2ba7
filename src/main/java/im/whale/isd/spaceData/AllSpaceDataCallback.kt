/*
 * Caches the full space list in SpaceDataManager when an ApiCallback succeeds, persists it, then
 * forwards success or failure to the optional wrapped callback.
 */
package im.whale.isd.spaceData

import im.whale.isd.common.api.ApiCallback
import im.whale.isd.mine.bean.ShopDetail

internal class AllSpaceDataCallback(
    private val callback: ApiCallback<ArrayList<ShopDetail.ShopBean>>?,
) : ApiCallback<ArrayList<ShopDetail.ShopBean>> {
    override fun onSuccess(data: ArrayList<ShopDetail.ShopBean>) {
        SpaceDataManager.allList = data
        SpaceDataManager.allMap = HashMap()
        data.forEach {
            // Beans without an id stay in allList but are left out of allMap; if an id repeats,
            // the later bean wins.
            if (!it.id.isNullOrEmpty()) SpaceDataManager.allMap[it.id!!] = it
        }
        SpaceDataManager.saveAllSpaceData()
        callback?.onSuccess(data)
    }

    override fun onFailure(code: Int, error: String?) {
        callback?.onFailure(code, error)
    }
}
