/*
 * Horizontal, non-reversed linear layout manager for the edit dialog's image list, with horizontal
 * scrolling always allowed.
 */
package im.whale.isd.task.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 图片适配器Layoutmanager，可以使用左右滑动方式切换图片
 */
internal class TaskOfflineItemEditDialogImageLayoutManager(context: Context?) :
    LinearLayoutManager(context, HORIZONTAL, false) {

    override fun canScrollHorizontally(): Boolean {
        return true
    }
}
