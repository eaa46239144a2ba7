/*
 * Each emission starts the refresh layout's auto refresh; the Unit value carries no data.
 */
package im.whale.isd.aienable.ui

import kotlinx.coroutines.flow.FlowCollector

class AiEnableRefreshCollector(
    private val fragment: AiEnableFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.binding.refreshLayout.autoRefresh()
    }
}
