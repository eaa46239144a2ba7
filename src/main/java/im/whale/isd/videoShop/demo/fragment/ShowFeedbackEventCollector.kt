/*
 * Feeds showFeedbackEvent to a FeedbackPopupCollector and, unlike the launchers, applies no
 * lifecycle gating of its own.
 */
package im.whale.isd.videoShop.demo.fragment

class ShowFeedbackEventCollector constructor(
    private val demoFragment: AiEnableDemoFragment
) {
    suspend fun collect() {
        demoFragment.viewModel.showFeedbackEvent.collect(FeedbackPopupCollector<Unit>(demoFragment))
    }
}
