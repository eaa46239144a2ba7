/*
 * Reacts only to FeedBackResultEvent states. On success the toast is anchored to the fragment's
 * root view, and both outcomes are logged under the AiEnableFragment tag.
 */
package im.whale.isd.aienable.ui

import android.util.Log
import android.view.Gravity
import im.whale.isd.R
import im.whale.isd.aienable.ui.dialog.FeedbackResultToast
import kotlinx.coroutines.flow.FlowCollector

// 反馈成功时弹出提示并将事件标记为无效，失败时记录日志
internal class FeedbackResultCollector(
    private val fragment: AiEnableFragment
) : FlowCollector<AiEnableViewModel.AiEnableUiStat> {
    override suspend fun emit(value: AiEnableViewModel.AiEnableUiStat) {
        if (value is AiEnableViewModel.AiEnableUiStat.FeedBackResultEvent) {
            if (value.success) {
                val feedbackResultToast = FeedbackResultToast(
                    fragment.requireContext(),
                    fragment.getString(R.string.event_feedback_result)
                )
                // CENTER gravity with zero offsets places the toast in the middle of the root
                // view's window.
                feedbackResultToast.showAtLocation(fragment.binding.root, Gravity.CENTER, 0, 0)
                // The event is marked invalid only on success; after a failure it is left
                // unchanged.
                value.event.setInvalid()
                Log.i("AiEnableFragment", "feedback invalid event success")
            } else {
                Log.w("AiEnableFragment", "feedback invalid event failed, ${value.message}")
            }
        }
    }
}
