/*
 * Collects remote video records, stores them on the fragment and signals the view model's
 * clear-list channel, then reattaches or starts playback.
 */
package im.whale.isd.videoShop.demo.fragment

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectRemoteVideoRecordList(fragment: RemoteSourceDemoFragment) =
    with(fragment) {
        viewModel.remoteVideoRecordList.collect {
            currentRecordList = it
            viewModel.clearListIntent.send(Unit)
            val currentPlayPos = recyclerView.findViewHolderForLayoutPosition(currentPlayIndex)
            when {
                // A video holder bound at the current index keeps its player; otherwise, if
                // records exist, startPlay is posted to run later on the UI thread.
                currentPlayIndex >= 0 && currentPlayPos is RemoteVideoAdapter.RemoteVideoAdapterVH ->
                    playerView = currentPlayPos.player
                currentRecordList.isNotEmpty() ->
                    recyclerView.post { startPlay() }
            }
        }
    }
