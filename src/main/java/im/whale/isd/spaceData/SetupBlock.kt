/*
 * Initialises space data by first loading the three cached datasets, then requesting the user's
 * spaces and, once that succeeds, the selected spaces, while also requesting the company's spaces.
 * Results pass through SpaceDataManager's shared state, chiefly requestSpaceDataStatus, which the
 * callbacks raise to 1 or, on failure, set to 3 only if it is not already 1.
 */
package im.whale.isd.spaceData

import im.whale.isd.common.api.ApiCallback
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.mine.bean.ShopDetail

internal class SetupBlock {
    suspend fun run() {
        SpaceDataManager.readAllSpaceData()
        SpaceDataManager.readCompanyAllSpaceData()
        SpaceDataManager.readSelectedSpaceData()
        // Cached data alone marks the status as 1, so the network failures handled below leave it
        // at 1.
        if (SpaceDataManager.available()) {
            SpaceDataManager.requestSpaceDataStatus = 1
        }

        SpaceDataManager.requestAllSpaceData(object : ApiCallback<ArrayList<ShopDetail.ShopBean>> {
            override fun onSuccess(data: ArrayList<ShopDetail.ShopBean>) {
                WhaleLogUtils.d(SpaceDataManager.module, "setup() " + "请求当前用户所有空间成功！")

                // The selected-space request only starts once the full space list has arrived.
                SpaceDataManager.getSelectedSpaceData(
                    5,
                    object : ApiCallback<SpaceSelectedList> {
                        override fun onSuccess(data: SpaceSelectedList) {
                            WhaleLogUtils.d(SpaceDataManager.module, "setup() " + "请求已选空间成功！")
                            SpaceDataManager.requestSpaceDataStatus = 1
                        }

                        override fun onFailure(code: Int, error: String?) {
                            WhaleLogUtils.e(SpaceDataManager.module, "setup() " + "请求已选空间失败！")
                            if (SpaceDataManager.requestSpaceDataStatus != 1) {
                                SpaceDataManager.requestSpaceDataStatus = 3
                            }
                            // When a default selection can be built, it replaces the failed
                            // request's result and lifts the status back to 1, overriding the 3
                            // just set.
                            val selectedList: SpaceSelectedList? = SpaceDataManager.setupDefaultSelected()
                            if (selectedList != null) {
                                SpaceDataManager.selectedList = selectedList
                                SpaceDataManager.notifySelectedListChanged()
                                SpaceDataManager.requestSpaceDataStatus = 1
                            }
                        }
                    })
            }

            override fun onFailure(code: Int, error: String?) {
                WhaleLogUtils.e(SpaceDataManager.module, "setup() " + "请求当前用户所有空间失败！")
                if (SpaceDataManager.requestSpaceDataStatus != 1) {
                    SpaceDataManager.requestSpaceDataStatus = 3
                }
            }
        })

        // This request is issued regardless of the first request's outcome, and its result is only
        // logged here.
        SpaceDataManager.requestCompanyAllSpaceData(object : ApiCallback<ArrayList<ShopDetail.ShopBean>> {
            override fun onSuccess(data: ArrayList<ShopDetail.ShopBean>) {
                WhaleLogUtils.d(SpaceDataManager.module, "setup() " + "请求整个公司所有空间成功！")
            }

            override fun onFailure(code: Int, error: String?) {
                WhaleLogUtils.e(SpaceDataManager.module, "setup() " + "请求整个公司所有空间失败！")
            }
        })
    }
}
