/*
 * Asks the use case whether a task already exists for the given request, and a new callback
 * delivers the answer to the view model.
 */
package im.whale.isd.aienable.ui

import im.whale.isd.aienable.domain.AiEnableUsecase
import im.whale.isd.aienable.mode.AiEnableRequest

class CheckIsCreatedAction constructor(private val request: AiEnableRequest.ReftypeReq, private val model: AiEnableViewModel) {
    suspend operator fun invoke() {
        val judgeTaskCode=120104
        AiEnableUsecase.checkTaskIsCreated(judgeTaskCode,request, CheckIsCreatedCallback(model))
    }
}
