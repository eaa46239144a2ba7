/*
 * Re-anchors a visible feedback popup when the screen orientation changes. Nothing happens if
 * there is no popup or it is hidden.
 */
package im.whale.isd.videoShop.demo.fragment

import android.view.Gravity

import im.whale.isd.videoShop.demo.viewmodel.AiDemoEnableViewModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * 屏幕方向变化时重新摆放正在显示的反馈弹窗。
 */
internal class ChangeOrientationCollector(
    private val owner: AiEnableDemoFragment
) : FlowCollector<AiDemoEnableViewModel.AiDemoEnableUiStat> {
    override suspend fun emit(it: AiDemoEnableViewModel.AiDemoEnableUiStat) {
        if (it !is AiDemoEnableViewModel.AiDemoEnableUiStat.ChangeOrientationEvent) return
        val popup = owner.feedbackPopup ?: return
        if (!popup.isShowing) return
        // The popup is closed first, before its gravity is updated for the new orientation.
        popup.dismissImmediately()
        val upgraded = popup.updateGravityAnim(it.isHorizontal)
        // In landscape, if updateGravityAnim returns false, the popup is shown again at the top of
        // the root view. In portrait it stays closed here.
        if (it.isHorizontal && !upgraded) {
            popup.showAtLocation(owner.binding.root, Gravity.TOP, 0, 0)
        }
    }
}
