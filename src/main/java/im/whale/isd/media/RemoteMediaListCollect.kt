package im.whale.isd.media

import kotlinx.coroutines.CoroutineScope

/**
 * Returns only when the flow completes or this coroutine is cancelled.
 */
internal suspend fun CoroutineScope.remoteMediaListCollect(fragment: RemoteSourceFragment) {
    // The collector also receives this scope
    fragment.viewModel.remoteMediaList.collect(MediaGroupCollector(fragment, this))
}
