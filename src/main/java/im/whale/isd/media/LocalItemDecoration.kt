/*
 * Gives each RecyclerView item a transparent gap: the divider size is fixed once in init, then
 * getItemOffsets converts it to pixels and pads left and right by it, and the bottom by twice it.
 */
package im.whale.isd.media

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellalor.XApp
import im.whale.isd.MApp
import im.whale.isd.R

class LocalItemDecoration : RecyclerView.ItemDecoration()  {


    private val mPaint = Paint()

    private var mDividerSize = 0f

    init {
        val resources = MApp.self().resources
        mPaint.color = resources.getColor(R.color.transparent)
        // Dividing by density turns the pixel dimension back into dp, which dp2px scales up again;
        // for example, 1.5px at density 2 gives 0.75.
        mDividerSize = resources.getDimension(R.dimen.dp_0_75) / resources.displayMetrics.density
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val context: Context = XApp.app()
        val dp2px = dp2px(context, mDividerSize)
        outRect.left = dp2px
        outRect.right = dp2px
        outRect.bottom = dp2px * 2
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 0.75 × 2 + 0.5 = 2.0, which gives
     * 2.
     */
    fun dp2px(context: Context, dipValue: Float): Int {
        val scale: Float = context.getResources().getDisplayMetrics().density
        return (dipValue * scale + 0.5f).toInt()
    }
}
