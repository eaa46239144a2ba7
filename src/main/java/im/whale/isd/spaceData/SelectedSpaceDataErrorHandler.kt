/*
 * Handles a failed selected-space request by calling SpaceDataManager.getSelectedSpaceData again
 * with one fewer retry. Once retries run out, it logs and reports code 0.
 */
package im.whale.isd.spaceData

import im.whale.isd.common.api.ApiCallback
import im.whale.isd.common.utils.WhaleLogUtils

/**
 * 请求空间信息失败回调处理
 */
internal fun handleSelectedSpaceDataError(
    e: Throwable,
    retry: Int,
    callback: ApiCallback<SpaceSelectedList>?
) {
    // With retry 2, the calls go 1 and then 0, and a failure at 0 ends the chain.
    if (retry > 0) {
        // 请求失败，但是还有做重试机会
        SpaceDataManager.getSelectedSpaceData(retry - 1, callback)
    } else {
        // 重试超过次数了
        WhaleLogUtils.e(SpaceDataManager.module, "getSelectedSpaceData() failed")
        if (callback != null) {
            callback.onFailure(0, e.message ?: "")
        }
    }
}
