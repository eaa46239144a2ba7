/*
 * Forwards the view model's tab-open events to a collector bound to the fragment, suspending while
 * collection runs.
 */
package im.whale.isd.aienable.ui

import kotlinx.coroutines.CoroutineScope

/**
 * 收集切换Tab事件。
 */
internal suspend fun CoroutineScope.collectTabOpenEvents(fragment: AiEnableFragment) {
    fragment.viewModel.setTabOpenEvent.collect(AiEnableTabOpenCollector(fragment))
}
