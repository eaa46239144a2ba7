/*
 * Takes the player's current frame and saves it locally, or shows a tip toast when no frame is
 * available.
 */
package im.whale.isd.task.ui.fragment

import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R

import kotlinx.coroutines.CoroutineScope

/**
 * 截取播放器当前画面并保存到本地，截图失败时提示。
 */
internal fun TaskEvaluationOnlineInspectionDetailVideoFragment.saveScreenShotLocal(
    scope: CoroutineScope,
) {
    val betBitmap = p2PVideoPlayer?.screenshot()
    // Both a null player and a null screenshot end here.
    if (null == betBitmap) {
        ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_8))
        return
    }
    saveBitmapToLocal(betBitmap)
}
