/*
 * Sends invalid-event feedback for one message event, built from the event's id and the given
 * rule, with the fixed number 120105. On success it shows a centred result toast over the
 * activity's root view and sets the event's invalid_status to 1. onError does nothing.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.R
import im.whale.isd.aienable.api.ResultCallback
import im.whale.isd.aienable.domain.AiEnableUsecase
import im.whale.isd.aienable.mode.AiEnableRequest
import im.whale.isd.aienable.ui.dialog.FeedbackResultToast
import im.whale.isd.common.http.RestResponse
import im.whale.isd.task.engine.response.TaskMsgEventListResponse

import android.view.Gravity

/**
 * 誤報
 */
internal fun TaskEventMessageActivity.reportInvalid(
        item: TaskMsgEventListResponse.MessageEvent,
        rule: String
) {
    val req = AiEnableRequest.EventFeedbackInvalidReq(item.getEventId(), rule)
    AiEnableUsecase.eventFeedbackInvalid(
            120105,
            req,
            object : ResultCallback {
                override fun <T : RestResponse> onSuccess(restResponse: T, code: Int) {
                    // The reply arrives on the HTTP thread; the toast needs the main thread.
                    runOnUiThread {
                        FeedbackResultToast(
                                applicationContext,
                                getString(R.string.event_feedback_result)
                        ).showAtLocation(binding.root, Gravity.CENTER, 0, 0)
                        // The item is changed in place, so any list holding this same instance
                        // sees status 1 the next time it binds.
                        item.invalid_status = 1
                    }
                }

                override fun onError(code: Int, msg: String?) {
                }
            })
}
