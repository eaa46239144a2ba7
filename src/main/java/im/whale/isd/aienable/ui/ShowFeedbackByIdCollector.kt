/*
 * Scans every group in fragment.aiDataList for an actor whose id matches and that is not invalid.
 * For that actor it replaces any current popup with a FeedbackPopup shown at the bottom of the
 * root view. It stores the popup in fragment.feedbackPopup, where OrientationCollector reads it.
 */
package im.whale.isd.aienable.ui

import android.view.Gravity
import im.whale.isd.aienable.ui.dialog.FeedbackPopup
import im.whale.isd.common.track.AnalyticsHelper
import kotlinx.coroutines.flow.FlowCollector

/**
 * 根据事件ID展示反馈弹窗的收集器，处理 [AiEnableViewModel.AiEnableUiStat.ShowFeedbackByEventIdEvent]。
 * 在已加载的数据中查找对应且未失效的事件，并弹出该事件的反馈弹窗。
 */
internal class ShowFeedbackByIdCollector(
    private val fragment: AiEnableFragment
) : FlowCollector<AiEnableViewModel.AiEnableUiStat.ShowFeedbackByEventIdEvent> {
    override suspend fun emit(value: AiEnableViewModel.AiEnableUiStat.ShowFeedbackByEventIdEvent) {
        fragment.aiDataList.forEach { item ->
            item.list.forEach { actor ->
                if (actor.id == value.eventId && !actor.isInvalid()) {
                    fragment.hideFeedbackPopup()
                    // The callback given to the popup tracks the click and calls feedbackInvalid
                    // with this actor.
                    val feedbackPopup = FeedbackPopup(fragment.requireContext(), actor) {
                        AnalyticsHelper.trackEvent("click_event_pop_feed_back")
                        fragment.viewModel.feedbackInvalid(actor)
                    }
                    feedbackPopup.showAtLocation(fragment.binding.root, Gravity.BOTTOM, 0, 0)
                    fragment.feedbackPopup = feedbackPopup
                }
            }
        }
    }
}
