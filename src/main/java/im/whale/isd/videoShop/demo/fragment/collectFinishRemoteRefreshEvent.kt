/*
 * Collects the view model's refresh-finished event and, on each emission, stops the
 * pull-to-refresh animation and prepares the collapsing view.
 */
package im.whale.isd.videoShop.demo.fragment

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectFinishRemoteRefreshEvent(fragment: RemoteSourceDemoFragment) =
    with(fragment) {
        viewModel.finishRemoteRefreshAndLoadEvent.collect {
            binding.remoteRefresh.finishRefresh()
            binding.collapsing.prepare()
        }
    }
