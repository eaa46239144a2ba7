/*
 * Turns a GetSpaceIdsResp into a SpaceSelectedList by looking up each id in the cached allMap, so
 * the full space list must be loaded first. Both the available ids and the selected ids become
 * SpaceInfo entries, and ids not found in the map are dropped. A non-empty result is stored,
 * persisted and broadcast before the callback succeeds; otherwise the callback gets failure code
 * 0.
 */
package im.whale.isd.spaceData

import im.whale.isd.common.api.ApiCallback
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.spaceData.api.GetSpaceIdsResp
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedSpaceCollector(
    private val callback: ApiCallback<SpaceSelectedList>?,
) : FlowCollector<GetSpaceIdsResp> {
    override suspend fun emit(value: GetSpaceIdsResp) {
        if (SpaceDataManager.allMap.isEmpty()
        ) {
            WhaleLogUtils.e(SpaceDataManager.module, "getSelectedSpaceData() allMap is null")
            // With an empty map no id can be looked up, and the method returns without calling the
            // callback, so the caller hears neither success nor failure.
            return
        }

        val shopIdList: MutableList<SpaceSelectedList.SpaceInfo> = mutableListOf()
        value.spaceIds?.forEach {
            // Ids missing from allMap are skipped silently, so shopIdList can be shorter than
            // spaceIds.
            SpaceDataManager.allMap[it]?.let { shopBean ->
                val spaceInfo = SpaceSelectedList.SpaceInfo()
                spaceInfo.shopId = shopBean.id
                spaceInfo.shopName = shopBean.shop_name
                spaceInfo.shopType = shopBean.type
                shopIdList.add(spaceInfo)
            }
        }
        val selectedIdList: MutableList<SpaceSelectedList.SpaceInfo> = mutableListOf()
        value.selectedIds?.forEach {
            SpaceDataManager.allMap[it]?.let { shopBean ->
                val spaceInfo = SpaceSelectedList.SpaceInfo()
                spaceInfo.shopId = shopBean.id
                spaceInfo.shopName = shopBean.shop_name
                spaceInfo.shopType = shopBean.type
                selectedIdList.add(spaceInfo)
            }
        }
        // 如果没有选中的空间id，把全部空间作为选中的空间
        if (selectedIdList.isEmpty() && shopIdList.isNotEmpty()) {
            // Example: spaceIds [a, b], selectedIds null, and an allMap holding both a and b give
            // the selected list [a, b].
            selectedIdList.addAll(shopIdList)
        }
        // 两个列表都有数据，则保存数据
        if (shopIdList.isNotEmpty() && selectedIdList.isNotEmpty()) {
            // Both lists are copied into new ArrayLists and stored before saving and notifying,
            // and the callback receives this same stored object.
            SpaceDataManager.selectedList = SpaceSelectedList(ArrayList(shopIdList), ArrayList(selectedIdList))
            SpaceDataManager.saveSelectedSpaceData()
            SpaceDataManager.notifySelectedListChanged()
            // 通知调用方加载数据成功
            callback?.onSuccess(SpaceDataManager.selectedList!!)
            return
        }

        // This point is reached when no spaceId was found in the map, for example when every id is
        // unknown to allMap.
        WhaleLogUtils.e(SpaceDataManager.module, "getSelectedSpaceData() list is null")
        // 通知调用方加载失败
        callback?.onFailure(0, "getSelectedSpaceData() list is null")
    }
}
