/*
 * Takes a screenshot from the active player and passes it to saveBitmapToLocal; a missing player
 * or a null bitmap shows a tip toast instead.
 */
package im.whale.isd.task.ui.fragment

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R

/**
 * 处理截屏并保存到本地。
 */
fun VideoInspectionSingleScreenFragment.saveScreenShot() {
    val bitmap = activePlayer?.screenshot()
    if (bitmap == null) {
        ToastUtil.toastMsg(this.getString(R.string.task_online_inspection_tip_8))
        return
    }
    saveBitmapToLocal(bitmap)
}
