/*
 * Suspends while handing every feedbackResultEvent value to one FeedbackResultCollector built
 * around this fragment.
 */
package im.whale.isd.aienable.ui

/**
 * 接收[AiEnableViewModel.feedbackResultEvent]
 */
internal suspend inline fun AiEnableFragment.collectFeedbackResult() {
    viewModel.feedbackResultEvent.collect(FeedbackResultCollector(this))
}
