/*
 * Re-uploads selected space data with retry decreased by one, so 2 becomes 1; at 0 or below it
 * logs failure.
 */
package im.whale.isd.spaceData

import im.whale.isd.common.utils.WhaleLogUtils

internal class UploadRetryHandler(
    private val retry: Int
) {
    suspend fun handle() {
        if (retry > 0) {
            SpaceDataManager.uploadSelectedSpaceData(retry - 1)
        } else {
            WhaleLogUtils.e(SpaceDataManager.module, "uploadSelectedSpaceData() failed")
        }
    }
}
