/*
 * Forwards showLoadingEvent values from the fragment's view model to an AiEnableLoadingCollector.
 */
package im.whale.isd.aienable.ui

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.collectShowLoading(aiEnableFragment: AiEnableFragment) {
    aiEnableFragment.viewModel.showLoadingEvent.collect(
        AiEnableLoadingCollector(aiEnableFragment)
    )
}
