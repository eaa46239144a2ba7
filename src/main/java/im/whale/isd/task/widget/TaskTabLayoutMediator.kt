/*
 * Extension helpers let a RecyclerView report its first and last visible adapter positions and
 * jump to a position. Each helper branches on LinearLayoutManager versus
 * StaggeredGridLayoutManager. With any other layout manager, the position lookups yield 0 and the
 * scroll does nothing.
 */
package im.whale.isd.task.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * With offset 0 this returns the layout manager's first visible position. Otherwise it scans
 * forward from that position and returns the first laid-out item whose vertical span contains the
 * pixel line offset. Example: with 100px items starting at top 0 and offset 150, it returns the
 * item spanning 100 to 200. If no laid-out view straddles offset, the first visible position is
 * returned unchanged.
 */
fun RecyclerView.findFirstVisibleItemPosition(offset: Int = 0): Int {
    return when (layoutManager) {
        is LinearLayoutManager -> {
            if (offset == 0) {
                (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            } else {
                val layoutManager = (layoutManager as LinearLayoutManager)
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val lastItemPosition = layoutManager.itemCount - 1
                var firstVisibleItemPos = firstVisibleItemPosition
                // Positions beyond the attached views give null from findViewByPosition. When
                // nothing matches, the loop still runs on to the last adapter position.
                for (i in firstVisibleItemPosition..lastItemPosition) {
                    val view = layoutManager.findViewByPosition(i)
                    if (view != null) {
                        // Both bounds are inclusive, so a line exactly on the border between two
                        // items picks the earlier item.
                        if (view.top <= offset && view.bottom >= offset) {
                            //表示该i对应的item处于中间位置
                            firstVisibleItemPos = i
                            break
                        }
                    }
                }
                firstVisibleItemPos
            }
        }
        is StaggeredGridLayoutManager -> {
            // findFirstVisibleItemPositions returns one position per span. Only the first span's
            // value is used, and an empty array falls back to 0.
            if (offset == 0) {
                (layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(null).firstOrNull()
                    ?: 0
            } else {
                val layoutManager = (layoutManager as StaggeredGridLayoutManager)
                val firstVisibleItemPosition =
                    (layoutManager.findFirstVisibleItemPositions(null).firstOrNull() ?: 0)
                val lastItemPosition = layoutManager.itemCount - 1
                var firstVisibleItemPos = firstVisibleItemPosition
                for (i in firstVisibleItemPosition..lastItemPosition) {
                    val view = layoutManager.findViewByPosition(i)
                    if (view != null) {
                        if (view.top <= offset && view.bottom >= offset) {
                            //表示该i对应的item处于中间位置
                            firstVisibleItemPos = i
                            break
                        }
                    }
                }
                firstVisibleItemPos
            }

        }
        else -> {
            // Other layout managers report 0, not RecyclerView.NO_POSITION.
            0
        }
    }
}

/**
 * Like the offset-free branch above, the staggered case uses only the first span's last visible
 * position.
 */
fun RecyclerView.findLastVisibleItemPosition(): Int {
    return when (layoutManager) {
        is LinearLayoutManager -> {
            (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        }
        is StaggeredGridLayoutManager -> {
            (layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null).firstOrNull()
                ?: 0
        }
        else -> {
            0
        }
    }
}

/**
 * 滑动到指定位置
 * 如果item不可见，则recyclerview直接滑动到该item所在位置,
 */
fun RecyclerView.scrollToPosition(position: Int?, offset: Int = 0) {
    // A null or negative position makes the call a no-op.
    if (position == null || position < 0) return
    // Any fling in progress is halted first so it cannot keep moving the list after the jump.
    this.stopScroll()
    // offset is the pixel distance from the list's start edge to the item's start edge. Any other
    // layout manager is left unscrolled.
    when (layoutManager) {
        is LinearLayoutManager -> {
            (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                position, offset
            )
        }
        is StaggeredGridLayoutManager -> {
            (layoutManager as StaggeredGridLayoutManager).scrollToPositionWithOffset(
                position, offset
            )
        }
    }

}
