/*
 * Arranges check images in a five-column grid that never scrolls horizontally.
 */
package im.whale.isd.task.adapter

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

class CheckImgLayoutManager(context: Context) : GridLayoutManager(context, 5) {
    override fun canScrollHorizontally() = false
}
