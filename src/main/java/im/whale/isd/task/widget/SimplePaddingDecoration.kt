/*
 * Sets only the bottom of each row's offset rect and leaves the other three sides at their
 * defaults. The pixel value comes from ViewUtils.dip2px, is computed once at construction and is
 * reused for every row.
 */
package im.whale.isd.task.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellalor.base.utils.ViewUtils

/**
 * Leaves a 10dp gap under every row.
 */
class SimplePaddingDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val bottom = ViewUtils.dip2px(context, 10f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = bottom
    }
}
