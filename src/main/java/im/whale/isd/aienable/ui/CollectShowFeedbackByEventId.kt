/*
 * Suspends while handing every showFeedbackByEventIdEvent value to one ShowFeedbackByIdCollector
 * built around this fragment.
 */
package im.whale.isd.aienable.ui

/**
 * 收集[AiEnableViewModel.showFeedbackByEventIdEvent]
 */
internal suspend inline fun AiEnableFragment.collectShowFeedbackByEventId() {
    viewModel.showFeedbackByEventIdEvent.collect(ShowFeedbackByIdCollector(this))
}
