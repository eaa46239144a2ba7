/*
 * Shows a feedback popup at the bottom of the fragment's root view for each emitted event, closing
 * any popup already open first. Confirming the popup logs an analytics click and reports the event
 * as invalid to the view model.
 */
package im.whale.isd.aienable.ui

import android.view.Gravity
import im.whale.isd.aienable.mode.AiEnableResponse.AiActorEvent
import im.whale.isd.aienable.ui.dialog.FeedbackPopup
import im.whale.isd.common.track.AnalyticsHelper
import kotlinx.coroutines.flow.FlowCollector

class AiEnableFeedbackCollector(
    private val fragment: AiEnableFragment,
) : FlowCollector<AiActorEvent> {
    override suspend fun emit(value: AiActorEvent) {
        fragment.hideFeedbackPopup()
        val popup = FeedbackPopup(fragment.requireContext(), value) {
            AnalyticsHelper.trackEvent("click_event_pop_feed_back")
            fragment.viewModel.feedbackInvalid(value)
        }.apply {
            showAtLocation(fragment.binding.root, Gravity.BOTTOM, 0, 0)
        }
        // Stored on the fragment so that the next emission, or a change of playing id, can hide
        // it.
        fragment.feedbackPopup = popup
    }
}
