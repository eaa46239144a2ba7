package im.whale.isd.media

/**
 * Suspends until the flow completes or the calling coroutine is cancelled.
 */
suspend fun RemoteSourceFragment.loadRemoteMoreCollect() {
    viewModel.loadRemoteMoreEnableEvent.collect(LoadMoreEnableCollector(this))
}
