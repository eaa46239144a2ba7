/*
 * Collects viewModel.feedbackResultEvent through a FeedbackResultCollector bound to this fragment.
 */
package im.whale.isd.videoShop.demo.fragment

internal suspend fun AiEnableDemoFragment.collectFeedbackResultEvent() {
    viewModel.feedbackResultEvent.collect(FeedbackResultCollector(this@collectFeedbackResultEvent))
}
