/*
 * Merges each page of media groups into the fragment's mediaGroup list and renders it. On refresh
 * the list is replaced. On load-more, the first incoming group is joined to the last kept group
 * when their times match, so a group split across pages shows only once. Afterwards it stops the
 * refresh and load-more indicators, shows either the empty view or the list, and hides loading.
 * The work is bracketed by trackDataLoaded and trackDataRendered.
 */
package im.whale.isd.media

import im.whale.isd.common.ext.setVisibility
import im.whale.isd.videoShop.api.entitys.MediaGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class MediaGroupCollector(
    private val remoteSourceFragment: RemoteSourceFragment,
    private val scope: CoroutineScope,
) : FlowCollector<List<MediaGroup>> {

    override suspend fun emit(value: List<MediaGroup>) {
        remoteSourceFragment.trackDataLoaded()
        if (remoteSourceFragment.viewModel.isRefresh) {
            remoteSourceFragment.mediaGroup.clear()
            remoteSourceFragment.mediaGroup.addAll(value)
        } else {
            // Only index 0 can continue the previous page. For example, with kept group times A, B
            // and an incoming page B, C, the items of the incoming B join the last kept group and
            // C is appended, giving A, B, C.
            value.forEachIndexed { index: Int, mediaGroup: MediaGroup ->
                if (index == 0) {
                    if (remoteSourceFragment.mediaGroup.lastOrNull() != null) {
                        if (remoteSourceFragment.mediaGroup.last().time == mediaGroup.time) {
                            remoteSourceFragment.mediaGroup.last().list.addAll(mediaGroup.list)
                        } else {
                            remoteSourceFragment.mediaGroup.add(mediaGroup)
                        }
                    } else {
                        remoteSourceFragment.mediaGroup.add(mediaGroup)
                    }
                } else {
                    remoteSourceFragment.mediaGroup.add(mediaGroup)
                }
            }
        }

        remoteSourceFragment.binding.refreshLayout.finishRefresh()
        remoteSourceFragment.binding.refreshLayout.finishLoadMore()
        if (remoteSourceFragment.mediaGroup.isEmpty()) {
            remoteSourceFragment.binding.llEmpty.setVisibility(true)
            remoteSourceFragment.binding.rvAll.setVisibility(false)
        } else {
            remoteSourceFragment.binding.llEmpty.setVisibility(false)
            remoteSourceFragment.binding.rvAll.setVisibility(true)
            remoteSourceFragment.remoteMediaAdapter?.setList(remoteSourceFragment.mediaGroup)
        }
        remoteSourceFragment.viewModel.showLoading(false)
        remoteSourceFragment.trackDataRendered()
    }
}
