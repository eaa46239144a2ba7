/*
 * Receives each page of media groups and merges it into the fragment's shared mediaGroup list,
 * replacing the list on refresh and appending to it otherwise. It then closes the refresh and
 * load-more indicators, switches between the empty view and the list, passes the list to the
 * adapter and hides loading. trackDataLoaded and trackDataRendered mark the start and end of this
 * work.
 */
package im.whale.isd.videoShop.demo.fragment

import im.whale.isd.common.ext.setVisibility
import im.whale.isd.videoShop.api.entitys.MediaGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集数据
 */
internal class MediaListCollector(
    private val scope: CoroutineScope,private val fragment:RemoteSourceDemoFragment
):FlowCollector<List<MediaGroup>>{

    override suspend fun emit(value: List<MediaGroup>) {
        fragment.trackDataLoaded()
        if (fragment.viewModel.isRefresh) {
            fragment.mediaGroup.clear()
            fragment.mediaGroup.addAll(value)
        } else {
            // 第一组与已有最后一组同一时间时合并，否则追加
            value.forEachIndexed { index, mediaGroup ->
                if (index == 0) {
                    val lastGroup = fragment.mediaGroup.lastOrNull()
                    if (lastGroup != null) {
                        // A page boundary can split one time group: if the last shown group has
                        // time T and the new page also starts at time T, its items join that
                        // group, so no second header is created.
                        if (lastGroup.time == mediaGroup.time) {
                            lastGroup.list.addAll(mediaGroup.list)
                        } else {
                            fragment.mediaGroup.add(mediaGroup)
                        }
                    } else {
                        fragment.mediaGroup.add(mediaGroup)
                    }
                } else {
                    fragment.mediaGroup.add(mediaGroup)
                }

            }

        }
        fragment.binding.refreshLayout.finishRefresh()
        fragment.binding.refreshLayout.finishLoadMore()

        if (fragment.mediaGroup.isEmpty()) {
            fragment.binding.llEmpty.setVisibility(true)
            fragment.binding.rvAll.setVisibility(false)

        } else {
            fragment.binding.llEmpty.setVisibility(false)
            fragment.binding.rvAll.setVisibility(true)
            fragment.remoteMediaAdapter?.setList(fragment.mediaGroup)
        }

        fragment.remoteMediaAdapter?.notifyDataSetChanged()
        fragment.viewModel.showLoading(false)
        fragment.trackDataRendered()
    }

}
