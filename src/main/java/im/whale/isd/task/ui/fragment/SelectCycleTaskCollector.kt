package im.whale.isd.task.ui.fragment

import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the cycle-task list while the cycle chip is selected, else the normal task list.
 */
class SelectCycleTaskCollector(private val fragment: TaskListFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding.recyclerView.adapter =
            if (value) fragment.cycleAdapter else fragment.taskAdapter
    }
}
