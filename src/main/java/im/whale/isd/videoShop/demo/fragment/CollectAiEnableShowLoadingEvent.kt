/*
 * Suspends while feeding each showLoadingEvent value from the fragment's view model to a
 * LoadingCollector.
 */
package im.whale.isd.videoShop.demo.fragment

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.collectAiEnableShowLoadingEvent(demoFragment: AiEnableDemoFragment) =
    demoFragment.viewModel.showLoadingEvent.collect(LoadingCollector(demoFragment))
