/*
 * Forwards loadMoreEnableEvent values from the fragment's view model to a LoadMoreEnableCollector
 * until cancelled.
 */
package im.whale.isd.aienable.ui

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.collectLoadMoreEnable(aiEnableFragment: AiEnableFragment) {
    aiEnableFragment.viewModel.loadMoreEnableEvent.collect(
        LoadMoreEnableCollector(aiEnableFragment)
    )
}
