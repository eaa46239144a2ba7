/*
 * Stops both the pull-to-refresh and the load-more indicators of the fragment's refresh layout
 * each time the flow emits.
 */
package im.whale.isd.videoShop.demo.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class FinishRefreshCollector(
    private val demoFragment: RemoteSourceDemoFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        demoFragment.binding.refreshLayout.finishRefresh()
        demoFragment.binding.refreshLayout.finishLoadMore()
    }
}
