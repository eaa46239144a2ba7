/*
 * Collects viewModel.changeOrientationEvent through a ChangeOrientationCollector bound to this
 * fragment, suspending while collecting.
 */
package im.whale.isd.videoShop.demo.fragment

internal suspend fun AiEnableDemoFragment.collectChangeOrientationEvent() {
    viewModel.changeOrientationEvent.collect(ChangeOrientationCollector(this@collectChangeOrientationEvent))
}
