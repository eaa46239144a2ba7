/*
 * Suspends while passing each loadLocalMoreEnableEvent value to a LoadMoreEnableCollector for this
 * fragment.
 */
package im.whale.isd.media

internal suspend inline fun LocalSourceFragment.collectLoadLocalMoreEnable() {
    viewModel.loadLocalMoreEnableEvent.collect(LoadMoreEnableCollector(this))
}
