/*
 * Finishes the given detail activity each time any value is emitted.
 */
package im.whale.isd.task.ui.cycletask

import kotlinx.coroutines.flow.FlowCollector

internal class NavigationFinishCollector(private val type: CycleTaskDetailActivity) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        type.finish()
    }
}
