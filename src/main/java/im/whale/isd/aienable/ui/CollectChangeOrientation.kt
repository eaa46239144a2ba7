/*
 * Suspends while handing every changeOrientationEvent value to one OrientationCollector built
 * around this fragment.
 */
package im.whale.isd.aienable.ui

/**
 * 收集[AiEnableViewModel.changeOrientationEvent]
 */
internal suspend inline fun AiEnableFragment.collectChangeOrientation() {
    viewModel.changeOrientationEvent.collect(OrientationCollector(this))
}
