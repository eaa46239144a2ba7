/*
 * Takes a frame from the fragment's video player and passes it to saveBitmapToLocal; with no
 * player or no frame it only shows a tip toast.
 */
package im.whale.isd.task.ui.fragment

import android.graphics.Bitmap

import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R

internal class ScreenShotLocalTask(
    private val fragment: TaskOnlineInspectionRefactorFragment
) {
    fun run() {
        val bitmap: Bitmap? = fragment.getP2PVideoPlayer()?.screenshot()
        if (bitmap == null) {
            ToastUtil.toastMsg(fragment.getString(R.string.task_online_inspection_tip_8))
            return
        }
        fragment.saveBitmapToLocal(bitmap)
    }
}
