/*
 * Suspends while passing each finishLocalRefreshAndLoadEvent value to a RefreshFinishCollector for
 * this fragment.
 */
package im.whale.isd.media

internal suspend inline fun LocalSourceFragment.collectFinishLocalRefresh() {
    viewModel.finishLocalRefreshAndLoadEvent.collect(RefreshFinishCollector(this))
}
