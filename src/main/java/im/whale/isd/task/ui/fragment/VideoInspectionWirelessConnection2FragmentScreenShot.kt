/*
 * Captures the P2P player's current frame and saves it locally, or shows a tip toast when no frame
 * is available.
 */
package im.whale.isd.task.ui.fragment

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R

internal fun VideoInspectionWirelessConnection2Fragment.screenShotAndSave() {
    val screenShot = p2PVideoPlayer?.screenshot()
    // A null value covers both a missing player and a player that returns no screenshot.
    if (screenShot == null) {
        ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_8))
        return
    }
    saveBitmapToLocal(screenShot)
}
