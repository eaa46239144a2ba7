/*
 * Reports an invalid-event feedback result as a FeedBackResultEvent that carries the event it was
 * made for, so listeners know which event the outcome belongs to.
 */
package im.whale.isd.videoShop.demo.viewmodel

import im.whale.isd.aienable.api.ResultCallback
import im.whale.isd.aienable.mode.AiEnableResponse.AiActorEvent
import im.whale.isd.common.http.RestResponse
import im.whale.isd.videoShop.demo.viewmodel.AiDemoEnableViewModel.AiDemoEnableUiStat.FeedBackResultEvent

/**
 * 反馈无效事件回调
 */
internal class FeedbackInvalidCallback(
    private val viewModel: AiDemoEnableViewModel,
    private val event: AiActorEvent
) : ResultCallback {
    /**
     * The response body and code are ignored, so any success counts as accepted.
     */
    override fun <T : RestResponse> onSuccess(t: T, code: Int) {
        viewModel._feedbackResultEvent.trySend(FeedBackResultEvent(true, event, null))
    }

    override fun onError(code: Int, msg: String?) {
        viewModel._feedbackResultEvent.trySend(FeedBackResultEvent(false, event, msg))
    }
}
