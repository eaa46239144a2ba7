/*
 * Turns a capture list reply into a capture list event on the view model's channel. Success sends
 * an event carrying the response map, and an error sends a failure event with its code and
 * message.
 */
package im.whale.isd.aienable.ui

import im.whale.isd.aienable.api.ResultCallback
import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.aienable.ui.AiEnableViewModel.AiEnableUiStat
import im.whale.isd.common.http.RestResponse

class CaptureListCallback constructor(private val model: AiEnableViewModel) : ResultCallback {
    override fun <T : RestResponse> onSuccess(t: T, code: Int) {
        if (t is AiEnableResponse.CaptureListResponse) {
            // trySend does not suspend, and a response of another type sends nothing at all.
            model._captureListEvent.trySend(
                AiEnableUiStat.CaptureListEvent(
                    true,
                    t.map,
                    code
                )
            )
        }
    }

    override fun onError(code: Int, msg: String?) {
        model._captureListEvent.trySend(AiEnableUiStat.CaptureListEvent(false,null,code,msg))
    }
}
