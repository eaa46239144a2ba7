/*
 * Collects the view model's load-more-enable event and switches load-more back on for the refresh
 * layout on each emission.
 */
package im.whale.isd.videoShop.demo.fragment

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectLoadRemoteMoreEnableEvent(fragment: RemoteSourceDemoFragment) =
    with(fragment) {
        viewModel.loadRemoteMoreEnableEvent.collect {
            binding.remoteRefresh.setEnableLoadMore(true)
        }
    }
