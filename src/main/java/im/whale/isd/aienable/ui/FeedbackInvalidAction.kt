/*
 * Reports one actor event as invalid under a rule by building the request from the event id and
 * handing it to the use case.
 */
package im.whale.isd.aienable.ui

import im.whale.isd.aienable.domain.AiEnableUsecase
import im.whale.isd.aienable.mode.AiEnableRequest
import im.whale.isd.aienable.mode.AiEnableResponse

class FeedbackInvalidAction constructor(
    private val event: AiEnableResponse.AiActorEvent,
    private val rule: String,
    private val model: AiEnableViewModel) {
    suspend operator fun invoke() {
        val req=AiEnableRequest.EventFeedbackInvalidReq(event.id,rule)
        val taskCode= 120105
        // The whole event, not just its id, goes to the callback so the result event can carry it
        // back.
        AiEnableUsecase.eventFeedbackInvalid(taskCode,req,  FeedbackInvalidCallback(model,event))
    }
}
