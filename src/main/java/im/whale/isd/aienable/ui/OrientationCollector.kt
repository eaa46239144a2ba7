/*
 * On a ChangeOrientationEvent, repositions the feedback popup the fragment holds by closing it and
 * reapplying its gravity for the new orientation.
 */
package im.whale.isd.aienable.ui

import android.view.Gravity
import kotlinx.coroutines.flow.FlowCollector

// 屏幕方向变化时，重新调整正在显示的 feedbackPopup
internal class OrientationCollector(
    private val fragment: AiEnableFragment
) : FlowCollector<AiEnableViewModel.AiEnableUiStat> {
    override suspend fun emit(value: AiEnableViewModel.AiEnableUiStat) {
        if (value is AiEnableViewModel.AiEnableUiStat.ChangeOrientationEvent) {
            // 只有feedbackPopup非空且正在显示时，才需要处理更新位置
            fragment.feedbackPopup?.let { feedbackPopup ->
                if (feedbackPopup.isShowing) {
                    // The popup is dismissed before its gravity changes, so it stays closed unless
                    // the check below shows it again.
                    feedbackPopup.dismissImmediately()
                    val isFullScreen = feedbackPopup.updateGravityAnim(value.isHorizontal)
                    // The popup is re-shown at the top only in landscape when updateGravityAnim
                    // does not report full screen. In portrait or full screen it stays dismissed.
                    if (value.isHorizontal && !isFullScreen) {
                        feedbackPopup.showAtLocation(fragment.binding.root, Gravity.TOP, 0, 0)
                    }
                }
            }
        }
    }
}
