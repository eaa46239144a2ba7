/*
 * Does the same for the company space list: it stores it in companyAllList, rebuilds companyAllMap
 * by id, persists it, then forwards the result to the optional wrapped callback.
 */
package im.whale.isd.spaceData

import im.whale.isd.common.api.ApiCallback
import im.whale.isd.mine.bean.ShopDetail

internal class CompanySpaceDataCallback(
    private val callback: ApiCallback<ArrayList<ShopDetail.ShopBean>>?,
) : ApiCallback<ArrayList<ShopDetail.ShopBean>> {
    override fun onSuccess(data: ArrayList<ShopDetail.ShopBean>) {
        SpaceDataManager.companyAllList = data
        SpaceDataManager.companyAllMap = HashMap()
        data.forEach {
            // Beans with a null or empty id are kept only in the list; if an id repeats, the later
            // bean wins.
            if (!it.id.isNullOrEmpty()) SpaceDataManager.companyAllMap[it.id!!] = it
        }
        SpaceDataManager.saveCompanyAllSpaceData()
        callback?.onSuccess(data)
    }

    override fun onFailure(code: Int, error: String?) {
        callback?.onFailure(code, error)
    }
}
