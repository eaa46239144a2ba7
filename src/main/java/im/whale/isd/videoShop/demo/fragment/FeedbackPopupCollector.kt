/*
 * Shows a feedback popup for each emitted AI actor event, anchored to the bottom of the fragment's
 * root view. The popup's callback logs an analytics click and reports the event to the view model
 * as invalid feedback.
 */
package im.whale.isd.videoShop.demo.fragment

import android.view.Gravity

import im.whale.isd.aienable.mode.AiEnableResponse.AiActorEvent
import im.whale.isd.aienable.ui.dialog.FeedbackPopup
import im.whale.isd.common.track.AnalyticsHelper

import kotlinx.coroutines.flow.FlowCollector

internal class FeedbackPopupCollector<T>(private val fragment: AiEnableDemoFragment) :
    FlowCollector<AiActorEvent> {
    override suspend fun emit(value: AiActorEvent) {
        val event = value
        fragment.hideFeedbackPopup()

        // The lambda captures this event, so each popup reports the event it was shown for.
        val popup = FeedbackPopup(fragment.requireContext(), event) {
            AnalyticsHelper.trackEvent("click_event_pop_feed_back")
            fragment.viewModel.feedbackInvalid(event)
        }

        popup.showAtLocation(fragment.binding.root, Gravity.BOTTOM, 0, 0)
        // Kept on the fragment, where the next event calls hideFeedbackPopup before replacing it.
        fragment.feedbackPopup = popup
    }
}
