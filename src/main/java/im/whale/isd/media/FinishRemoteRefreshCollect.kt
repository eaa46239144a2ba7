/*
 * Feeds each refresh-finished event to a RefreshFinishedCollector bound to this fragment.
 */
package im.whale.isd.media

suspend fun RemoteSourceFragment.finishRemoteRefreshCollect() {
    viewModel.finishRemoteRefreshAndLoadEvent.collect(RefreshFinishedCollector(this))
}
