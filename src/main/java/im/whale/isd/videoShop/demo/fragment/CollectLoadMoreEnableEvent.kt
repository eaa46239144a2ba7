/*
 * Suspends while feeding each loadMoreEnableEvent value from the fragment's view model to a
 * LoadMoreEnableCollector.
 */
package im.whale.isd.videoShop.demo.fragment

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.collectLoadMoreEnableEvent(demoFragment: AiEnableDemoFragment) =
    demoFragment.viewModel.loadMoreEnableEvent.collect(LoadMoreEnableCollector(demoFragment))
