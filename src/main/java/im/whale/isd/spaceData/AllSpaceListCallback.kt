/*
 * Adapts an API callback to ResultCallback. A successful fetch passes the shop list on with status
 * 0. A failed fetch passes SpaceDataManager.allList with status 1.
 */
package im.whale.isd.spaceData

import im.whale.isd.common.api.ApiCallback
import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.spaceData.SpaceDataManager.ResultCallback

class AllSpaceListCallback internal constructor(private val callback: ResultCallback<java.util.ArrayList<ShopDetail.ShopBean>>) :
    ApiCallback<java.util.ArrayList<ShopDetail.ShopBean>> {

    override fun onSuccess(data: java.util.ArrayList<ShopDetail.ShopBean>) {
        callback.onResult(data, 0)
    }

    /**
     * The failure code and message are dropped, so callers only see status 1.
     */
    override fun onFailure(code: Int, error: String?) {
        // 请求失败时返回已有的列表
        callback.onResult(SpaceDataManager.allList, 1)
    }
}
