/*
 * Sends one actor event list request through the use case, and a new callback routes the result to
 * the view model.
 */
package im.whale.isd.aienable.ui

import im.whale.isd.aienable.domain.AiEnableUsecase
import im.whale.isd.aienable.mode.AiEnableRequest

class AiActorEventListAction constructor(private val request: AiEnableRequest.AiActorEventListReq, private val model: AiEnableViewModel) {
    suspend operator fun invoke() {
        val taskCode= 120102
        AiEnableUsecase.requestDeviceAiActorEventList(taskCode,request,
            AiActorEventListCallback(model))
    }
}
