package im.whale.isd.media

import kotlinx.coroutines.flow.onEach

/**
 * Suspends until the flow completes or the calling coroutine is cancelled. Each emission ends the
 * current load-more before its status turns load-more on or off.
 */
suspend fun RemoteSourceFragment.loadRemoteMoreCollect() {
    viewModel.loadRemoteMoreEnableEvent.onEach { binding.refreshLayout.finishLoadMore(true) }
        .collect(LoadMoreEnableCollector(this))
}
