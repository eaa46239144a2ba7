/*
 * Collects upload responses from a flow and only logs a success message for each one, ignoring the
 * response contents entirely.
 */
package im.whale.isd.spaceData

import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.spaceData.api.SaveSpaceIdsResp
import kotlinx.coroutines.flow.FlowCollector

internal class SaveSpaceIdsCollector : FlowCollector<SaveSpaceIdsResp> {
    override suspend fun emit(value: SaveSpaceIdsResp) {
        WhaleLogUtils.d(SpaceDataManager.module, "uploadSelectedSpaceData() success")
    }
}
