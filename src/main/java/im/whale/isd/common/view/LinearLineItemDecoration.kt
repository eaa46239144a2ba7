/*
 * getItemOffsets reserves lineHeight px below every adapter position except the last, and onDraw
 * fills that gap under each visible child with a light grey line across the list's inner width.
 * Both methods skip the same positions, so the reserved space and the drawn lines match.
 */
package im.whale.isd.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellalor.base.utils.ViewUtils

/**
 * A thin grey line under every item of a vertical list but the last.
 */
class LinearLineItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * coerceAtLeast(1) keeps the line at least 1 px where half a dp would round to 0.
     */
    private val lineHeight = ViewUtils.dip2px(context, 0.5f).coerceAtLeast(1)
    private val paint = Paint().apply { color = Color.parseColor("#FFEEEEEE") }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // With 5 items, positions 0 to 3 get the gap. Position 4 and NO_POSITION (-1) get none,
        // and an empty adapter gives an empty range.
        if (position in 0 until count - 1) outRect.set(0, 0, 0, lineHeight)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position < 0 || position >= count - 1) continue
            // The line starts at the child's bottom edge, inside the gap left by getItemOffsets.
            val top = child.bottom.toFloat()
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + lineHeight, paint)
        }
    }
}
