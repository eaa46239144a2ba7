/*
 * Lays items out in a horizontal, non-reversed row while reporting that horizontal scrolling is
 * impossible, so user drags do not move the list.
 */
package im.whale.isd.task.ui.correctiond.ui

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// 自定义 LinearLayoutManager 用于禁用滚动
class NonScrollingHorizontalLayoutManager(context: Context) :
    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
