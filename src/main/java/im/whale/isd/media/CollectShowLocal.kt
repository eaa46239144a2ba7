/*
 * Suspends while passing each showLocal value to a ShowLocalFlowCollector for this fragment.
 */
package im.whale.isd.media

internal suspend inline fun LocalSourceFragment.collectShowLocal() {
    viewModel.showLocal.collect(ShowLocalFlowCollector(this))
}
