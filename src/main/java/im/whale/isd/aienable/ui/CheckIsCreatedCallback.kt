/*
 * Reports whether a task is created by sending a check result event. On success the event carries
 * the response list and no message, and on error only the code and message.
 */
package im.whale.isd.aienable.ui

import im.whale.isd.aienable.api.ResultCallback
import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.aienable.ui.AiEnableViewModel.AiEnableUiStat
import im.whale.isd.common.http.RestResponse

class CheckIsCreatedCallback constructor(private val model: AiEnableViewModel) : ResultCallback {
    override fun <T : RestResponse> onSuccess(t: T, code: Int) {
        if (t is AiEnableResponse.CheckTaskIsCreatedResponse){
            // Only a CheckTaskIsCreatedResponse produces an event, and any other response type
            // leaves the channel untouched.
            model._checkResultEvent.trySend(
                AiEnableUiStat.CheckResultEvent(
                    true,
                    code,
                    null,
                    t.list
                )
            )
        }
    }

    override fun onError(code: Int, msg: String?) {
        model._checkResultEvent.trySend(AiEnableUiStat.CheckResultEvent(false,code,msg))
    }
}
