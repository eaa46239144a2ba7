/*
 * Forwards the view model's refresh events to a collector bound to the fragment, suspending while
 * collection runs.
 */
package im.whale.isd.aienable.ui

import kotlinx.coroutines.CoroutineScope

/**
 * 收集刷新事件。
 */
internal suspend fun CoroutineScope.collectRefreshEvents(fragment: AiEnableFragment) {
    fragment.viewModel.refreshEvent.collect(AiEnableRefreshCollector(fragment))
}
