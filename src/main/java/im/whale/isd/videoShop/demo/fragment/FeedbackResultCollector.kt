/*
 * Handles the reply to a feedback request. On success, a centered result toast is shown over the
 * root view and the event is marked invalid. On failure, only a warning with the message is
 * logged.
 */
package im.whale.isd.videoShop.demo.fragment

import android.util.Log
import android.view.Gravity

import im.whale.isd.aienable.ui.dialog.FeedbackResultToast
import im.whale.isd.videoShop.demo.viewmodel.AiDemoEnableViewModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理反馈结果：成功时提示并将事件标记为无效。
 */
internal class FeedbackResultCollector(
    private val owner: AiEnableDemoFragment
) : FlowCollector<AiDemoEnableViewModel.AiDemoEnableUiStat> {
    override suspend fun emit(it: AiDemoEnableViewModel.AiDemoEnableUiStat) {
        if (it !is AiDemoEnableViewModel.AiDemoEnableUiStat.FeedBackResultEvent) return
        if (it.success) {
            val toast = FeedbackResultToast(
                owner.requireContext(),
                owner.getString(im.whale.isd.R.string.event_feedback_result)
            )
            toast.showAtLocation(owner.binding.root, Gravity.CENTER, 0, 0)
            // The event is marked only after the toast is shown and only on success. A failed
            // reply leaves the event as it was.
            it.event.setInvalid()
            Log.i("AiEnableFragment", "feedback invalid event success")
        } else {
            Log.w("AiEnableFragment", "feedback invalid event failed, ${it.message}")
        }
    }
}
