/*
 * Turns task-created check results into CheckResultEvent messages on the view model's check-result
 * channel. Success carries the code and the response list, and errors carry code and message.
 */
package im.whale.isd.videoShop.demo.viewmodel

import im.whale.isd.aienable.api.ResultCallback
import im.whale.isd.aienable.mode.AiEnableResponse.CheckTaskIsCreatedResponse
import im.whale.isd.common.http.RestResponse
import im.whale.isd.videoShop.demo.viewmodel.AiDemoEnableViewModel.AiDemoEnableUiStat.CheckResultEvent

/**
 * 检查AI任务是否已创建回调
 */
internal class CheckIsCreatedCallback(
    private val viewModel: AiDemoEnableViewModel
) : ResultCallback {
    override fun <T : RestResponse> onSuccess(t: T, code: Int) {
        // Responses that are not CheckTaskIsCreatedResponse send no event.
        if (t is CheckTaskIsCreatedResponse) {
            viewModel._checkResultEvent.trySend(CheckResultEvent(true, code, null, t.list))
        }
    }

    override fun onError(code: Int, msg: String?) {
        viewModel._checkResultEvent.trySend(CheckResultEvent(false, code, msg = msg))
    }
}
