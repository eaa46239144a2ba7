package im.whale.isd.task.ui.createtask

import im.whale.isd.task.engine.response.CycleTaskDetailResponse
import im.whale.isd.task.ui.cycletask.mode.Result
import kotlinx.coroutines.flow.FlowCollector

internal class CycleDetailCollector(private val fragment: CycleTaskFragment) : FlowCollector<Result<CycleTaskDetailResponse>> {
    override suspend fun emit(value: Result<CycleTaskDetailResponse>) {
        // Non-success results are ignored, so mode and taskDetail keep their previous values.
        if (value is Result.Success) {
            val cycleTaskDetailResponse = value.data as CycleTaskDetailResponse
            // Mode is derived from the cycle_mode of the same response stored as taskDetail.
            // taskDetail is stored first: the new mode makes collectCycleMode apply it.
            fragment.viewModel.taskDetail = cycleTaskDetailResponse
            fragment.viewModel.setMode(fragment.getCycleIndexFromMode(cycleTaskDetailResponse.cycle_mode))
        }
    }
}
