/*
 * Each emission stops both the refresh and the load-more animation, so whichever one is running
 * ends.
 */
package im.whale.isd.media

import kotlinx.coroutines.flow.FlowCollector

class RefreshFinishCollector(private val fragment: LocalSourceFragment) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        fragment.binding.refreshLayout.finishRefresh()
        fragment.binding.refreshLayout.finishLoadMore()
    }
}
