/*
 * Publishes the outcome of invalid feedback for one event, and on success also broadcasts the
 * event id app-wide.
 */
package im.whale.isd.aienable.ui

import com.tellalor.XApp
import im.whale.isd.aienable.api.ResultCallback
import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.aienable.ui.AiEnableViewModel.AiEnableUiStat
import im.whale.isd.common.EventConst
import im.whale.isd.common.http.RestResponse

class FeedbackInvalidCallback constructor(private val model: AiEnableViewModel,private val event: AiEnableResponse.AiActorEvent ) : ResultCallback {
    override fun <T : RestResponse> onSuccess(t: T, code: Int) {
        // The response type is not checked here, so any success reply counts.
        model._feedbackResultEvent.trySend(AiEnableUiStat.FeedBackResultEvent(true,event,null))
        // Sent after the view model event, and errors skip this broadcast.
        XApp.sendEvent(EventConst.EVENT_MSG_AI_BAD_CASE_ID,event.id)
    }

    override fun onError(code: Int, msg: String?) {
        model._feedbackResultEvent.trySend(AiEnableUiStat.FeedBackResultEvent(false,event,msg))
    }
}
