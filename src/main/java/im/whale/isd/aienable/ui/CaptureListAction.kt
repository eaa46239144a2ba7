/*
 * Sends one capture list request through the use case, and a new callback routes its result to the
 * view model.
 */
package im.whale.isd.aienable.ui

import im.whale.isd.aienable.domain.AiEnableUsecase
import im.whale.isd.aienable.mode.AiEnableRequest

class CaptureListAction constructor(private val request: AiEnableRequest.AiCaptureListReq, private val model: AiEnableViewModel) {
    suspend operator fun invoke() {
        AiEnableUsecase.requestCaptureList(120101,request, CaptureListCallback(model))
    }
}
