package im.whale.isd.media

import kotlinx.coroutines.CoroutineScope

/**
 * Collection ends when repeatOnLifecycle cancels it as the view drops below state.
 */
internal suspend fun CoroutineScope.remoteMediaChangeCollect(fragment: RemoteSourceFragment) {
    // A StateFlow never completes, so this only returns by cancellation
    fragment.preViewModel.mediaChangeEvent.collect(MediaChangeCollector(fragment))
}
