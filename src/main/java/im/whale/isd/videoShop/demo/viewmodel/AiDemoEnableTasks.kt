/*
 * Top-level suspend helpers that start AI-enable requests through AiEnableUsecase, each passing a
 * callback bound to the view model so results come back as events on the view model's channels.
 * showFeedbackEvent waits two seconds on an IO thread, then re-checks the playback state before
 * sending anything.
 */
package im.whale.isd.videoShop.demo.viewmodel

import im.whale.isd.aienable.domain.AiEnableUsecase
import im.whale.isd.aienable.mode.AiEnableRequest.AiCaptureListReq
import im.whale.isd.aienable.mode.AiEnableRequest.EventFeedbackInvalidReq
import im.whale.isd.aienable.mode.AiEnableRequest.ReftypeReq
import im.whale.isd.aienable.mode.AiEnableResponse.AiActorEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 检查AI任务是否已创建
 */
suspend fun checkIsCreated(
    request: ReftypeReq,
    viewModel: AiDemoEnableViewModel
) {
    AiEnableUsecase.checkTaskIsCreated(
        120104,
        request,
        CheckIsCreatedCallback(viewModel)
    )
}

/**
 * 反馈无效事件
 */
suspend fun feedbackInvalid(
    event: AiActorEvent,
    rule: String,
    viewModel: AiDemoEnableViewModel
) {
    // The request takes only the event id and rule, while the whole event goes to the callback so
    // the result event can carry it back.
    val request = EventFeedbackInvalidReq(event.id, rule)
    AiEnableUsecase.eventFeedbackInvalid(
        120105,
        request,
        FeedbackInvalidCallback(viewModel, event)
    )
}

/**
 * 拉取抓拍列表
 */
suspend fun requestCaptureList(
    request: AiCaptureListReq,
    viewModel: AiDemoEnableViewModel
) {
    AiEnableUsecase.requestCaptureList(
        120101,
        request,
        CaptureListCallback(viewModel)
    )
}

suspend fun showFeedbackEvent(event: AiActorEvent, viewModel: AiDemoEnableViewModel) {
    // 等待2秒，若事件仍在播放且未被标记无效，则展示反馈入口
    withContext(Dispatchers.IO) {
        Thread.sleep(2000)
        // The check runs after the wait: if playback has moved to another id or the event became
        // invalid meanwhile, nothing is sent.
        if (event.id == viewModel.currentPlayingId && !event.isInvalid()) {
            viewModel._showFeedbackEvent.trySend(event)
        }
    }
}
