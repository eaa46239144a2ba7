/*
 * Passes each show-no-data event to an EmptyStateCollector bound to the fragment.
 */
package im.whale.isd.media

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.remoteShowNoDataCollect(fragment: RemoteSourceFragment) {
    fragment.viewModel.showNoDataEvent.collect(EmptyStateCollector(fragment))
}
