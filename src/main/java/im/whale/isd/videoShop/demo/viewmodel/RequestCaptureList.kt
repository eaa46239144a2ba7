/*
 * Starts a capture list request whose result reaches model through a RequestCaptureListCallback.
 */
package im.whale.isd.videoShop.demo.viewmodel

import im.whale.isd.aienable.domain.AiEnableUsecase
import im.whale.isd.aienable.mode.AiEnableRequest

fun requestCaptureList(
    request: AiEnableRequest.AiCaptureListReq, model: MediaDemoViewModel
) {
    AiEnableUsecase.requestCaptureList(120101, request, RequestCaptureListCallback(model))
}
