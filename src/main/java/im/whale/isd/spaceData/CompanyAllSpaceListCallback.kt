/*
 * Bridges an API response to ResultCallback for the company-wide shop list. Success passes the
 * fetched list on, and failure hands back SpaceDataManager.companyAllList. Unlike
 * AllSpaceListCallback, no status value is passed.
 */
package im.whale.isd.spaceData

import im.whale.isd.common.api.ApiCallback
import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.spaceData.SpaceDataManager.ResultCallback

class CompanyAllSpaceListCallback internal constructor(
    private val callback: ResultCallback<java.util.ArrayList<ShopDetail.ShopBean>>
) :
    ApiCallback<java.util.ArrayList<ShopDetail.ShopBean>> {

    override fun onSuccess(data: java.util.ArrayList<ShopDetail.ShopBean>) {
        callback.onResult(data)
    }

    override fun onFailure(code: Int, error: String?) {
        // 请求失败时返回已有的列表
        callback.onResult(SpaceDataManager.companyAllList)
    }
}
