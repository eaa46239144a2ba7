/*
 * Suspends while passing each isChangeBottomStatus value to a StopImageSelectCollector for this
 * fragment.
 */
package im.whale.isd.media

internal suspend inline fun LocalSourceFragment.collectBottomStatus() {
    viewModel.isChangeBottomStatus.collect(StopImageSelectCollector(this))
}
