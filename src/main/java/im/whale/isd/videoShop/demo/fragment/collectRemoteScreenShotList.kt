/*
 * Copies each emitted screenshot list with toList and submits that copy to the adapter.
 */
package im.whale.isd.videoShop.demo.fragment

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectRemoteScreenShotList(fragment: RemoteSourceDemoFragment) =
    with(fragment) {
        viewModel.remoteScreenShotList.collect {
            adapter.submitList(it.toList())
        }
    }
