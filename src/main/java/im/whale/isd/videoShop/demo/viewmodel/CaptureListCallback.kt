/*
 * Turns capture-list results into CaptureListEvent messages on the view model's capture-list
 * channel. Success carries the response map and code, and errors carry code and message with no
 * data.
 */
package im.whale.isd.videoShop.demo.viewmodel

import im.whale.isd.aienable.api.ResultCallback
import im.whale.isd.aienable.mode.AiEnableResponse.CaptureListResponse
import im.whale.isd.common.http.RestResponse
import im.whale.isd.videoShop.demo.viewmodel.AiDemoEnableViewModel.AiDemoEnableUiStat.CaptureListEvent

/**
 * 拉取抓拍列表回调
 */
internal class CaptureListCallback(
    private val viewModel: AiDemoEnableViewModel
) : ResultCallback {
    override fun <T : RestResponse> onSuccess(t: T, code: Int) {
        // Any other response type sends no event at all.
        if (t is CaptureListResponse ) {
            viewModel._captureListEvent.trySend(CaptureListEvent(true, t.map, code = code))
        }
    }

    override fun onError(code: Int, msg: String?) {
        viewModel._captureListEvent.trySend(CaptureListEvent(false, null, code, msg))
    }
}
