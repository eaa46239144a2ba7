/*
 * Turns capture list results into CaptureListEvent values sent on the view model's
 * _captureListEvent. Successes carry the capture map and errors carry the message.
 */
package im.whale.isd.videoShop.demo.viewmodel

import im.whale.isd.aienable.api.ResultCallback
import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.common.http.RestResponse

class RequestCaptureListCallback(private val model: MediaDemoViewModel) : ResultCallback {
    override fun <T : RestResponse> onSuccess(t: T, code: Int) {
        // A success response of any other type sends no event, so observers get nothing for it.
        if (t is AiEnableResponse.CaptureListResponse) {
            model._captureListEvent.trySend(
                MediaUIDemoState.CaptureListEvent(
                    isSuccess = true,
                    captureMap = t.map,
                    code = code
                )
            )
        }
    }

    override fun onError(code: Int, msg: String?) {
        model._captureListEvent.trySend(
            MediaUIDemoState.CaptureListEvent(
                isSuccess = false,
                captureMap = null,
                code = code,
                msg = msg
            )
        )
    }

}
