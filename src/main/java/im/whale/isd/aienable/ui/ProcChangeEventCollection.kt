/*
 * Forwards the view model's process-change events to a collector bound to the fragment, suspending
 * while collection runs.
 */
package im.whale.isd.aienable.ui

import kotlinx.coroutines.CoroutineScope

/**
 * 收集进程变化事件。
 */
internal suspend fun CoroutineScope.collectProcChangeEvents(fragment: AiEnableFragment) {
    fragment.viewModel.procChangeEvent.collect(AiEnableProcChangeCollector(fragment))
}
