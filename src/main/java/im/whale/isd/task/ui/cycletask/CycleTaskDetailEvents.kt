/*
 * Extension functions that collect CycleTaskDetailViewModel's flows for CycleTaskDetailActivity.
 * The close event goes to a collector the caller passes in, and toast results show only their
 * success text. Loading states go to CycleLifeCollector, which only logs them.
 */
package im.whale.isd.task.ui.cycletask

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.task.ui.cycletask.mode.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * 关闭页面事件（关闭任务成功后）
 */
internal suspend fun CycleTaskDetailActivity.collectFinishEvents(collector: FlowCollector<Unit>) =
    viewModel.closeActivityEvent.collect(collector)

/**
 * 关闭任务的结果提示
 */
internal suspend fun CycleTaskDetailActivity.collectTaskEvents(viewModel: CycleTaskDetailViewModel) {
    viewModel.showToastEvent.collect {
        // Results other than Success are dropped, so no toast shows for them.
        if (it is Result.Success) ToastUtil.toastMsg(it.data)
    }
}

/**
 * Loading state while the activity exists (the detail fragment shows the overlay itself).
 */
internal suspend fun CycleTaskDetailActivity.collectCreatedEvents(collector: CycleLifeCollector) {
    viewModel.showLoadingEvent.collect(collector)
}

internal class CycleLifeCollector : FlowCollector<Result<Boolean>> {
    override suspend fun emit(value: Result<Boolean>) {
        // Loading values are only logged here.
        XLog.d("cycle task detail loading: $value")
    }
}
