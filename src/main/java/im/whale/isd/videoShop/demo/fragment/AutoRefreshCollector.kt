/*
 * Starts an automatic refresh on the fragment's refresh layout each time the collected flow emits.
 */
package im.whale.isd.videoShop.demo.fragment

import kotlinx.coroutines.flow.FlowCollector

internal class AutoRefreshCollector<T>(private val fragment: AiEnableDemoFragment) :
    FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.binding.refreshLayout.autoRefresh()
    }
}
